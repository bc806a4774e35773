/*
 * Enumerates the minimal axiom subsets that entail a consequence, using a hitting set tree built
 * on ExtractorMinA. The first subset found forms the root. Each of its axioms opens a branch whose
 * path lists the removed axioms, and each node drops that axiom from its axiom set and looks for
 * another subset. Found subsets and closed paths are kept in fields that are reset on each run and
 * used for early termination and reuse. resultHST collects counters.
 */
package bralano.minlab;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import bralano.minlab.helper.ResultHst;

import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

public class HST {

	/**
	 * gC holds the minimal subsets found so far and gH the paths whose node found none; both are
	 * reset at the start of each run.
	 */
	Set<Set<OWLAxiom>> gC;
	Set<List<OWLAxiom>> gH;
	OWLReasoner reasoner;
	OWLOntologyManager ontologyMan;
	ExtractorMinA eMinA;
	ResultHst resultHST;

	public HST(OWLReasonerFactory reasonerFactory,
			OWLOntologyManager ontologyMan, ResultHst resultHST) {
		eMinA = new ExtractorMinA(reasonerFactory, ontologyMan);
		this.resultHST = resultHST;
	}

	public Set<Set<OWLAxiom>> hstExtractAllMinAs(Set<OWLAxiom> o, OWLAxiom c) {
		gC = new HashSet<Set<OWLAxiom>>();
		gH = new HashSet<List<OWLAxiom>>();
		Set<OWLAxiom> s = eMinA.logExtractMinA(o, c);
		if (!s.isEmpty()) {
			resultHST.nAxiomsInMinAsAccumulated += s.size();
			gC.add(s);
		}
		resultHST.nLogExtractMinaCalls++;
		for (OWLAxiom a : s) {
			List<OWLAxiom> h = new Vector<OWLAxiom>();
			h.add(a);
			Set<OWLAxiom> oWithoutA = new HashSet<OWLAxiom>(o);
			oWithoutA.remove(a);
			expandHst(oWithoutA, c, h);
		}
		resultHST.nMinAs = gC.size();
		return gC;
	}

	private void expandHst(Set<OWLAxiom> o, OWLAxiom c, List<OWLAxiom> h) {
		resultHST.nExpandHST++;
		// Early Termination
		for (List<OWLAxiom> hPrime : gH)
			if (h.containsAll(hPrime)) {
				resultHST.nEarlyTerminations++;
				return;
			}
		// Reuse MinA or call log-extract-MinA
		Set<OWLAxiom> sPrime = new HashSet<OWLAxiom>();
		boolean reuse = false;
		// A found subset that shares no axiom with the path still lies inside o, so it is reused
		// instead of calling the reasoner.
		for (Set<OWLAxiom> s : gC)
		{
			Set<OWLAxiom> sTemp = new HashSet<OWLAxiom>(s);
			sTemp.retainAll(h);
			if (sTemp.isEmpty()) {
				reuse = true;
				resultHST.nReuses++;
				sPrime = s;
				break;
			}
		}
		if (!reuse) {
			sPrime = eMinA.logExtractMinA(o, c);
			resultHST.nLogExtractMinaCalls++;
		}
		// New MinA
		if (!sPrime.isEmpty()) {
			if (!reuse) {
				gC.add(sPrime);
				resultHST.nAxiomsInMinAsAccumulated += sPrime.size();
			}
			for (OWLAxiom a : sPrime) {
				Vector<OWLAxiom> hAppendA = new Vector<OWLAxiom>(h);
				hAppendA.add(a);
				Set<OWLAxiom> oWithoutA = new HashSet<OWLAxiom>(o);
				oWithoutA.remove(a);
				// Branching stops once ten subsets are known; the remaining axioms only set the
				// interrupted flag.
				if (9 < gC.size()) {
					resultHST.interrupted = true;
				} else {
					expandHst(oWithoutA, c, hAppendA);
				}
			}
		} else {
			// No subset remains once the path's axioms are gone, so the path is closed.
			gH.add(h);
		}
	}

}
