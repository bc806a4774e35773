/*
 * Drives LabHST over subsumptions listed as s-expressions in a supers file, with every setting
 * read from static fields of SnomedAdapterWind. start opens the log, loads the lattice and fixes
 * one order of its labels in latticeLabelArr. For each s-expression it then loads an ontology,
 * builds subclass targets from the subsumee to each subsumer, creates a fresh LabHST with the
 * ontology's labels in that order and calls doLabHST. doLabHST reads the fields start has just set
 * and sends each result to standard output, the window's text area and table, and the log, which
 * start closes at the end.
 */
package bralano.minlab.experiments;

import de.dortario.inf.lat.OWLAxiomLabelLookup;
import de.tudresden.inf.lat.jsexp.Sexp;
import de.tudresden.inf.lat.jsexp.SexpFactory;
import de.tudresden.inf.lat.jsexp.SexpParserException;

import explanation.owlapi.ReasonerFactoryImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import bralano.minlab.LabHST;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Runs LabHST on the subsumptions read from a SNOMED supers file and reports
 * the results to the log file and the SnomedAdapterWind window.
 */
public class Snomed {

	LabHST labHST;

	OWLOntology ont;

	Set<OWLAxiom> consequences;
	OWLAxiomLabelLookup axiomLabelLookup;
	LatticeManager latticeMan;

	long startT, stopT, startTTotal, stopTTotal, tTotal;

	ResultLabHst resultLabHst;

	FileWriter logFile;

	int order;

	/**
	 * Static and set by start before any file is read; sorted reads it, so it must be filled
	 * before sorted is called.
	 */
	public static String[] latticeLabelArr;

