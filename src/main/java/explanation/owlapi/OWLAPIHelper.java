package explanation.owlapi;

import com.clarkparsia.explanation.BlackBoxExplanation;
import com.clarkparsia.explanation.SatisfiabilityConverter;
import com.clarkparsia.explanation.SingleExplanationGenerator;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import bralano.extractmina.HSTLabeler;
import bralano.extractmina.somesubsumptions.owlapi.ResultLogForOneLabel;

import lattice.LatticeManager;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerAdapter;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLSubClassAxiom;

/**
 * Loads an ontology with a manager and a reasoner, gives its inferred subsumptions
 * between named classes and labels them with their boundaries.
 */
public class OWLAPIHelper {

	OWLReasonerFactory reasonerFactory;
	OWLOntologyManager man;
	OWLReasoner reasoner;
	OWLOntology ont;

	/**
	 * @param reasonerFactory the reasoner to use, null for the project's (ReasonerFactoryImpl)
	 */
	public OWLAPIHelper(String ontologyURL, OWLReasonerFactory reasonerFactory) {
		this.reasonerFactory = reasonerFactory == null ? new ReasonerFactoryImpl() : reasonerFactory;
		man = OWLManager.createOWLOntologyManager();
		reasoner = this.reasonerFactory.createReasoner(man);
		try {
			ont = man.loadOntologyFromPhysicalURI(URI.create(ontologyURL));
			reasoner.loadOntologies(man.getImportsClosure(ont));
		} catch (OWLOntologyCreationException e) {
			e.printStackTrace();
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}
	}

	public OWLOntology getOntology() {
		return ont;
	}

	public OWLOntologyManager getOntologyManager() {
		return man;
	}

	public OWLReasoner getReasoner() {
		return reasoner;
	}

	/**
	 * The subsumptions C SubClassOf D that hold between named classes C != D,
	 * neither of them Thing or Nothing.
	 */
	public Set<OWLSubClassAxiom> getSubsumptions() {
		Set<OWLSubClassAxiom> subsumptions = new HashSet<OWLSubClassAxiom>();
		OWLDataFactory datFact = man.getOWLDataFactory();
		Set<OWLClass> thingAndNothing = new HashSet<OWLClass>();
		thingAndNothing.add(datFact.getOWLThing());
		thingAndNothing.add(datFact.getOWLNothing());
		try {
			for (OWLClass c : ont.getClassesInSignature()) {
				if (thingAndNothing.contains(c)) {
					continue;
				}
				Set<OWLClass> superClasses = OWLReasonerAdapter.flattenSetOfSets(reasoner.getAncestorClasses(c));
				superClasses.addAll(reasoner.getEquivalentClasses(c));
				for (OWLClass d : superClasses) {
					if (!thingAndNothing.contains(d) && !d.equals(c)) {
						subsumptions.add(datFact.getOWLSubClassAxiom(c, d));
					}
				}
			}
		} catch (OWLReasonerException e) {
			e.printStackTrace();
		}
		return subsumptions;
	}

	/**
	 * Gives each subsumption its boundary as label, computed by HSTLabeler over
	 * the MinAs of the subsumption; all labels are computed before any is set.
	 *
	 * @param verbose print the MinAs found and each label
	 */
	public void setInferenceLabels(Set<OWLSubClassAxiom> subsumptions, LatticeManager latticeMan, OWLAxiomLabelManager labMan, boolean verbose) {
		SingleExplanationGenerator singleExpGen = new BlackBoxExplanation(man);
		singleExpGen.setOntology(ont);
		singleExpGen.setReasoner(reasoner);
		singleExpGen.setReasonerFactory(reasonerFactory);
		ResultLogForOneLabel resultLog = new ResultLogForOneLabel();
		HSTLabeler hstLabeler = new HSTLabeler(singleExpGen, ont, latticeMan, labMan, resultLog);
		SatisfiabilityConverter satConv = new SatisfiabilityConverter(man.getOWLDataFactory());

		Map<OWLSubClassAxiom, String> labels = new HashMap<OWLSubClassAxiom, String>();
		for (OWLSubClassAxiom s : subsumptions) {
			resultLog.reset();
			String label = hstLabeler.getLabel(satConv.convert(s), verbose);
			labels.put(s, label);
			if (verbose) {
				System.out.println(s + "\t" + label);
			}
		}
		for (OWLSubClassAxiom s : labels.keySet()) {
			labMan.setLabel(ont, s, labels.get(s));
		}
	}
}
