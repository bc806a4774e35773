/*
 * Checks the label formula LAB builds for sets of axioms labelled from a tab-separated KRSS file.
 */
package label;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KRSSAxiomLabelManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void labFormula() throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), Arrays.asList("(implies A B)\tMV", "(implies B C)\tSP", " (implies A C) \tSC"));
		KRSSAxiomLabelManager labMan = new KRSSAxiomLabelManager(f.getPath());
		Set<Set<String>> minAs = new LinkedHashSet<Set<String>>();
		minAs.add(new LinkedHashSet<String>(Arrays.asList("(implies A B)", "(implies B C)")));
		minAs.add(new LinkedHashSet<String>(Arrays.asList("(implies A C)")));
		// Each set joins its labels with AND, and the sets are joined with OR in LinkedHashSet
		// order. The padded third line must still match the trimmed (implies A C).
		assertEquals("MV AND SP OR SC", labMan.LAB(minAs));
	}
}
