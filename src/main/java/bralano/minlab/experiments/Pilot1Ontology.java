/*
 * Loads a labelled ontology and a second ontology holding its inferences, keeps as targets only
 * the subclass and class assertion axioms that are new and do not involve Thing, and computes a
 * lattice label for each target. The constructor builds three engines that share one ontology
 * manager; LabHST and BinarySearch also share one axiom label lookup. HST returns all minimal
 * axiom sets and the label is derived from them afterwards, while LabHST and BinarySearch return
 * the label directly. Each do method times its engine per target, resets and fills its result
 * object, and writes it to standard output and the log; close must follow to flush the log.
 */
package bralano.minlab.experiments;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import explanation.owlapi.ReasonerFactoryImpl;

import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import bralano.binarysearch.BinarySearch;
import bralano.binarysearch.ResultBinarySearch;
import bralano.binarysearch.SixElementTotalOrder;
import bralano.minlab.HST;
import bralano.minlab.LabHST;
import bralano.minlab.helper.ResultHst;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

public class Pilot1Ontology {
	
	LabHST labHST;
	HST hst;
	BinarySearch bs;
	
	OWLOntology ont;
	Set<OWLAxiom> consequences;
	OWLAxiomLabelLookup axiomLabelLookup;
	LatticeManager latticeMan;
	
	/**
	 * Shared start and stop marks reused by doHST and doLabHST; each measurement overwrites them,
	 * so no earlier value survives from one target to the next.
	 */
	long startT, stopT;
	
	ResultHst resultHst;
	ResultLabHst resultLabHst;
	ResultBinarySearch resultBS;
	
	FileWriter logFile;
	
