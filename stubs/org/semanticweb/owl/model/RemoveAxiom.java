/* Stand-in for OWL API 2's RemoveAxiom, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public class RemoveAxiom extends OWLOntologyChange {

	public RemoveAxiom(OWLOntology ontology, OWLAxiom axiom) {
		super(ontology, axiom);
	}
}
