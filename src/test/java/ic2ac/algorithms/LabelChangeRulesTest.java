package ic2ac.algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import explanation.owlapi.ReasonerFactoryImpl;

import ic2ac.TestData;
import ic2ac.helper.BoundaryHelper;
import ic2ac.helper.Goal;
import ic2ac.helper.GoalSet;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.MCS;
import ic2ac.helper.MCSelement;
import ic2ac.helper.ResultHSTCS;
import ic2ac.helper.ResultHSTFull;
import ic2ac.helper.ResultHSTMCS;
import ic2ac.helper.ResultHstIasRas;
import ic2ac.helper.SubontologyCache;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import bralano.minlab.LabHST;
import bralano.minlab.helper.ReasonerInteraction;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

import soldenor.algorithms.HSTGCS;

/**
 * The changeset searches the experiments rest on: after relabelling their changeset to l2, the
 * consequence has the boundary l2; HSTMCS resolves conflicting goals by its strategy.
 */
public class LabelChangeRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private OWLOntologyManager man = OWLManager.createOWLOntologyManager();
	private ReasonerFactoryImpl rf = new ReasonerFactoryImpl();
	private LatticeManager lat;
	private OWLAxiomLabelLookup lab;
	private Set<OWLAxiom> o;
	private OWLOntology inf;
	private BoundaryHelper bh;
	private ReasonerInteraction reas;

	private void load(String ontology, String inferences) throws Exception {
		OWLOntology ont = man.loadOntology(URI.create(TestData.write(tmp, "o.owl", ontology)));
		inf = OWLManager.createOWLOntologyManager().loadOntology(URI.create(TestData.write(tmp, "inf.owl", inferences)));
		lat = new LatticeManager(TestData.write(tmp, "lat.owl", TestData.LATTICE));
		lab = new OWLAxiomLabelLookup(ont, "http://www.example.org/perm/visibleBy");
		o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		bh = new BoundaryHelper(new LabHST(rf, man, lat, lab, new ResultLabHst()), lab, lat, o);
		reas = new ReasonerInteraction(rf, man);
	}

	private OWLAxiom axiom(String s) {
		Set<OWLAxiom> all = new HashSet<OWLAxiom>(o);
		all.addAll(inf.getLogicalAxioms());
		for (OWLAxiom a : all)
			if (a.toString().equals(s))
				return a;
		return null;
	}

	@Test
	public void changesetsGiveTheGoalBoundary() throws Exception {
		load(TestData.ECOCALC, TestData.ECOCALC_INFERENCES);
		OWLAxiom lowProfit = axiom("ClassAssertion(LowProfitService ecoCalculatorV1)"); // l3, lowered by a RAS
		OWLAxiom priceIncrease = axiom("ClassAssertion(ServiceWithComingPriceIncrease ecoCalculatorV1)"); // l1, raised by an IAS
		Set<OWLAxiom> ias = Collections.singleton(axiom("SubClassOf(CalculatorService ServiceWithComingPriceIncrease)"));

		HSTCS hstCS = new HSTCS(reas, new ResultHSTCS(), new HSTlogger("", false), lab, lat, "l2");
		hstCS.reset();
		assertEquals("l2", bh.computeBoundaryWithLabPrime(hstCS.extractSmallestCS(lowProfit, "l3"), lowProfit, "l2"));
		hstCS.reset();
		assertEquals(ias, hstCS.extractSmallestCS(priceIncrease, "l1"));

		for (boolean labelOptimized : new boolean[] { false, true }) {
			ResultHstIasRas result = new ResultHstIasRas();
			HSTRAS hstRas = new HSTRAS(reas, result, lab, lat, false, labelOptimized, new HSTlogger("", false));
			HSTIAS hstIas = new HSTIAS(reas, result, lab, lat, false, labelOptimized, new HSTlogger("", false));
			Set<OWLAxiom> ras = hstRas.hstExtractSmallestRAS(o, lowProfit, "l2");
			assertEquals(1, ras.size());
			assertEquals("l2", bh.computeBoundaryWithLabPrime(ras, lowProfit, "l2"));
			assertEquals(ias, hstIas.hstExtractSmallestIAS(o, priceIncrease, "l2"));
			// a smallest set that is all of o: reset must leave o as it is
			Set<OWLAxiom> one = new HashSet<OWLAxiom>(ias);
			OWLAxiom c = ias.iterator().next();
			assertEquals(ias, hstRas.hstExtractSmallestRAS(one, c, "l0"));
			hstRas.reset();
			assertEquals(ias, hstIas.hstExtractSmallestIAS(one, c, "l2"));
			hstIas.reset();
			assertEquals(ias, one);
		}

		Set<OWLAxiom> oGeq = new SubontologyCache(lat, lab).getO_Geq("l2");
		Set<OWLAxiom> oLeq = lab.getAxioms(lat.leq("l2"));
		HSTFull full = new HSTFull(rf, man, new ResultHSTFull(), oGeq, oLeq, new HSTlogger("", false));
		full.setNeedRAS(true);
		assertEquals("l2", bh.computeBoundaryWithLabPrime(full.computeChangeset(o, lowProfit), lowProfit, "l2"));
		full.reset();
		full.setNeedIAS(true);
		assertEquals(ias, full.computeChangeset(o, priceIncrease));
	}

	@Test
	public void conflictingGoalsByStrategy() throws Exception {
		// Sample(s1) to l1 needs one of its axioms at l1, Organic(s1) to l3 needs all at l3
		load(TestData.onto("c", "ClassAssertion(l2 :Tissue :s1) SubClassOf(l2 :Tissue :Sample) SubClassOf(l2 :Sample :Organic)"),
				TestData.onto("cinf", "ClassAssertion(:Sample :s1) ClassAssertion(:Organic :s1)"));
		GoalSet gSet = goals(new String[][] { { "ClassAssertion(Sample s1)", "l1" }, { "ClassAssertion(Organic s1)", "l3" } });
		String[] merged = { null, "l3", "l1" };
		for (int strategy : new int[] { HSTMCS.ConflictResolutionStrategy_NONE, HSTMCS.ConflictResolutionStrategy_OVERPERMISSIVE,
				HSTMCS.ConflictResolutionStrategy_OVERRESTRICTIVE }) {
			ResultHSTMCS result = new ResultHSTMCS();
			HSTMCS hstMCS = new HSTMCS(reas, result, new HSTlogger("", false), lab, lat, bh, strategy);
			hstMCS.reset();
			Map<OWLAxiom, String> bd = hstMCS.extractSmallestMCS(gSet, new MCS(), true, false);
			if (merged[strategy] == null) {
				assertNull(bd);
				continue;
			}
			// one goal is met exactly, the other one over-permissively or over-restrictively
			assertEquals(Collections.singleton(merged[strategy]), new HashSet<String>(bd.values()));
			assertEquals(1, result.nOverRestPermConsLab);
		}
	}

	@Test
	public void greedyChangesetIsComputed() throws Exception {
		load(TestData.ECOCALC, TestData.ECOCALC_INFERENCES);
		OWLAxiom priceIncrease = axiom("ClassAssertion(ServiceWithComingPriceIncrease ecoCalculatorV1)");
		ResultHSTCS result = new ResultHSTCS();
		Set<OWLAxiom> cs = new HSTGCS(reas, result, new HSTlogger("", false), lab, lat, "l2").extractSmallestCS(priceIncrease, "l1");
		assertEquals(Collections.singleton(axiom("SubClassOf(CalculatorService ServiceWithComingPriceIncrease)")), cs);
		assertEquals(1, result.minsizeCS);
	}

	@Test
	public void rasCutShortByItsBudgetIsNotCached() throws Exception {
		// A sub B: the IAS is A sub X (X sub B fixed); a RAS must break both A sub Y sub B and A sub Z sub B
		load(TestData.onto("r", "SubClassOf(:X :B) SubClassOf(:A :X) SubClassOf(:A :Y) SubClassOf(:Y :B) SubClassOf(:A :Z) SubClassOf(:Z :B)"),
				TestData.onto("rinf", "SubClassOf(:A :B)"));
		Set<OWLAxiom> notLeq = new HashSet<OWLAxiom>();
		for (String s : new String[] { "SubClassOf(A Y)", "SubClassOf(Y B)", "SubClassOf(A Z)", "SubClassOf(Z B)" })
			notLeq.add(axiom(s));
		Set<Set<OWLAxiom>> iasCache = new HashSet<Set<OWLAxiom>>(), rasCache = new HashSet<Set<OWLAxiom>>();
		ExtractorCS extr = new ExtractorCS(reas, new ExtractorIAS(reas, lab), new ExtractorRAS(reas, lab));
		// n = 2: the IAS takes one axiom, so the RAS search stops after one of the two it needs
		Set<OWLAxiom> cs = extr.extractPartialChangeset(new ResultHSTCS(), Collections.singleton(axiom("SubClassOf(X B)")),
				Collections.singleton(axiom("SubClassOf(A X)")), notLeq, new HashSet<OWLAxiom>(), axiom("SubClassOf(A B)"), true, true,
				iasCache, rasCache, 2, true);
		assertEquals(2, cs.size());
		assertEquals(1, iasCache.size());
		assertEquals(Collections.emptySet(), rasCache);
	}

	@Test
	public void eachAxiomLabelPairCounts() throws Exception {
		load(TestData.ECOCALC, TestData.ECOCALC_INFERENCES);
		OWLAxiom a = axiom("SubClassOf(FreeService LowProfitService)");
		// two labels whose hashes are equal
		assertEquals("Aa".hashCode(), "BB".hashCode());
		MCS mcs = new MCS();
		mcs.add(new MCSelement(a, "Aa"));
		mcs.add(new MCSelement(a, "BB"));
		assertEquals(2, mcs.size());
		assertFalse(mcs.isNoMultiLabelAssignments());
	}

	@Test
	public void twoLabelsForOneAxiomStopTheBoundaries() throws Exception {
		load(TestData.ECOCALC, TestData.ECOCALC_INFERENCES);
		OWLAxiom a = axiom("SubClassOf(FreeService LowProfitService)");
		MCS mcs = new MCS();
		mcs.add(new MCSelement(a, "l1"));
		mcs.add(new MCSelement(a, "l3"));
		Goal g = new Goal();
		g.c = axiom("ClassAssertion(LowProfitService ecoCalculatorV1)");
		g.l_g = "l2";
		GoalSet gSet = new GoalSet();
		gSet.add(g);
		Set<OWLClassAssertionAxiom> assertions = Collections.singleton((OWLClassAssertionAxiom) g.c);
		for (Runnable call : Arrays.<Runnable> asList(() -> bh.getStatistics(mcs, gSet), () -> bh.isMCSSatisfyingGoalSet(mcs, gSet),
				() -> bh.computeBoundaryWithLabPrime(mcs, assertions)))
			try {
				call.run();
				fail("a boundary for two labels of one axiom");
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().contains("SubClassOf(FreeService LowProfitService)"));
			}
	}

	@Test
	public void smallestMCSKeepsItsBoundaries() throws Exception {
		// A sub C to l3: by A sub D sub C, or by A sub B with B sub C (l4); A sub B to l1
		load(TestData.onto("k", "SubClassOf(l2 :A :D) SubClassOf(l2 :D :C) SubClassOf(l2 :A :B) SubClassOf(l4 :B :C)"),
				TestData.onto("kinf", "SubClassOf(:A :C)"));
		GoalSet gSet = goals(new String[][] { { "SubClassOf(A C)", "l3" }, { "SubClassOf(A B)", "l1" } });
		Map<OWLAxiom, String> expected = new HashMap<OWLAxiom, String>();
		for (Goal g : gSet) {
			expected.put(g.c, g.l_g);
			// the first CMCS relabels A sub D, D sub C to l3 and A sub B to l1; below it, A sub B gets both labels
			if (g.isI)
				g.iasCache.add(new HashSet<OWLAxiom>(Arrays.asList(axiom("SubClassOf(A D)"), axiom("SubClassOf(D C)"))));
		}
		ResultHSTMCS result = new ResultHSTMCS();
		HSTMCS hstMCS = new HSTMCS(reas, result, new HSTlogger("", false), lab, lat, bh, HSTMCS.ConflictResolutionStrategy_OVERPERMISSIVE);
		hstMCS.reset();
		assertEquals(expected, hstMCS.extractSmallestMCS(gSet, new MCS(), true, false));
		assertEquals(3, result.nSizeSmallestMCS);
		assertEquals(1, result.nRMCS);
	}

	/** the goals, each a consequence c, labelled l2, and the label l_g it is to get */
	private GoalSet goals(String[][] goals) {
		GoalSet gSet = new GoalSet();
		SubontologyCache cache = new SubontologyCache(lat, lab);
		for (String[] goal : goals)
			gSet.add(goal(cache, goal[0], goal[1]));
		return gSet;
	}

	/** a goal: consequence c, labelled l2, to get label l_g */
	private Goal goal(SubontologyCache cache, String c, String l_g) {
		Goal g = new Goal();
		g.iasCache = new HashSet<Set<OWLAxiom>>();
		g.rasCache = new HashSet<Set<OWLAxiom>>();
		g.c = axiom(c);
		g.l_g = l_g;
		g.l_c = "l2";
		g.o_GeqLg = cache.getO_Geq(g.l_g);
		g.o_NotGeqLg = cache.getO_notGeq(g.l_g);
		g.o_NotLeqLg = cache.getO_notLeq(g.l_g);
		g.isI = !lat.lt(g.l_g, g.l_c) && !reas.isConsequence(g.o_GeqLg, g.c);
		g.isR = !lat.gt(g.l_g, g.l_c) && reas.isConsequence(g.o_NotLeqLg, g.c);
		return g;
	}
}
