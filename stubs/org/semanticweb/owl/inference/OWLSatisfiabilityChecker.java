/* Stand-in for OWL API 2's OWLSatisfiabilityChecker (the members this project calls), see README, stand-ins. */
package org.semanticweb.owl.inference;

import org.semanticweb.owl.model.OWLDescription;

public interface OWLSatisfiabilityChecker {

	void classify() throws OWLReasonerException;

	boolean isSatisfiable(OWLDescription description) throws OWLReasonerException;
}
