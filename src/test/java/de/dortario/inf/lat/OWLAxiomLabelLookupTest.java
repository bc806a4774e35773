/*
 * Builds an OWLAxiomLabelLookup on the access-label annotations of a labelled sample ontology, and
 * checks the labels it reads. It also checks that createLabPrime, given either a set of axioms
 * with one new label or a map from axiom to label, returns a new lookup with those axioms moved,
 * while the original lookup stays unchanged.
 */
package de.dortario.inf.lat;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

/** The labels read from the axiom annotations, and the relabelled copies (lab'). */
public class OWLAxiomLabelLookupTest {

	OWLAxiomLabelLookup lab;
	OWLAxiom aC, cB, aD;

	@Before
	public void setUp() throws Exception {
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		// The file URI is built from user.dir with the separators turned into slashes, so the test
		// needs the project root as its working directory.
		OWLOntology ont = man.loadOntology(URI.create("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/sampleDissExample_labeled.owl"));
		lab = new OWLAxiomLabelLookup(ont, OWLAxiomLabelManager.ACCESS_LABEL_URI);
		OWLDataFactory f = man.getOWLDataFactory();
		// The classes are created in the ontology's namespace so that the axioms equal the loaded
		// ones.
		String ns = ont.getURI() + "#";
		aC = f.getOWLSubClassAxiom(f.getOWLClass(URI.create(ns + "A")), f.getOWLClass(URI.create(ns + "C")));
		cB = f.getOWLSubClassAxiom(f.getOWLClass(URI.create(ns + "C")), f.getOWLClass(URI.create(ns + "B")));
		aD = f.getOWLSubClassAxiom(f.getOWLClass(URI.create(ns + "A")), f.getOWLClass(URI.create(ns + "D")));
	}

	@Test
	public void testLabelsFromAnnotations() {
		Assert.assertEquals(7, lab.getAxioms().size());
		Assert.assertEquals("l2", lab.getLabel(aC));
		// getLabels gives the distinct labels of the set: l2 for A sub C and l4 for C sub B.
		Assert.assertEquals(new HashSet<String>(Arrays.asList("l2", "l4")), lab.getLabels(new HashSet<OWLAxiom>(Arrays.asList(aC, cB))));
		Assert.assertEquals(2, lab.getAxioms("l3").size());
	}

	@Test
	public void testCreateLabPrime() {
		OWLAxiomLabelLookup moved = lab.createLabPrime(Collections.singleton(aC), "l1");
		Assert.assertEquals("l1", moved.getLabel(aC));
		Assert.assertEquals(Collections.singleton(aC), moved.getAxioms("l1"));
		// The axiom leaves its old group l2 as well as joining l1.
		Assert.assertFalse(moved.getAxioms("l2").contains(aC));
		// the original lookup keeps its labels
		Assert.assertEquals("l2", lab.getLabel(aC));
		// A label that no axiom has gives null, not an empty set.
		Assert.assertNull(lab.getAxioms("l1"));

		OWLAxiomLabelLookup relabelled = lab.createLabPrime(Collections.singletonMap(aD, "l4"));
		Set<OWLAxiom> l4 = relabelled.getAxioms("l4");
		// C sub B already had l4 and keeps it; A sub D is added beside it.
		Assert.assertTrue(l4.contains(aD) && l4.contains(cB));
		Assert.assertFalse(relabelled.getAxioms("l3").contains(aD));
		Assert.assertEquals("l3", lab.getLabel(aD));
	}
}
