/*
 * Loads the MV part of the snomed ontology into CEL, classifies it, then runs four steps that each
 * add one primitive concept definition through the ttbox and classify again, collecting the
 * inferred subsumptions after each step. The ttbox commands between steps decide which earlier
 * axioms stay: SC's axiom is discarded by clear-ttbox, while SP's and SDE's are committed before
 * the next step. Only the total elapsed time is printed.
 */
package bralano.extractmina.allsubsumptions.celdirectly.incrreasoning.texolattice;

import explanation.cel.CELwrapper;

import java.util.HashSet;

/***
 * Classifies the MV part of the snomed ontology, then adds single axioms
 * stepwise with incremental reasoning and timing the whole run.
 *
 */
public class LabelPropagatorCELIncrReasSnomed {	
	
	
	
	public static void main(String[] args) {
		LabelPropagatorCELIncrReasSnomed p = new LabelPropagatorCELIncrReasSnomed();
		p.propagate();
	}


	public void propagate(){		
		boolean doIncrReas = true;
		String ontologyURL="/users/lat/jdoe/implementation/ProtectedOntologyScenario/medical/snomedct/snomed.oneaxiomperline.cel";
		String latticeOntologyURL="file:///users/lat/jdoe/implementation/ProtectedOntologyScenario/eclass/eClassOWL_servicemarketplace/visibleBy.owl";
		System.out.println("Benchmarking label propagation for "+ontologyURL);
		// Timing starts before the load, so the printed figure covers loading and all
		// classifications.
		long start = System.currentTimeMillis();
		CELwrapper reasoner = new CELwrapper(false);
		HashSet<String> inferrencesSC = new HashSet<String>();
		HashSet<String> inferrencesMV = new HashSet<String>();
		HashSet<String> inferrencesSP = new HashSet<String>();
		HashSet<String> inferrencesSDE = new HashSet<String>();
		HashSet<String> inferrencesSV = new HashSet<String>();
		
		// MV
		reasoner.executeCommand("(load-ontology \""+ontologyURL+".MV\")");					
		reasoner.executeCommand("(classify-ontology)");
		inferrencesMV = reasoner.getInferredSubsumptionString(true);
		for (String i:inferrencesMV){
			int asdf=1;
		}
		// SC
		reasoner.executeCommand("(activate-ttbox)");	
		reasoner.executeCommand("(define-primitive-concept 100000000 102272007)");
		reasoner.executeCommand("(classify-ttbox)");
		inferrencesSC = reasoner.getInferredSubsumptionString(true);
		for (String i:inferrencesSC){
			if (!inferrencesMV.contains(i)) {
				int asdf=1;
			}
		}
		// SP
		reasoner.executeCommand("(clear-ttbox)");	
		// The preceding clear-ttbox discards SC's uncommitted axiom, so this step builds on MV
		// alone.
		reasoner.executeCommand("(define-primitive-concept 10000006 (and 29857009 9972008))");
		reasoner.executeCommand("(classify-ttbox)");
		inferrencesSP = reasoner.getInferredSubsumptionString(true);
		for (String i:inferrencesSP){
			if (!inferrencesMV.contains(i)) {
				int asdf=1;
			}
		}
		// SDE
		reasoner.executeCommand("(commit-ttbox)");	
		// Committing first keeps SP's axiom, and activating opens a new ttbox for the SDE axiom.
		reasoner.executeCommand("(activate-ttbox)");	
		reasoner.executeCommand("(define-primitive-concept 1000004 363660007)");
		reasoner.executeCommand("(classify-ttbox)");
		inferrencesSDE = reasoner.getInferredSubsumptionString(true);
		for (String i:inferrencesSDE){
			if (!inferrencesSP.contains(i)) {
				int asdf=1;
			}
		}
		// SV
		reasoner.executeCommand("(commit-ttbox)");	
		// Same pattern: SDE's axiom is committed before the SV axiom is added.
		reasoner.executeCommand("(activate-ttbox)");	
		reasoner.executeCommand("(define-primitive-concept 100001001 102272007)");
		reasoner.executeCommand("(classify-ttbox)");
		inferrencesSV = reasoner.getInferredSubsumptionString(true);
		for (String i:inferrencesSV){
			// Results are checked against both the SDE step and the SC step.
			if (!inferrencesSDE.contains(i) && !inferrencesSC.contains(i)) {
				int asdf=1;
			}
		}
				
		long end = System.currentTimeMillis();
		System.out.println("loaded+classified ontology in "+(end-start)+"ms");
	}
		


}
