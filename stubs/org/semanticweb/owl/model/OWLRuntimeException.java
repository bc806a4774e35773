/* Stand-in for OWL API 2's OWLRuntimeException, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class OWLRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OWLRuntimeException(String message) {
		super(message);
	}
}
