/* Stand-in for OWL API 2's OWLAxiomAnnotationAxiom, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

/** An annotation of a logical axiom, seen as an axiom of its own. */
public interface OWLAxiomAnnotationAxiom extends OWLAxiom {

	OWLAxiom getSubject();

	OWLAnnotation<? extends OWLObject> getAnnotation();
}
