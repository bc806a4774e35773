/* Part of the stand-in for OWL API 2 (see README, stand-ins): an annotation of an axiom, seen as an axiom of its own over OWL API 5. */
package org.semanticweb.owl.impl;

import java.util.Collections;
import java.util.Set;

import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAnnotation;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLObject;

/**
 * Stands for the subject axiom annotated with this one annotation (its nested annotations left
 * out). When the subject is itself an annotation, this annotation is an annotation of that one.
 */
public class AnnotationAxiomImpl extends AxiomImpl implements OWLAxiomAnnotationAxiom {

	final AxiomImpl subject;

	final org.semanticweb.owlapi.model.OWLAnnotation annotation;

	AnnotationAxiomImpl(AxiomImpl subject, org.semanticweb.owlapi.model.OWLAnnotation annotation) {
		super(annotated(subject, Collections.singleton(bare(annotation))));
		this.subject = subject;
		this.annotation = bare(annotation);
	}

	/** The OWL API 5 axiom that carries these annotations on the subject. */
	static org.semanticweb.owlapi.model.OWLAxiom annotated(AxiomImpl subject, Set<org.semanticweb.owlapi.model.OWLAnnotation> annotations) {
		if (subject instanceof AnnotationAxiomImpl) {
			AnnotationAxiomImpl parent = (AnnotationAxiomImpl) subject;
			return annotated(parent.subject, Collections.singleton(parent.annotation.getAnnotatedAnnotation(annotations)));
		}
		return ((org.semanticweb.owlapi.model.OWLAxiom) subject.o5).getAnnotatedAxiom(annotations);
	}

	/** Whether the stored annotation is this one, whatever its own annotations. */
	boolean standsFor(org.semanticweb.owlapi.model.OWLAnnotation stored) {
		return bare(stored).equals(annotation);
	}

	/** The annotation without its own annotations. */
	private static org.semanticweb.owlapi.model.OWLAnnotation bare(org.semanticweb.owlapi.model.OWLAnnotation annotation) {
		return Owl5.DF.getOWLAnnotation(annotation.getProperty(), annotation.getValue());
	}

	public OWLAxiom getSubject() {
		return subject;
	}

	public OWLAnnotation<? extends OWLObject> getAnnotation() {
		return Owl5.wrap(annotation);
	}

	@SuppressWarnings("rawtypes")
	public AxiomType getAxiomType() {
		return AxiomType.AXIOM_ANNOTATION;
	}

	public boolean isLogicalAxiom() {
		return false;
	}
}
