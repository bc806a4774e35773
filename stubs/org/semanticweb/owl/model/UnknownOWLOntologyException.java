/* Stand-in for OWL API 2's UnknownOWLOntologyException, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.net.URI;

public class UnknownOWLOntologyException extends OWLRuntimeException {

	private static final long serialVersionUID = 1L;

	public UnknownOWLOntologyException(URI uri) {
		super("Unknown ontology: " + uri);
	}
}
