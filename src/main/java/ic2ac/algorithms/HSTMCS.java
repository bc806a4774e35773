/*
 * Searches a hitting set tree for a smallest set of label assignments meeting every goal set in
 * gSet, asking ExtractorMCS for a candidate unless an earlier one in gC is disjoint from the path.
 * A candidate with one label per axiom becomes minMCS when all goal sets are met exactly, and then
 * bounds branching through n. A candidate with several labels for an axiom is, under a conflict
 * strategy, merged to one label per axiom and kept as rMCS if it has the fewest deviations. reset
 * must run before extractSmallestMCS, since the constructor leaves n at zero.
 */
package ic2ac.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.helper.BoundaryHelper;
import ic2ac.helper.BoundaryStatistics;
import ic2ac.helper.GoalSet;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.MCS;
import ic2ac.helper.MCSelement;
import ic2ac.helper.ResultHSTMCS;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * HST implementation to generate the set of Smallest CMCS by using the MCS
 * generator ExtractorMCS.
 * 
 */
public class HSTMCS {

	/**
	 * For saving conflict sets.
	 */
	private Set<MCS> gC;
	/**
	 * For saving hitting sets
	 */
	private Set<MCS> gH;
	/**
	 * For saving smallest CMCS.
	 */
	private MCS minMCS;
	/**
	 * For saving smallest RMCS.
	 */
	private MCS rMCS;
	/**
	 * For saving boundaries of smallest CMCS and smallest RMCS.
	 */
	private Map<OWLAxiom, String> computedBoundaries;
	/**
	 * for n-pruning
	 */
	private int n;
	/**
	 * for keeping the smallest number of over-permissions or over-restrictions
	 * of consecutive labels in RMCS.
	 */
	private int nOverRestPermConsLab;

	private LatticeManager lat;
	private ExtractorMCS extrMCS;

	private ResultHSTMCS resultHST;
	private HSTlogger log;
	/**
	 * Goal sets of the current run, kept so every recursive node can pass them to the extractor
	 * and to the boundary checks.
	 */
	private GoalSet gSet;
	private BoundaryHelper boundaryHelper;

	/**
	 * Both flags are only passed through to extractPartialMCS; reset clears them and
	 * extractSmallestMCS sets them for each run.
	 */
	private boolean isReuseCS;
	private boolean isCardLim;

	/**
	 * Conflict resolution strategies <br/>
	 * ConflictResolutionStrategy_NONE: ignore derivations that contain label
	 * assignments with multiple or no labels <br/>
	 * ConflictResolutionStrategy_OVERPERMISSIVE: if the same axiom occurs with
	 * multiple labels in the derivation, those labels will be replaced by the
	 * least upper bound of the labels <br/>
	 * ConflictResolutionStrategy_OVERRESTRICTIVE: if the same axiom occurs with
	 * multiple labels in the derivation, those labels will be replaced by the
	 * greatest lower bound of the labels
	 */
	public static int ConflictResolutionStrategy_NONE = 0, ConflictResolutionStrategy_OVERPERMISSIVE = 1,
			ConflictResolutionStrategy_OVERRESTRICTIVE = 2;

	/**
	 * Strategy for resolving multiple labels in label assignments: NONE,
	 * OVERPERMISSIVE, OVERRESTRICTIVE
	 */
	private int selectConflictResStrat;
	/**
	 * Number of maximum CMCS to compute.
	 */
	private static int maxNrOfComputedCMCS = 10;

	/**
	 * Constructor of HSTMCS.
	 * 
	 * @param reasInt
	 * @param resultHST
	 * @param log
	 * @param lab
	 * @param lat
	 * @param boundaryHelper
	 * @param selectConflictResStrat
	 *            strategy for resolving multiple label assignments
	 */
	public HSTMCS(ReasonerInteraction reasInt, ResultHSTMCS resultHST, HSTlogger log, OWLAxiomLabelLookup lab,
			LatticeManager lat, BoundaryHelper boundaryHelper, int selectConflictResStrat) {
		// Objects
		ExtractorIAS extrIAS = new ExtractorIAS(reasInt, lab);
		// Both extractors share reasInt and lab and are used here only through ExtractorMCS.
		ExtractorRAS extrRAS = new ExtractorRAS(reasInt, lab);
		this.extrMCS = new ExtractorMCS(reasInt, extrIAS, extrRAS);

		this.resultHST = resultHST;
		this.log = log;
		this.lat = lat;

		this.boundaryHelper = boundaryHelper;
		this.selectConflictResStrat = selectConflictResStrat;

		gC = new HashSet<MCS>();
		gH = new HashSet<MCS>();
	}

