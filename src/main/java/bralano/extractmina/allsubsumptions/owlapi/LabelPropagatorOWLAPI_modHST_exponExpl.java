/*
 * Assigns fixed labels to the axioms of an example ontology, saves that labeled copy, and then
 * computes labels for the inferred subsumptions. Loading, classification and the subsumption query
 * go through OWLAPIHelper first; then each asserted axiom is matched by its printed form against
 * five fixed strings, and any other axiom gets a default label. The copy is saved with the suffix
 * _labeled.owl, and setInferenceLabels afterwards runs with a fresh label manager over the same
 * ontology manager; nothing is saved after that step.
 */
package bralano.extractmina.allsubsumptions.owlapi;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import explanation.owlapi.OWLAPIHelper;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import lattice.LatticeManager;

import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.io.OWLXMLOntologyFormat;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLOntologyStorageException;
import org.semanticweb.owl.model.OWLSubClassAxiom;
import org.semanticweb.owl.model.UnknownOWLOntologyException;

public class LabelPropagatorOWLAPI_modHST_exponExpl
{
	public static void main(String[] args)
	{
		String ontologyURL = "file:///"+ System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/manyExpl/kimsDissExample.owl";

		Set<OWLSubClassAxiom> subsumptions = new HashSet<OWLSubClassAxiom>();
		
		System.out.println("Benchmarking label propagation for " + ontologyURL);
		
		long start = System.currentTimeMillis();
		OWLAPIHelper owlApiHelper = new OWLAPIHelper(ontologyURL, null);
		OWLOntology ont = owlApiHelper.getOntology();
		OWLOntologyManager man = owlApiHelper.getOntologyManager();
			
		long end = System.currentTimeMillis();
		System.out.println("loaded ontology in " + (end-start) + "ms");
				
		start = System.currentTimeMillis();
		
		try {
			owlApiHelper.getReasoner().classify();
		} catch (OWLReasonerException e) {
			// A classification failure is only printed here, so the run continues with whatever
			// the reasoner holds.
			e.printStackTrace();
		}
			
		end = System.currentTimeMillis();
		System.out.println("classified ontology in " + (end-start) + "ms");
		
		start = System.currentTimeMillis();
		
		subsumptions = owlApiHelper.getSubsumptions();
		
		end = System.currentTimeMillis();
		System.out.println("queried inferred subsumptions in " + (end-start) + "ms");
		
		
		
		//////////// TEMP: to get labels for exponential explanations /////////////////
		
		OWLAxiomLabelManager axiomLabMan = new OWLAxiomLabelManager(man);
		// The loop below iterates this copy rather than the set returned by getAxioms, while
		// setLabel is given that same ontology.
		HashSet<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		for (OWLAxiom axiom : ont.getAxioms()) {
			axioms.add(axiom);
		}
		
		for (OWLAxiom a : axioms) {
			// Matching relies on the exact text that toString renders, so an axiom whose printed
			// form differs in any character falls through to the final else.
			if ("SubClassOf(P2 B)".equals(a.toString())) {
				axiomLabMan.setLabel(ont, a, "SDE");
			}
			else if ("SubClassOf(Q2 B)".equals(a.toString())) {
				axiomLabMan.setLabel(ont, a, "MV");
			}
			else if ("SubClassOf(A ObjectIntersectionOf(P1 Q1))".equals(a.toString())) {
				axiomLabMan.setLabel(ont, a, "MV");
			}
			else if ("SubClassOf(P1 ObjectIntersectionOf(P2 Q2))".equals(a.toString())) {
				axiomLabMan.setLabel(ont, a, "SP");
			}
			else if ("SubClassOf(Q1 ObjectIntersectionOf(P2 Q2))".equals(a.toString())) {
				axiomLabMan.setLabel(ont, a, "SV");
			}
			else {
				// Every unmatched axiom, of any axiom type, gets MV, so each axiom receives
				// exactly one setLabel call.
				axiomLabMan.setLabel(ont, a, "MV");
			}
		}
		
		try {
			// Saved after the asserted labels are set and before label propagation, so the file
			// holds only asserted axioms with their labels; x.owl is written as x.owl_labeled.owl.
			man.saveOntology(ont, new OWLXMLOntologyFormat(), URI.create(ontologyURL + "_labeled.owl"));
		} catch (UnknownOWLOntologyException e1) {
			e1.printStackTrace();
		} catch (OWLOntologyStorageException e1) {
			e1.printStackTrace();
		}
		
		
		
		start = System.currentTimeMillis();
		
		String latticeOnt = "file:///"+ System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/labelLattice/visibleBy.owl"; 
		LatticeManager latticeMan = new LatticeManager(latticeOnt);
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(man);
		// Runs on the labels just set on ont, with the flag false where the sibling runner passes
		// true.
		owlApiHelper.setInferenceLabels(subsumptions, latticeMan, labMan, false);
		
		end = System.currentTimeMillis();
		System.out.println("labels calculated in " + (end-start) + "ms");
		

	}
}
