/* Part of the stand-in for OWL API 2 (see README, stand-ins): an entity over OWL API 5. */
package org.semanticweb.owl.impl;

import java.net.URI;

import org.semanticweb.owl.model.OWLEntity;
import org.semanticweb.owlapi.model.HasIRI;

public class EntityImpl extends ObjectImpl implements OWLEntity {

	EntityImpl(org.semanticweb.owlapi.model.OWLObject o5) {
		super(o5);
	}

	/** null for an anonymous individual */
	public URI getURI() {
		return o5 instanceof HasIRI ? ((HasIRI) o5).getIRI().toURI() : null;
	}
}