	/**
	 * Resets the variable to the initial state. Note that the user-definable
	 * variables are supposed to be not touched by this method.
	 **/
	public void reset() {
		minMCS = null;
		rMCS = null;
		computedBoundaries = null;
		// Both bounds start unbounded so the first accepted CMCS or RMCS always wins; without
		// reset they stay at zero, so no candidate is accepted and no child is opened.
		n = Integer.MAX_VALUE;
		nOverRestPermConsLab = Integer.MAX_VALUE;

		gC.clear();
		gH.clear();

		if (log.isActive())
			log.reset();
		resultHST.reset();

		isReuseCS = false;
		isCardLim = false;
	}

	/**
	 * Extracts the set of smallest CMCS for the set of goal sets <tt>gSet</tt>
	 * with the same cardinality and stores the label chaning with the smallest
	 * side sffect in <tt>minMCS</tt>.
	 * 
	 * @param gSet
	 *            Set of goal sets.
	 * @param forbiddenLabelAssignments
	 * @param isReuseCS
	 * @param isCardLim
	 * @return <li>a map of changed boundaries and affected axioms such that the
	 *         smallest CMCS is responsible for them</li>
	 */
	public Map<OWLAxiom, String> extractSmallestMCS(GoalSet gSet, MCS forbiddenLabelAssignments, boolean isReuseCS,
			boolean isCardLim) {
		this.gSet = gSet;
		this.isReuseCS = isReuseCS;
		this.isCardLim = isCardLim;

		resultHST.conflictResolutionStrategy = selectConflictResStrat;
		this.expandHst(forbiddenLabelAssignments);

		// minMCS takes precedence, and rMCS is reported only when no CMCS met all goal sets.
		// computedBoundaries is set together with either of them, so it is non-null in both
		// branches and the method returns null when neither was found.
		if (minMCS != null) {
			resultHST.smallestMCS = minMCS.toString();
			resultHST.nSizeSmallestMCS = minMCS.size();
			resultHST.changedBoundaries = computedBoundaries.toString();
		} else if (rMCS != null) {
			resultHST.rMCS = rMCS.toString();
			resultHST.nSizeSmallestRMCS = rMCS.size();
			resultHST.nOverRestPermConsLab = nOverRestPermConsLab;
			resultHST.changedBoundaries = computedBoundaries.toString();
		}

		return computedBoundaries;
	}

