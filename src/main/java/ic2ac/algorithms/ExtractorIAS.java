/*
 * Finds axioms from a tested set that, together with a fixed set, still entail a consequence c.
 * extractPartialIAS and extractPartialIAS_Raf reset the fields l and n and run the same recursive
 * halving search. That search uses l to count the axioms found so far and stops adding once l
 * reaches n. Because l and n are instance fields, two searches on one instance must not overlap.
 * partialLabIAS is a separate greedy pass that works on whole labels rather than single axioms.
 */
package ic2ac.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.helper.AnonymousAxiom;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * Class implementing algorithms for extracting IAS.
 */
public class ExtractorIAS {

    private OWLAxiomLabelLookup axiomLabelLookup;
    private ReasonerInteraction reasonerInteraction;
    private int l;
    private int n;

    public ExtractorIAS(ReasonerInteraction reasonerInteraction, OWLAxiomLabelLookup axiomLabelLookup) {
        this.axiomLabelLookup = axiomLabelLookup;
        this.reasonerInteraction = reasonerInteraction;
    }

    /**
     * Method for computing a partial labeled IAS: every label k outside lNotImp
     * whose axioms cannot be removed from o without losing c is collected.
     * 
     * @param o
     *            OWL 2 axioms
     * @param lat
     *            Lattice labels and operations
     * @param lNotImp
     *            String labels
     * @param c
     *            OWL 2 axiom
     * @param n
     *            Limit on the cardinality of the partial labeled IAS
     * @return Labeled IAS
     */
    public Set<String> partialLabIAS(Set<OWLAxiom> o, LatticeManager lat, Set<String> lNotImp, OWLAxiom c, int n) {
        Set<String> lIAS = new HashSet<String>();
        Set<OWLAxiom> s = new HashSet<OWLAxiom>(o);

        Set<String> lMinusLNotImp = new HashSet<String>(axiomLabelLookup.getLabels());
        lMinusLNotImp.removeAll(lNotImp);

        // Labels are tried in the set's iteration order, and the result depends on that order: a
        // label whose axioms can be dropped is removed from s for good, so later labels are tested
        // against the reduced set.
        for (String k : lMinusLNotImp) {
            Set<OWLAxiom> sMinusOk = new HashSet<OWLAxiom>(s);

            Set<OWLAxiom> oK = new HashSet<OWLAxiom>(axiomLabelLookup.getAxioms(k));
            // \(O_k\cap S) = \( (O_k\cap O) \cap S)
            oK.retainAll(o);
            if (oK != null) {
                sMinusOk.removeAll(oK);
            }

            if (reasonerInteraction.isConsequence(sMinusOk, c)) {
                s = sMinusOk;
            } else {
                // k is recorded when dropping its axioms loses c, given the removals made so far.
                lIAS.add(k);
                // The check comes after adding, so an early return holds n + 1 labels; for
                // example, with n = 2 it returns on the third label.
                if (n < lIAS.size()) {
                    return lIAS;
                }
            }
        }
        return lIAS;
    }

    /**
     * Method for extracting a partial IAS.
     * 
     * @param o_NotImp
     *            OWL 2 axioms
     * @param o_Test
     *            OWL 2 axioms
     * @param c
     *            OWL 2 axiom
     * @param n
     *            Limit on the cardinality of the partial IAS
     * @return The partial IAS
     */
    public Set<OWLAxiom> extractPartialIAS(Set<OWLAxiom> o_NotImp, Set<OWLAxiom> o_Test, OWLAxiom c, int n) {
        this.l = 0;
        this.n = n;
        return this.extractPartialIAS_R(o_NotImp, o_Test, c);
    }

