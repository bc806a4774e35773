/* Stand-in for OWL API 2's OWLReasonerException, see README, stand-ins. */
package org.semanticweb.owl.inference;

import org.semanticweb.owl.model.OWLException;

public class OWLReasonerException extends OWLException {

	private static final long serialVersionUID = 1L;

	public OWLReasonerException(Throwable cause) {
		super(cause);
	}
}