	/**
	 * EXTRACT ALGORITHM:
	 * 
	 * expands the hitting set tree to save a set of smallest MCSs and updates
	 * the minMCS&rMCS<br/>
	 * side effect: for smallest RMCS, the side effect is the sum of
	 * over-permissions on labels
	 * 
	 **/
	private void expandHst(MCS h) {
		// LOG hitting set of this node
		if (log.isActive())
			try {
				log.logHittingSetMCS(h);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		// check for early termination
		for (MCS hPrime : gH)
			if (h.containsAll(hPrime)) {
				// LOG early termination node
				if (log.isActive())
					try {
						log.logEarlyTermination();
					} catch (Exception e) {
						e.printStackTrace();
					}
				return;
			}

		// check for reuse
		MCS q = new MCS();
		boolean reuse = false;
		// A stored candidate disjoint from h shares no element with the current path, so it serves
		// as this node's candidate without an extractor call or a counter update.
		for (MCS qPrime : gC)
			if (Collections.disjoint(qPrime, h)) {
				reuse = true;
				q = qPrime;
				// LOG reuse of subtree
				if (log.isActive())
					try {
						log.logReuseMCS(qPrime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}

		if (!reuse) {

			q = this.extrMCS.extractPartialMCS(this.resultHST, h, gSet, n, this.isReuseCS, this.isCardLim);

			// An empty candidate closes this node; h goes into gH so later paths containing it
			// stop early.
			if (q.isEmpty()) {
				gH.add(h);
				// LOG normal termination node
				if (log.isActive())
					try {
						log.logNormalTermination();
					} catch (Exception e) {
						e.printStackTrace();
					}

				return;
			}

			gC.add(q);
			resultHST.nCMCS++;
			// Only candidates smaller than the current bound are checked as repairs; larger ones
			// are still branched on below.
			if (q.size() < n) {
				if (log.isActive())
					try {
						log.logNonPartial();
						if (!q.isNoMultiLabelAssignments())
							log.logMCSSyntacticCollision();
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				// Handling of (non-)partial repair
				if (q.isNoMultiLabelAssignments()) { // return a CMCS because we
														// have single label
														// assignments

					// TODO: if all goal sets are satisfied then assign the goal
					// sets to the CMCS
					BoundaryStatistics bs = this.boundaryHelper.isMCSSatisfyingGoalSet(q, gSet);
					boolean mCSisSatisfyingGoalSet = gSet.size() == bs.nExact; // there
																				// might
																				// be
																				// over-permissions
																				// or
																				// over-restrictions
																				// present
					if (log.isActive()) {
						try {
							if (!mCSisSatisfyingGoalSet)
								log.logMCSSemanticCollision();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					// Accepting tightens n to this size, so later CMCS must be strictly smaller
					// and nodes open fewer children.
					if (mCSisSatisfyingGoalSet) {
						minMCS = q;
						n = minMCS.size();
						computedBoundaries = bs.computedBoundaries;
					}

				} else { // MCS contains multiple label assignments
					if (selectConflictResStrat != ConflictResolutionStrategy_NONE) { // consider
						// conflicts

						// TODO: needs some comparison of goal sets with RMCS
						// and CMCS
						MCS rMCSPrime = new MCS(q);
						// Each round merges one pair of elements with the same axiom (compared by
						// identity) into a single element labeled with the lattice supremum
						// (over-permissive) or infimum (over-restrictive) of their labels. Each
						// round removes one element, so the loop ends once every axiom has one
						// label. For example, {a:L1, a:L2, b:L3} becomes {a:sup{L1,L2}, b:L3}.
						boolean moreChanges = true;
						while (moreChanges) {
							moreChanges = false;
							MCSelement toBeInserted = null, toBeRemoved = null;

							OUTER: for (MCSelement mCSEl1 : rMCSPrime)
								for (Iterator<MCSelement> innerIterator = rMCSPrime.iterator(); innerIterator
										.hasNext();) {
									MCSelement mCSEl2 = innerIterator.next();
									if (mCSEl1 != mCSEl2 && mCSEl1.getAxiom() == mCSEl2.getAxiom()) {
										// resolve conflicting label assignments
										HashSet<String> labSet = new HashSet<String>();
										labSet.add(mCSEl1.getLabel());
										labSet.add(mCSEl2.getLabel());
										String mergedLab = null;
										if (selectConflictResStrat == ConflictResolutionStrategy_OVERPERMISSIVE)
											mergedLab = lat.sup(labSet);
										else if (selectConflictResStrat == ConflictResolutionStrategy_OVERRESTRICTIVE)
											mergedLab = lat.inf(labSet);

										moreChanges = true;
										toBeInserted = new MCSelement(mCSEl1.getAxiom(), mergedLab);
										// both conflicting elements are replaced by the merged one
										innerIterator.remove();
										toBeRemoved = mCSEl1;
										break OUTER;
									}
								}
							// mCSEl2 was removed through the inner iterator. Removing mCSEl1 and
							// inserting the merged element wait until both loops are left, because
							// changing the set while the outer iteration is live would break it.
							if (moreChanges) {
								rMCSPrime.remove(toBeRemoved);
								rMCSPrime.add(toBeInserted);
							}
						}

						// The merged set counts as an RMCS only if every goal set is met exactly
						// or with the deviation the strategy allows. Among those, the one with the
						// fewest deviations is kept; unlike a CMCS, it does not lower n.
						BoundaryStatistics bs = this.boundaryHelper.getStatistics(rMCSPrime, gSet);
						if (selectConflictResStrat == ConflictResolutionStrategy_OVERPERMISSIVE
								&& gSet.size() == bs.nExact + bs.nOverPerm) { // Overpermission
																				// conflict
																				// resolution
																				// strategy
							resultHST.nRMCS++;
							if (bs.nOverPerm < nOverRestPermConsLab) {
								nOverRestPermConsLab = bs.nOverPerm;
								rMCS = rMCSPrime;
								if (minMCS == null)
									computedBoundaries = bs.computedBoundaries;
							}
						} else if (selectConflictResStrat == ConflictResolutionStrategy_OVERRESTRICTIVE
								&& gSet.size() == bs.nExact + bs.nOverRest) { // Overrestriction
																			// conflict
																			// resolution
																			// strategy
							resultHST.nRMCS++;
							if (bs.nOverRest < nOverRestPermConsLab) {
								nOverRestPermConsLab = bs.nOverRest;
								rMCS = rMCSPrime;
								if (minMCS == null)
									computedBoundaries = bs.computedBoundaries;
							}
						}

					}
				}
			}
			// LOG child nodes
			if (log.isActive())
				try {
					log.logNodeMCS(q);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		// l starts at 1 and is raised before the test, so at most n - 1 children are opened. With
		// n = 3 only two elements of q are branched on, and with n = 1 none are.
		int l = 1;
		for (MCSelement e : q) {
			l++;
			if (l > n)
				break;
			// return if hst must be interrupted
			if (resultHST.interrupted || !this.isContinueHST()) {
				resultHST.interrupted = true;
				break;
			}
			// Each child copies the path and adds one element of q, so siblings never share a
			// path.
			MCS hAppendA = new MCS(h);
			hAppendA.add(e);
			expandHst(hAppendA);
		}
	}

	/**
	 * Stopping criteria for Extract SmallestMCS.
	 * 
	 * @return true if further CMCS may still be computed
	 */
	private boolean isContinueHST() {
		// check if number of computed CMCS it not yet large enough
		if (resultHST.nCMCS < maxNrOfComputedCMCS)
			return true;

		// Reused candidates do not raise nCMCS, so only fresh extractions use up the budget.
		return false;
	}
}
