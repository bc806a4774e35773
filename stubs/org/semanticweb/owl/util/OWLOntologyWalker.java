/*
 * Stand-in for OWL API 2's OWLOntologyWalker (see README, stand-ins): OWL API 5's walker, which
 * hands the classes and object properties it meets to the visitor.
 */
package org.semanticweb.owl.util;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectVisitor;

public class OWLOntologyWalker {

	private final org.semanticweb.owlapi.util.OWLOntologyWalker walker5;

	public OWLOntologyWalker(Set<OWLOntology> ontologies) {
		Set<org.semanticweb.owlapi.model.OWLOntology> ontologies5 = new HashSet<org.semanticweb.owlapi.model.OWLOntology>();
		for (OWLOntology ontology : ontologies)
			ontologies5.add(Owl5.unwrap(ontology));
		walker5 = new org.semanticweb.owlapi.util.OWLOntologyWalker(ontologies5);
	}

	public void walkStructure(final OWLOntologyWalkerVisitor<?> visitor) {
		walker5.walkStructure(new OWLObjectVisitor() {
			public void visit(OWLClass ce) {
				visitor.visit((org.semanticweb.owl.model.OWLClass) Owl5.wrap(ce));
			}

			public void visit(OWLObjectProperty property) {
				visitor.visit((org.semanticweb.owl.model.OWLObjectProperty) Owl5.wrap(property));
			}
		});
	}
}
