/*
 * Builds a partial MCS from a given MCS k by computing a changeset for each goal through
 * ExtractorCS and tagging each of its axioms with that goal's label. Each goal's own IAS and RAS
 * caches are passed along, so reuse carries over between calls on the same goal set. The per-goal
 * counters are summed into the ResultHSTMCS.
 */
package ic2ac.algorithms;

import ic2ac.helper.Goal;
import ic2ac.helper.GoalSet;
import ic2ac.helper.MCS;
import ic2ac.helper.MCSelement;
import ic2ac.helper.ResultHSTCS;
import ic2ac.helper.ResultHSTMCS;

import java.util.HashSet;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * Class implementing algorithms for extracting MCSs.
 */
public class ExtractorMCS {

    private ExtractorCS extractorCS;

    public ExtractorMCS(ReasonerInteraction reasonerInteraction, ExtractorIAS extrIAS, ExtractorRAS extrRAS) {
        this.extractorCS = new ExtractorCS(reasonerInteraction, extrIAS, extrRAS);
    }

    /**
     * Method for extracting a partial MCS.
     * 
     * @param k
     *            Input MB
     * @param gSet
     *            A set of goal descriptors containing goal formulas and all the
     *            necessary information for computing CSes
     * @param n
     *            Limit on the cardinality of the partial MCS
     * @param isReuseCS
     *            Boolean indicating if the reuse of CSes is enabled
     * @param isCardLim
     *            Boolean indicating if the cardinality limit n is applied
     * @return The partial MCS
     */
    public MCS extractPartialMCS(ResultHSTMCS resultHst, MCS k, GoalSet gSet, int n, boolean isReuseCS,
            boolean isCardLim) {
        MCS mCS = new MCS();

        for (Goal g : gSet) {
            // axioms of k carrying the goal label
            Set<OWLAxiom> h = new HashSet<OWLAxiom>();
            for (MCSelement e : k) {
                if (e.getLabel().equals(g.l_g)) {
                    h.add(e.getAxiom());
                }
            }

            ResultHSTCS resCS = new ResultHSTCS();
            Set<OWLAxiom> cs;
            // The limit shrinks as the MCS grows: with n = 10 and 4 elements already added, this
            // goal may contribute at most 6 axioms.
            if (isCardLim) {
                // compute a partial changeset limited to the remaining cardinality
                cs = extractorCS.extractPartialChangeset(resCS, g.o_GeqLg, g.o_NotGeqLg, g.o_NotLeqLg, h, g.c, g.isI,
                        g.isR, g.iasCache, g.rasCache, n - mCS.size(), isReuseCS);
            } else {
                // Without the limit, Integer.MAX_VALUE is passed, which also lets every fresh IAS
                // and RAS be cached when reuse is on.
                cs = extractorCS.extractPartialChangeset(resCS, g.o_GeqLg, g.o_NotGeqLg, g.o_NotLeqLg, h, g.c, g.isI,
                        g.isR, g.iasCache, g.rasCache, Integer.MAX_VALUE, isReuseCS);
            }

            // An empty changeset for any goal turns the whole result into an empty MCS, dropping
            // what earlier goals contributed.
            if (cs.isEmpty()) {
                return new MCS();
            }

            resultHst.nCS += 1;
            resultHst.nIAS += resCS.nIAS;
            resultHst.nRAS += resCS.nRAS;
            resultHst.nIASreuse += resCS.nIASreuse;
            resultHst.nRASreuse += resCS.nRASreuse;
            resultHst.nCSreuse += resCS.nCSreuse;

            // add the changeset to the MCS
            for (OWLAxiom a : cs) {
                mCS.add(new MCSelement(a, g.l_g));
            }
            // The loop ends early once exactly n elements are in the MCS.
            if (isCardLim && mCS.size() == n) {
                return mCS;
            }
        }

        return mCS;
    }
}
