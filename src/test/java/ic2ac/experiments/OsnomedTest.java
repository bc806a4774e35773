/*
 * Checks that Osnomed's constructor, given a log path inside a folder that does not exist, throws
 * a RuntimeException with an IOException as its cause.
 */
package ic2ac.experiments;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ic2ac.TestData;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Osnomed's set-up: a log file that can't be opened stops it with its cause.
 */
public class OsnomedTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void logInAMissingFolderStopsTheSetUp() throws Exception {
		String log = new File(tmp.getRoot(), "missing/log.txt").toURI().toString();
		try {
			new Osnomed(TestData.write(tmp, "lbl.txt", "SubClassOf(S1 S2)\tl2\n"), TestData.write(tmp, "lat.owl", TestData.LATTICE), log, "l3");
			// The AssertionError from fail is not a RuntimeException, so the catch cannot swallow
			// it.
			fail("set up without a log file");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
