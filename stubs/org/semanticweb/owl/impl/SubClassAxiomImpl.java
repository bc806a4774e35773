/* Part of the stand-in for OWL API 2 (see README, stand-ins): a subclass axiom over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLSubClassAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;

public class SubClassAxiomImpl extends AxiomImpl implements OWLSubClassAxiom {

	SubClassAxiomImpl(OWLSubClassOfAxiom o5) {
		super(o5);
	}

	public OWLDescription getSubClass() {
		return Owl5.wrap(((OWLSubClassOfAxiom) o5).getSubClass());
	}

	public OWLDescription getSuperClass() {
		return Owl5.wrap(((OWLSubClassOfAxiom) o5).getSuperClass());
	}
}
