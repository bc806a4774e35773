/* Stand-in for OWL API 2's OWLDescription, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLDescription extends OWLObject {

	boolean isAnonymous();

	OWLClass asOWLClass();
}
