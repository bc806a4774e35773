/*
 * Finds a small axiom set that, together with the fixed axioms whose labels come from lat.geq of
 * the goal label, still entails a given axiom, using a hitting set tree over the remaining axioms.
 * Each node either closes, reuses a set from cc that its path left intact, or asks ExtractorIAS
 * for a new set and branches on its axioms. With labelOptimized, nodes can instead branch on whole
 * label classes. hstExtractSmallestIAS sets up lFixed, oFixed, oMinusOfixed and minIAS, which both
 * recursive expanders then share with cc, hh and n.
 */
package ic2ac.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.helper.AnonymousAxiom;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.ResultHstIasRas;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * HST implementation to generate the set of SmallestIAS by using the
 * IAS generator ExtractorIAS.
 */
public class HSTIAS {
	/**
	 * Sets returned by the extractor so far; a node whose path is disjoint from one of them reuses
	 * it without a reasoner call.
	 */
	private Set<Set<OWLAxiom>> cc;
	/**
	 * Paths of nodes that closed normally; a later path containing all axioms of one of them is
	 * cut off early.
	 */
	private Set<List<OWLAxiom>> hh;
	private Set<OWLAxiom> oFixed;
	private Set<String> lFixed;
	private Set<OWLAxiom> oMinusOfixed;
	private Set<String> lMinusLfixed;
	private Set<OWLAxiom> minIAS;
	/**
	 * Branch bound: nodes open at most n - 1 children and the extractor gets n - 1. It stays at
	 * Integer.MAX_VALUE unless partial lowers it to the size of the smallest set found.
	 */
	private int n;

	private boolean partial;
	private boolean labelOptimized;

	private ExtractorIAS eIAS;
	private ResultHstIasRas result;

	private OWLAxiomLabelLookup lab;
	private ReasonerInteraction reas;
	private LatticeManager lat;
	private HSTlogger log;

	private static int maxNrOfComputedIAS = 10;

	/**
	 * @param partial					setting for enabling partialEXPs
	 * @param labelOptimized			setting for enabling partialHSTs
	 * @param log						logging object
	 */
	public HSTIAS(ReasonerInteraction reasonerInteraction, ResultHstIasRas result, OWLAxiomLabelLookup lab,
			LatticeManager lat, boolean partial, boolean labelOptimized, HSTlogger log) {
		this.result = result;
		this.lab = lab;
		this.lat = lat;
		this.partial = partial;
		this.labelOptimized = labelOptimized;
		this.log = log;
		this.eIAS = new ExtractorIAS(reasonerInteraction, lab);
		this.minIAS = new HashSet<OWLAxiom>();
		this.cc = new HashSet<Set<OWLAxiom>>();
		this.hh = new HashSet<List<OWLAxiom>>();
		this.reas = reasonerInteraction;
		reset();
	}

	/**
	 * resets all data structures, counters etc. except args which have been
	 * passed to HST object beforehand
	 */
	public void reset() {
		this.minIAS = new HashSet<OWLAxiom>(); // not clear(): minIAS may be the caller's o
		this.cc.clear();
		this.hh.clear();
		n = Integer.MAX_VALUE;

		if (log.isActive())
			log.reset();
	}

