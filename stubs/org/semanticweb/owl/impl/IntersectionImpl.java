/* Part of the stand-in for OWL API 2 (see README, stand-ins): an intersection over OWL API 5. */
package org.semanticweb.owl.impl;

import java.util.Set;

import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLNaryBooleanClassExpression;

public class IntersectionImpl extends DescriptionImpl implements OWLObjectIntersectionOf {

	IntersectionImpl(OWLClassExpression o5) {
		super(o5);
	}

	public Set<OWLDescription> getOperands() {
		return Owl5.wrap(((OWLNaryBooleanClassExpression) o5).operands());
	}
}
