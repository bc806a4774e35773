/* Part of the stand-in for OWL API 2 (see README, stand-ins): a constant over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owlapi.model.OWLLiteral;

public class ConstantImpl extends ObjectImpl implements OWLConstant {

	ConstantImpl(OWLLiteral o5) {
		super(o5);
	}

	public String getLiteral() {
		return ((OWLLiteral) o5).getLiteral();
	}
}
