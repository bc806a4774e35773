/*
 * Checks that HSTLabeler finds the same boundary as lattice.lab over every MinA that HST extracts,
 * and that it returns null when nothing is entailed. It also runs ModHSTrunner on a tiny labelled
 * SNOMED-shaped ontology in a temporary folder. That run must overwrite an older, longer log
 * rather than add to it.
 */
package bralano.extractmina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.explanation.BlackBoxExplanation;
import com.clarkparsia.explanation.SatisfiabilityConverter;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import explanation.owlapi.ReasonerFactoryImpl;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bralano.extractmina.somesubsumptions.owlapi.ModHSTrunner;
import bralano.extractmina.somesubsumptions.owlapi.ResultLogForOneLabel;
import bralano.minlab.HST;
import bralano.minlab.helper.ResultHst;

import lattice.LatticeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLSubClassAxiom;

public class HSTLabelerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A sub B has four MinAs (HSTTest); the boundary is lab over their labels, whatever the flag. */
	@Test
	public void boundaryIsLabOverAllMinAs() throws Exception {
		String dir = new File("ontologiesForUnitTests").toURI().toString();
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		OWLOntology ont = man.loadOntology(URI.create(dir + "sampleDissExample_labeled.owl"));
		LatticeManager lattice = new LatticeManager(dir + "lattice.owl");
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(man);
		OWLDataFactory f = man.getOWLDataFactory();
		OWLClass a = f.getOWLClass(URI.create(ont.getURI() + "#A"));
		OWLClass b = f.getOWLClass(URI.create(ont.getURI() + "#B"));
		OWLSubClassAxiom c = f.getOWLSubClassAxiom(a, b);

		Set<Set<String>> minALabels = new HashSet<Set<String>>();
		// The reference boundary comes from all MinAs found by the plain hitting set tree.
		// HSTLabeler prunes axioms labelled at or below its running boundary, and it must still
		// arrive at the same "l3".
		for (Set<OWLAxiom> minA : new HST(new ReasonerFactoryImpl(), man, new ResultHst()).hstExtractAllMinAs(ont.getLogicalAxioms(), c))
			minALabels.add(labMan.getLabels(ont, minA));
		assertEquals("l3", lattice.lab(minALabels));

		BlackBoxExplanation gen = new BlackBoxExplanation(man);
		gen.setOntology(ont);
		ResultLogForOneLabel log = new ResultLogForOneLabel();
		HSTLabeler labeler = new HSTLabeler(gen, ont, lattice, labMan, log);
		SatisfiabilityConverter conv = new SatisfiabilityConverter(f);
		// getLabel reinitialises gC, gH, labels and nu on every call, so reusing one labeler gives
		// the same result. The verbose flag only adds printing.
		assertEquals("l3", labeler.getLabel(conv.convert(c), false));
		assertEquals("l3", labeler.getLabel(conv.convert(c), true));
		// The log is not reset between the two calls. nMinAs is overwritten with the last call's
		// count, but nGetExplanation keeps growing, so it stays at least nMinAs. Pruning can leave
		// fewer than the four MinAs.
		assertTrue(log.nMinAs >= 1 && log.nMinAs <= 4 && log.nGetExplanation >= log.nMinAs);
		// the ontology keeps its axioms and labels
		assertEquals("l4", labMan.getLabel(ont, f.getOWLSubClassAxiom(f.getOWLClass(URI.create(ont.getURI() + "#C")), b)));

		// no MinA: not entailed
		assertNull(labeler.getLabel(conv.convert(f.getOWLSubClassAxiom(b, a)), false));
	}

	/** ModHSTrunner writes its log afresh, though an earlier run left a longer one. */
	@Test
	public void modHSTrunnerLogHasNoRowsOfAnEarlierRun() throws Exception {
		File snomed = tmp.newFolder("ProtectedOntologyScenario", "medical", "snomedct");
		String ns = "http://snomed.org/snomedct.owl#";
		Files.write(new File(snomed, "snomed.labeled.owl").toPath(), Arrays.asList("Prefix(v:=<http://www.example.org/perm/>)",
				"Ontology(<http://snomed.org/snomedct.owl>", "Declaration(AnnotationProperty(v:visibleBy))",
				"SubClassOf(Annotation(v:visibleBy \"19940101\") <" + ns + "10000006> <" + ns + "29857009>))"));
		Files.write(new File(snomed, "lattice_visibleBy.owl").toPath(), Arrays.asList("Ontology(<http://snomed.org/revisions>",
				"SubClassOf(<http://snomed.org/revisions#20020131> <http://snomed.org/revisions#19940101>))"));
		File log = new File(snomed, "resultlog.txt");
		// Twenty old rows are written first, so a log that was appended to would end up longer
		// than two lines.
		Files.write(log.toPath(), Collections.nCopies(20, "a row of an earlier run"));
		String userDir = System.getProperty("user.dir");
		// user.dir points to a fresh folder beside ProtectedOntologyScenario while main runs. The
		// finally block restores it for later tests even if main throws.
		System.setProperty("user.dir", tmp.newFolder("project").getPath());
		try {
			ModHSTrunner.main(new String[0]);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		// The single labelled axiom must appear with its annotation value "19940101" as its label.
		assertTrue(lines.get(1).startsWith("SubClassOf(10000006 29857009)\t19940101\t"));
	}
}
