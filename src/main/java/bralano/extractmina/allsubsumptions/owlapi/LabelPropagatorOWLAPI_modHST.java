/*
 * Loads an ontology, classifies it, labels all inferred subsumptions and saves them back into the
 * ontology, timing each stage. OWLAPIHelper owns the ontology, manager and reasoner; classify runs
 * before getSubsumptions is queried, and the lattice and label managers are handed to
 * setInferenceLabels for the whole subsumption set. The subsumptions are then added as axioms in
 * one batch and the result is saved as OWL/XML.
 */
package bralano.extractmina.allsubsumptions.owlapi;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import explanation.owlapi.OWLAPIHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lattice.LatticeManager;

import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.io.OWLXMLOntologyFormat;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.OWLOntologyChangeException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLOntologyStorageException;
import org.semanticweb.owl.model.OWLSubClassAxiom;
import org.semanticweb.owl.model.UnknownOWLOntologyException;

public class LabelPropagatorOWLAPI_modHST
{
	public static void main(String[] args)
	{
		String ontologyURL = "file:///"+ System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/manyExpl/kimsDissExample_labeled.owl";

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
			// A reasoner failure aborts the run here, because every later stage works on the
			// classification.
			owlApiHelper.getReasoner().classify();
		} catch (OWLReasonerException e) {
			throw new RuntimeException(e);
		}
			
		end = System.currentTimeMillis();
		System.out.println("classified ontology in " + (end-start) + "ms");
		
		start = System.currentTimeMillis();
		
		// The empty set created above is replaced by the helper's result.
		subsumptions = owlApiHelper.getSubsumptions();
		
		end = System.currentTimeMillis();
		System.out.println("queried inferred subsumptions in " + (end-start) + "ms");
		
		start = System.currentTimeMillis();
		
		String latticeOnt = "file:///"+ System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/labelLattice/visibleBy.owl"; 
		LatticeManager latticeMan = new LatticeManager(latticeOnt);
		// The label manager is built over the same manager that loaded the ontology.
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(man);
		owlApiHelper.setInferenceLabels(subsumptions, latticeMan, labMan, true);
		
		end = System.currentTimeMillis();
		System.out.println("labels calculated in " + (end-start) + "ms");
		
		// add subsumptions to ontology
		List<OWLOntologyChange> changes = new ArrayList<OWLOntologyChange>(subsumptions.size());
		// Each subsumption becomes one AddAxiom change, so all of them are applied together in one
		// applyChanges call.
		for (OWLAxiom a : subsumptions) {
			changes.add(new AddAxiom(ont, a));
		}
		
		try {
			man.applyChanges(changes);
			// The output URI is the input URI with a suffix appended, so x.owl is saved as
			// x.owl_labelsPropagated.owl next to the input.
			man.saveOntology(ont, new OWLXMLOntologyFormat(), URI.create(ontologyURL + "_labelsPropagated.owl"));
		} catch (UnknownOWLOntologyException e) {
			// Failures while applying or saving are only printed, so the program still ends
			// normally without an output file.
			e.printStackTrace();
		} catch (OWLOntologyStorageException e) {
			e.printStackTrace();
		} catch (OWLOntologyChangeException e) {
			e.printStackTrace();
		}
	}
}
