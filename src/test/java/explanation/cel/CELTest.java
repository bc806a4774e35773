/*
 * Runs CELwrapper, CELexplainer and KRSSAxiomLabelManager on five KRSS primitive concept
 * definitions, each paired with a label in a tab-separated permissions file. The tests load only
 * some label groups and then add, clear and commit temporary (ttbox) axioms. They also read on
 * past a malformed axiom, compute minimal axiom sets and a simplified label, and extract a module
 * and classify it.
 */
package explanation.cel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import label.KRSSAxiomLabelManager;
import lattice.LatticeManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The CEL programs' calls, run against the CEL stand-in (stubs/cel). */
public class CELTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two chains, A sub B sub C and A sub D sub C, then C sub E; the inferred subsumptions are
	 * therefore A sub C, A sub E, B sub E and D sub E.
	 */
	private static final String[] AXIOMS = { "(define-primitive-concept A B)", "(define-primitive-concept B C)",
			"(define-primitive-concept A D)", "(define-primitive-concept D C)", "(define-primitive-concept C E)" };
	/**
	 * LABELS[i] is the label of AXIOMS[i].
	 */
	private static final String[] LABELS = { "MV", "SP", "SC", "SV", "ME" };

	/**
	 * Writes one line per argument and returns the file's path.
	 */
	private String write(String name, String... lines) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	// as LabelPropagatorCELIncrReasOmed and ...SCTrevisions: label groups through the ttbox
	@Test
	public void ttboxClearAndCommit() throws Exception {
		String[] lines = new String[AXIOMS.length];
		for (int i = 0; i < AXIOMS.length; i++)
			lines[i] = AXIOMS[i] + "\t" + LABELS[i];
		KRSSAxiomLabelManager labMan = new KRSSAxiomLabelManager(write("o.permissions", lines));
		CELwrapper cel = new CELwrapper(false);
		// The MV and SP groups hold only A sub B and B sub C.
		for (String axiom : labMan.getAxiomsWithLabel(new HashSet<String>(Arrays.asList("MV", "SP"))))
			cel.writeToCEL(axiom);
		cel.executeCommand("");
		cel.executeCommand("(classify-ontology)");
		// With true, only the inferred A sub C is returned, not the two loaded axioms.
		assertEquals(new HashSet<String>(Arrays.asList("(implies A C)")), cel.getInferredSubsumptionString(true));
		cel.executeCommand("(activate-ttbox)");
		// The add-axioms command is sent in three parts: the opening, the ME axiom C sub E, and
		// the closing parentheses through executeCommand.
		cel.writeToCEL("(add-axioms (");
		cel.writeToCEL(labMan.getAxiomsWithLabel("ME").iterator().next());
		cel.executeCommand("))");
		cel.executeCommand("(classify-ttbox)");
		// The temporary C sub E extends A sub C to A sub E.
		assertTrue(cel.getSubsumptions().contains("(implies A E)"));
		cel.executeCommand("(clear-ttbox)");
		cel.executeCommand("(classify-ttbox)");
		// After clearing, classifying again no longer gives A sub E.
		assertFalse(cel.getSubsumptions().contains("(implies A E)"));
		// C sub E is now sent as a plain definition and committed.
		cel.executeCommand(AXIOMS[4]);
		cel.executeCommand("(commit-ttbox)");
		cel.executeCommand("(classify-ontology)");
		// Six results: the three loaded axioms A sub B, B sub C and C sub E, plus the inferred A
		// sub C, A sub E and B sub E.
		assertEquals(6, cel.getInferredSubsumptionString(false).size());
	}

	// a malformed axiom (as a typo in one of SCTrevisions' revisions) is refused, the later ones are read
	@Test
	public void axiomsAfterATypoAreRead() throws Exception {
		CELwrapper cel = new CELwrapper(false);
		// The misspelled definition comes first in the same list as A sub B.
		cel.executeCommand("(add-axioms ((define-primitive-concep A B) " + AXIOMS[0] + "))");
		cel.executeCommand(AXIOMS[1]);
		cel.executeCommand("(classify-ontology)");
		// A sub C can only come from A sub B and B sub C, which shows the axiom after the typo was
		// read.
		assertEquals(new HashSet<String>(Arrays.asList("(implies A C)")), cel.getInferredSubsumptionString(true));
	}

	// as LabelPropagatorCEL_MOBHST_DistinguishInferredAndAsserted
	@Test
	public void minAsAndLabels() throws Exception {
		String ontology = write("o.cel", AXIOMS);
		String[] lines = new String[AXIOMS.length];
		for (int i = 0; i < AXIOMS.length; i++)
			lines[i] = AXIOMS[i] + "\t" + LABELS[i];
		// The permissions file is named after the ontology plus ".permissions", the same name LAB
		// reads from below.
		write("o.cel.permissions", lines);
		CELexplainer explainer = new CELexplainer(ontology, false);
		HashSet<Subsumption> inferred = explainer.getInferredSubsumptionsEfficient(true);
		assertEquals(new HashSet<Subsumption>(Arrays.asList(new Subsumption("A", "C"), new Subsumption("A", "E"),
				new Subsumption("B", "E"), new Subsumption("D", "E"))), inferred);
		Hashtable<Subsumption, HashSet<HashSet<String>>> minAs = explainer.getMinAsForAllInferences(inferred);
		HashSet<HashSet<String>> expected = new HashSet<HashSet<String>>();
		// A sub E has two minimal sets, one through B and one through D, and both need C sub E.
		expected.add(new HashSet<String>(Arrays.asList(AXIOMS[0], AXIOMS[1], AXIOMS[4])));
		expected.add(new HashSet<String>(Arrays.asList(AXIOMS[2], AXIOMS[3], AXIOMS[4])));
		assertEquals(expected, minAs.get(new Subsumption("A", "E")));
		// LAB builds a boolean formula over the labels of A sub C's minimal sets, and the
		// visibleBy lattice simplifies it to SP.
		String formula = new KRSSAxiomLabelManager(ontology + ".permissions").LAB(minAs.get(new Subsumption("A", "C")));
		LatticeManager lat = new LatticeManager(new File("ontologiesForUnitTests/visibleBy.owl").toURI().toString());
		assertEquals("SP", lat.simplifyBooleanLabelEquation(formula));
	}

	// as CModuleSaver: the module file still entails the concept's subsumptions
	@Test
	public void cModule() throws Exception {
		// Five lines go in; the module written for A has four, and none of the expected
		// subsumptions mentions G.
		String ontology = write("o.cel", "(define-primitive-role r)", "(define-primitive-concept A (and B (some r C)))",
				"(define-concept E (some r C))", "(define-primitive-concept B F)", "(define-primitive-concept G A)");
		File module = new File(tmp.getRoot(), "A");
		// The module's path is quoted inside the command.
		new CELwrapper(ontology, false).executeCommand("(extract-c-module A :out \"" + module + "\")");
		assertEquals(4, Files.readAllLines(module.toPath()).size());
		// A new wrapper loads the module file alone.
		CELwrapper cel = new CELwrapper(module.getPath(), false);
		cel.executeCommand("(classify-ontology)");
		assertEquals(new HashSet<String>(Arrays.asList("(implies A B)", "(implies A E)", "(implies A F)", "(implies B F)")),
				cel.getSubsumptions());
	}
}
