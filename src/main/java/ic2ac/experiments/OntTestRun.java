/*
 * Runs label-change experiments on a labelled ontology and a second ontology that holds its
 * inferred consequences, then writes one result row per case to the console and a log file. A
 * constructor loads the ontology, the consequences, the lattice and the helpers into fields, and
 * every do* method then reads those fields. The change-set, IAS/RAS and pinpointing experiments
 * each walk the consequences and compare a consequence's label with the goal label l_g. The
 * multi-change-set experiments build goal-label maps and pass them to doMultiChangeSet, which
 * reads lblObject. close must be the last call, because some experiments never flush the log.
 */
package ic2ac.experiments;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import explanation.owlapi.ReasonerFactoryImpl;

import ic2ac.algorithms.HSTCS;
import ic2ac.algorithms.HSTFull;
import ic2ac.algorithms.HSTIAS;
import ic2ac.algorithms.HSTMCS;
import ic2ac.algorithms.HSTRAS;
import ic2ac.helper.BoundaryHelper;
import ic2ac.helper.Goal;
import ic2ac.helper.GoalSet;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.MCS;
import ic2ac.helper.ResultHSTCS;
import ic2ac.helper.ResultHSTFull;
import ic2ac.helper.ResultHSTMCS;
import ic2ac.helper.ResultHstIasRas;
import ic2ac.helper.SubontologyCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import bralano.minlab.LabHST;
import bralano.minlab.experiments.SnomedAdapterWind;
import bralano.minlab.helper.ReasonerInteraction;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

public class OntTestRun {

	private OWLOntology ont;
	private OWLOntology consOnt;
	/**
	 * Logical axioms of ont, copied into a set; consequences that are already in it are removed
	 * from consequences.
	 */
	private Set<OWLAxiom> o;
	/**
	 * Axioms of o whose label is in lat.leq(l_g); o_geqLg below is built the same way from
	 * lat.geq(l_g).
	 */
	private Set<OWLAxiom> o_leqLg;
	private Set<OWLAxiom> o_geqLg;
	/**
	 * Subclass and class-assertion axioms of consOnt that are not in o and do not have Thing as
	 * the asserted class or as the superclass.
	 */
	private Set<OWLAxiom> consequences;
	private String l_g;
	private FileWriter logFile;
	
	private OWLAxiomLabelLookup lab;
	private LatticeManager lat;
	@Deprecated
	private HashMap<String,String> lblString;
	/**
	 * Label per consequence axiom for doMultiChangeSet; each multi-change-set experiment rebuilds
	 * it before it runs.
	 */
	private HashMap<OWLAxiom,String> lblObject;

	private ReasonerInteraction reas;
	private OWLOntologyManager oMan;
	private OWLReasonerFactory rFact;
	
	private BoundaryHelper boundaryHelper;
	