	/**
	 * initializes all data structures with requested input and calls the outer
	 * expansion method of HST algorithm
	 * 
	 * @param o
	 *            set of axioms in ontology
	 * @param c
	 *            entailment to be explained
	 * @param l_g
	 *            goal label which must not be exceeded in an labeled IAS
	 * @return SmallestIAS to goal label l_g
	 */
	public Set<OWLAxiom> hstExtractSmallestIAS(Set<OWLAxiom> o, OWLAxiom c, String l_g) {

		this.lFixed = lat.geq(l_g);
		// oFixed is added unchanged to every reasoner call, so branches only narrow oMinusOfixed.
		this.oFixed = lab.getAxioms(lFixed);
		this.oMinusOfixed = new HashSet<OWLAxiom>(o);
		this.oMinusOfixed.removeAll(oFixed);
		this.lMinusLfixed = new HashSet<String>(lab.getLabels());
		this.lMinusLfixed.removeAll(lFixed);
		// Starting from the whole input, any strictly smaller extracted set replaces it; if
		// nothing smaller is found, o itself is returned.
		this.minIAS = o;
		if (this.labelOptimized)
			expandLabIAS(oMinusOfixed, new Vector<OWLAxiom>(), c);
		else
			expandHstIAS(oMinusOfixed, new Vector<OWLAxiom>(), c);

		result.minIAS = minIAS.toString();
		result.minsizeIAS = minIAS.size();

		return this.minIAS;
	}

