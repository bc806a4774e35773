/* Stand-in for OWL API 2's OWLOntology, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;

public interface OWLOntology {

	URI getURI();

	/** All axioms, each annotation of an axiom as an OWLAxiomAnnotationAxiom of its own. */
	Set<OWLAxiom> getAxioms();

	<T extends OWLAxiom> Set<T> getAxioms(AxiomType<T> axiomType);

	/** The logical axioms, without their annotations. */
	Set<OWLAxiom> getLogicalAxioms();

	int getLogicalAxiomCount();

	Set<OWLClass> getClassesInSignature();

	Set<OWLClass> getReferencedClasses();

	boolean containsClassReference(URI classURI);

	Set<OWLClassAssertionAxiom> getClassAssertionAxioms(OWLDescription description);

	Set<OWLClassAssertionAxiom> getClassAssertionAxioms(OWLIndividual individual);

	Set<OWLSubClassAxiom> getSubClassAxiomsForRHS(OWLDescription superClass);
}
