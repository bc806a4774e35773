/* Part of the stand-in for OWL API 2 (see README, stand-ins): a data property over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLDataProperty;

public class DataPropertyImpl extends EntityImpl implements OWLDataProperty {

	DataPropertyImpl(org.semanticweb.owlapi.model.OWLDataProperty o5) {
		super(o5);
	}
}
