/*
 * Protégé reasoner factory adapter whose createReasoner ignores the manager and returns a new
 * SnomedAdapter on each call; initialise and dispose do nothing.
 */
package bralano.minlab.experiments;

import org.protege.editor.owl.model.inference.ProtegeOWLReasonerFactoryAdapter;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.model.OWLOntologyManager;

public class ReasonerFactory extends ProtegeOWLReasonerFactoryAdapter {
	
	public ReasonerFactory() {
		
	}
	
	@Override
	public OWLReasoner createReasoner(OWLOntologyManager arg0) {
		return new SnomedAdapter();
	}

	@Override
	public void initialise() throws Exception {

	}

	@Override
	public void dispose() throws Exception {

	}

}