	/**
	 * recursively filters ontology by labels l <= l_g and explains entailment
	 * c, then calls expandHstIAS to finally filter the set of axioms
	 * 
	 * @param o
	 *            set of axioms in ontology
	 * @param h
	 *            hitting set of axioms found so far
	 * @param c
	 *            entailment to be explained
	 */
	private void expandLabIAS(Set<OWLAxiom> o, List<OWLAxiom> h, OWLAxiom c) {
		// LOG hitting set of this node
		if (this.log.isActive())
			try {
				this.log.logHittingSetAxioms(h);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		HashSet<OWLAxiom> oFixedUnionO = new HashSet<OWLAxiom>(oFixed);
		oFixedUnionO.addAll(o);

		// A node closes when no unfixed axioms remain or when they no longer entail c together
		// with oFixed.
		if (o.isEmpty() || !reas.isConsequence(oFixedUnionO, c)) {
			hh.add(h);

			// LOG normal termination node
			if (this.log.isActive())
				try {
					this.log.logNormalTermination();
				} catch (Exception e) {
					e.printStackTrace();
				}

			return;
		}

		Set<String> k = eIAS.partialLabIAS(oFixedUnionO, lat, lFixed, c, n - 1);
		result.nLabIAS++;

		// LOG child nodes
		if (this.log.isActive())
			try {
				this.log.logNodeLabels(k);
			} catch (Exception e) {
				e.printStackTrace();
			}

		Set<OWLAxiom> o_eqK = new HashSet<OWLAxiom>(o);
		o_eqK.retainAll(lab.getAxioms(k));

		// With fewer than n labels, the axioms of o carrying them go to the axiom-level tree.
		// Because n starts at Integer.MAX_VALUE, label branching only happens after partial has
		// lowered n.
		if (k.size() < n) {
			expandHstIAS(o_eqK, h, c);
			return;
		}

		int i = 0;
		for (String l : k) {

			i++;
			if (i > n - 1)
				break;

			// return if hst must be interrupted
			if (result.interrupted || !this.isContinueHST()) {
				result.interrupted = true;
				break;
			}

			// A label branch drops every axiom of o carrying l at once and appends them all to the
			// path.
			Vector<OWLAxiom> hAppendO_eqL = new Vector<OWLAxiom>(h);
			Set<OWLAxiom> o_eqL = new HashSet<OWLAxiom>(o);
			o_eqL.retainAll(lab.getAxioms(l));
			hAppendO_eqL.addAll(o_eqL);

			Set<OWLAxiom> o_notEqL = new HashSet<OWLAxiom>(o);
			o_notEqL.removeAll(o_eqL);

			expandLabIAS(o_notEqL, hAppendO_eqL, c);

		}
	}

	/**
	 * recursively filters ontology by entailment c and returns hitting sets h
	 * 
	 * @param o
	 *            set of axioms in ontology
	 * @param h
	 *            hitting set of axioms found so far
	 * @param c
	 *            entailment to be explained
	 */
	private void expandHstIAS(Set<OWLAxiom> o, List<OWLAxiom> h, OWLAxiom c) {
		// LOG hitting set of this node
		if (this.log.isActive())
			try {
				this.log.logHittingSetAxioms(h);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		boolean reuse = false;
		Set<OWLAxiom> sPrime = new HashSet<OWLAxiom>();

		// early termination and reuse only apply to non-empty axiom sets
		if (!o.isEmpty()) {

			// check for early termination
			for (List<OWLAxiom> hPrime : hh)
				if (h.containsAll(hPrime)) {

					// LOG early termination node
					if (this.log.isActive())
						try {
							this.log.logEarlyTermination();
						} catch (Exception e) {
							e.printStackTrace();
						}

					return;
				}

			// look for sets s in the collection cc of axiom sets computed so far,
			// that are disjoint with h, indicating an already found IAS
			for (Set<OWLAxiom> s : cc)
				if (Collections.disjoint(s, h)) {
					reuse = true;
					sPrime = s;

					// LOG reuse of subtree
					if (this.log.isActive())
						try {
							this.log.logReuseAxioms(sPrime);
						} catch (Exception e) {
							e.printStackTrace();
						}
					break;
				}
		}

		// Stays null on reuse or when o is empty; the short-circuit in the next test keeps it from
		// reaching the reasoner.
		HashSet<OWLAxiom> oFixedUnionO = null;
		if (!reuse && !o.isEmpty()) {
			oFixedUnionO = new HashSet<OWLAxiom>(oFixed);
			oFixedUnionO.addAll(o);
		}

		if (reuse || (!o.isEmpty() && reas.isConsequence(oFixedUnionO, c))) {

			// compute sPrime if not yet loaded from memory
			if (!reuse) {
				sPrime = eIAS.extractPartialIAS(oFixed, o, c, n - 1);

				// With partial on, a smaller set also lowers n. For example, a 4-axiom set makes n
				// = 4, so later nodes open at most 3 children and the extractor is bounded by 3.
				if (sPrime.size() < minIAS.size()) {
					this.minIAS = sPrime;
					if (partial)
						n = minIAS.size();
				}

				result.nIAS++;

				// LOG child nodes
				if (this.log.isActive())
					try {
						this.log.logNodeAxioms(sPrime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				// add sPrime to cc
				cc.add(sPrime);
			}

			int i = 0;
			for (OWLAxiom a : sPrime) {
				// The shared AnonymousAxiom instance, matched by identity, is never branched on
				// and does not count towards the limit.
				if (AnonymousAxiom.getInstance() == a)
					continue;

				i++;
				if (i > n - 1)
					break;
				// return if hst must be interrupted
				if (result.interrupted || !this.isContinueHST()) {
					result.interrupted = true;
					break;
				}
				Vector<OWLAxiom> hAppendA = new Vector<OWLAxiom>(h);
				hAppendA.add(a);

				Set<OWLAxiom> oWithoutA = new HashSet<OWLAxiom>(o);
				oWithoutA.remove(a);
				expandHstIAS(oWithoutA, hAppendA, c);
			}

		} else if (labelOptimized) {
			// LOG node label optimization
			if (this.log.isActive())
				try {
					this.log.logLabNeeded();
				} catch (Exception e) {
					e.printStackTrace();
				}

			// Fallback when o no longer entails c: label-level expansion restarts from all unfixed
			// axioms not on the path.
			Set<OWLAxiom> oMinusOfixedMinusH = new HashSet<OWLAxiom>(oMinusOfixed);
			oMinusOfixedMinusH.removeAll(h);

			expandLabIAS(oMinusOfixedMinusH, h, c);
		} else {

			hh.add(h);

			// LOG normal termination node
			if (this.log.isActive())
				try {
					this.log.logNormalTermination();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Stops the tree once result.nIAS reaches maxNrOfComputedIAS; reused sets do not raise nIAS.
	 */
	private boolean isContinueHST() {
		// check if number of computed IAS it not yet large enough
		if (result.nIAS < maxNrOfComputedIAS)
			return true;

		return false;
	}
}
