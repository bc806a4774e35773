/*
 * Computes and logs the label of a single chosen subsumption in a labeled ontology. The ontology
 * and its imports closure are loaded into a reasoner from ReasonerFactoryImpl, the number of
 * axioms carrying labels below one lattice element is printed, and the manager, reasoner and
 * factory are wired into a BlackBoxExplanation that HSTLabeler uses to find explanations. Each
 * subsumption is turned into a concept whose unsatisfiability stands for it, labeled, and written
 * as a tab-separated row after a header line. One ResultLogForOneLabel object is handed to
 * HSTLabeler and then receives time, label and axiom here before each row is written.
 */
package bralano.extractmina.somesubsumptions.owlapi;

import com.clarkparsia.explanation.BlackBoxExplanation;
import com.clarkparsia.explanation.SatisfiabilityConverter;
import com.clarkparsia.explanation.SingleExplanationGenerator;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import explanation.owlapi.ReasonerFactoryImpl;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

import bralano.extractmina.HSTLabeler;

import lattice.LatticeManager;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLSubClassAxiom;

public class ModHSTrunner {

	public static void main(String[] args) {
		ModHSTrunner modHSTrunner = new ModHSTrunner();
		String ontologyURL = "file:///"+ System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/medical/snomedct/snomed.labeled.owl";
		String latticeOnt = "file:///"+ System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/medical/snomedct/lattice_visibleBy.owl";
		
		String logfileName = System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/medical/snomedct/resultlog.txt";

		RandomAccessFile logFile = null;
		try {
			// Mode rw creates the file when absent, and setLength(0) clears earlier results so the
			// log holds only this run.
			logFile = new RandomAccessFile(logfileName, "rw");
			logFile.setLength(0);
		} catch (IOException e1) {
			throw new RuntimeException(e1);
		}

		Set<OWLSubClassAxiom> subsumptions = new HashSet<OWLSubClassAxiom>();

		
		System.out.println("Benchmarking label propagation for " + ontologyURL);
		
		long start = System.currentTimeMillis();
		
		OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		OWLDataFactory datFact = man.getOWLDataFactory();
		OWLReasoner reasoner = reasonerFactory.createReasoner(man);
		OWLOntology ont = null;
		
		
		System.out.println("loading " + ontologyURL);
		try {
			ont = man.loadOntologyFromPhysicalURI(URI.create(ontologyURL));
			
			System.out.println("getting owl:imports closure");
			
			Set<OWLOntology> importsClosure = man.getImportsClosure(ont);
			// The reasoner gets the whole imports closure, not only ont itself.
			reasoner.loadOntologies(importsClosure);
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		} catch (OWLReasonerException e) {
			// A reasoner load failure is only printed, and the run goes on with that reasoner.
			e.printStackTrace();
		}
	
		long end = System.currentTimeMillis();
		System.out.println("loaded ontology in " + (end-start) + "ms");
		
		// just one subsumption
		try {
			// Class URIs are built as the ontology URI plus "#" plus a local name, so they match
			// classes only if the ontology names its classes that way.
			String ns = ont.getURI().toString() + "#";
			
			OWLClass subsumee = datFact.getOWLClass(new URI(ns + "10000006"));
			OWLClass subsumer = datFact.getOWLClass(new URI(ns + "29857009"));
			// Only this one subsumption is labeled; adding more axioms to the set makes the loop
			// below label and log each one.
			subsumptions.add(datFact.getOWLSubClassAxiom(subsumee, subsumer));
			
			
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		LatticeManager latticeMan = new LatticeManager(latticeOnt);
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(man);
		
		modHSTrunner.countLabeledAxioms(latticeMan, labMan, ont);
		
		// The explanation generator needs ontology, reasoner and factory set before HSTLabeler
		// asks it for explanations.
		SingleExplanationGenerator singleExpGen = new BlackBoxExplanation(man);
		singleExpGen.setOntology(ont);
		singleExpGen.setReasoner(reasoner);
		singleExpGen.setReasonerFactory(reasonerFactory);
		
		ResultLogForOneLabel resultLog = new ResultLogForOneLabel();
		
		HSTLabeler hstLabeler = new HSTLabeler(singleExpGen, ont, latticeMan, labMan, resultLog);

		SatisfiabilityConverter satConf = new SatisfiabilityConverter(datFact);
		
		try {
			// The header goes first so the columns of every later row line up with it.
			logFile.writeBytes(resultLog.outputResultHead());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (OWLSubClassAxiom a : subsumptions) {
			
			start = System.currentTimeMillis();
			// For a subsumption C subClassOf D, the converter yields a concept that is
			// unsatisfiable exactly when the subsumption holds, which is the form getLabel takes.
			OWLDescription unsatisfiableConcept = satConf.convert(a);
			String label = hstLabeler.getLabel(unsatisfiableConcept, false);
			end = System.currentTimeMillis();
			
			// The measured time covers only conversion and labeling, not the log write.
			resultLog.t = (end-start);
			resultLog.label = label;
			resultLog.axiom = a.toString();
			
			try {
				// Counters in resultLog are not reset between iterations, so with more than one
				// subsumption they carry over into later rows.
				logFile.writeBytes(resultLog.outputResult());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			logFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unions the axioms labeled with each element that leq returns for the fixed lattice element;
	 * the set removes axioms found under several labels, and the count is printed beside the total
	 * number of logical axioms.
	 */
	private void countLabeledAxioms(LatticeManager latticeMan, OWLAxiomLabelManager labMan, OWLOntology ont) {
		Set<String> leqLabels = latticeMan.leq("19940101");
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		for (String l : leqLabels) {
			axioms.addAll(labMan.getLabeledAxioms(ont, l));
		}
		System.out.println("#(labeled axioms)=" + axioms.size() + ", #(all axioms)=" + ont.getLogicalAxiomCount());
	}
}