	public Pilot1Ontology()
	{
		// define where the (initial) ontology is
		final String ontologyFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")
					+ "/../ProtectedOntologyScenario/processus pilot 1/Funktionsontologie_randomlabels.owl").replace(" ", "%20");
		// where are the target inconsistency and inferrences
		final String consequencesOntologyFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")
					+ "/../ProtectedOntologyScenario/processus pilot 1/Funktionsontologie_inferrences.owl").replace(" ", "%20");
		// where is the lattice ontology
		final String latticeFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")
				+ "/../ProtectedOntologyScenario/processus pilot 1/lattice.owl").replace(" ", "%20");
		// where should the log be written
		final String logFileName = System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")
		+ "/../ProtectedOntologyScenario/processus pilot 1/log2.txt";
		
		try {
			// A FileWriter without the append flag truncates log2.txt on each run; failing to open
			// it aborts construction.
			logFile = new FileWriter(logFileName);
		} catch (IOException e1) {
			throw new RuntimeException(e1);
		}
		
		// create ontology manager
		final OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		try { // load the (initial) ontology
			this.ont = man.loadOntology(URI.create(ontologyFilename));
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}
		
		// A separate manager keeps the inference ontology apart from man, the manager handed to
		// the engines.
		final OWLOntologyManager consMan = OWLManager.createOWLOntologyManager();
		OWLOntology consOnt = null;
		try { // load the consequences
			consOnt = consMan.loadOntology(URI.create(consequencesOntologyFilename));
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}
		// collect the consequences of the target ontology (it also contains the axioms of the initial ontology, these are removed below)
		this.consequences = new HashSet<OWLAxiom>();
		// check which implications there are in the target ontology
		this.consequences.addAll(consOnt.getAxioms(AxiomType.SUBCLASS));
		this.consequences.addAll(consOnt.getAxioms(AxiomType.CLASS_ASSERTION));
		
		// remove all axioms from the initial ontology (inference axioms are also included into the target ontology)
		this.consequences.removeAll(ont.getLogicalAxioms());
		
		// from the (remaining) implications remove all axioms that have Thing
		OWLClass thing = consMan.getOWLDataFactory().getOWLThing();		
		// Thing-based axioms are taken from consOnt; an assertion that an individual is a Thing,
		// or C subclass of Thing, would otherwise remain as a trivial target.
		this.consequences.removeAll(consOnt.getClassAssertionAxioms(thing));
		this.consequences.removeAll(consOnt.getSubClassAxiomsForRHS(thing));
		
		// Labels are looked up in ont under this property URI; LabHST, BinarySearch and the label
		// mapping in doHST all use this one lookup.
		this.axiomLabelLookup = new OWLAxiomLabelLookup(ont, "http://www.example.org/perm/visibleBy");
		this.latticeMan = new LatticeManager(latticeFilename);
		
		final OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();
		// create HST Result
		this.resultHst = new ResultHst();
		// create LabHST Result
		this.resultLabHst = new ResultLabHst();
		// create BinarySearch Result
		this.resultBS = new ResultBinarySearch();
		
		// Each engine gets the same result object that its do method later resets and prints.
		this.labHST = new LabHST(reasonerFactory, man, latticeMan, axiomLabelLookup, resultLabHst);
		this.hst = new HST(reasonerFactory, man, resultHst);
        this.bs = new BinarySearch(reasonerFactory, man, new SixElementTotalOrder(), axiomLabelLookup, resultBS);
	}
	
	public void doHST()
	{
		// Only logical axioms form the search space; the set is built afresh on each call from the
		// full ontology.
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		
		System.out.println(this.resultHst.getResultHead());
		try {
			logFile.write(this.resultHst.getResultHead() + "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The targets sit in a HashSet, so their order, and the order of output rows, is
		// unspecified.
		for(OWLAxiom c : this.consequences)
		{
			// reset the HST Result data
			this.resultHst.reset();
			
			// calculate all minAs
			this.startT =  System.currentTimeMillis();
			Set<Set<OWLAxiom>> minAs = this.hst.hstExtractAllMinAs(o, c);
			this.stopT = System.currentTimeMillis();
			// tMinAs covers only the search for all minimal sets; mapping them to labels is timed
			// separately below.
			this.resultHst.tMinAs = this.stopT - this.startT;
			
			// calculate the homomorphisms
			this.startT = System.currentTimeMillis();
			Set<Set<String>> minAsLabels = this.axiomLabelLookup.getMinAsLabels(minAs);
			// The minimal sets become sets of label strings and the lattice combines them into one
			// label; this step's time is stored as tHomomorpism.
			String nuHst = latticeMan.lab(minAsLabels);
			this.stopT = System.currentTimeMillis();
			this.resultHst.tHomomorpism = this.stopT - this.startT;
			
			this.resultHst.label = nuHst;
			this.resultHst.axiom = c.toString();
			
			// print results
			System.out.println(this.resultHst);
			try {
				logFile.write(this.resultHst.toString()+"\n");
			} catch (IOException e) {
				// Write failures are only printed; the loop goes on and the console still shows
				// the row.
				e.printStackTrace();
			}
		}
	}
	
	public void doLabHST()
	{
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		
		System.out.println(this.resultLabHst.getResultHead());
		try {
			logFile.write(this.resultLabHst.getResultHead() + "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		for(OWLAxiom c : this.consequences)
		{
			// reset the labHST Result data
			this.resultLabHst.reset();
			
			this.startT =  System.currentTimeMillis();
			String nuLabHST = this.labHST.hstBoundary(o, c);
			this.stopT = System.currentTimeMillis();
			
			this.resultLabHst.t = this.stopT - this.startT;
			this.resultLabHst.label = nuLabHST;
			this.resultLabHst.axiom = c.toString();
			
			// print results
			System.out.println(this.resultLabHst);
			try {
				logFile.write(this.resultLabHst.toString()+"\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void doBinarySearch()
	{
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		
		System.out.println(this.resultBS.getResultHead());
		try {
			logFile.write(this.resultBS.getResultHead() + "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		for(OWLAxiom c : this.consequences)
		{
			// reset the Result data
			this.resultBS.reset();
			
			// BinarySearch timing is kept inside its result object rather than in startT and
			// stopT.
			this.resultBS.startTiming();
			String nuBS = this.bs.binLabel(o, c);
			this.resultBS.stopTiming();
			
			this.resultBS.label = nuBS;
			this.resultBS.axiom = c.toString();
			
			// print results
			System.out.println(this.resultBS);
			try {
				logFile.write(this.resultBS.toString()+"\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Flushes and closes the log opened by the constructor; call it once, after the last do
	 * method.
	 */
	public void close()
	{
		try {
			logFile.flush();
			logFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		Pilot1Ontology pilot1Ontology = new Pilot1Ontology();
		
		// Only the LabHST experiment runs; doHST and doBinarySearch are not called here.
		pilot1Ontology.doLabHST();
		
		pilot1Ontology.close();
	}

}
