/* Part of the stand-in for OWL API 2 (see README, stand-ins): an OWL API 2 object over an OWL API 5 object. */
package org.semanticweb.owl.impl;

import java.util.Set;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLEntity;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectVisitor;
import org.semanticweb.owl.model.OWLObjectVisitorEx;

public class ObjectImpl implements OWLObject {

	/** Equality, hash and order are those of this object. */
	final org.semanticweb.owlapi.model.OWLObject o5;

	ObjectImpl(org.semanticweb.owlapi.model.OWLObject o5) {
		this.o5 = o5;
	}

	/**
	 * Empty in this stub, so no visitor method is ever called, whereas OWL API 2 objects call the
	 * visitor's method for their own type.
	 */
	public void accept(OWLObjectVisitor visitor) {}

	/**
	 * Returns null in this stub instead of the visitor's result.
	 */
	public <O> O accept(OWLObjectVisitorEx<O> visitor) {
		return null;
	}

	public Set<OWLClass> getClassesInSignature() {
		return Owl5.wrap(o5.classesInSignature());
	}

	public Set<OWLDataProperty> getDataPropertiesInSignature() {
		return Owl5.wrap(o5.dataPropertiesInSignature());
	}

	public Set<OWLIndividual> getIndividualsInSignature() {
		return Owl5.wrap(o5.individualsInSignature());
	}

	public Set<OWLObjectProperty> getObjectPropertiesInSignature() {
		return Owl5.wrap(o5.objectPropertiesInSignature());
	}

	public Set<OWLEntity> getSignature() {
		return Owl5.wrap(o5.signature());
	}

	public int compareTo(OWLObject o) {
		return o instanceof ObjectImpl ? o5.compareTo(((ObjectImpl) o).o5) : toString().compareTo(String.valueOf(o));
	}

	public boolean equals(Object o) {
		return o instanceof ObjectImpl && o5.equals(((ObjectImpl) o).o5);
	}

	public int hashCode() {
		return o5.hashCode();
	}

	public String toString() {
		return Owl5.render(o5);
	}
}
