/* Part of the stand-in for OWL API 2 (see README, stand-ins): an annotation of an axiom, seen as an axiom of its own over OWL API 5. */
package org.semanticweb.owl.impl;

import java.util.Collections;
import java.util.Set;

import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAnnotation;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLOntology;

/** Stands for the subject axiom annotated with this one annotation. */
public class AnnotationAxiomImpl extends AxiomImpl implements OWLAxiomAnnotationAxiom {

	final AxiomImpl subject;

	final org.semanticweb.owlapi.model.OWLAnnotation annotation;

	AnnotationAxiomImpl(AxiomImpl subject, org.semanticweb.owlapi.model.OWLAnnotation annotation) {
		super(((org.semanticweb.owlapi.model.OWLAxiom) subject.o5).getAnnotatedAxiom(Collections.singleton(annotation)));
		this.subject = subject;
		this.annotation = annotation;
	}

	public OWLAxiom getSubject() {
		return subject;
	}

	public OWLAnnotation<? extends OWLObject> getAnnotation() {
		return Owl5.wrap(annotation);
	}

	/** An annotation has no annotations of its own. */
	public Set<OWLAxiomAnnotationAxiom> getAnnotationAxioms(OWLOntology ontology) {
		return Collections.emptySet();
	}

	@SuppressWarnings("rawtypes")
	public AxiomType getAxiomType() {
		return AxiomType.AXIOM_ANNOTATION;
	}

	public boolean isLogicalAxiom() {
		return false;
	}
}
