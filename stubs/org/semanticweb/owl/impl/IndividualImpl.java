/* Part of the stand-in for OWL API 2 (see README, stand-ins): an individual over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLIndividual;

public class IndividualImpl extends EntityImpl implements OWLIndividual {

	IndividualImpl(org.semanticweb.owlapi.model.OWLIndividual o5) {
		super(o5);
	}
}
