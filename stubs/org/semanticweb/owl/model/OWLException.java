/* Stand-in for OWL API 2's OWLException, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class OWLException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWLException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
