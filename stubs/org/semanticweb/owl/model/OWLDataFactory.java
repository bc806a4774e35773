/* Stand-in for OWL API 2's OWLDataFactory, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;

/**
 * Declares factory calls for named and built-in classes, class intersections and unions, subclass
 * and disjointness axioms, and constant annotations.
 */
public interface OWLDataFactory {

	OWLClass getOWLClass(URI uri);

	OWLClass getOWLThing();

	OWLClass getOWLNothing();

	OWLObjectIntersectionOf getOWLObjectIntersectionOf(Set<? extends OWLDescription> operands);

	OWLObjectUnionOf getOWLObjectUnionOf(Set<? extends OWLDescription> operands);

	OWLSubClassAxiom getOWLSubClassAxiom(OWLDescription subClass, OWLDescription superClass);

	OWLAxiom getOWLDisjointClassesAxiom(OWLDescription... descriptions);

	OWLConstant getOWLUntypedConstant(String literal);

	OWLConstantAnnotation getOWLConstantAnnotation(URI annotationURI, OWLConstant constant);

	OWLAxiomAnnotationAxiom getOWLAxiomAnnotationAxiom(OWLAxiom subject, OWLAnnotation<? extends OWLObject> annotation);
}
