/*
 * Prepares a changeset computation that corrects the label of a consequence c towards a goal label
 * l_g. The constructor builds an ExtractorCS from IAS and RAS extractors that share one
 * ReasonerInteraction and label lookup. It then uses the lattice to collect the axioms whose
 * labels are ≥ l_g, not ≥ l_g and not ≤ l_g. extractSmallestCS must only run after construction,
 * because its isI and isR flags come from those precomputed axiom sets, from the lattice order
 * between l_g and l_c, and from reasoner checks. It then takes s from one run of the extractor,
 * with no axiom held back and no limit, and writes s and its size into the shared ResultHSTCS.
 */
package soldenor.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.algorithms.ExtractorCS;
import ic2ac.algorithms.ExtractorIAS;
import ic2ac.algorithms.ExtractorRAS;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.ResultHSTCS;

import java.util.HashSet;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

public class HSTGCS {
	
	private Set<Set<OWLAxiom>> gC;
	private Set<Set<OWLAxiom>> gH;
	private Set<OWLAxiom> oGeqLg;
	private Set<OWLAxiom> oNotGeqLg;
	private Set<OWLAxiom> oNotLeqLg;
	private Set<OWLAxiom> s;
	private int n;
	private boolean isI;
	private boolean isR;
	private OWLAxiom c;
	private String l_g;
	private OWLAxiomLabelLookup lab;
	private LatticeManager lat;
	private ReasonerInteraction reasI;
	private ExtractorCS extrCS;
	private ResultHSTCS resultHST;
	private HSTlogger log;
	
	// static variables
	private static int maxNrOfComputedCS = 10;

	public HSTGCS(ReasonerInteraction reasInt, ResultHSTCS resultHST, HSTlogger log, OWLAxiomLabelLookup lab,
			LatticeManager lat, String l_g) {
		ExtractorIAS extrIAS = new ExtractorIAS(reasInt, lab);
		ExtractorRAS extrRAS = new ExtractorRAS(reasInt, lab);
		this.extrCS = new ExtractorCS(reasInt, extrIAS, extrRAS);
		this.resultHST = resultHST;
		this.log = log;
		this.lab = lab;
		this.lat = lat;
		this.l_g = l_g;
		this.reasI = reasInt;

		// compute Lab_{\geq l_g}, Lab_{\not \geq l_g}, Lab_{\leq l_g},
		// Lab_{\not \leq l_g}
		Set<String> labGeqLg = lat.geq(l_g);
		Set<String> labNotGeqLg = lat.not(labGeqLg);

		// labLeqLg is only needed to form its complement, and only the axioms of that complement
		// are kept.
		Set<String> labLeqLg = lat.leq(l_g);
		Set<String> labNotLeqLg = lat.not(labLeqLg);

		// retrieve corresponding axioms
		this.oGeqLg = lab.getAxioms(labGeqLg);
		this.oNotGeqLg = lab.getAxioms(labNotGeqLg);
		this.oNotLeqLg = lab.getAxioms(labNotLeqLg);

		this.gC = new HashSet<Set<OWLAxiom>>();
		this.gH = new HashSet<Set<OWLAxiom>>();

	}

	public Set<OWLAxiom> extractSmallestCS(OWLAxiom c, String l_c) {
		this.c = c;
		this.isI = !lat.lt(l_g, l_c) && !reasI.isConsequence(oGeqLg, c);
		this.isR = !lat.gt(l_g, l_c) && reasI.isConsequence(oNotLeqLg, c);
		s = extrCS.extractPartialChangeset(resultHST, oGeqLg, oNotGeqLg, oNotLeqLg, new HashSet<OWLAxiom>(), c, isI, isR, Integer.MAX_VALUE);

		resultHST.minCS = s.toString();
		resultHST.minsizeCS = s.size();

		return s;
	}

}
