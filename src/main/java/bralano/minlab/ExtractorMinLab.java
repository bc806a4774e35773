/*
 * Computes one minimal set of lattice labels under which a consequence still follows, working
 * top-down over the labels. Each label is tried in turn by removing its axioms from the working
 * axiom set. If the consequence survives, the removal is kept. Otherwise the label is recorded and
 * the current bound drops to the infimum of the recorded labels. Labels the bound already lies at
 * or below are skipped. A sorted label array given at construction fixes the order and replaces
 * the label argument.
 */
package bralano.minlab;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

public class ExtractorMinLab {

	LatticeManager latticeMan;
	OWLAxiomLabelLookup axiomLabelLookup;
	ReasonerInteraction reasonerInteraction;
	ResultLabHst resultLabHst;
	/**
	 * Optional order of labels to test; null makes minLab walk its label argument instead.
	 */
	String[] sortedLabel;

	public ExtractorMinLab(OWLReasonerFactory reasonerFactory,
			OWLOntologyManager ontologyMan, LatticeManager latticeMan,
			OWLAxiomLabelLookup axiomLabelLookup, ResultLabHst resultLabHst) {
		this.latticeMan = latticeMan;
		this.axiomLabelLookup = axiomLabelLookup;
		reasonerInteraction = new ReasonerInteraction(reasonerFactory,
				ontologyMan);
		this.resultLabHst = resultLabHst;
	}

	public ExtractorMinLab(OWLReasonerFactory reasonerFactory,
			OWLOntologyManager ontologyMan, LatticeManager latticeMan,
			OWLAxiomLabelLookup axiomLabelLookup, ResultLabHst resultLabHst,
			String[] sortedLabel) {
		this.latticeMan = latticeMan;
		this.axiomLabelLookup = axiomLabelLookup;
		reasonerInteraction = new ReasonerInteraction(reasonerFactory,
				ontologyMan);
		this.resultLabHst = resultLabHst;
		this.sortedLabel = sortedLabel;
	}

	public void updateLab(OWLAxiomLabelLookup lab) {
		axiomLabelLookup = lab;
	}

	/*
	 * This function is the TD-MinLab algorithm.
	 */
	public Set<String> minLab(Set<OWLAxiom> t, Set<String> l, OWLAxiom c) {

		Set<OWLAxiom> s, n;
		// If t itself does not entail c, no label set can, so the empty set signals that case.
		if (!reasonerInteraction.isConsequence(t, c)) {
			return Collections.emptySet();
		}
		s = new HashSet<OWLAxiom>(t);
		Set<String> nodsc = latticeMan.getLabels();
		resultLabHst.startLatticeOp();
		String top = latticeMan.sup(nodsc);
		resultLabHst.stopLatticeOp();
		// The label set is cleared in place, leaving the supremum of all labels as the single
		// starting element and bound.
		nodsc.removeAll(nodsc);
		nodsc.add(top);

		for (String k : sortedLabel != null ? Arrays.asList(sortedLabel) : l) {
			resultLabHst.startLatticeOp();
			// Once the bound is at or below k, k cannot lower it, so k is skipped without a
			// reasoner call. Example: after label a is recorded, top is inf{a} = a, and any later
			// k with a ≤ k is passed over.
			boolean topNotLeqK = !latticeMan.leq(top, k);
			resultLabHst.stopLatticeOp();
			if (topNotLeqK) {
				n = new HashSet<OWLAxiom>(s);
				n.removeAll(axiomLabelLookup.getAxioms(k));
				if (reasonerInteraction.isConsequence(n, c)) {
					// The axioms labelled k are not needed, so they stay removed for all later
					// tests.
					s = n;
				} else {
					resultLabHst.startLatticeOp();
					Set<String> gtK = latticeMan.gt(k);
					// k is needed, so the labels above k leave the result and k joins it. The
					// bound then becomes the infimum of what remains. Only the lattice work sits
					// between startLatticeOp and stopLatticeOp; the reasoner call stays outside.
					nodsc.removeAll(gtK);
					nodsc.add(k);
					top = latticeMan.inf(nodsc);
					resultLabHst.stopLatticeOp();
				}

			}

		}
		return nodsc;
	}

	/*
	 * This function is the TD-MinLab algorithm.
	 */
	public Set<String> minLab(Set<OWLAxiom> t, Set<String> l, OWLAxiom c,
			boolean pellet) {

		// Same procedure as the other overload, except that the bound is computed with supa and
		// infa in place of sup and inf.
		Set<OWLAxiom> s, n;
		if (!reasonerInteraction.isConsequence(t, c)) {
			return Collections.emptySet();
		}
		s = new HashSet<OWLAxiom>(t);
		Set<String> nodsc = latticeMan.getLabels();
		resultLabHst.startLatticeOp();
		String top = latticeMan.supa(nodsc);
		resultLabHst.stopLatticeOp();
		nodsc.removeAll(nodsc);
		nodsc.add(top);
		for (String k : sortedLabel != null ? Arrays.asList(sortedLabel) : l) {
			resultLabHst.startLatticeOp();
			boolean topNotLeqK = !latticeMan.leq(top, k);
			resultLabHst.stopLatticeOp();
			if (topNotLeqK) {
				n = new HashSet<OWLAxiom>(s);
				n.removeAll(axiomLabelLookup.getAxioms(k));
				if (reasonerInteraction.isConsequence(n, c)) {
					s = n;
				} else {
					resultLabHst.startLatticeOp();
					Set<String> gtK = latticeMan.gt(k);
					nodsc.removeAll(gtK);
					nodsc.add(k);
					top = latticeMan.infa(nodsc);
					resultLabHst.stopLatticeOp();
				}

			}

		}
		return nodsc;
	}

}
