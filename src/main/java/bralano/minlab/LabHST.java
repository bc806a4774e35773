/*
 * Computes a boundary label for a consequence by enumerating minimal label sets with a hitting set
 * tree built on ExtractorMinLab. hstBoundary finds a first label set and sets the boundary nu to
 * its infimum. It then branches on each of that set's labels, removing every label at or below it
 * together with the axioms carrying it. Each expansion recomputes the labels not below nu, prunes
 * against earlier closed paths, reuses a known label set where it fits, and otherwise calls
 * minLab. Each new set raises nu to sup(nu, inf(set)). Counters, lattice timing brackets and an
 * error message go to resultLabHst.
 */
package bralano.minlab;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * The class implements a modified hitting set tree algorithm in which minimal 
 * hitting sets of minimal labels for a given axiom set and a given consequence
 * are enumerated.
 *
 */
public class LabHST 
{
	Set<Set<String>> gC; // set of tested minLabs
	Set<List<String>> gH; // set of (potential) node labels
	String nu; // boundary computed from the minLabs found so far
	LatticeManager latticeMan;
	OWLAxiomLabelLookup axiomLabelLookup;
	ExtractorMinLab minLab;
	ResultLabHst resultLabHst;
	long tStartLatticeOp, tStopLatticeOp;

	/** Creates a new instance of LabHST */
	public LabHST(OWLReasonerFactory reasonerFactory,
			OWLOntologyManager ontologyMan, LatticeManager latticeMan,
			OWLAxiomLabelLookup axiomLabelLookup, ResultLabHst resultLabHst) {
		this.latticeMan = latticeMan;
		this.axiomLabelLookup = axiomLabelLookup;
		this.resultLabHst = resultLabHst;
		minLab = new ExtractorMinLab(reasonerFactory, ontologyMan, latticeMan,
				axiomLabelLookup, resultLabHst);
	}

	public LabHST(OWLReasonerFactory reasonerFactory,
			OWLOntologyManager ontologyMan, LatticeManager latticeMan,
			OWLAxiomLabelLookup axiomLabelLookup, ResultLabHst resultLabHst,
			String[] sortedLabel) {
		this.latticeMan = latticeMan;
		this.axiomLabelLookup = axiomLabelLookup;
		this.resultLabHst = resultLabHst;
		minLab = new ExtractorMinLab(reasonerFactory, ontologyMan, latticeMan,
				axiomLabelLookup, resultLabHst, sortedLabel);
	}

	/**
	 * The new lookup is passed on to the extractor so that both use the same label-to-axiom
	 * mapping.
	 */
	public void updateLab(OWLAxiomLabelLookup lab) {
		axiomLabelLookup = lab;
		minLab.updateLab(lab);
	}

	public String hstBoundary(Set<OWLAxiom> t, OWLAxiom c)
	{
		gC = new HashSet<Set<String>>();
		gH = new HashSet<List<String>>();
		nu = null;
		
		Set<String> m = minLab.minLab(t, axiomLabelLookup.getLabelsInOntology(), c);

		// If t does not entail c, m is empty, no branch opens, and null is returned as nu.
		if (!m.isEmpty()) {
			resultLabHst.nLabelsInMinLabAccumulated += m.size();
			gC.add(m);
			resultLabHst.startLatticeOp();
			nu = latticeMan.inf(m);
			resultLabHst.stopLatticeOp();
		}
		resultLabHst.nMinLabCalls++;
		for (String l : m)
		{
			List<String> h = new Vector<String>();
			h.add(l);

			// A branch for l excludes every label at or below l, not only l itself, and keeps only
			// the axioms of t that carry a remaining label.
			Set<String> labelsNotLeqL = new HashSet<String>(axiomLabelLookup.getLabelsInOntology());
			resultLabHst.startLatticeOp();
			Set<String> leqL = latticeMan.leq(l);
			resultLabHst.stopLatticeOp();
			labelsNotLeqL.removeAll(leqL);

			Set<OWLAxiom> axiomsNotLeqL = new HashSet<OWLAxiom>(t);
			axiomsNotLeqL.retainAll(axiomLabelLookup.getAxioms(labelsNotLeqL));

			expandHst(axiomsNotLeqL, labelsNotLeqL, c, h);
		}
		resultLabHst.nMinLabs = gC.size();
		return nu;
	}

