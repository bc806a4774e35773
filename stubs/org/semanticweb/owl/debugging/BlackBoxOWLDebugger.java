/*
 * Stand-in for OWL API 2's BlackBoxOWLDebugger (see README, stand-ins): OWL API 5's hitting-set
 * tree explanation generator over OWL API 5's black-box explanation, with Openllet deciding
 * satisfiability.
 */
package org.semanticweb.owl.debugging;

import java.util.HashSet;
import java.util.Set;

import com.clarkparsia.owlapi.explanation.BlackBoxExplanation;
import com.clarkparsia.owlapi.explanation.HSTExplanationGenerator;

import openllet.owlapi.OpenlletReasonerFactory;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owl.inference.OWLSatisfiabilityChecker;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

public class BlackBoxOWLDebugger implements OWLDebugger {

	private final OWLOntology ontology;

	/**
	 * The manager and checker are ignored here. OWL API 2's black-box debugger decides
	 * satisfiability through the given checker, while this stub always builds an Openllet reasoner
	 * over the ontology.
	 */
	public BlackBoxOWLDebugger(OWLOntologyManager manager, OWLOntology ontology, OWLSatisfiabilityChecker checker) {
		this.ontology = ontology;
	}

	public Set<Set<OWLAxiom>> getAllSOSForIncosistentClass(OWLDescription cls) {
		org.semanticweb.owlapi.model.OWLOntology ontology5 = Owl5.unwrap(ontology);
		OpenlletReasonerFactory factory5 = OpenlletReasonerFactory.getInstance();
		HSTExplanationGenerator generator5 = new HSTExplanationGenerator(
				new BlackBoxExplanation(ontology5, factory5, factory5.createNonBufferingReasoner(ontology5)));
		Set<Set<OWLAxiom>> result = new HashSet<Set<OWLAxiom>>();
		try {
			for (Set<org.semanticweb.owlapi.model.OWLAxiom> sos : generator5.getExplanations(Owl5.unwrap(cls)))
				result.add(Owl5.wrap(sos.stream()));
		} finally {
			generator5.dispose();
		}
		return result;
	}
}
