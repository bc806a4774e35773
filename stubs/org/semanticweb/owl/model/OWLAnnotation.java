/* Stand-in for OWL API 2's OWLAnnotation, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.net.URI;

public interface OWLAnnotation<O extends OWLObject> extends OWLObject {

	URI getAnnotationURI();

	/** @throws OWLRuntimeException if the value is not a constant */
	OWLConstant getAnnotationValueAsConstant();
}
