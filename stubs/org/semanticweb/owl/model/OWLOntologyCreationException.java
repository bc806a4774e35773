/* Stand-in for OWL API 2's OWLOntologyCreationException, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class OWLOntologyCreationException extends OWLException {

	private static final long serialVersionUID = 1L;

	public OWLOntologyCreationException(Throwable cause) {
		super(cause);
	}
}
