/*
 * Reads the omed axioms from a permissions file by label and feeds them to one CEL reasoner in a
 * fixed order: MV, SC, SP, then SDE/ME/TE, then SV/LDE/CSE/SC. MV is classified as a full
 * ontology. A later group goes through the ttbox commands when incrPossible finds no role axioms
 * in it. Otherwise the tbox is cleared, earlier groups' axioms are written again, and the whole
 * ontology is reclassified. After each step it prints the subsumptions missing from an earlier
 * step's result, so the reasoner state and the inference sets carry across steps and the order of
 * groups matters.
 */
package bralano.extractmina.allsubsumptions.celdirectly.incrreasoning.texolattice;

import explanation.cel.CELwrapper;

import java.util.HashSet;
import java.util.Set;

import label.KRSSAxiomLabelManager;

/***
 * Classifies the omed ontology incrementally, adding the axioms of each
 * label group stepwise and printing the subsumptions newly derived for that group.
 *
 */
public class LabelPropagatorCELIncrReasOmed {	
	
	
	public static void main(String[] args) {
		LabelPropagatorCELIncrReasOmed p = new LabelPropagatorCELIncrReasOmed();
		p.propagate();
	}


	public void propagate(){		
		// Set to false only for a group with role axioms, and set back to true after that group's
		// full classification, so each later group first tries the incremental path.
		boolean doIncrReas = true;
		String ontologyURL="/users/lat/jdoe/implementation/ProtectedOntologyScenario/medical/omed/omed.cl";
		String latticeOntologyURL="file:///users/lat/jdoe/implementation/ProtectedOntologyScenario/eclass/eClassOWL_servicemarketplace/visibleBy.owl";
		System.out.println("Benchmarking label propagation for "+ontologyURL);
		KRSSAxiomLabelManager labMan = new KRSSAxiomLabelManager(ontologyURL+".permissions");
		long start = System.currentTimeMillis();
		CELwrapper reasoner = new CELwrapper(false);
		// These start empty so the filters below still work when a group has no axioms; with no MV
		// axioms, every SC result is printed.
		HashSet<String> inferrencesSC = new HashSet<String>();
		HashSet<String> inferrencesMV = new HashSet<String>();
		HashSet<String> inferrencesSP = new HashSet<String>();
		HashSet<String> inferrencesSDE = new HashSet<String>();
		HashSet<String> inferrencesSV = new HashSet<String>();

		// Reused for every group and cleared after each, so the groups do not accumulate labels.
		HashSet<String> labels = new HashSet<String>();

		// MV
		labels.add("MV");
		Set<String> axiomsMV = labMan.getAxiomsWithLabel(labels);
		if (axiomsMV.size()>0){
			for (String axiom:axiomsMV){
				reasoner.writeToCEL(axiom);	
			}
			reasoner.executeCommand("");			
			reasoner.executeCommand("(classify-ontology)");
			inferrencesMV = reasoner.getInferredSubsumptionString(true);
			for (String i:inferrencesMV){
				System.out.println("MV: "+i);
			}
		}
		labels.clear();

		// SC
		labels.add("SC");
		Set<String> axiomsSC = labMan.getAxiomsWithLabel(labels);
		if (axiomsSC.size()>0){
			if (this.incrPossible(axiomsSC)){
				reasoner.executeCommand("(activate-ttbox)");
			} else {
				System.out.println("///should not be here, TODO implementation");
			}
			for (String axiom:axiomsSC){
				reasoner.writeToCEL(axiom);	
			}
			reasoner.executeCommand("");
			reasoner.executeCommand("(classify-ttbox)");
			inferrencesSC = reasoner.getInferredSubsumptionString(true);
			for (String i:inferrencesSC){
				// Only subsumptions that needed the SC axioms are printed.
				if (!inferrencesMV.contains(i))
					System.out.println("SC: "+i);
			}
		}
		labels.clear();

		// SP
		labels.add("SP");
		Set<String> axiomsSP = labMan.getAxiomsWithLabel(labels);
		if (axiomsSP.size()>0){
			if (this.incrPossible(axiomsSP)){
				// SP clears the ttbox instead of committing it, so SC's axioms are left out and
				// SP's results are compared against MV alone.
				reasoner.executeCommand("(clear-ttbox)");
			} else {
				System.out.println("///should not be here, TODO implementation");
			}
			for (String axiom:axiomsSP){
				reasoner.writeToCEL(axiom);	
			}
			reasoner.executeCommand("");
			reasoner.executeCommand("(classify-ttbox)");
			inferrencesSP = reasoner.getInferredSubsumptionString(true);
			for (String i:inferrencesSP){
				if (!inferrencesMV.contains(i))
					System.out.println("SP: "+i);
			}
		}
		labels.clear();

		// SDE,ME,TE 
		labels.add("SDE");
		labels.add("ME");
		labels.add("TE");
		Set<String> axiomsSDE = labMan.getAxiomsWithLabel(labels);
		if (axiomsSDE.size()>0){
			if (!this.incrPossible(axiomsSDE)){
				doIncrReas=false;
			}
			if (doIncrReas==false){
				reasoner.executeCommand("(deactivate-ttbox)");
				reasoner.executeCommand("(clear-tbox)");
				// The rebuilt tbox holds MV and SP, the same base the commit-ttbox branch keeps,
				// so both paths classify the SDE group on the same base.
				for (String axiom:axiomsMV){					
					reasoner.writeToCEL(axiom);	
				}
				for (String axiom:axiomsSP){					
					reasoner.writeToCEL(axiom);	
				}
			} else {
				reasoner.executeCommand("(commit-ttbox)");
				reasoner.executeCommand("(activate-ttbox)");
			}
			for (String axiom:axiomsSDE){
				reasoner.writeToCEL(axiom);	
			}
			reasoner.executeCommand("");
			if (doIncrReas){
				reasoner.executeCommand("(classify-ttbox)");
			} else {
				reasoner.executeCommand("(classify-ontology)");
				// After a full classification the ttbox is reactivated so the next group can again
				// be added incrementally.
				reasoner.executeCommand("(activate-ttbox)");
				doIncrReas = true;
			}
			inferrencesSDE = reasoner.getInferredSubsumptionString(true);
			for (String i:inferrencesSDE){
				if (!inferrencesSP.contains(i))
					System.out.println("SDE,ME,TE: "+i);
			}
		}
		labels.clear();
		
		// SV,LDE,CSE,SC
		labels.add("SV");
		labels.add("LDE");
		labels.add("CSE");
		// SC is in this group as well, so SC axioms are added again here on top of MV, SP and the
		// SDE group.
		labels.add("SC");
		Set<String> axiomsSV = labMan.getAxiomsWithLabel(labels);
		if (axiomsSV.size()>0){
			if (!this.incrPossible(axiomsSV)){
				doIncrReas=false;
			}
			if (doIncrReas==false){
				reasoner.executeCommand("(deactivate-ttbox)");
				reasoner.executeCommand("(clear-tbox)");
				for (String axiom:axiomsMV){					
					reasoner.writeToCEL(axiom);	
				}
				for (String axiom:axiomsSP){					
					reasoner.writeToCEL(axiom);	
				}
				for (String axiom:axiomsSDE){
					reasoner.writeToCEL(axiom);	
				}
			} else {
				reasoner.executeCommand("(commit-ttbox)");
				reasoner.executeCommand("(activate-ttbox)");
			}
			for (String axiom:axiomsSV){
				reasoner.writeToCEL(axiom);	
			}
			reasoner.executeCommand("");
			if (doIncrReas){
				reasoner.executeCommand("(classify-ttbox)");
			} else {
				reasoner.executeCommand("(classify-ontology)");
				reasoner.executeCommand("(activate-ttbox)");
				doIncrReas = true;
			}
			inferrencesSV = reasoner.getInferredSubsumptionString(true);
			for (String i:inferrencesSV){
				// Subsumptions already found in the SDE step or the SC step are left out.
				if (!inferrencesSDE.contains(i) && !inferrencesSC.contains(i))
					System.out.println("SV,LDE,CSE: "+i);
			}
		}
				
		long end = System.currentTimeMillis();
		System.out.println("loaded+classified ontology in "+(end-start)+"ms");
	}
	
	/***
	 * Returns true if none of the axioms is a role axiom (primitive role definition,
	 * role inclusion or role equivalence), i.e. the axioms can be added incrementally.
	 * @param axioms axioms that should be added/removed.
	 * @return true if incremental reasoning is possible for the axioms
	 */
	private boolean incrPossible(Set<String> axioms){
		for (String axiom:axioms){
			// Case is ignored and any substring counts, so an axiom such as (role-inclusion r s)
			// makes the whole set non-incremental; an empty set returns true.
			if (axiom.toUpperCase().contains("DEFINE-PRIMITIVE-ROLE") || 
					axiom.toUpperCase().contains("ROLE-INCLUSION")|| 	
					axiom.toUpperCase().contains("ROLE-EQUIVALENT")){ 
				return false;
			}
		} 
		return true;		
	} 
	
}
