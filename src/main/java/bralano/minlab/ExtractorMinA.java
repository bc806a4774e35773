/*
 * Finds one minimal subset of an axiom set from which a given consequence still follows, using
 * repeated halving and reasoner checks. logExtractMinA first confirms that the whole set entails
 * the consequence. It then hands the set to the recursive step, which keeps a support set of
 * axioms taken as present and narrows the candidate set.
 */
package bralano.minlab;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

public class ExtractorMinA {

	ReasonerInteraction reasonerInteraction;
		
	public ExtractorMinA(OWLReasonerFactory reasonerFactory, OWLOntologyManager ontologyMan) {
		reasonerInteraction = new ReasonerInteraction(reasonerFactory, ontologyMan);	
	}

	/*
	 * This function is the LogExtract-MinA algorithm.
	 */
	public Set<OWLAxiom> logExtractMinA(Set<OWLAxiom> o, OWLAxiom c) {
		Set<OWLAxiom> oS = new HashSet<OWLAxiom>();
		if(reasonerInteraction.isConsequence(o, c)) {
			return logExtractMinAR(oS, o, c);
		} else {
			return Collections.emptySet();
		}
	}
	
	/*
	 * This function is the recursive LogExtract-MinA-R part
	 * of the LogExtract-MinA algorithm.
	 */
	private Set<OWLAxiom> logExtractMinAR(Set<OWLAxiom> oS, Set<OWLAxiom> oR, OWLAxiom c) {
		// A lone candidate is returned without a reasoner call, because every caller has already
		// checked that support plus candidates entails c.
		if(1 == oR.size()) {
			return oR;
		}
		Iterator<OWLAxiom> it;
		Set<OWLAxiom> s1 = new HashSet<OWLAxiom>();
		Set<OWLAxiom> s2 = new HashSet<OWLAxiom>();
		it = oR.iterator();
		// s1 takes the first size/2 candidates in iteration order and s2 takes the rest; for 5
		// candidates that is 2 and 3.
		for(int i = 0; i < oR.size()/2; ++i) {
			s1.add(it.next());
		}
		for(int i = oR.size()/2; i < oR.size(); ++i)
		{
			s2.add(it.next());
		}
		Set<OWLAxiom> oSs1 = new HashSet<OWLAxiom>(oS);
		oSs1.addAll(s1);
		Set<OWLAxiom> oSs2 = new HashSet<OWLAxiom>(oS);
		oSs2.addAll(s2);
		if(reasonerInteraction.isConsequence(oSs1, c)) {
			return logExtractMinAR(oS, s1, c);
		} else if(reasonerInteraction.isConsequence(oSs2, c)) {
			return logExtractMinAR(oS, s2, c);
		} else {
			// Neither half works alone, so s1 is minimised while all of s2 stays in the support.
			// Then s2 is minimised with only the kept part of s1 added to oS.
			Set<OWLAxiom> s1Prime = logExtractMinAR(oSs2, s1, c);
			Set<OWLAxiom> oSs1Prime = new HashSet<OWLAxiom>(oS);
			oSs1Prime.addAll(s1Prime);
			Set<OWLAxiom> s2Prime = logExtractMinAR(oSs1Prime, s2, c);
			s1Prime.addAll(s2Prime);
			return s1Prime;
		}
	}
	
}