    private Set<OWLAxiom> extractPartialIAS_R(Set<OWLAxiom> o_NotImp, Set<OWLAxiom> o_Test, OWLAxiom c) {
        // At the limit this variant yields AnonymousAxiom.getSet() rather than further axioms,
        // whereas the _Raf variant yields the empty set.
        if (l == n) {
            return AnonymousAxiom.getSet();
        }

        // A single remaining tested axiom is returned as it is and counted towards the limit.
        if (1 == o_Test.size()) {
            l++;
            return o_Test;
        }

        Set<OWLAxiom> s1 = new HashSet<OWLAxiom>();
        Set<OWLAxiom> s2 = new HashSet<OWLAxiom>(o_Test);
        Iterator<OWLAxiom> it = o_Test.iterator();
        // The first size/2 axioms in iteration order form s1 and the rest form s2; for example, 5
        // axioms split into 2 and 3.
        for (int i = 0; i < o_Test.size() / 2; i++) {
            s1.add(it.next());
        }
        s2.removeAll(s1);

        Set<OWLAxiom> o_FixedUnionS1 = new HashSet<OWLAxiom>(o_NotImp);
        o_FixedUnionS1.addAll(s1);
        Set<OWLAxiom> o_FixedUnionS2 = new HashSet<OWLAxiom>(o_NotImp);
        o_FixedUnionS2.addAll(s2);

        // If one half with the fixed axioms still yields c, the other half is discarded and only
        // that half is searched.
        if (reasonerInteraction.isConsequence(o_FixedUnionS1, c)) {
            return this.extractPartialIAS_R(o_NotImp, s1, c);
        } else if (reasonerInteraction.isConsequence(o_FixedUnionS2, c)) {
            return this.extractPartialIAS_R(o_NotImp, s2, c);
        } else {
            // Neither half suffices alone: s1 is reduced with all of s2 fixed, then s2 is reduced
            // with only the axioms kept from s1 fixed, and the two results are joined.
            Set<OWLAxiom> s1Prime = this.extractPartialIAS_R(o_FixedUnionS2, s1, c);

            Set<OWLAxiom> o_FixedUnionS1Prime = new HashSet<OWLAxiom>(o_NotImp);
            o_FixedUnionS1Prime.addAll(s1Prime);
            Set<OWLAxiom> s2Prime = this.extractPartialIAS_R(o_FixedUnionS1Prime, s2, c);
            HashSet<OWLAxiom> s1PrimeUnionS2Prime = new HashSet<OWLAxiom>();
            s1PrimeUnionS2Prime.addAll(s1Prime);
            s1PrimeUnionS2Prime.addAll(s2Prime);

            return s1PrimeUnionS2Prime;
        }
    }

    /**
     * Method for the Raf algorithm for extracting a partial IAS.
     * 
     * @param o_Fix
     *            OWL 2 axioms
     * @param o_Test
     *            OWL 2 axioms
     * @param c
     *            OWL 2 axiom
     * @param n
     *            Limit on the cardinality of the partial IAS
     * @return The partial IAS
     */
    public Set<OWLAxiom> extractPartialIAS_Raf(Set<OWLAxiom> o_Fix, Set<OWLAxiom> o_Test, OWLAxiom c, int n) {
        this.l = 0;
        this.n = n;
        return this.extractPartialIAS_R_Raf(o_Fix, o_Test, c);
    }

    private Set<OWLAxiom> extractPartialIAS_R_Raf(Set<OWLAxiom> o_Fix, Set<OWLAxiom> o_Test, OWLAxiom c) {
        // if the limit on the cardinality of the partial IAS is reached
        if (l == n) {
            // Since each counted leaf adds exactly one axiom from disjoint halves, returning the
            // empty set here caps the final union at n axioms.
            return Collections.<OWLAxiom> emptySet();
        }

        if (1 == o_Test.size()) {
            l++;
            return o_Test;
        }

        Set<OWLAxiom> s1 = new HashSet<OWLAxiom>();
        Set<OWLAxiom> s2 = new HashSet<OWLAxiom>(o_Test);
        Iterator<OWLAxiom> it = o_Test.iterator();

        for (int i = 0; i < o_Test.size() / 2; i++) {
            s1.add(it.next());
        }

        s2.removeAll(s1);

        Set<OWLAxiom> o_FixedUnionS1 = new HashSet<OWLAxiom>(o_Fix);
        o_FixedUnionS1.addAll(s1);
        Set<OWLAxiom> o_FixedUnionS2 = new HashSet<OWLAxiom>(o_Fix);
        o_FixedUnionS2.addAll(s2);

        if (reasonerInteraction.isConsequence(o_FixedUnionS1, c)) {
            return this.extractPartialIAS_R_Raf(o_Fix, s1, c);
        } else if (reasonerInteraction.isConsequence(o_FixedUnionS2, c)) {
            return this.extractPartialIAS_R_Raf(o_Fix, s2, c);
        } else {
            // s1 is processed first, with s2 fixed; s2 is then processed with the result for s1 fixed
            Set<OWLAxiom> s1Prime = this.extractPartialIAS_R_Raf(o_FixedUnionS2, s1, c);

            // Only s1Prime, not all of s1, joins o_Fix here, so axioms of s1 found unnecessary are
            // left out of the test of s2.
            Set<OWLAxiom> o_FixedUnionS1Prime = new HashSet<OWLAxiom>(o_Fix);
            o_FixedUnionS1Prime.addAll(s1Prime);
            Set<OWLAxiom> s2Prime = this.extractPartialIAS_R_Raf(o_FixedUnionS1Prime, s2, c);
            HashSet<OWLAxiom> s1PrimeUnionS2Prime = new HashSet<OWLAxiom>();
            s1PrimeUnionS2Prime.addAll(s1Prime);
            s1PrimeUnionS2Prime.addAll(s2Prime);

            return s1PrimeUnionS2Prime;
        }
    }
}
