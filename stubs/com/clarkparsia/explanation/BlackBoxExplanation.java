/*
 * Stand-in for Pellet's explanation library's BlackBoxExplanation (see README, stand-ins): each
 * explanation is asked of OWL API 5's black-box explanation over the ontology as it is at the call,
 * with Openllet deciding satisfiability.
 */
package com.clarkparsia.explanation;

import java.util.Set;

import openllet.owlapi.OpenlletReasonerFactory;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

public class BlackBoxExplanation implements SingleExplanationGenerator {

	private final OWLOntologyManager manager;

	private OWLOntology ontology;

	public BlackBoxExplanation(OWLOntologyManager manager) {
		this.manager = manager;
	}

	public OWLOntologyManager getOntologyManager() {
		return manager;
	}

	public void setOntology(OWLOntology ontology) {
		this.ontology = ontology;
	}

	/** Openllet reasons here, over each state of the ontology afresh. */
	public void setReasoner(OWLReasoner reasoner) {}

	public void setReasonerFactory(OWLReasonerFactory reasonerFactory) {}

	public Set<OWLAxiom> getExplanation(OWLDescription unsatisfiableClass) {
		org.semanticweb.owlapi.model.OWLOntology ontology5 = Owl5.unwrap(ontology);
		OpenlletReasonerFactory factory5 = OpenlletReasonerFactory.getInstance();
		com.clarkparsia.owlapi.explanation.BlackBoxExplanation explanation5 = new com.clarkparsia.owlapi.explanation.BlackBoxExplanation(
				ontology5, factory5, factory5.createNonBufferingReasoner(ontology5));
		try {
			return Owl5.wrap(explanation5.getExplanation(Owl5.unwrap(unsatisfiableClass)).stream());
		} finally {
			explanation5.dispose();
		}
	}
}
