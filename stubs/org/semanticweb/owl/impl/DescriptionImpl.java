/* Part of the stand-in for OWL API 2 (see README, stand-ins): a class description over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owlapi.model.OWLClassExpression;

public class DescriptionImpl extends ObjectImpl implements OWLDescription {

	DescriptionImpl(OWLClassExpression o5) {
		super(o5);
	}

	public boolean isAnonymous() {
		return ((OWLClassExpression) o5).isAnonymous();
	}

	public OWLClass asOWLClass() {
		return Owl5.wrap(((OWLClassExpression) o5).asOWLClass());
	}
}
