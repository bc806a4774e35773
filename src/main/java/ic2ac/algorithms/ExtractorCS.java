/*
 * Computes a partial changeset for a consequence c from a goal's three axiom sets and an axiom set
 * h. After two early exits decided by the reasoner, it takes an IAS part from ExtractorIAS. When c
 * still follows from the not-≤ axioms without that part, it also takes an RAS part from
 * ExtractorRAS, and it returns the union of the two. Either part can come from a caller-supplied
 * cache instead of being recomputed, and each extraction or reuse is counted in the ResultHSTCS
 * passed in. The limit n is shared, so the RAS part only gets what the IAS part left.
 */
package ic2ac.algorithms;

import ic2ac.helper.ResultHSTCS;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * Class implementing algorithms for extracting changesets.
 */
public class ExtractorCS {

    private ExtractorIAS extrIAS;
    private ExtractorRAS extrRAS;
    private ReasonerInteraction reasonerInteraction;

    public ExtractorCS(ReasonerInteraction reasonerInteraction, ExtractorIAS extrIAS, ExtractorRAS extrRAS) {
        this.reasonerInteraction = reasonerInteraction;
        this.extrIAS = extrIAS;
        this.extrRAS = extrRAS;
    }

    /**
     * Method for extracting partial changesets. The IAS and RAS parts are
     * computed in this method and the results are returned as a combined set.
     * 
     * @param o_GeqLg
     *            OWL 2 axioms
     * @param o_NotGeqLg
     *            OWL 2 axioms
     * @param o_NotLeqLg
     *            OWL 2 axioms
     * @param h
     *            OWL 2 axioms
     * @param c
     *            OWL 2 axiom
     * @param isI
     *            Boolean
     * @param isR
     *            Boolean
     * @param n
     *            Limit on the cardinality of the partial changeset
     * @return Partial changeset to be subtracted from the input label
     */
    public Set<OWLAxiom> extractPartialChangeset(ResultHSTCS resultHst, Set<OWLAxiom> o_GeqLg,
            Set<OWLAxiom> o_NotGeqLg, Set<OWLAxiom> o_NotLeqLg, Set<OWLAxiom> h, OWLAxiom c, boolean isI, boolean isR,
            int n) {
        // Delegates with fresh empty caches and reuse off, so nothing is reused or kept between
        // calls.
        return this.extractPartialChangeset(resultHst, o_GeqLg, o_NotGeqLg, o_NotLeqLg, h, c, isI, isR, new HashSet(),
                new HashSet(), n, false);
    }

