package explanation.owlapi;

import org.mindswap.pellet.owlapi.Reasoner;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * The reasoner factory the project uses: it gives the Pellet reasoner.
 */
public class ReasonerFactoryImpl implements OWLReasonerFactory {

	public OWLReasoner createReasoner(OWLOntologyManager manager) {
		return new Reasoner(manager);
	}
}
