/* Stand-in for OWL API 2's OWLOntologyChange, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public abstract class OWLOntologyChange {

	private final OWLOntology ontology;

	private final OWLAxiom axiom;

	protected OWLOntologyChange(OWLOntology ontology, OWLAxiom axiom) {
		this.ontology = ontology;
		this.axiom = axiom;
	}

	public OWLOntology getOntology() {
		return ontology;
	}

	public OWLAxiom getAxiom() {
		return axiom;
	}
}
