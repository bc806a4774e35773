/* Stand-in for OWL API 2's OWLOntologyChangeException, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class OWLOntologyChangeException extends OWLException {

	private static final long serialVersionUID = 1L;

	public OWLOntologyChangeException(Throwable cause) {
		super(cause);
	}
}
