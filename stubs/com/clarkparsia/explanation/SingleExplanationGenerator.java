/* Stand-in for Pellet's explanation library's SingleExplanationGenerator (the members this project calls), see README, stand-ins. */
package com.clarkparsia.explanation;

import java.util.Set;

import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

public interface SingleExplanationGenerator {

	OWLOntologyManager getOntologyManager();

	void setOntology(OWLOntology ontology);

	void setReasoner(OWLReasoner reasoner);

	void setReasonerFactory(OWLReasonerFactory reasonerFactory);

	/** One minimal set of axioms of the ontology that makes the description unsatisfiable, empty if there is none. */
	Set<OWLAxiom> getExplanation(OWLDescription unsatisfiableClass);
}
