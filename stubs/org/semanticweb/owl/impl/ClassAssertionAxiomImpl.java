/* Part of the stand-in for OWL API 2 (see README, stand-ins): a class assertion over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;

public class ClassAssertionAxiomImpl extends AxiomImpl implements OWLClassAssertionAxiom {

	ClassAssertionAxiomImpl(org.semanticweb.owlapi.model.OWLClassAssertionAxiom o5) {
		super(o5);
	}

	public OWLDescription getDescription() {
		return Owl5.wrap(((org.semanticweb.owlapi.model.OWLClassAssertionAxiom) o5).getClassExpression());
	}

	public OWLIndividual getIndividual() {
		return Owl5.wrap(((org.semanticweb.owlapi.model.OWLClassAssertionAxiom) o5).getIndividual());
	}
}
