/*
 * Extracts from o a subset that still entails c by recursive halving. logExtractMinAR keeps a
 * fixed set oS, narrows the remaining set oR, and returns the part of oR that is kept.
 */
package ic2ac.algorithms;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Class implementing algorithms for extracting MinA.
 */
public class ExtractorMinA {

    ReasonerInteraction reasonerInteraction;

    public ExtractorMinA(OWLReasonerFactory reasonerFactory, OWLOntologyManager ontologyMan) {
        this.reasonerInteraction = new ReasonerInteraction(reasonerFactory, ontologyMan);
    }

    /**
     * Log-based extraction of a MinA for c from o by recursive halving.
     * 
     * @param o
     *            OWL 2 axioms
     * @param c
     *            OWL 2 axiom
     * @return MinA, or the empty set if c does not follow from o
     */
    public Set<OWLAxiom> logExtractMinA(Set<OWLAxiom> o, OWLAxiom c) {
        Set<OWLAxiom> oS = new HashSet<OWLAxiom>();

        // Checking first secures what the recursion relies on: oS together with oR entails c.
        if (reasonerInteraction.isConsequence(o, c)) {
            return this.logExtractMinAR(oS, o, c);
        } else {
            return Collections.<OWLAxiom> emptySet();
        }
    }

    private Set<OWLAxiom> logExtractMinAR(Set<OWLAxiom> oS, Set<OWLAxiom> oR, OWLAxiom c) {
        if (1 == oR.size()) {
            return oR;
        }

        Set<OWLAxiom> s1 = new HashSet<OWLAxiom>();
        Set<OWLAxiom> s2 = new HashSet<OWLAxiom>();
        Iterator<OWLAxiom> it = oR.iterator();
        // Both loops share one iterator, so s1 gets the first size/2 axioms and s2 the rest; for
        // example, 7 axioms give 3 and 4.
        for (int i = 0; i < oR.size() / 2; i++) {
            s1.add(it.next());
        }
        for (int i = oR.size() / 2; i < oR.size(); i++) {
            s2.add(it.next());
        }

        Set<OWLAxiom> oSs1 = new HashSet<OWLAxiom>(oS);
        oSs1.addAll(s1);
        Set<OWLAxiom> oSs2 = new HashSet<OWLAxiom>(oS);
        oSs2.addAll(s2);

        // If one half together with oS entails c, the other half is dropped entirely.
        if (reasonerInteraction.isConsequence(oSs1, c)) {
            return this.logExtractMinAR(oS, s1, c);
        } else if (reasonerInteraction.isConsequence(oSs2, c)) {
            return this.logExtractMinAR(oS, s2, c);
        } else {
            // s1 is reduced with all of s2 fixed, then s2 is reduced with only the kept part of s1
            // fixed.
            Set<OWLAxiom> s1Prime = this.logExtractMinAR(oSs2, s1, c);
            Set<OWLAxiom> oSs1Prime = new HashSet<OWLAxiom>(oS);
            oSs1Prime.addAll(s1Prime);
            Set<OWLAxiom> s2Prime = this.logExtractMinAR(oSs1Prime, s2, c);
            // The result is built in s1Prime itself, which is either this call's fresh s1 or a set
            // created deeper in the recursion.
            s1Prime.addAll(s2Prime);

            return s1Prime;
        }
    }
}