	public void start() throws OWLReasonerException {
		// define where the (initial) ontology is
		String ontoURIString = SnomedAdapterWind.ontoURIString;

		final String ontologyPath = "file://"
				+ SnomedAdapterWind.ontologyPath.replace(" ", "%20") + "/";
                
		// where should the log be written
		final String logFileName = SnomedAdapterWind.logFilename;

		// where is the lattice ontology
		final String latticeFilename = "file://"
				+ SnomedAdapterWind.latticeFilename.replace(" ", "%20");

		// files with the concepts and their super concepts
		final String supersFileNames[] = { SnomedAdapterWind.superFilename };

		try {
			this.logFile = new FileWriter(logFileName);
		} catch (IOException e1) {
			throw new OWLReasonerException(e1);
		}

		this.latticeMan = new LatticeManager(latticeFilename);

		
		
		Set<String> l_temp = new HashSet<String>(latticeMan.getLabels());
		// The array made here is replaced by the one the chosen ordering method returns.
		Snomed.latticeLabelArr = new String[l_temp.size()];

		this.order = SnomedAdapterWind.s;

		// 1: top down, 2: bottom up, otherwise random order of the lattice labels
		if (this.order == 1) {
			Snomed.latticeLabelArr = sTopDown(l_temp);
		} else if (this.order == 2) {
			Snomed.latticeLabelArr = sBottomUp(l_temp);
		} else {
			Snomed.latticeLabelArr = sRandom(l_temp);
		}

	
		this.startTTotal = System.currentTimeMillis();

		for (String supersFilename : supersFileNames) {
			File file = new File(supersFilename);
			// one reader for the file: SexpFactory.parse(InputStream) reads ahead past the expression it returns
			try (BufferedReader is = new BufferedReader(new FileReader(file))) {

				while (is.ready()) {
					// skip the blanks between and after the sexpressions
					is.mark(1);
					// mark(1) lets a non-blank character be pushed back with reset so the parser
					// starts on it; blanks are consumed and skipped.
					if (Character.isWhitespace(is.read())) continue;
					is.reset();
					// parse the next sexpression (contains subsumee and a set of subsumers)
					Sexp expr = SexpFactory.parse(is);
					
					// Expected shape is (symbol subsumee (subsumers ...)); for (s A (B TOP A)) the
					// subsumee is A and only A subclass of B becomes a target.
					Iterator<Sexp> supersSetIterator = expr.iterator();
					// jump over the leading symbol
					supersSetIterator.next();
					// get the subsumee
					String subsumee = supersSetIterator.next().toString();
					
					// clear the consequences
					this.consequences = new HashSet<OWLAxiom>();
					
					// create ontology manager
					final OWLOntologyManager man = OWLManager
							.createOWLOntologyManager();
					// If module is neither Module nor Single, no ontology is loaded and ont keeps
					// its earlier value.
					try {
						// load the module of the subsumee or the single ontology
						if (SnomedAdapterWind.module.equals("Module")) {
							ont = man.loadOntology(URI.create(ontologyPath
									+ subsumee + ".owl"));
						} else if (SnomedAdapterWind.module.equals("Single")) {
							ont = man.loadOntology(URI.create(ontologyPath));
						}

					} catch (OWLOntologyCreationException e) {
						throw new OWLReasonerException(e);
					}

					// The lookup, reasoner factory and LabHST are rebuilt for each s-expression
					// because each may load a different ontology.
					this.axiomLabelLookup = new OWLAxiomLabelLookup(ont,
							"http://www.example.org/perm/visibleBy");

					final OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();

					// for snomed we have to create the consequence target. we do so by loading all subsumers in a subsumption axiom
					Sexp subsumersSexp = supersSetIterator.next();
					Iterator<Sexp> subsumerIterator = subsumersSexp.iterator();
					while (subsumerIterator.hasNext()) {
						String subsumer = subsumerIterator.next().toString();
						// do not add subsumption axioms that contain top or subsume themselves
						if (subsumer.equals("TOP")
								|| subsumer.equals(subsumee))
							continue;
						OWLClass subsumeeC = man.getOWLDataFactory().getOWLClass(
								URI.create(ontoURIString + subsumee));
						OWLClass subsumerC = man.getOWLDataFactory().getOWLClass(
								URI.create(ontoURIString + subsumer));
						this.consequences.add(man.getOWLDataFactory()
								.getOWLSubClassAxiom(subsumeeC, subsumerC));

					}

					// create LabHST Result
					this.resultLabHst = new ResultLabHst();

					// Restricts the global lattice order to the labels present in this ontology,
					// keeping that order.
					String[] sortedLabel = sorted(axiomLabelLookup
							.getLabelsInOntology());
					// create the LabHST object
					this.labHST = new LabHST(reasonerFactory, man, latticeMan,
							axiomLabelLookup, resultLabHst, sortedLabel);
					
					// do the LabHST stuff
					doLabHST();

				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (SexpParserException e) {
				e.printStackTrace();
			}
		}

		tTotal = System.currentTimeMillis() - this.startTTotal;
		// Shown in the window's text field and written to the log, followed by the lattice order
		// as a comma-separated list with a trailing comma.
		SnomedAdapterWind.textField.setText("Total time: " + tTotal + " ms" + "\n");
		try {
			logFile.write("Total time: " + tTotal + " ms" + "\n");
			for(int i = 0; i < latticeLabelArr.length; i++){
				logFile.write(latticeLabelArr[i].toString() + ",");
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The log is closed here; start reopens it on every call and FileWriter truncates it then.
		try {
			logFile.flush();
			logFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks latticeLabelArr and keeps the labels found in l, stopping once l.size() are collected:
	 * order [a, b, c, d] and l = {d, b} give [b, d]. Labels of l missing from the order leave null
	 * slots at the end.
	 */
	public String[] sorted(Set<String> l) {
		
		String[] myDatas = new String[l.size()];
		int i = 0;
		int n = l.size();
		
		for(String k: latticeLabelArr){
			
			if(n == i){
				break;
			}else if(l.contains(k)){
				myDatas[i] = k;
				i++;
			}
		}
		
		
		return myDatas;
	}
	
	public String[] sRandom(Set<String> l) {
		String[] myDatas = sTopDown(l);

		// Arrays.asList is a view backed by the array, so shuffling it reorders myDatas in place.
		Collections.shuffle(Arrays.asList(myDatas));

		return myDatas;
	}

	/**
	 * Orders labels from the top: first the supremum of all labels, then its subc entries, then
	 * repeatedly any remaining label whose superc set is already placed. If subc(T) is {a, b} and
	 * superc(B) is {T, a, b}, the result is T, a, b, B, with a and b in set order.
	 */
	public String[] sTopDown(Set<String> l) {
		Set<String> labels = new HashSet<String>(l);
		String[] myDatas = new String[labels.size()];

		Set<String> c = new HashSet<String>();
		int i = 0;

		String x = latticeMan.sup(labels);

		c.add(x);
		labels.remove(x);
		myDatas[i] = x;

		Set<String> subclasses = latticeMan.subc(x);

		for (String subclass : subclasses) {

			i++;
			c.add(subclass);
			myDatas[i] = subclass;
			labels.remove(subclass);

		}

		while (!labels.isEmpty()) {

			for (String label : labels) {

				Set<String> superclasses = latticeMan.superc(label);

				if (c.containsAll(superclasses)) {

					i++;
					c.add(label);
					myDatas[i] = label;
					labels.remove(label);

					// The break restarts the scan after labels has changed, since continuing a
					// for-each over a HashSet just modified would throw
					// ConcurrentModificationException.
					break;
				}

			}
		}

		return myDatas;
	}

	/**
	 * Mirror of sTopDown from the bottom: the infimum first, then those of its superc entries that
	 * are among the labels, then any label whose subc set is already placed.
	 */
	public String[] sBottomUp(Set<String> l) {
		Set<String> labels = new HashSet<String>(l);
		String[] myDatas = new String[labels.size()];

		Set<String> c = new HashSet<String>();
		int i = 0;

		String x = latticeMan.inf(labels);

		c.add(x);
		labels.remove(x);
		myDatas[i] = x;

		Set<String> superclasses = latticeMan.superc(x);

		for (String superclass : superclasses) {
			if (labels.contains(superclass)) {
				i++;
				c.add(superclass);
				myDatas[i] = superclass;
				labels.remove(superclass);
			}
		}

		while (!labels.isEmpty()) {

			for (String label : labels) {

				Set<String> subclasses = latticeMan.subc(label);

				if (c.containsAll(subclasses)) {

					i++;
					c.add(label);
					myDatas[i] = label;
					labels.remove(label);

					break;
				}

			}
		}
		return myDatas;
	}

	/**
	 * Uses ont, consequences, labHST and resultLabHst as start left them for the current
	 * s-expression, so it must run only after start has set them.
	 */
	public void doLabHST() {
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());

		System.out.println(this.resultLabHst.getResultHead());
		SnomedAdapterWind.textArea.append((this.resultLabHst.getResultHead() + "\n"));

		try {
			logFile.write(this.resultLabHst.getResultHead() + "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		for (OWLAxiom c : this.consequences) {
			// reset the labHST Result data
			this.resultLabHst.reset();

			this.startT = System.currentTimeMillis();
			// Only hstBoundary is timed; the writes to the window and the log fall outside t.
			String nuLabHST = this.labHST.hstBoundary(o, c);
			this.stopT = System.currentTimeMillis();

			this.resultLabHst.t = this.stopT - this.startT;
			this.resultLabHst.label = nuLabHST;
			this.resultLabHst.axiom = c.toString();

			// print results
			System.out.println(this.resultLabHst);
			SnomedAdapterWind.textArea.append((this.resultLabHst.toString() + "\n"));
			SnomedAdapterWind.model.addRow(this.resultLabHst.toObject());

			try {
				logFile.write(this.resultLabHst.toString() + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
