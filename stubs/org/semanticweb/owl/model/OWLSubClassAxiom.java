/* Stand-in for OWL API 2's OWLSubClassAxiom, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLSubClassAxiom extends OWLAxiom {

	OWLDescription getSubClass();

	OWLDescription getSuperClass();
}
