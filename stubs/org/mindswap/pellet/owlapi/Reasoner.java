/*
 * Stand-in for Pellet 2's OWL API 2 reasoner (see README, stand-ins): answers through an OWL API 5
 * reasoner, Openllet unless a subclass names another, over the loaded ontologies.
 */
package org.mindswap.pellet.owlapi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import openllet.aterm.ATermAppl;
import openllet.core.KnowledgeBase;
import openllet.core.OpenlletOptions;
import openllet.owlapi.AxiomConverter;
import openllet.owlapi.OpenlletReasoner;
import openllet.owlapi.OpenlletReasonerFactory;

import org.mindswap.pellet.PelletOptions;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLSatisfiabilityChecker;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLRuntimeException;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.reasoner.InferenceType;
import org.semanticweb.owlapi.reasoner.NodeSet;
import org.semanticweb.owlapi.reasoner.OWLReasonerFactory;

public class Reasoner implements OWLReasoner, OWLSatisfiabilityChecker {

	private final OWLReasonerFactory factory5;

	protected org.semanticweb.owlapi.reasoner.OWLReasoner reasoner5;

	/**
	 * The manager is neither kept nor used in this stub, unlike Pellet's reasoner, which holds on
	 * to it. Answers come from a new OWL API 5 reasoner built by the factory on each load.
	 */
	public Reasoner(OWLOntologyManager manager) {
		this(OpenlletReasonerFactory.getInstance());
	}

	protected Reasoner(OWLReasonerFactory factory5) {
		this.factory5 = factory5;
	}

	/** Several ontologies are reasoned over as one, a copy of all their axioms. */
	public void loadOntologies(Set<OWLOntology> ontologies) throws OWLReasonerException {
		clearOntologies();
		try {
			org.semanticweb.owlapi.model.OWLOntology merged = null;
			if (ontologies.size() == 1) {
				merged = Owl5.unwrap(ontologies.iterator().next());
			} else {
				merged = OWLManager.createOWLOntologyManager().createOntology();
				for (OWLOntology ontology : ontologies)
					merged.addAxioms(((org.semanticweb.owlapi.model.OWLOntology) Owl5.unwrap(ontology)).axioms());
			}
			reasoner5 = factory5.createReasoner(merged);
		} catch (OWLOntologyCreationException | RuntimeException e) {
			throw new OWLReasonerException(e);
		}
	}

	public void clearOntologies() {
		if (reasoner5 != null)
			reasoner5.dispose();
		reasoner5 = null;
	}

	public void dispose() {
		clearOntologies();
	}

	/** With nothing loaded there is nothing to classify. */
	public void classify() throws OWLReasonerException {
		if (reasoner5 == null)
			return;
		ask(() -> {
			reasoner5.precomputeInferences(InferenceType.CLASS_HIERARCHY);
			return null;
		});
	}

	public boolean isSatisfiable(OWLDescription description) throws OWLReasonerException {
		return ask(() -> reasoner5.isSatisfiable(ce(description)));
	}

	public boolean isSubClassOf(OWLDescription subClass, OWLDescription superClass) throws OWLReasonerException {
		return ask(() -> reasoner5.isEntailed(Owl5.DF.getOWLSubClassOfAxiom(ce(subClass), ce(superClass))));
	}

	public boolean isEquivalentClass(OWLDescription description1, OWLDescription description2) throws OWLReasonerException {
		return ask(() -> reasoner5.isEntailed(Owl5.DF.getOWLEquivalentClassesAxiom(ce(description1), ce(description2))));
	}

	public boolean hasType(OWLIndividual individual, OWLDescription type, boolean direct) throws OWLReasonerException {
		return ask(() -> {
			org.semanticweb.owlapi.model.OWLNamedIndividual i = Owl5.unwrap(individual);
			if (direct)
				return reasoner5.getTypes(i, true).containsEntity(Owl5.unwrap(type));
			return reasoner5.isEntailed(Owl5.DF.getOWLClassAssertionAxiom(ce(type), i));
		});
	}

	public Set<OWLClass> getEquivalentClasses(OWLDescription description) throws OWLReasonerException {
		return ask(() -> {
			Set<OWLClass> classes = Owl5.wrap(reasoner5.getEquivalentClasses(ce(description)).entities());
			classes.remove(description);
			return classes;
		});
	}

	public Set<Set<OWLClass>> getSubClasses(OWLDescription description) throws OWLReasonerException {
		return hierarchy(description, false, true);
	}

	public Set<Set<OWLClass>> getSuperClasses(OWLDescription description) throws OWLReasonerException {
		return hierarchy(description, true, true);
	}

	public Set<Set<OWLClass>> getAncestorClasses(OWLDescription description) throws OWLReasonerException {
		return hierarchy(description, true, false);
	}

	public Set<Set<OWLClass>> getDescendantClasses(OWLDescription description) throws OWLReasonerException {
		return hierarchy(description, false, false);
	}

	/** One set per group of equivalent classes above or below the description. */
	private Set<Set<OWLClass>> hierarchy(OWLDescription description, boolean up, boolean direct) throws OWLReasonerException {
		return ask(() -> {
			NodeSet<org.semanticweb.owlapi.model.OWLClass> nodes = up ? reasoner5.getSuperClasses(ce(description), direct)
					: reasoner5.getSubClasses(ce(description), direct);
			Set<Set<OWLClass>> result = new HashSet<Set<OWLClass>>();
			nodes.nodes().forEach(node -> result.add(Owl5.wrap(node.entities())));
			return result;
		});
	}

	/** Asks the OWL API 5 reasoner; its failures come as OWLReasonerException, as in OWL API 2. */
	private static <T> T ask(Supplier<T> query) throws OWLReasonerException {
		try {
			return query.get();
		} catch (RuntimeException e) {
			throw new OWLReasonerException(e);
		}
	}

	protected static OWLClassExpression ce(OWLDescription description) {
		return Owl5.unwrap(description);
	}

	/** Loads one ontology; Pellet's tracing option (PelletOptions) goes to Openllet first. */
	public void loadOntology(OWLOntology ontology) {
		OpenlletOptions.USE_TRACING = PelletOptions.USE_TRACING;
		try {
			loadOntologies(Collections.singleton(ontology));
		} catch (OWLReasonerException e) {
			throw new OWLRuntimeException(e.getMessage());
		}
	}

	/** Pellet's isSatisfiable and isSubClassOf on named classes declare no checked exception. */
	public boolean isSatisfiable(OWLClass c) {
		return reasoner5.isSatisfiable(ce(c));
	}

	public boolean isSubClassOf(OWLClass subClass, OWLClass superClass) {
		return reasoner5.isEntailed(Owl5.DF.getOWLSubClassOfAxiom(ce(subClass), ce(superClass)));
	}

	/** The knowledge base of the Openllet reasoner */
	public KnowledgeBase getKB() {
		// This cast holds only when the OWL API 5 reasoner is Openllet's, so a subclass that names
		// another factory fails here, whereas Pellet's reasoner always has its own knowledge base.
		return ((OpenlletReasoner) reasoner5).getKB();
	}

	/** The axioms explaining the last query, once the knowledge base is told to explain. */
	public Set<OWLAxiom> getExplanation() {
		AxiomConverter converter = new AxiomConverter(getKB(), Owl5.DF);
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		for (ATermAppl term : getKB().getExplanationSet())
			axioms.add(Owl5.wrap(converter.convert(term)));
		return axioms;
	}
}
