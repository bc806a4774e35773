/*
 * Sets the static fields of SnomedAdapterWind (namespace, supers file, lattice, module mode,
 * ontology path, log file) and has the plug-in's ReasonerFactory build a reasoner and classify. It
 * then reads each subsumption and its label back from the static table model. The first test runs
 * "Module" mode, with a folder holding a file per subsumee, and "Single" mode, with one file. It
 * expects the same labels in both and a log containing "Total time". The second test leaves out a
 * subsumee's module and expects classify to fail.
 */
package bralano.minlab.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ic2ac.TestData;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.model.OWLOntologyCreationException;

/**
 * The settings of the window reach Snomed when the plug-in's reasoner classifies (headless), in
 * "Module" and in "Single" mode.
 */
public class SnomedAdapterWindTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the file and turns TestData.write's file URI back into a filesystem path.
	 */
	private String path(String name, String content) throws Exception {
		return new File(URI.create(TestData.write(tmp, name, content))).getPath();
	}

	@Test
	public void settingsReachSnomed() throws Exception {
		String pneumonia = "SubClassOf(l2 :Pneumonia :LungDisease) SubClassOf(l3 :LungDisease :Disease)"
				+ " SubClassOf(l4 :Pneumonia :Infection) SubClassOf(l4 :Infection :Disease)";
		// The folder must exist before "modules/..." files are created in it.
		File modules = tmp.newFolder("modules");
		path("modules/Pneumonia.owl", TestData.onto("p", pneumonia));
		path("modules/LungDisease.owl", TestData.onto("ld", "SubClassOf(l3 :LungDisease :Disease)"));
		SnomedAdapterWind.ontoURIString = "http://example.org/o#";
		// Pneumonia's list also names TOP and Pneumonia itself, yet the expected table has no rows
		// for them.
		SnomedAdapterWind.superFilename = path("supers", "(x Pneumonia (LungDisease Disease TOP Pneumonia))\n(x LungDisease (Disease TOP))\n");
		SnomedAdapterWind.latticeFilename = path("lat.owl", TestData.LATTICE);
		Map<Object, Object> expected = new HashMap<Object, Object>();
		expected.put("SubClassOf(Pneumonia LungDisease)", "l2");
		// There are two ways to reach Disease: via LungDisease the lower label is l2 (l2, l3), and
		// via Infection it is l4 (l4, l4), and the higher of the two, l4, is expected.
		expected.put("SubClassOf(Pneumonia Disease)", "l4");
		expected.put("SubClassOf(LungDisease Disease)", "l3");
		// Both modes must yield the same table.
		for (String module : new String[] { "Module", "Single" }) {
			SnomedAdapterWind.module = module;
			SnomedAdapterWind.ontologyPath = module.equals("Module") ? modules.getPath() : path("single.owl", TestData.onto("s", pneumonia));
			// A log per mode, so the check at the end of the loop reads only this run's log.
			SnomedAdapterWind.logFilename = tmp.getRoot() + "/" + module + ".log";
			// Clears the previous mode's rows before classifying.
			SnomedAdapterWind.model.setRowCount(0);

			// The inputs come from the static fields set above, not from the fresh manager.
			new ReasonerFactory().createReasoner(OWLManager.createOWLOntologyManager()).classify();

			Map<Object, Object> labels = new HashMap<Object, Object>();
			// Column 0 holds the subsumption and column 1 its label.
			for (int i = 0; i < SnomedAdapterWind.model.getRowCount(); i++)
				labels.put(SnomedAdapterWind.model.getValueAt(i, 0), SnomedAdapterWind.model.getValueAt(i, 1));
			assertEquals(module, expected, labels);
			assertTrue(new String(Files.readAllBytes(new File(SnomedAdapterWind.logFilename).toPath())).contains("Total time"));
		}
	}

	/** A subsumee whose module is missing stops the run; the previous module is not used for it. */
	@Test
	public void missingModuleStopsRun() throws Exception {
		File modules = tmp.newFolder("modules");
		// Only Pneumonia has a module file.
		path("modules/Pneumonia.owl", TestData.onto("p", "SubClassOf(l2 :Pneumonia :LungDisease) SubClassOf(l3 :LungDisease :Disease)"));
		SnomedAdapterWind.ontoURIString = "http://example.org/o#";
		// LungDisease is a subsumee, but no module file exists for it.
		SnomedAdapterWind.superFilename = path("supers", "(x Pneumonia (LungDisease))\n(x LungDisease (Disease))\n");
		SnomedAdapterWind.latticeFilename = path("lat.owl", TestData.LATTICE);
		SnomedAdapterWind.module = "Module";
		SnomedAdapterWind.ontologyPath = modules.getPath();
		SnomedAdapterWind.logFilename = tmp.getRoot() + "/missing.log";
		try {
			new ReasonerFactory().createReasoner(OWLManager.createOWLOntologyManager()).classify();
			fail("no module for LungDisease");
		} catch (OWLReasonerException e) {
			// The cause shows that loading LungDisease's own module failed, rather than the run
			// reusing Pneumonia's module.
			assertTrue(e.getCause() instanceof OWLOntologyCreationException);
		}
	}
}