    /**
     * Method for extracting partial changesets. The IAS and RAS parts are
     * computed in this method and the results are returned as a combined set.
     * 
     * @param o_GeqLg
     *            OWL 2 axioms
     * @param o_NotGeqLg
     *            OWL 2 axioms
     * @param o_NotLeqLg
     *            OWL 2 axioms
     * @param h
     *            OWL 2 axioms
     * @param c
     *            OWL 2 axiom
     * @param isI
     *            Boolean
     * @param isR
     *            Boolean
     * @param iasCache
     *            A collection of input IASs
     * @param rasCache
     *            A collection of input RASs
     * @param n
     *            Limit on the cardinality of the partial changeset
     * @param isReuseCS
     *            Boolean indicating if the reuse of CS is enabled
     * @return Partial changeset to be subtracted from the input label
     */
    public Set<OWLAxiom> extractPartialChangeset(ResultHSTCS resultHst, Set<OWLAxiom> o_GeqLg,
            Set<OWLAxiom> o_NotGeqLg, Set<OWLAxiom> o_NotLeqLg, Set<OWLAxiom> h, OWLAxiom c, boolean isI, boolean isR,
            Set<Set<OWLAxiom>> iasCache, Set<Set<OWLAxiom>> rasCache, int n, boolean isReuseCS) {

        // O_{\not \geq l_g} minus h, united with O_{\geq l_g}
        HashSet<OWLAxiom> oNotGeqLgMinusH = new HashSet<OWLAxiom>(o_NotGeqLg);
        oNotGeqLgMinusH.removeAll(h);
        HashSet<OWLAxiom> oGeqLgUnionoNotGeqLgMinusH = new HashSet<OWLAxiom>(o_GeqLg);
        oGeqLgUnionoNotGeqLgMinusH.addAll(oNotGeqLgMinusH);

        // If c no longer follows once h is left out, or in the R case already follows from h
        // alone, an empty set is returned; ExtractorMCS treats that as giving up on the whole MCS.
        if (isI && !reasonerInteraction.isConsequence(oGeqLgUnionoNotGeqLgMinusH, c)) {
            return Collections.<OWLAxiom> emptySet();
        } else if (isR && reasonerInteraction.isConsequence(h, c)) {
            return Collections.<OWLAxiom> emptySet();
        }

        Set<OWLAxiom> i = new HashSet<OWLAxiom>();
        Set<OWLAxiom> r = new HashSet<OWLAxiom>();
        boolean isIASreuse = false;
        boolean isRASreuse = false;

        if (isI) {
            // we reuse the input IAS if possible
            for (Set<OWLAxiom> iPrime : iasCache) {
                // A cached IAS is reusable only if none of its axioms lies in h; the first match
                // in the cache's iteration order wins.
                if (Collections.disjoint(iPrime, h)) {
                    i = iPrime;
                    resultHst.nIASreuse += 1;
                    isIASreuse = true;
                    break;
                }
            }
            if (i.isEmpty()) {
                // O_{\geq l_g} stays fixed while the not-≥ axioms outside h are searched for a
                // subset that still yields c with it; the search stops after n axioms.
                i = extrIAS.extractPartialIAS_Raf(o_GeqLg, oNotGeqLgMinusH, c, n);

                resultHst.nIAS += 1;
                // A result of exactly n axioms may have been cut short by the limit, so only
                // smaller ones are cached; with n at Integer.MAX_VALUE every fresh result is
                // cached when reuse is on.
                if (isReuseCS && i.size() != n) {
                    iasCache.add(i);
                }
            }
        }

        HashSet<OWLAxiom> oNotLeqLgMinusI = new HashSet<OWLAxiom>(o_NotLeqLg);
        oNotLeqLgMinusI.removeAll(i);
        // An RAS is sought only if c still follows from the not-≤ axioms once the IAS axioms are
        // taken out.
        if (isR && reasonerInteraction.isConsequence(oNotLeqLgMinusI, c)) {
            HashSet<OWLAxiom> iUnionH = new HashSet<OWLAxiom>(i);
            iUnionH.addAll(h);
            for (Set<OWLAxiom> rPrime : rasCache) {
                // A cached RAS must avoid both the IAS just chosen and h.
                if (Collections.disjoint(rPrime, iUnionH)) {
                    r = rPrime;
                    resultHst.nRASreuse += 1;
                    isRASreuse = true;
                    break;
                }
            }
            if (r.isEmpty()) {
                HashSet<OWLAxiom> oNotLeqLgMinusIUnionH = new HashSet<OWLAxiom>(oNotLeqLgMinusI);
                oNotLeqLgMinusIUnionH.removeAll(h);
                // The RAS budget is n minus the IAS size; for example, n = 5 with a 2-axiom IAS
                // leaves 3.
                r = extrRAS.extractPartialRAS_Raf(oNotLeqLgMinusI, oNotLeqLgMinusIUnionH, c, n - i.size());

                resultHst.nRAS += 1;
                if (isReuseCS && r.size() != n - i.size()) {
                    rasCache.add(r);
                }
            }
        }

        // Counts a full reuse when every required part came from a cache; a part whose flag is
        // false counts as reused, but an R case that found no RAS needed does not.
        if ((!isR || isRASreuse) && (!isI || isIASreuse)) {
            resultHst.nCSreuse += 1;
        }

        HashSet<OWLAxiom> cs = new HashSet<OWLAxiom>(i);
        cs.addAll(r);

        return cs;
    }
}
