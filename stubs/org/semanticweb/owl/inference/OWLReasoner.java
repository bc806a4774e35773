/* Stand-in for OWL API 2's OWLReasoner (the members this project calls), see README, stand-ins. */
package org.semanticweb.owl.inference;

import java.util.Set;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLOntology;

public interface OWLReasoner {

	void loadOntologies(Set<OWLOntology> ontologies) throws OWLReasonerException;

	void clearOntologies() throws OWLReasonerException;

	void classify() throws OWLReasonerException;

	void dispose() throws OWLReasonerException;

	boolean isSatisfiable(OWLDescription description) throws OWLReasonerException;

	boolean isSubClassOf(OWLDescription subClass, OWLDescription superClass) throws OWLReasonerException;

	boolean isEquivalentClass(OWLDescription description1, OWLDescription description2) throws OWLReasonerException;

	boolean hasType(OWLIndividual individual, OWLDescription type, boolean direct) throws OWLReasonerException;

	/** The named classes equivalent to the description, the description itself left out. */
	Set<OWLClass> getEquivalentClasses(OWLDescription description) throws OWLReasonerException;

	/** The direct subclasses, one set per group of equivalent classes. */
	Set<Set<OWLClass>> getSubClasses(OWLDescription description) throws OWLReasonerException;

	/** The direct superclasses, one set per group of equivalent classes. */
	Set<Set<OWLClass>> getSuperClasses(OWLDescription description) throws OWLReasonerException;

	Set<Set<OWLClass>> getAncestorClasses(OWLDescription description) throws OWLReasonerException;

	Set<Set<OWLClass>> getDescendantClasses(OWLDescription description) throws OWLReasonerException;
}
