/*
 * Implements the OWLReasoner interface with fixed answers. Every boolean query returns false,
 * every set or map query returns null, and the load, unload, clear, dispose and realise calls do
 * nothing. classify is the only method with an effect: each call builds a new Snomed object and
 * calls its start method. No state is kept between calls, so loaded ontologies, classification
 * status and query results are never tracked. Callers must handle null collections, and a false
 * answer here does not come from reasoning over any ontology.
 */
package bralano.minlab.experiments;

import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLDataPropertyExpression;
import org.semanticweb.owl.model.OWLDataRange;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyExpression;
import org.semanticweb.owl.model.OWLOntology;

/**
 * No fields are declared, so no method can depend on an earlier call, and every method ignores its
 * arguments.
 */
public class SnomedAdapter implements OWLReasoner {

    /**
     * Returns false for any ontology, including null, without looking at it.
     */
    public boolean isConsistent(OWLOntology arg0) throws OWLReasonerException {
        return false;
    }

    /**
     * The new Snomed instance is not stored, so no later method can reach it or learn whether it
     * finished, and isClassified still returns false afterwards.
     */
    public void classify() throws OWLReasonerException {
        Snomed instance = new Snomed();
        instance.start();

    }

    /**
     * Does nothing because no ontologies are held.
     */
    public void clearOntologies() throws OWLReasonerException {

    }

    /**
     * Does nothing because nothing is held to release.
     */
    public void dispose() throws OWLReasonerException {

    }

    /**
     * Returns null rather than an empty set, so iterating the result directly throws a
     * NullPointerException.
     */
    public Set<OWLOntology> getLoadedOntologies() {
        return null;
    }

    /**
     * Stays false even after classify has run, because nothing records that call.
     */
    public boolean isClassified() throws OWLReasonerException {
        return false;
    }

    /**
     * This overload and the three after it answer false for every class, property or individual,
     * whether or not it appears in any ontology.
     */
    public boolean isDefined(OWLClass arg0) throws OWLReasonerException {
        return false;
    }

    public boolean isDefined(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isDefined(OWLDataProperty arg0) throws OWLReasonerException {
        return false;
    }

    public boolean isDefined(OWLIndividual arg0) throws OWLReasonerException {
        return false;
    }

    /**
     * Returns false, and calling realise below does not change that.
     */
    public boolean isRealised() throws OWLReasonerException {
        return false;
    }

    /**
     * The given set is discarded, so getLoadedOntologies still returns null afterwards.
     */
    public void loadOntologies(Set<OWLOntology> arg0)
            throws OWLReasonerException {

    }

    public void realise() throws OWLReasonerException {

    }

    /**
     * Does nothing, because loadOntologies keeps nothing that could be removed.
     */
    public void unloadOntologies(Set<OWLOntology> arg0)
            throws OWLReasonerException {

    }

    /**
     * The class hierarchy queries from here through isSatisfiable answer null for sets and false
     * for checks, whatever description is passed.
     */
    public Set<Set<OWLClass>> getAncestorClasses(OWLDescription arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLClass>> getDescendantClasses(OWLDescription arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<OWLClass> getEquivalentClasses(OWLDescription arg0)
            throws OWLReasonerException {
        return null;
    }

    /**
     * Returns null rather than an empty set, so callers cannot tell from this result whether any
     * class is inconsistent.
     */
    public Set<OWLClass> getInconsistentClasses() throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLClass>> getSubClasses(OWLDescription arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLClass>> getSuperClasses(OWLDescription arg0)
            throws OWLReasonerException {
        return null;
    }

    public boolean isEquivalentClass(OWLDescription arg0, OWLDescription arg1)
            throws OWLReasonerException {
        return false;
    }

    public boolean isSubClassOf(OWLDescription arg0, OWLDescription arg1)
            throws OWLReasonerException {
        return false;
    }

    public boolean isSatisfiable(OWLDescription arg0)
            throws OWLReasonerException {
        return false;
    }

    /**
     * The individual queries from here through hasType follow the same pattern: null for maps and
     * sets, false for checks, whatever the individual or the direct flag.
     */
    public Map<OWLDataProperty, Set<OWLConstant>> getDataPropertyRelationships(
            OWLIndividual arg0) throws OWLReasonerException {
        return null;
    }

    public Set<OWLIndividual> getIndividuals(OWLDescription arg0, boolean arg1)
            throws OWLReasonerException {
        return null;
    }

    public Map<OWLObjectProperty, Set<OWLIndividual>> getObjectPropertyRelationships(
            OWLIndividual arg0) throws OWLReasonerException {
        return null;
    }

    public Set<OWLIndividual> getRelatedIndividuals(OWLIndividual arg0,
            OWLObjectPropertyExpression arg1) throws OWLReasonerException {
        return null;
    }

    public Set<OWLConstant> getRelatedValues(OWLIndividual arg0,
            OWLDataPropertyExpression arg1) throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLClass>> getTypes(OWLIndividual arg0, boolean arg1)
            throws OWLReasonerException {
        return null;
    }

    public boolean hasDataPropertyRelationship(OWLIndividual arg0,
            OWLDataPropertyExpression arg1, OWLConstant arg2)
            throws OWLReasonerException {
        return false;
    }

    public boolean hasObjectPropertyRelationship(OWLIndividual arg0,
            OWLObjectPropertyExpression arg1, OWLIndividual arg2)
            throws OWLReasonerException {
        return false;
    }

    public boolean hasType(OWLIndividual arg0, OWLDescription arg1, boolean arg2)
            throws OWLReasonerException {
        return false;
    }

    /**
     * The hierarchy, equivalence, domain, range and inverse queries for both object and data
     * properties, through getSuperProperties, return null for every property.
     */
    public Set<Set<OWLObjectProperty>> getAncestorProperties(
            OWLObjectProperty arg0) throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLDataProperty>> getAncestorProperties(OWLDataProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLObjectProperty>> getDescendantProperties(
            OWLObjectProperty arg0) throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLDataProperty>> getDescendantProperties(
            OWLDataProperty arg0) throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLDescription>> getDomains(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLDescription>> getDomains(OWLDataProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<OWLObjectProperty> getEquivalentProperties(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<OWLDataProperty> getEquivalentProperties(OWLDataProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLObjectProperty>> getInverseProperties(
            OWLObjectProperty arg0) throws OWLReasonerException {
        return null;
    }

    public Set<OWLDescription> getRanges(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<OWLDataRange> getRanges(OWLDataProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLObjectProperty>> getSubProperties(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLDataProperty>> getSubProperties(OWLDataProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLObjectProperty>> getSuperProperties(
            OWLObjectProperty arg0) throws OWLReasonerException {
        return null;
    }

    public Set<Set<OWLDataProperty>> getSuperProperties(OWLDataProperty arg0)
            throws OWLReasonerException {
        return null;
    }

    /**
     * The characteristic checks from here through isTransitive return false, so no property is
     * ever reported as having any of these characteristics.
     */
    public boolean isAntiSymmetric(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isFunctional(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isFunctional(OWLDataProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isInverseFunctional(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isIrreflexive(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isReflexive(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isSymmetric(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

    public boolean isTransitive(OWLObjectProperty arg0)
            throws OWLReasonerException {
        return false;
    }

}
