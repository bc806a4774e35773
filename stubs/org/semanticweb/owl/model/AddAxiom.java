/* Stand-in for OWL API 2's AddAxiom, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class AddAxiom extends OWLOntologyChange {

	public AddAxiom(OWLOntology ontology, OWLAxiom axiom) {
		super(ontology, axiom);
	}
}
