/*
 * Runs each OntTestRun experiment on the TestData fixtures with goal label l2. It then reads the
 * tab-split result rows back from the experiment's log and checks chosen columns. rows gives every
 * experiment a fresh run and log, and boundaries maps each consequence to one column. A log path
 * in a missing folder must make construction fail with an IOException as the cause.
 */
package ic2ac.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ic2ac.TestData;
import ic2ac.algorithms.HSTMCS;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each experiment of OntTestRun (six-argument constructor, goal label l2) prints rows with the
 * computed changesets and boundaries.
 */
public class OntTestRunTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the result rows (tab-split) that the experiment writes to the log */
	private List<String[]> rows(Consumer<OntTestRun> experiment) throws Exception {
		// The name counts the entries already in the temporary folder, so a later call in the same
		// test gets a new log. The log's hashCode keys the fixture file names as well.
		String log = new File(tmp.getRoot(), "log" + tmp.getRoot().list().length + ".txt").toURI().toString();
		OntTestRun run = new OntTestRun(TestData.write(tmp, "o" + log.hashCode() + ".owl", TestData.ECOCALC),
				TestData.write(tmp, "inf" + log.hashCode() + ".owl", TestData.ECOCALC_INFERENCES),
				TestData.write(tmp, "lbl" + log.hashCode() + ".txt", TestData.ECOCALC_LABELS),
				TestData.write(tmp, "lat" + log.hashCode() + ".owl", TestData.LATTICE), log, "l2");
		experiment.accept(run);
		run.close();
		List<String[]> rows = new ArrayList<String[]>();
		// Only lines starting with ClassAssertion( or {(ClassAssertion( count as result rows, and
		// any other log line is dropped. Each kept line is split at tabs into its columns.
		for (String line : Files.readAllLines(new File(URI.create(log)).toPath()))
			if (line.startsWith("ClassAssertion(") || line.startsWith("{(ClassAssertion("))
				rows.add(line.split("\t"));
		return rows;
	}

	/** consequence -> the boundary after the relabelling, in column col, for the consequences not at l2 */
	private Map<String, String> boundaries(List<String[]> rows, int col) {
		// Keyed by column 0. Rows whose column 1 is l2 are left out, and a later row with the same
		// consequence overwrites an earlier one.
		Map<String, String> m = new HashMap<String, String>();
		for (String[] row : rows)
			if (!row[1].equals("l2"))
				m.put(row[0], row[col]);
		return m;
	}

	@Test
	public void experimentsPrintComputedRows() throws Exception {
		Map<String, String> atGoal = new HashMap<String, String>();
		atGoal.put("ClassAssertion(ServiceWithComingPriceIncrease ecoCalculatorV1)", "l2");
		atGoal.put("ClassAssertion(LowProfitService ecoCalculatorV1)", "l2");
		atGoal.put("ClassAssertion(Sample s3)", "l2");
		// doChangeSet puts the new boundary in column 7, and the other single-change experiments
		// put it in column 10. Each must report exactly these three consequences, all moved to l2.
		assertEquals(atGoal, boundaries(rows(r -> r.doChangeSet(false)), 7));
		assertEquals(atGoal, boundaries(rows(r -> r.doOptimizedLabelChanges(false, false, false)), 10));
		assertEquals(atGoal, boundaries(rows(r -> r.doOptimizedLabelChanges(true, true, false)), 10));
		assertEquals(atGoal, boundaries(rows(r -> r.doPinPointLabelChanges(false)), 10));

		List<String[]> eco = rows(r -> r.doMultiChangeSetExperimentEcocalc(true, false, HSTMCS.ConflictResolutionStrategy_NONE));
		assertEquals(1, eco.size());
		assertTrue(eco.get(0)[20].contains("ClassAssertion(ServiceWithComingPriceIncrease ecoCalculatorV1)=l2"));
		assertTrue(eco.get(0)[20].contains("ClassAssertion(LowProfitService ecoCalculatorV1)=l5"));

		List<String[]> avail = rows(r -> r.doMultiChangeSetExperimentAvailability(true, true, HSTMCS.ConflictResolutionStrategy_OVERPERMISSIVE));
		assertTrue(avail.size() > 0);
		for (String[] row : avail)
			assertEquals(row[0], row[1], "" + (row[20].split("=l0").length - 1));

		List<String[]> conf = rows(r -> r.doMultiChangeSetExperimentConflictResolution(true, false, Collections.singleton("Sample")));
		assertEquals(2, conf.size());
		for (String[] row : conf) {
			assertEquals("3", row[1]);
			assertEquals("4", row[11]);
		}
	}

	@Test
	public void logInAMissingFolderStopsTheSetUp() throws Exception {
		String log = new File(tmp.getRoot(), "missing/log.txt").toURI().toString();
		try {
			new OntTestRun(TestData.write(tmp, "o.owl", TestData.ECOCALC), TestData.write(tmp, "inf.owl", TestData.ECOCALC_INFERENCES),
					TestData.write(tmp, "lbl.txt", TestData.ECOCALC_LABELS), TestData.write(tmp, "lat.owl", TestData.LATTICE), log, "l2");
			// fail throws an AssertionError, which is not a RuntimeException, so the catch below
			// cannot swallow it.
			fail("set up without a log file");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
