/* Stand-in for OWL API 2's OWLOntologyWalkerVisitor (the members this project overrides), see README, stand-ins. */
package org.semanticweb.owl.util;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectVisitorEx;

public class OWLOntologyWalkerVisitor<E> implements OWLObjectVisitorEx<E> {

	public OWLOntologyWalkerVisitor(OWLOntologyWalker walker) {}

	public E visit(OWLClass desc) {
		return null;
	}

	public E visit(OWLObjectProperty desc) {
		return null;
	}
}
