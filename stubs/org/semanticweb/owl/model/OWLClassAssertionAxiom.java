/* Stand-in for OWL API 2's OWLClassAssertionAxiom, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLClassAssertionAxiom extends OWLAxiom {

	OWLDescription getDescription();

	OWLIndividual getIndividual();
}
