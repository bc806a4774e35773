package bralano.extractmina.allsubsumptions.celdirectly.incrreasoning.texolattice;

import explanation.cel.CELwrapper;

import java.util.HashSet;
import java.util.Set;

/***
 * Classifies the MV part of the eClass and service scenario ontology, then adds
 * an SC axiom incrementally and prints the newly derived subsumptions.
 *
 */
public class LabelPropagatorCELIncrReasServiceOnt {	
	
	public static void main(String[] args) {
		LabelPropagatorCELIncrReasServiceOnt p = new LabelPropagatorCELIncrReasServiceOnt();
		p.propagate();
	}
		

	public void propagate(){		
		boolean doIncrReas = true;
		String ontologyURL="/users/lat/jdoe/implementation/ProtectedOntologyScenario/eclass/eClassOWL_servicemarketplace/servicescenario+eclass_51en.krss.cel";
		String latticeOntologyURL="file:///users/lat/jdoe/implementation/ProtectedOntologyScenario/eclass/eClassOWL_servicemarketplace/visibleBy.owl";
		System.out.println("Benchmarking label propagation for "+ontologyURL);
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
			System.out.println("MV: "+i);
		}
		// SC
		reasoner.executeCommand("(activate-ttbox)");
		reasoner.executeCommand("(define-primitive-concept CalculateEcoValue  (some performance HighPerformance))");
		reasoner.executeCommand("(classify-ttbox)");
		inferrencesSC = reasoner.getInferredSubsumptionString(true);
		for (String i:inferrencesSC){
			if (!inferrencesMV.contains(i))
				System.out.println("SC: "+i);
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
			if (axiom.toUpperCase().contains("DEFINE-PRIMITIVE-ROLE") || 
					axiom.toUpperCase().contains("ROLE-INCLUSION")|| 	
					axiom.toUpperCase().contains("ROLE-EQUIVALENT")){ 
				return false;
			}
		} 
		return true;		
	} 
	
}