	private void expandHst(Set<OWLAxiom> t, Set<String> l, OWLAxiom c, List<String> h)
	{
		// Labels at or below nu cannot raise the boundary, so each node works only with labels
		// outside the down-set of nu.
		Set<String> labelsNotLeqNu = new HashSet<String>(axiomLabelLookup.getLabelsInOntology());
		resultLabHst.startLatticeOp();
		Set<String> leqNu = latticeMan.leq(nu);
		resultLabHst.stopLatticeOp();
		labelsNotLeqNu.removeAll(leqNu);

		// early termination
		Set<String> hPrimeTemp;
		// Closed paths are compared after dropping the labels that are now at or below nu; if h
		// covers the rest, this node can find nothing new.
		for (List<String> hPrime : gH) {
			hPrimeTemp = new HashSet<String>(hPrime);
			hPrimeTemp.retainAll(labelsNotLeqNu);
			if (h.containsAll(hPrimeTemp)) {
				resultLabHst.nEarlyTerminations++;
				return;
			}
		}
		// reuse MinLab or call minLab()
		Set<String> mPrime = new HashSet<String>();
		boolean reuse = false;
		Set<String> mTemp;
		for (Set<String> m : gC) {
			mTemp = new HashSet<String>(m);
			mTemp.retainAll(h);
			// A known set is reused only if the path misses it and none of its labels has fallen
			// at or below nu.
			if (mTemp.isEmpty() && labelsNotLeqNu.containsAll(m)) {
				reuse = true;
				resultLabHst.nReuses++;
				mPrime = m;
				break;
			}
		}
		if (!reuse) {
			Set<OWLAxiom> axiomsNotLeqNu = new HashSet<OWLAxiom>(t);
			axiomsNotLeqNu.retainAll(axiomLabelLookup.getAxioms(labelsNotLeqNu));
			// minLab gets the labels not at or below nu rather than this branch's l, together with
			// t restricted to the axioms carrying those labels.
			mPrime = minLab.minLab(axiomsNotLeqNu, labelsNotLeqNu, c);
			resultLabHst.nMinLabCalls++;
		}
		// new MinLab
		if (!mPrime.isEmpty()) {
			if (!reuse) {
				gC.add(mPrime);
				resultLabHst.nLabelsInMinLabAccumulated += mPrime.size();
				resultLabHst.startLatticeOp();
				// update nu := sup(nu, inf(m'))
				Set<String> operands = new HashSet<String>();
				operands.add(nu);
				operands.add(latticeMan.inf(mPrime));
				// A supremum never lies below nu, so nu only rises and the set of labels not below
				// it can only shrink in later nodes.
				nu = latticeMan.sup(operands);
				resultLabHst.stopLatticeOp();
			}
			for (String lab : mPrime)
			{
				Set<String> labelsNotLeqL = new HashSet<String>(l);
				resultLabHst.startLatticeOp();
				Set<String> leqLab = latticeMan.leq(lab);
				resultLabHst.stopLatticeOp();
				labelsNotLeqL.removeAll(leqLab);

				Set<OWLAxiom> axiomsNotLeqL = new HashSet<OWLAxiom>(t);
				axiomsNotLeqL.retainAll(axiomLabelLookup.getAxioms(labelsNotLeqL));

				Vector<String> hAppendL = new Vector<String>(h);
				hAppendL.add(lab);

				// After more than 1000 minLab calls, no further branches are expanded; each
				// remaining label only sets the error message.
				if(1000 < resultLabHst.nMinLabCalls){
					resultLabHst.errorMsg = ">1000 minLab() calls";
				}else{
					expandHst(axiomsNotLeqL, labelsNotLeqL, c, hAppendL);
				}
			}
		}else{
			// An empty result closes this path, and later nodes compare against it for early
			// termination.
			gH.add(h);	
		}
	}

}
