/* Part of the stand-in for OWL API 2 (see README, stand-ins): an object property over OWL API 5. */
package org.semanticweb.owl.impl;

import org.semanticweb.owl.model.OWLObjectProperty;

public class ObjectPropertyImpl extends EntityImpl implements OWLObjectProperty {

	ObjectPropertyImpl(org.semanticweb.owlapi.model.OWLObjectProperty o5) {
		super(o5);
	}
}
