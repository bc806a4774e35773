/*
 * Computes the boundary that labHST derives for an axiom over the axiom set o after some axioms
 * are relabeled, and compares it with requested goal labels. Each computation derives a primed
 * lookup from the stored lab, installs it in labHST and then calls labHST.hstBoundary for each
 * target axiom. The primed lookup stays installed in labHST afterwards, while lab itself changes
 * only through updateLab. isMCSSatisfyingGoalSet and getStatistics both go through the goal-set
 * overload and then read its map.
 */
package ic2ac.helper;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import bralano.minlab.LabHST;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;

public class BoundaryHelper {
	
	private LabHST labHST;
	private OWLAxiomLabelLookup lab;
	private Set<OWLAxiom> o;
	private LatticeManager lat;
	
	public BoundaryHelper(LabHST labHST, OWLAxiomLabelLookup lab, LatticeManager lat, Set<OWLAxiom> o) {
		this.labHST = labHST;
		this.lab = lab;
		this.lat = lat;
		this.o = o;
	}
	
	/**
	 * Replaces the base lookup that later primed lookups are derived from, and installs it
	 * directly in labHST, replacing any primed lookup left there.
	 */
	public void updateLab(OWLAxiomLabelLookup lab) {
		this.lab = lab;
		labHST.updateLab(lab);
	}
	
	/**
	 * Computes the boundary of an axiom after the given axioms have been relabeled with l_g.
	 * 
	 * @param axiomsWithChangedLabels axioms whose label is changed to l_g.
	 * @param c an axiom to compute a boundary for.
	 * @param l_g the new label for the changed axioms.
	 * @return boundary of c under the changed labeling.
	 */
	public String computeBoundaryWithLabPrime(Set<OWLAxiom> axiomsWithChangedLabels, OWLAxiom c, String l_g) {
		// The primed lookup is derived from lab, not from the one currently in labHST, so
		// relabelings from earlier calls do not add up.
		OWLAxiomLabelLookup labPrime = lab.createLabPrime(axiomsWithChangedLabels, l_g);
		labHST.updateLab(labPrime);
	    String boundary = labHST.hstBoundary(o, c);
	    return boundary;
	}
	
	/**
	 * 
	 * @param mcs a set of axiom-label pairs used to relabel the axioms.
	 * @param assertions Abox assertions to compute labels for.
	 * @return map of computed labels for the assertions under the relabeling given by mcs.
	 */
	public Map<OWLClassAssertionAxiom, String> computeBoundaryWithLabPrime(MCS mcs, Set<OWLClassAssertionAxiom> assertions) {
		OWLAxiomLabelLookup labPrime = null;
		// getMapping throws when the mcs gives one axiom two labels; that stops the computation
		// before labHST gets a lookup.
		try {
			labPrime = lab.createLabPrime(mcs.getMapping());
		} catch (Exception e){
			throw new IllegalArgumentException("cannot relabel by " + mcs, e);
		}
		labHST.updateLab(labPrime);
		
		Map<OWLClassAssertionAxiom, String> computedBd = new HashMap<OWLClassAssertionAxiom, String>();
		// One lookup serves every assertion, so all boundaries in the map belong to the same
		// relabeling.
		for (OWLClassAssertionAxiom a : assertions) {
			computedBd.put(a, labHST.hstBoundary(o, a));
		}
		return computedBd;
	}
	
	/**
	 * Same as the computeBoundaryWithLabPrime for assertions, but for the axioms of a goal set.
	 * 
	 * @param mcs a set of axiom-label pairs used to relabel the axioms.
	 * @param gSet goals whose axioms get a boundary computed.
	 * @return same as the above function, only axioms are mapped to the corresponding computed boundaries;
	 */
	public Map<OWLAxiom, String> computeBoundaryWithLabPrime(MCS mcs, GoalSet gSet) {
		OWLAxiomLabelLookup labPrime = null;
		try {
			labPrime = lab.createLabPrime(mcs.getMapping());
		} catch (Exception e){
			throw new IllegalArgumentException("cannot relabel by " + mcs, e);
		}
		labHST.updateLab(labPrime);
		
		Map<OWLAxiom, String> computedBoundaries = new HashMap<OWLAxiom, String>();
		// Keys are goal axioms, so two goals on the same axiom share one entry and the map holds
		// one boundary per distinct axiom.
		for (Goal g : gSet) {
			String boundary = labHST.hstBoundary(o, g.c);
			computedBoundaries.put(g.c, boundary);
		}
		return computedBoundaries;
	}
	
	/**
	 * Checks whether the relabeling given by mcs yields the requested label for every goal.
	 * Counting of exact matches stops at the first goal that is not met.
	 * 
	 * @param mcs a set of axiom-label pairs used to relabel the axioms.
	 * @param gSet set of goals, each with an axiom to compute a label for and its requested label.
	 * @return statistics with the computed boundaries and the number of exactly met goals.
	 */
	public BoundaryStatistics isMCSSatisfyingGoalSet(MCS mcs, GoalSet gSet) {
		BoundaryStatistics bs = new BoundaryStatistics();
		Map<OWLAxiom, String> computedBoundaries = computeBoundaryWithLabPrime(mcs, gSet);
		bs.computedBoundaries = computedBoundaries;
		// Goals are visited in HashSet order and the loop stops at the first mismatch, so nExact
		// counts only the goals met before it. For example, with three goals where the second one
		// visited is missed, nExact is 1 even if the third is met. nExact equals gSet.size() only
		// when every goal is met, and the other counters stay 0.
		for (Goal goal : gSet) {
			if (!goal.l_g.equals(computedBoundaries.get(goal.c))) {
				return bs;
			} else 
				bs.nExact++;
		}
		return bs;
	}
	
	/**
	 * 
	 * @param mcs a set of axiom-label pairs used to relabel the axioms.
	 * @param gSet set of goals to compare against.
	 * @return statistics about how computed labels compare to requested ones for a mcs in a goal set
	 * 			(exact,  over-permissive label, over-restrictive label).
	 */
	public BoundaryStatistics getStatistics(MCS mcs, GoalSet gSet) {
		int nOverPerm = 0, nOverRes = 0, nExact = 0;
		Map<OWLAxiom, String> computedBoundaries = computeBoundaryWithLabPrime(mcs, gSet);
		for (Goal goal : gSet) {
			String l_g = goal.l_g;
			String lbl_c = computedBoundaries.get(goal.c);
			// Each goal lands in at most one bucket: equal labels, computed label above the
			// request in lat, or below it. Labels that lat finds incomparable are counted nowhere,
			// so the three counts can sum to less than the number of goals.
			if (l_g.equals(lbl_c)) 
				nExact++;
			else if (lat.gt(lbl_c, l_g))
				nOverPerm++;
			else if (lat.lt(lbl_c, l_g))
				nOverRes++;
		}
		BoundaryStatistics stat = new BoundaryStatistics();
		stat.nExact = nExact;
		stat.nOverPerm = nOverPerm;
		stat.nOverRest = nOverRes;
		stat.computedBoundaries = computedBoundaries;
		return stat;
	}
}
