/*
 * Part of the stand-in for OWL API 2 (see README, stand-ins): an ontology over an OWL API 5
 * ontology. OWL API 5 keeps the annotations of an axiom on the axiom; here each of them is also an
 * OWLAxiomAnnotationAxiom of its own, which is added and removed on its own. The annotations of
 * such an annotation axiom are nested in its annotation.
 */
package org.semanticweb.owl.impl;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
			addAnnotationAxioms(axioms, axiom, a.annotations());
		});
		return axioms;
	}

	private void addAnnotationAxioms(Set<OWLAxiom> axioms, AxiomImpl subject, Stream<OWLAnnotation> annotations) {
		annotations.forEach(an -> {
			AnnotationAxiomImpl axiom = new AnnotationAxiomImpl(subject, an);
			axioms.add(axiom);
			addAnnotationAxioms(axioms, axiom, an.annotations());
		});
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
		return annotations(axiom).map(an -> new AnnotationAxiomImpl(axiom, an)).collect(Collectors.toSet());
	}

	/** The stored annotations of a logical axiom, or the nested ones of an annotation. */
	private Stream<OWLAnnotation> annotations(AxiomImpl axiom) {
		if (axiom instanceof AnnotationAxiomImpl) {
			AnnotationAxiomImpl annotation = (AnnotationAxiomImpl) axiom;
			return annotations(annotation.subject).filter(annotation::standsFor).flatMap(OWLAnnotation::annotations);
		}
		return o5.axiomsIgnoreAnnotations(Owl5.unwrap(axiom)).flatMap(org.semanticweb.owlapi.model.OWLAxiom::annotations);
	}

	/** Adds a logical axiom, or an annotation to the axiom (or annotation) it annotates. */
	void add(OWLAxiom axiom) {
		if (axiom instanceof AnnotationAxiomImpl) {
			change((AnnotationAxiomImpl) axiom, true);
		} else if (!o5.containsAxiomIgnoreAnnotations(Owl5.unwrap(axiom))) {
			o5.addAxiom((org.semanticweb.owlapi.model.OWLAxiom) Owl5.unwrap(axiom));
		}
	}

	/** Removes a logical axiom with its annotations, or one annotation from what it annotates. */
	void remove(OWLAxiom axiom) {
		if (axiom instanceof AnnotationAxiomImpl) {
			change((AnnotationAxiomImpl) axiom, false);
		} else {
			replace((AxiomImpl) axiom);
		}
	}

	/** Adds or removes the annotation on its subject, unless it is already there or not there. */
	private void change(AnnotationAxiomImpl axiom, boolean add) {
		Set<OWLAnnotation> annotations = annotations(axiom.subject).collect(Collectors.toSet());
		if (annotations.removeIf(axiom::standsFor) == add)
			return;
		if (add)
			annotations.add(axiom.annotation);
		store(axiom.subject, annotations);
	}

	/** Gives the subject (an axiom or an annotation) exactly these annotations. */
	private void store(AxiomImpl subject, Set<OWLAnnotation> annotations) {
		if (subject instanceof AnnotationAxiomImpl) {
			AnnotationAxiomImpl parent = (AnnotationAxiomImpl) subject;
			Set<OWLAnnotation> siblings = annotations(parent.subject).filter(an -> !parent.standsFor(an)).collect(Collectors.toSet());
			siblings.add(parent.annotation.getAnnotatedAnnotation(annotations));
			store(parent.subject, siblings);
		} else {
			replace(subject);
			o5.addAxiom(AnnotationAxiomImpl.annotated(subject, annotations));
		}
	}

	/** Removes the axiom as stored (with annotations). */
	private void replace(AxiomImpl axiom) {
		o5.removeAxioms(o5.getAxiomsIgnoreAnnotations(Owl5.unwrap(axiom)));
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
