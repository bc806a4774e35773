/*
 * Times, for one fixed one-axiom-per-line ontology, four stages of label propagation and prints
 * each duration: loading and classifying through CELexplainer, collecting inferred subsumptions,
 * computing the MinAs of each one, and turning each set of MinAs into a simplified label formula.
 * The stages must run in this order because each consumes the previous result.
 */
package bralano.extractmina.allsubsumptions.old;

import explanation.cel.CELexplainer;
import explanation.cel.Subsumption;

import java.util.HashSet;
import java.util.Hashtable;

import label.KRSSAxiomLabelManager;

import lattice.LatticeManager;

public class LabelPropagatorCEL_MOBHST_DistinguishInferredAndAsserted
{
	public static void main(String[] args)
	{
		String ontologyURL = "/users/lat/jdoe/implementation/ProtectedOntologyScenario/medical/snomedct/snomed.oneaxiomperline.cel";
		String latticeOntologyURL = "file:///users/lat/jdoe/implementation/ProtectedOntologyScenario/labelLattice/visibleBy.owl";
		
		System.out.println("Benchmarking label propagation for " + ontologyURL);
		
		long start = System.currentTimeMillis();
				
		CELexplainer celExplainer = new CELexplainer(ontologyURL, false);
			
		long end = System.currentTimeMillis();
		System.out.println("loaded+classified ontology in " + (end-start) + "ms");
		
		start = System.currentTimeMillis();
		
		HashSet<Subsumption> inferredAxioms = celExplainer.getInferredSubsumptionsEfficient(true);
		
		end = System.currentTimeMillis();
		System.out.println("queried inferred subsumptions in " + (end-start) + "ms");
		
		
		start = System.currentTimeMillis();
		
		Hashtable<Subsumption, HashSet<HashSet<String>>> axiomMapMinAs = celExplainer.getMinAsForAllInferences(inferredAxioms);
		
		end = System.currentTimeMillis();
		System.out.println("queried MinAs for inferred subsumptions in " + (end-start) + "ms");
		
		start = System.currentTimeMillis();

		Hashtable<Subsumption, String> axiomMapLabelformula = new Hashtable<Subsumption, String>();
		// The permissions file path is the ontology path with ".permissions" appended, so that
		// file must sit beside the ontology.
		KRSSAxiomLabelManager labMan = new KRSSAxiomLabelManager(ontologyURL + ".permissions");
		LatticeManager latticeMan = new LatticeManager(latticeOntologyURL);
		
		for (Subsumption subsumption : inferredAxioms) {
			// The MinA table was built from this same set of subsumptions, so every key looked up
			// here was passed to getMinAsForAllInferences.
			HashSet<HashSet<String>> minAs = axiomMapMinAs.get(subsumption);
			String booleanEquation = labMan.LAB(minAs);
			// The raw formula from LAB is simplified by the lattice manager before it is stored
			// against its subsumption.
			String simplifiedBooleanEquation = latticeMan.simplifyBooleanLabelEquation(booleanEquation);

			axiomMapLabelformula.put(subsumption, simplifiedBooleanEquation);
		}
		
		end = System.currentTimeMillis();
		System.out.println("assigned labels to inferred subsumptions in " + (end-start) + "ms");

		
	
	}
}
