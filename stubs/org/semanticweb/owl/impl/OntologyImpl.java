/*
 * Part of the stand-in for OWL API 2 (see README, stand-ins): an ontology over an OWL API 5
 * ontology. OWL API 5 keeps the annotations of an axiom on the axiom; here each of them is also an
 * OWLAxiomAnnotationAxiom of its own, which is added and removed on its own.
 */
package org.semanticweb.owl.impl;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLSubClassAxiom;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLClassExpression;

public class OntologyImpl implements OWLOntology {

	final org.semanticweb.owlapi.model.OWLOntology o5;

	private final URI uri;

	OntologyImpl(org.semanticweb.owlapi.model.OWLOntology o5, URI uri) {
		this.o5 = o5;
		this.uri = o5.getOntologyID().getOntologyIRI().map(IRI::toURI).orElse(uri);
	}

	public URI getURI() {
		return uri;
	}

	public Set<OWLAxiom> getAxioms() {
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		o5.axioms().forEach(a -> {
			AxiomImpl axiom = Owl5.wrap(a);
			axioms.add(axiom);
			a.annotations().forEach(an -> axioms.add(new AnnotationAxiomImpl(axiom, an)));
		});
		return axioms;
	}

	@SuppressWarnings("unchecked")
	public <T extends OWLAxiom> Set<T> getAxioms(AxiomType<T> axiomType) {
		return (Set<T>) getAxioms().stream().filter(a -> a.getAxiomType() == axiomType).collect(Collectors.toSet());
	}

	public Set<OWLAxiom> getLogicalAxioms() {
		return Owl5.wrap(o5.logicalAxioms());
	}

	public int getLogicalAxiomCount() {
		return o5.getLogicalAxiomCount();
	}

	public Set<OWLClass> getClassesInSignature() {
		return Owl5.wrap(o5.classesInSignature());
	}

	public Set<OWLClass> getReferencedClasses() {
		return getClassesInSignature();
	}

	public boolean containsClassReference(URI classURI) {
		return o5.containsClassInSignature(IRI.create(classURI));
	}

	public Set<OWLClassAssertionAxiom> getClassAssertionAxioms(OWLDescription description) {
		return Owl5.wrap(o5.classAssertionAxioms((OWLClassExpression) Owl5.unwrap(description)));
	}

	public Set<OWLClassAssertionAxiom> getClassAssertionAxioms(OWLIndividual individual) {
		return Owl5.wrap(o5.classAssertionAxioms((org.semanticweb.owlapi.model.OWLIndividual) Owl5.unwrap(individual)));
	}

	public Set<OWLSubClassAxiom> getSubClassAxiomsForRHS(OWLDescription superClass) {
		OWLClassExpression sup = Owl5.unwrap(superClass);
		return Owl5.wrap(o5.axioms(org.semanticweb.owlapi.model.AxiomType.SUBCLASS_OF).filter(a -> a.getSuperClass().equals(sup)));
	}

	Set<OWLAxiomAnnotationAxiom> annotationAxioms(AxiomImpl axiom) {
		Set<OWLAxiomAnnotationAxiom> result = new HashSet<OWLAxiomAnnotationAxiom>();
		o5.axiomsIgnoreAnnotations((org.semanticweb.owlapi.model.OWLAxiom) axiom.o5)
				.forEach(a -> a.annotations().forEach(an -> result.add(new AnnotationAxiomImpl(axiom, an))));
		return result;
	}

	/** Adds a logical axiom, or an annotation to the logical axiom it annotates. */
	void add(OWLAxiom axiom) {
		if (axiom instanceof AnnotationAxiomImpl) {
			AnnotationAxiomImpl annotation = (AnnotationAxiomImpl) axiom;
			Set<OWLAnnotation> annotations = replace(annotation.subject);
			annotations.add(annotation.annotation);
			o5.addAxiom(((org.semanticweb.owlapi.model.OWLAxiom) annotation.subject.o5).getAnnotatedAxiom(annotations));
		} else if (!o5.containsAxiomIgnoreAnnotations(Owl5.unwrap(axiom))) {
			o5.addAxiom((org.semanticweb.owlapi.model.OWLAxiom) Owl5.unwrap(axiom));
		}
	}

	/** Removes a logical axiom with its annotations, or one annotation from its logical axiom. */
	void remove(OWLAxiom axiom) {
		if (axiom instanceof AnnotationAxiomImpl) {
			AnnotationAxiomImpl annotation = (AnnotationAxiomImpl) axiom;
			if (!o5.containsAxiomIgnoreAnnotations(Owl5.unwrap(annotation.subject)))
				return;
			Set<OWLAnnotation> annotations = replace(annotation.subject);
			annotations.remove(annotation.annotation);
			o5.addAxiom(((org.semanticweb.owlapi.model.OWLAxiom) annotation.subject.o5).getAnnotatedAxiom(annotations));
		} else {
			replace((AxiomImpl) axiom);
		}
	}

	/** Removes the axiom as stored (with annotations) and gives its annotations. */
	private Set<OWLAnnotation> replace(AxiomImpl axiom) {
		Set<OWLAnnotation> annotations = new HashSet<OWLAnnotation>();
		for (org.semanticweb.owlapi.model.OWLAxiom stored : o5.getAxiomsIgnoreAnnotations(Owl5.unwrap(axiom))) {
			stored.annotations().forEach(annotations::add);
			o5.removeAxiom(stored);
		}
		return annotations;
	}

	public boolean equals(Object o) {
		return o instanceof OntologyImpl && o5 == ((OntologyImpl) o).o5;
	}

	public int hashCode() {
		return System.identityHashCode(o5);
	}

	public String toString() {
		return "Ontology(" + uri + ")";
	}
}
