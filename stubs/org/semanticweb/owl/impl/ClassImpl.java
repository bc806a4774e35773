/* Part of the stand-in for OWL API 2 (see README, stand-ins): a named class over OWL API 5. */
package org.semanticweb.owl.impl;

import java.net.URI;

import org.semanticweb.owl.model.OWLClass;

public class ClassImpl extends DescriptionImpl implements OWLClass {

	ClassImpl(org.semanticweb.owlapi.model.OWLClass o5) {
		super(o5);
	}

	public URI getURI() {
		return ((org.semanticweb.owlapi.model.OWLClass) o5).getIRI().toURI();
	}
}
