/* Stand-in for OWL API 2's OWLReasonerFactory, see README, stand-ins. */
package org.semanticweb.owl.inference;

import org.semanticweb.owl.model.OWLOntologyManager;

public interface OWLReasonerFactory {

	OWLReasoner createReasoner(OWLOntologyManager manager);
}
