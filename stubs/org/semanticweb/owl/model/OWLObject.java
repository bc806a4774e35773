/* Stand-in for OWL API 2's OWLObject, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLObject extends Comparable<OWLObject> {

	void accept(OWLObjectVisitor visitor);

	<O> O accept(OWLObjectVisitorEx<O> visitor);

	Set<OWLClass> getClassesInSignature();

	Set<OWLDataProperty> getDataPropertiesInSignature();

	Set<OWLIndividual> getIndividualsInSignature();

	Set<OWLObjectProperty> getObjectPropertiesInSignature();

	Set<OWLEntity> getSignature();
}
