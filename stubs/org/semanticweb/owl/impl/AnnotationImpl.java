/* Part of the stand-in for OWL API 2 (see README, stand-ins): an annotation over OWL API 5. */
package org.semanticweb.owl.impl;

import java.net.URI;

import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owl.model.OWLConstantAnnotation;
import org.semanticweb.owl.model.OWLRuntimeException;
import org.semanticweb.owlapi.model.OWLAnnotation;

public class AnnotationImpl extends ObjectImpl implements OWLConstantAnnotation {

	AnnotationImpl(OWLAnnotation o5) {
		super(o5);
	}

	public URI getAnnotationURI() {
		return ((OWLAnnotation) o5).getProperty().getIRI().toURI();
	}

	public OWLConstant getAnnotationValueAsConstant() {
		return Owl5.wrap(((OWLAnnotation) o5).getValue().asLiteral()
				.orElseThrow(() -> new OWLRuntimeException("The annotation value is not a constant")));
	}
}