	/**
	 * Computes changesets for all consequences and writes the results to the log file.
	 * @param logHST print HST log or not
	 */
	public void doChangeSet(boolean logHST){
		ResultHSTCS resultCS = new ResultHSTCS();
		HSTlogger csLog = new HSTlogger("HST for shortest CS", logHST);
		ReasonerInteraction reasI = new ReasonerInteraction(rFact, oMan);
		// One HSTCS instance serves every consequence; reset() at the top of the loop clears it
		// between runs.
		HSTCS hstCS = new HSTCS(reasI, resultCS, csLog, lab, lat, l_g);

		// print table header
		System.out.println(resultCS.getResultHead());
		try {
			logFile.write(resultCS.getResultHead() + "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		for (OWLAxiom c: consequences) {
			// Reset happens before the skip test, so a skipped consequence also starts the next
			// one from a cleared tree.
			hstCS.reset();
			String l_c = lblString.get(c.toString());
			resultCS.l_c = l_c;
			// Consequences without a label, or already at the goal label, need no change and print
			// no row.
			if(l_c == null || l_c.equals(l_g)) {
				continue;
			}
			// Only the change-set search is timed; the boundary computation below is not included
			// in t.
			long start = System.currentTimeMillis();
			resultCS.axiom = c.toString();
			
			Set<OWLAxiom> changeset = hstCS.extractSmallestCS(c, l_c);
			
			long end = System.currentTimeMillis();
			resultCS.t = (end - start);
			// Computes the boundary that c would get if the axioms in the changeset were
			// relabelled to l_g.
			resultCS.l_cPrime = boundaryHelper.computeBoundaryWithLabPrime(changeset, c, l_g);
			
			System.out.println(resultCS);
			System.out.print(csLog.getLog());
			try {
				logFile.write(resultCS.toString() + "\n");
				logFile.write(csLog.getLog());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void doMultiChangeSetExperimentEcocalc(
			boolean isReuseCS,
			boolean isCardLim,
			int conflictResolutionStrategy){
		
		// doMultiChangeSet looks up current labels in lblObject first, so it is filled here from
		// the file labels before the goals are built.
		lblObject = new HashMap<OWLAxiom, String>();
		for (OWLAxiom c: consequences) {
			lblObject.put(c, lblString.get(c.toString()));
		}

		// EcoCalc
		HashMap<OWLAxiom, String> goalLabels = new HashMap<OWLAxiom,String>();
		// Only the two consequences whose string forms match get goals; if neither is present,
		// goalLabels stays empty and the search runs with no goals.
		for (OWLAxiom c: consequences) {
			if(c.toString().equals("ClassAssertion(ServiceWithComingPriceIncrease ecoCalculatorV1)"))
				goalLabels.put(c, "l2");
			if(c.toString().equals("ClassAssertion(LowProfitService ecoCalculatorV1)"))
				goalLabels.put(c, "l5");
		}
		
		boolean isLog = true;
		boolean isHSTLog = true;
		
		ResultHSTMCS resultMCS = new ResultHSTMCS();
		HSTlogger csLog = new HSTlogger("HST for shortest MCS", isHSTLog);
		
		// print table header
		if(isLog) {
			System.out.println(resultMCS.getResultHead());
			try {
				logFile.write(resultMCS.getResultHead() + "\n");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		// Unlike doChangeSet, this uses the shared reasoner interaction reas and a fixed conflict
		// resolution strategy passed in by the caller.
		HSTMCS hstMCS = new HSTMCS(reas, resultMCS, csLog, lab, lat, boundaryHelper, conflictResolutionStrategy);
		hstMCS.reset();
		doMultiChangeSet(lab, goalLabels, new MCS(), isLog, resultMCS, hstMCS, csLog, isReuseCS, isCardLim);
		
		if(isLog) {
			System.out.println(resultMCS);
			System.out.print(csLog.getLog());
			try {
				logFile.write(resultMCS.toString() + "\n");
				logFile.write(csLog.getLog());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}	
	
	public void doMultiChangeSetExperimentAvailability(
			boolean isReuseCS,
			boolean isCardLim,
			int conflictResolutionStrategy){

		String l_public = "l1";
		String l_internal = "l0";
		
		Hashtable<OWLAxiom, String> axiomIndex = new Hashtable<OWLAxiom, String>();
		Hashtable<String, Set<OWLAxiom>> labelIndex = new Hashtable<String, Set<OWLAxiom>>();
		
		// Gives every axiom of o the public label, so each assertion starts as public and goals
		// then push some of them down to internal.
		for ( OWLAxiom a : this.o ){
			axiomIndex.put(a, l_public);
		} 	
		labelIndex.put(l_public , this.o);
		OWLAxiomLabelLookup lab = new OWLAxiomLabelLookup(axiomIndex, labelIndex);
		// The boundary helper must see the same lookup as HSTMCS, otherwise boundaries would be
		// computed against the labels from the constructor.
		boundaryHelper.updateLab(lab);
		
		lblObject = new HashMap<OWLAxiom, String>();
		for (OWLAxiom c: consequences) {
			lblObject.put(c, l_public);
		}

		MCS notAllowedAssignments = new MCS();
		
		boolean isLog = true;
		boolean isHSTLog = false;
		
		ResultHSTMCS resultMCS = new ResultHSTMCS();
		HSTlogger csLog = new HSTlogger("HST for shortest MCS", isHSTLog);
		
		HSTMCS hstMCS = new HSTMCS(reas, resultMCS, csLog, lab, lat, boundaryHelper, conflictResolutionStrategy);
		
		// print table header
		if(isLog) {
			System.out.println(resultMCS.getResultHead());
			try {
				logFile.write(resultMCS.getResultHead() + "\n");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		boolean entry = false;
		
		// Only classes after MGEDCoreOntology in iteration order are processed, up to and
		// including BioMaterialPackage; the entry flag opens and closes that window.
		for( OWLClass cls : ont.getReferencedClasses() ){
			
			if ( ! entry && cls.toString().equals("MGEDCoreOntology")){
				entry = true;
				continue;
			}
			if ( ! entry ){
				continue;
			}
			
			if ( cls.toString().equals("BioMaterialPackage") ) {
				entry = false;
			}
			
			// Reset runs for every class inside the window, so state from the previous class's
			// search is not reused.
			hstMCS.reset();

			if(cls.toString().equals("Thing")){
				continue;
			}
			
			// Gathers assertions of cls from both the consequences ontology and the source
			// ontology, then merges them into the returned set.
			Set<OWLClassAssertionAxiom> assertionsWithC = consOnt.getClassAssertionAxioms(cls);
			assertionsWithC.addAll(ont.getClassAssertionAxioms(cls));
			
			if( assertionsWithC.isEmpty() ) {
				continue;
			}
			
			Map<OWLAxiom,String> g = new HashMap<OWLAxiom, String>();
			
			Set<OWLIndividual> individualsOfC = new HashSet<OWLIndividual>();
			for ( OWLClassAssertionAxiom a : assertionsWithC ){
				// Every assertion of this class becomes a goal to hide at the internal label.
				g.put(a, l_internal);
				individualsOfC.add(a.getIndividual());
			}
			
			Set<OWLClassAssertionAxiom> oC = new HashSet<OWLClassAssertionAxiom>();
			
			// Collects all class assertions of the affected individuals, so nAllAssertions counts
			// what these individuals are known to be.
			for (OWLIndividual i : individualsOfC ){
				oC.addAll(consOnt.getClassAssertionAxioms(i));
				oC.addAll(ont.getClassAssertionAxioms(i));
			}
			
			// Assertions to anonymous class expressions are dropped; only assertions to named
			// classes are counted.
			Iterator<OWLClassAssertionAxiom> oCIt = oC.iterator();
			while ( oCIt.hasNext() ){
				if ( oCIt.next().getDescription().isAnonymous() ){
					oCIt.remove();
				}
			}
			resultMCS.nAllAssertions = oC.size();
			
			oC.removeAll(assertionsWithC);
			
			// Reuses notAllowedAssignments across all classes, unlike the other experiments, which
			// pass a fresh MCS each time.
			Map<OWLAxiom,String> computedBd = doMultiChangeSet(lab, g, notAllowedAssignments, true, resultMCS, hstMCS, csLog, isReuseCS, isCardLim);
			for ( OWLAxiom c : computedBd.keySet() ){
				// An assertion whose computed boundary is at least the public label stays public,
				// so it is counted as preserved.
				if ( lat.leq(l_public , computedBd.get(c) ) ){
					resultMCS.nPreservedAssertions++;
				}
			}

			if(isLog) {
				System.out.println(resultMCS);
				System.out.print(csLog.getLog());
				try {
					logFile.write(resultMCS.toString() + "\n");
					logFile.write(csLog.getLog());
					logFile.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		
	}
	
	public void doMultiChangeSetExperimentConflictResolution(
			boolean isReuseCS,
			boolean isCardLim,
			Set<String> concepts){

		String l_public = "l1";
		String l_intermediate = "l2";
		String l_internal = "l3";
		
		Hashtable<OWLAxiom, String> axiomIndex = new Hashtable<OWLAxiom, String>();
		Hashtable<String, Set<OWLAxiom>> labelIndex = new Hashtable<String, Set<OWLAxiom>>();
		
		for ( OWLAxiom a : this.o ){
			// All axioms start at the middle label, so goals can move consequences both up
			// (public) and down (internal).
			axiomIndex.put(a, l_intermediate);
		} 	
		labelIndex.put(l_intermediate , this.o);
		OWLAxiomLabelLookup lab = new OWLAxiomLabelLookup(axiomIndex, labelIndex);
		boundaryHelper.updateLab(lab);
		
		lblObject = new HashMap<OWLAxiom, String>();
		for (OWLAxiom c: consequences) {
			lblObject.put(c, l_intermediate);
		}

		boolean isLog = true;
		boolean isHSTLog = false;
		
		ResultHSTMCS resultMCS = new ResultHSTMCS();
		HSTlogger csLog = new HSTlogger("HST for shortest MCS", isHSTLog);
		
		// Both strategies share resultMCS and csLog, so each row is printed straight after its own
		// run, before the other run overwrites them.
		HSTMCS hstMCSconfOP = new HSTMCS(reas, resultMCS, csLog, lab, lat, boundaryHelper, HSTMCS.ConflictResolutionStrategy_OVERPERMISSIVE);
		HSTMCS hstMCSconfOR = new HSTMCS(reas, resultMCS, csLog, lab, lat, boundaryHelper, HSTMCS.ConflictResolutionStrategy_OVERRESTRICTIVE);
		
		// print table header
		if(isLog) {
			System.out.println(resultMCS.getResultHead());
			try {
				logFile.write(resultMCS.getResultHead() + "\n");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		
		for( OWLClass cls : ont.getReferencedClasses() ){
			String clsString = cls.toString();
			// A null concepts set means every class except Thing is tested.
			if ( clsString.equals("Thing") || ( concepts != null && ! concepts.contains( clsString ) ) ){
				continue;
			}
			
			Set<OWLClassAssertionAxiom> assertionsWithC = consOnt.getClassAssertionAxioms(cls);
			assertionsWithC.addAll(ont.getClassAssertionAxioms(cls));
			
			// At least two assertions are needed so that both the public half and the internal
			// half get one goal each.
			if ( assertionsWithC.size() < 2 ){
				continue;
			}
			
			Map<OWLAxiom,String> g = new HashMap<OWLAxiom, String>();
			Map<OWLAxiom,String> g_public = new HashMap<OWLAxiom, String>();
			Map<OWLAxiom,String> g_internal = new HashMap<OWLAxiom, String>();
			
			// first half of the assertions gets the public goal label, the rest the internal one
			Iterator<OWLClassAssertionAxiom> it = assertionsWithC.iterator();
			// Integer halving gives the public side the smaller half; for example, 5 assertions
			// give 2 public goals and 3 internal goals.
			int j = assertionsWithC.size() / 2;
			int k = assertionsWithC.size();
			int i;
			for ( i = 0 ; i < j ; i++ ){
				OWLClassAssertionAxiom c = it.next();
				g_public.put(c, l_public);
			}
			for ( i = j; i < k ; i++ ) {
				g_internal.put(it.next(), l_internal);
			}
			g.putAll(g_public);
			g.putAll(g_internal);
			
			
			hstMCSconfOP.reset();
			// The same goal map g is solved twice, over-permissive first, each time with a fresh
			// MCS and a reset tree.
			doMultiChangeSet(lab, g, new MCS(), isLog, resultMCS, hstMCSconfOP, csLog, isReuseCS, isCardLim);
	
			if(isLog) {
				System.out.println(resultMCS);
				System.out.print(csLog.getLog());
				try {
					logFile.write(resultMCS.toString() + "\n");
					logFile.write(csLog.getLog());
					logFile.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			hstMCSconfOR.reset();
			doMultiChangeSet(lab, g, new MCS(), isLog, resultMCS, hstMCSconfOR, csLog, isReuseCS, isCardLim);
			
			if(isLog) {
				System.out.println(resultMCS);
				System.out.print(csLog.getLog());
				try {
					logFile.write(resultMCS.toString() + "\n");
					logFile.write(csLog.getLog());
					logFile.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	
		}
		
	}
	
	public Map<OWLAxiom,String> doMultiChangeSet(
			OWLAxiomLabelLookup lab,
			Map<OWLAxiom,String> goalLabels,
			MCS notAllowedAssignments,
			boolean isLog,
			ResultHSTMCS resultMCS,
			HSTMCS hstMCS,
			HSTlogger csLog,
			boolean isReuseCS,
			boolean isCardLim){
		
		
		GoalSet gSet = new GoalSet();
		// The cache builds the sublattice-based sub-ontologies once per label and shares them
		// across goals that have the same goal label.
		SubontologyCache subOntCache = new SubontologyCache(lat, lab);
		
		for (OWLAxiom c: goalLabels.keySet()) {
			Goal gInfo = new Goal();
			gInfo.iasCache = new HashSet<Set<OWLAxiom>>();
			gInfo.rasCache = new HashSet<Set<OWLAxiom>>();
			gInfo.c = c;
			gInfo.l_g = goalLabels.get(c);
			// The experiment's label map wins; the lookup's own label is used only when the axiom
			// has no entry there.
			gInfo.l_c = lblObject.get(c);
			if ( gInfo.l_c == null ){
				gInfo.l_c = lab.getLabel(c);
			}
			// Goals with an unknown current label, or one already equal to the goal label, are
			// left out of the goal set.
			if ( gInfo.l_c != null && ! gInfo.l_c.equals(gInfo.l_g) ){
				gInfo.o_GeqLg = subOntCache.getO_Geq(gInfo.l_g);
				gInfo.o_NotGeqLg = subOntCache.getO_notGeq(gInfo.l_g);
				gInfo.o_NotLeqLg = subOntCache.getO_notLeq(gInfo.l_g);
				// isI holds when the goal label is not strictly below the current label and c does
				// not follow from the axioms labelled at least l_g.
				gInfo.isI = ( ! lat.lt(gInfo.l_g,gInfo.l_c) && ! reas.isConsequence(gInfo.o_GeqLg, c) );
				// isR holds when the goal label is not strictly above the current label and c
				// still follows from the axioms not labelled at most l_g.
				gInfo.isR = ( ! lat.gt(gInfo.l_g,gInfo.l_c) && reas.isConsequence(gInfo.o_NotLeqLg, c) );
				gSet.add(gInfo);
			}
		}

		resultMCS.gSet = gSet.toString();
		resultMCS.nGoals = gSet.size();
		
		long start = System.currentTimeMillis();
		// Only the MCS search is timed; goal construction and its reasoner calls are not included
		// in t.
		Map<OWLAxiom,String> computedBoundaries = hstMCS.extractSmallestMCS(gSet, notAllowedAssignments, isReuseCS, isCardLim);
		long end = System.currentTimeMillis();
		resultMCS.t = (end - start);

		return	computedBoundaries;
	}
	
	public void doOptimizedLabelChanges(boolean partial, boolean labOptimized, boolean logHST) {
		ResultHstIasRas result = new ResultHstIasRas();
		HSTlogger rasLog = new HSTlogger("HST for shortest RAS", logHST);
		HSTlogger iasLog = new HSTlogger("HST for shortest IAS", logHST);
		ReasonerInteraction reasI = new ReasonerInteraction(rFact, oMan);
		// IAS and RAS trees share one result object, and one reasoner interaction that is created
		// here and not taken from the field reas.
		HSTIAS hstIas = new HSTIAS(reasI, result, lab, lat, partial, labOptimized, iasLog);
		HSTRAS hstRas = new HSTRAS(reasI, result, lab, lat, partial, labOptimized, rasLog);

		// print table header
		System.out.println(result.getResultHead());
		try {
			logFile.write(result.getResultHead() + "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		for (OWLAxiom c: consequences) {
			// Results are printed even when optimizedLabelChanges returns early, so skipped
			// consequences still produce a row.
			optimizedLabelChanges(hstIas, hstRas, result, o, lat, c, l_g);
			System.out.println(result);
			System.out.print(iasLog.getLog());
			System.out.print(rasLog.getLog());
			try {
				logFile.write(result.toString() + "\n");
				logFile.write(iasLog.getLog());
				logFile.write(rasLog.getLog());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Result and both trees are cleared after printing, ready for the next consequence.
			result.reset();
			hstIas.reset();
			hstRas.reset();
		}
		
	}
	
	public void optimizedLabelChanges (HSTIAS hstIas,
									   HSTRAS hstRas,
									   ResultHstIasRas result,
									   Set<OWLAxiom> o,
									   LatticeManager l,
									   OWLAxiom c,
									   String l_g) {
		long start = System.currentTimeMillis();
		result.axiom = c.toString();
		// The label is taken from the file labels by string form; an unlabelled consequence or one
		// already at l_g ends the method before any timing is stored.
		String l_c = lblString.get(c.toString());
		result.l_c = l_c;
		if(l_c == null || l_c.equals(l_g)) {
			return;
		}
		
		// Axioms not labelled at most l_g; if c still follows from them, some of them must be
		// relabelled to make c not visible above l_g.
		HashSet<OWLAxiom> oMinusO_leqLg = new HashSet<OWLAxiom>(o);
		oMinusO_leqLg.removeAll(o_leqLg);
		Set<OWLAxiom> changeset = new HashSet<OWLAxiom>();
		// RAS is needed when l_g is not above l_c and c follows from o without the axioms at or
		// below l_g.
		if( ( ! l.gt(l_g, l_c) ) && reas.isConsequence(oMinusO_leqLg, c) ) {
			changeset.addAll(hstRas.hstExtractSmallestRAS(o, c, l_g));
		}
		// IAS is needed when l_g is not below l_c and the axioms at or above l_g do not yet entail
		// c; when the labels are incomparable, both branches can run and their sets are merged.
		if( ( ! l.lt(l_g, l_c) ) && ( ! reas.isConsequence(o_geqLg, c) ) ) {
			changeset.addAll(hstIas.hstExtractSmallestIAS(o, c, l_g));
		}
		
		long end = System.currentTimeMillis();
		result.t = (end - start);
		// The measured time t covers the reasoner checks and both searches, but not this boundary
		// computation.
		result.labPrimeLc = boundaryHelper.computeBoundaryWithLabPrime(changeset, c, l_g);
	
	}
	
	public void doPinPointLabelChanges(boolean logHST) {
		ResultHSTFull resultHst = new ResultHSTFull();
		HSTlogger hstLog = new HSTlogger("HST for full PP", logHST);
		// HSTFull gets the precomputed sub-ontologies from the constructor, so it depends on the
		// l_g given at construction.
		HSTFull hst = new HSTFull(rFact, oMan, resultHst, o_geqLg, o_leqLg, hstLog);

		// print table header
		System.out.println(resultHst.getResultHead());
		try {
			logFile.write(resultHst.getResultHead()+ "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		for (OWLAxiom c: consequences) {
			pinPointLabelChanges(hst, resultHst, o, lat, c, l_g);
			System.out.println(resultHst);
			System.out.print(hstLog.getLog());
			try {
				logFile.write(resultHst.toString() + "\n");
				logFile.write(hstLog.getLog());
			} catch (IOException e) {
				e.printStackTrace();
			}
			resultHst.reset();
			// Reset runs after every consequence, including the skipped ones.
			hst.reset();
		}
		
	}
	
	public void pinPointLabelChanges (HSTFull hst,
									   ResultHSTFull resultHst,
									   Set<OWLAxiom> o,
									   LatticeManager l,
									   OWLAxiom c,
									   String l_g) {
		long start = System.currentTimeMillis();
		resultHst.axiom = c.toString();
		String l_c = lblString.get(c.toString());
		resultHst.l_c = l_c;
		if(l_c == null || l_c.equals(l_g)) {
			return;
		}
		
		HashSet<OWLAxiom> oMinusO_leqLg = new HashSet<OWLAxiom>(o);
		oMinusO_leqLg.removeAll(o_leqLg);
		
		// Same tests as optimizedLabelChanges, but here they only set flags, and one full
		// changeset computation then handles IAS and RAS together.
		if( ( ! l.lt(l_g, l_c) ) && ( ! reas.isConsequence(o_geqLg, c) ) ) {
			hst.setNeedIAS(true);
		}
		if( ( ! l.gt(l_g, l_c) ) && reas.isConsequence(oMinusO_leqLg, c) ) {
			hst.setNeedRAS(true);
		}
		
		Set<OWLAxiom> changeset = hst.computeChangeset(o, c);
		long end = System.currentTimeMillis();
		resultHst.t = (end - start);
		resultHst.labPrimeLc = boundaryHelper.computeBoundaryWithLabPrime(changeset, c, l_g);
	
	}

	/**
	 * Reads lines of the form key, tab, label; a later line with the same key overwrites the
	 * earlier one.
	 */
	private HashMap<String,String> readLbl(String fileName) {
		HashMap<String, String> consLabMap = new HashMap<String, String>();

		// The name is a file URI and is turned into a local path, so callers pass the same URI
		// form as for the ontologies.
		try (FileReader fr = new FileReader(new File(URI.create(fileName)))) {

			BufferedReader br = new BufferedReader(fr);

			Pattern p = Pattern.compile("\t");
			// Reads while the reader reports buffered data available.
			while(br.ready()){
				String[] pair = p.split(br.readLine());
				consLabMap.put(pair[0], pair[1]);
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return consLabMap;
	}

	public void doLabHST () {
		ResultLabHst resultLabHst = new ResultLabHst();
		// Rebuilds the field lab from the annotations in ont, so later uses of lab see this lookup
		// and not any lookup an earlier experiment set up.
		lab = new OWLAxiomLabelLookup(ont, "http://www.example.org/perm/visibleBy");
		LabHST labHST = new LabHST(rFact, oMan, lat, lab, resultLabHst);

		System.out.println(resultLabHst.getResultHead());
		// Output also goes to the static text area of SnomedAdapterWind, so that window's text
		// area must exist before this runs.
		SnomedAdapterWind.textArea.append(resultLabHst.getResultHead()+"\n");
		try {
			logFile.write(resultLabHst.getResultHead()+ "\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		for (OWLAxiom c: consequences) {
			resultLabHst.reset();

			long startT = System.currentTimeMillis();
			// hstBoundary computes the boundary label of c over all axioms of o; only this call is
			// timed.
			String nuLabHST = labHST.hstBoundary(o, c);
			long stopT = System.currentTimeMillis();

			resultLabHst.t = stopT-startT;
			resultLabHst.label = nuLabHST;
			resultLabHst.axiom = c.toString();
			
			System.out.println(resultLabHst);	

			try {
				logFile.write(resultLabHst.toString()+ "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	public OntTestRun(String ontologyFilename, String consequencesOntologyFilename, String consequencesLabelsFileanme, String latticeFilename, String logFileName, String l_g) {

		this.l_g = l_g;

		// LogFile
		try {
			logFile = new FileWriter(new File(URI.create(logFileName)));
		} catch (IOException e1) {
			throw new RuntimeException(e1);
		}

		// Ontology
		oMan = OWLManager.createOWLOntologyManager();
		try {
			ont = oMan.loadOntology(URI.create(ontologyFilename));
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}

		o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());

		// Consequences of the ontology
		OWLOntologyManager consMan = OWLManager.createOWLOntologyManager();
		consOnt = null;
		try {
			consOnt = consMan.loadOntology(URI.create(consequencesOntologyFilename));
		}
		catch (OWLOntologyCreationException e) {
			e.printStackTrace();
		}
		consequences = new HashSet<OWLAxiom>();
		consequences.addAll(consOnt.getAxioms(AxiomType.SUBCLASS));
		consequences.addAll(consOnt.getAxioms(AxiomType.CLASS_ASSERTION));
		// Axioms stated in the ontology are not consequences to test, and Thing-related ones are
		// trivial.
		consequences.removeAll(o);
		OWLClass thing = consMan.getOWLDataFactory().getOWLThing();
		consequences.removeAll(consOnt.getClassAssertionAxioms(thing));
		consequences.removeAll(consOnt.getSubClassAxiomsForRHS(thing));

		// Consequence labels loading
		// Lattice
		lab = new OWLAxiomLabelLookup(ont, "http://www.example.org/perm/visibleBy"); // Load label information for ont
		lat = new LatticeManager(latticeFilename);
		// The lattice must be loaded before the leq and geq sets of l_g can be computed.
		Set<String> leq_lg = lat.leq(l_g);
		o_leqLg = new HashSet<OWLAxiom>(o);
		o_leqLg.retainAll(lab.getAxioms(leq_lg));

		Set<String> geq_lg = lat.geq(l_g);
		o_geqLg = new HashSet<OWLAxiom>(o);
		o_geqLg.retainAll(lab.getAxioms(geq_lg));
		
		rFact = new ReasonerFactoryImpl();
		reas = new ReasonerInteraction(rFact, oMan);

		// Consequences' labels.
		this.lblString = readLbl(consequencesLabelsFileanme);
		LabHST labHST = new LabHST(rFact, oMan, lat, this.lab, new ResultLabHst());
		// The boundary helper keeps the label lookup built from ont; experiments that use other
		// labels call updateLab.
		boundaryHelper = new BoundaryHelper(labHST, lab, lat, o);
	}

	/**
	 * Lighter setup with no goal label and no file labels: lab, lblString, l_g, o_leqLg and
	 * o_geqLg stay unassigned. It suits doLabHST and the availability and conflict-resolution
	 * experiments, which build their own label lookup.
	 */
	public OntTestRun(String ontologyFilename, String consequencesOntologyFilename, String latticeFilename, String logFileName) {

		// LogFile
		try {
			logFile = new FileWriter(new File(URI.create(logFileName)));
		} catch (IOException e1) {
			throw new RuntimeException(e1);
		}

		// Ontology
		oMan = OWLManager.createOWLOntologyManager();
		try {
			ont = oMan.loadOntology(URI.create(ontologyFilename));
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}

		o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());

		// Consequences of the ontology
		OWLOntologyManager consMan = OWLManager.createOWLOntologyManager();
		consOnt = null;
		try {
			consOnt = consMan.loadOntology(URI.create(consequencesOntologyFilename));
		}
		catch (OWLOntologyCreationException e) {
			e.printStackTrace();
		}
		consequences = new HashSet<OWLAxiom>();
		consequences.addAll(consOnt.getAxioms(AxiomType.SUBCLASS));
		consequences.addAll(consOnt.getAxioms(AxiomType.CLASS_ASSERTION));
		consequences.removeAll(o);
		OWLClass thing = consMan.getOWLDataFactory().getOWLThing();
		consequences.removeAll(consOnt.getClassAssertionAxioms(thing));
		consequences.removeAll(consOnt.getSubClassAxiomsForRHS(thing));

		// Lattice
		lat = new LatticeManager(latticeFilename);
		rFact = new ReasonerFactoryImpl();
		reas = new ReasonerInteraction(rFact, oMan);

		// lab is passed here before any experiment assigns it.
		LabHST labHST = new LabHST(rFact, oMan, lat, lab, new ResultLabHst());
		boundaryHelper = new BoundaryHelper(labHST, lab, lat, o);
	}

	/*
	 * Closes the FileWriter that has been created in the constructor.
	 */
	public void close() {
		// Must be called last, because several experiments write rows without flushing.
		try {
			logFile.flush();
			logFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// Builds file URIs from the working directory: separators are turned into slashes, and
		// spaces in the literal relative suffix are encoded; user.dir itself is not encoded.
		OntTestRun lc = new OntTestRun(
				"file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") +
				"/../ProtectedOntologyScenario/processus pilot 1/Funktionsontologie_randomlabels.owl".replace(" ", "%20"),
				"file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") +
				"/../ProtectedOntologyScenario/processus pilot 1/Funktionsontologie_inferrences.owl".replace(" ", "%20"),
				"file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/../ProtectedOntologyScenario/processus pilot 1/latticeTotalOrder.owl".replace(" ", "%20"),
				"file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/../ProtectedOntologyScenario/inferenceControl/measures/Ofunct_linear_l3_CS,fixed_10CS.txt"
				);

		// Runs the boundary experiment, which sets its own label lookup and so works with the
		// four-argument constructor.
		lc.doLabHST();

		lc.close();

	}

}
