/*
 * Loads the pilot ontology, its inferences and a six-label lattice from a temporary folder. For
 * each inference not already asserted it computes the boundary three ways and requires them to
 * match: LabHST directly, HST's minimal axiom sets turned into labels and combined by the lattice,
 * and BinarySearch over the total order. It also requires the two MinLab calls to agree, and the
 * collected boundaries to equal a fixed table. A second test gives ReasonerInteraction a reasoner
 * that fails on every call, and checks that only the inferences ontology stays in the manager
 * after each consequence check.
 */
package bralano.minlab.experiments;

import static org.junit.Assert.assertEquals;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import explanation.owlapi.ReasonerFactoryImpl;

import ic2ac.TestData;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import bralano.binarysearch.BinarySearch;
import bralano.binarysearch.ResultBinarySearch;
import bralano.binarysearch.SixElementTotalOrder;
import bralano.minlab.ExtractorMinLab;
import bralano.minlab.HST;
import bralano.minlab.LabHST;
import bralano.minlab.helper.ReasonerInteraction;
import bralano.minlab.helper.ResultHst;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Pilot1Ontology's three ways (LabHST, HST with lab, BinarySearch) give each consequence its boundary;
 * MinLab's two forms agree.
 */
public class Pilot1BoundariesTest {
	/**
	 * Each test gets a fresh folder, so the repeated names o.owl, inf.owl and lat.owl never clash.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void threeBoundariesAgree() throws Exception {
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		// The pilot ontology goes into man, the manager every extractor is given; the inferences
		// are loaded through a separate manager, so they stay out of man.
		OWLOntology ont = man.loadOntology(URI.create(TestData.write(tmp, "o.owl", TestData.PILOT)));
		OWLOntology cons = OWLManager.createOWLOntologyManager()
				.loadOntology(URI.create(TestData.write(tmp, "inf.owl", TestData.PILOT_INFERENCES)));
		LatticeManager lat = new LatticeManager(TestData.write(tmp, "lat.owl", TestData.LATTICE));
		// Labels are read from the visibleBy annotation, which TestData.onto writes for every
		// axiom it finds opened by "(lN ".
		OWLAxiomLabelLookup lab = new OWLAxiomLabelLookup(ont, "http://www.example.org/perm/visibleBy");
		OWLReasonerFactory rf = new ReasonerFactoryImpl();
		LabHST labHST = new LabHST(rf, man, lat, lab, new ResultLabHst());
		HST hst = new HST(rf, man, new ResultHst());
		BinarySearch bs = new BinarySearch(rf, man, new SixElementTotalOrder(), lab, new ResultBinarySearch());
		ExtractorMinLab minLab = new ExtractorMinLab(rf, man, lat, lab, new ResultLabHst());

		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		Map<String, String> boundaries = new HashMap<String, String>();
		for (OWLAxiom c : cons.getLogicalAxioms()) {
			// SubClassOf(A C) and ClassAssertion(A a) are both asserted, so of the six inferences
			// only the four in the expected table are checked.
			if (o.contains(c))
				continue;
			String nu = labHST.hstBoundary(o, c);
			// HST's minimal axiom sets become label sets, and lat.lab folds them into one label,
			// which must be LabHST's label.
			assertEquals(c.toString(), nu, lat.lab(lab.getMinAsLabels(hst.hstExtractAllMinAs(o, c))));
			assertEquals(c.toString(), nu, bs.binLabel(o, c));
			// MinLab's pellet form gives the same MinLab as the other
			assertEquals(c.toString(), minLab.minLab(o, lab.getLabelsInOntology(), c),
					minLab.minLab(o, lab.getLabelsInOntology(), c, true));
			boundaries.put(c.toString(), nu);
		}
		Map<String, String> expected = new HashMap<String, String>();
		// In this total order, e.g. for A sub B: each path's lowest label is l2 (A sub C sub B),
		// l3 (via D), l2 (via E) and l1 (via the intersection with H), and the highest of these is
		// l3.
		expected.put("SubClassOf(A B)", "l3");
		expected.put("SubClassOf(A H)", "l1");
		expected.put("ClassAssertion(B a)", "l3");
		expected.put("ClassAssertion(C a)", "l2");
		assertEquals(expected, boundaries);
	}

	/** A consequence check whose reasoner fails leaves no temporary ontology in the manager. */
	@Test
	public void failedCheckDropsTemporaryOntology() throws Exception {
		// Only the inferences ontology is in man, so that one ontology is all the manager may hold
		// after each check.
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		OWLOntology cons = man.loadOntology(URI.create(TestData.write(tmp, "inf.owl", TestData.PILOT_INFERENCES)));
		// The proxy implements OWLReasoner by throwing OWLReasonerException from every method.
		OWLReasoner failing = (OWLReasoner) Proxy.newProxyInstance(OWLReasoner.class.getClassLoader(),
				new Class<?>[] { OWLReasoner.class }, (proxy, method, args) -> {
					throw new OWLReasonerException(new IllegalStateException("reasoner down"));
				});
		// The factory ignores the manager it is given and always returns the failing reasoner.
		ReasonerInteraction reas = new ReasonerInteraction(manager -> failing, man);
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>(cons.getLogicalAxioms());
		List<OWLAxiom> checks = new ArrayList<OWLAxiom>(axioms);
		OWLClass a = man.getOWLDataFactory().getOWLClass(URI.create("http://example.org/o#A"));
		OWLClass h = man.getOWLDataFactory().getOWLClass(URI.create("http://example.org/o#H"));
		// A disjointness axiom that is not among the inferences, so a check for an axiom outside
		// the set is covered as well.
		checks.add(man.getOWLDataFactory().getOWLDisjointClassesAxiom(a, h));
		for (OWLAxiom c : checks) {
			// The result is ignored, but the call must return rather than throw, or the test
			// fails.
			reas.isConsequence(axioms, c);
			// Any ontology created for the check must have been removed, even though the reasoner
			// failed.
			assertEquals(c.toString(), Collections.singleton(cons), man.getOntologies());
		}
	}
}
