/* Stand-in for OWL API 2's OWLOntologyStorageException, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class OWLOntologyStorageException extends OWLException {

	private static final long serialVersionUID = 1L;

	public OWLOntologyStorageException(Throwable cause) {
		super(cause);
	}
}
