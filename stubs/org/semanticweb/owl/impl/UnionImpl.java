/* Part of the stand-in for OWL API 2 (see README, stand-ins): a union over OWL API 5. */
package org.semanticweb.owl.impl;

import java.util.Set;

import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLNaryBooleanClassExpression;

public class UnionImpl extends DescriptionImpl implements OWLObjectUnionOf {

	UnionImpl(OWLClassExpression o5) {
		super(o5);
	}

	public Set<OWLDescription> getOperands() {
		return Owl5.wrap(((OWLNaryBooleanClassExpression) o5).operands());
	}
}
