/*
 * Runs HST on a sample ontology to collect the axiom sets it returns for the subclass axiom A ⊑ B,
 * then maps those sets to labels and reduces them with the lattice. testCalculateNu chains
 * hstExtractAllMinAs, getMinAsLabels and lab, and expects the same "l3" that LabHSTTest gets from
 * hstBoundary in a single call.
 */
package bralano.minlab.test;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import explanation.owlapi.ReasonerFactoryImpl;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import bralano.minlab.HST;
import bralano.minlab.helper.ResultHst;

import lattice.LatticeManager;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

public class HSTTest {
	HST hst;
	OWLOntology ont;
	OWLAxiom c;
	OWLAxiomLabelLookup axiomLabelLookup;
	LatticeManager latticeMan;


	@Before
	public void setUp() throws Exception {
		String ontologyFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/sampleDissExample_labeled.owl").replace(" ", "%20");
		String latticeFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/lattice.owl").replace(" ", "%20");
		String accessLabelURI = "http://www.example.org/perm/visibleBy";

		OWLOntologyManager man = OWLManager.createOWLOntologyManager();	
		ont = man.loadOntology(URI.create(ontologyFilename));
		OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();
		axiomLabelLookup = new OWLAxiomLabelLookup(ont, accessLabelURI);
		latticeMan = new LatticeManager(latticeFilename);
		String ontoURIString = ont.getURI().toString();
		OWLClass subsumee = man.getOWLDataFactory().getOWLClass(URI.create(ontoURIString + "#A"));
		OWLClass subsumer = man.getOWLDataFactory().getOWLClass(URI.create(ontoURIString + "#B"));
		c = man.getOWLDataFactory().getOWLSubClassAxiom(subsumee, subsumer );

		// HST gets neither the lattice nor the label lookup; the tests hold those as fields and
		// apply them to its output.
		hst = new HST(reasonerFactory, man, new ResultHst());
	}

	@Test
	public void testHstExtractAllMinAs() {
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		Set<Set<OWLAxiom>> minAs = hst.hstExtractAllMinAs(o, c);
		// Exactly four sets are expected for this ontology and axiom. The int from size() widens
		// to long, so the assertEquals(long, long) overload is used.
		Assert.assertEquals(4L, minAs.size());
	}


	@Test
	public void testCalculateNu() {
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		// Because setUp runs before each test, this repeats the HST search of the other test on a
		// freshly loaded ontology.
		Set<Set<OWLAxiom>> minAs = hst.hstExtractAllMinAs(o, c);
		Set<Set<String>> minAsLabels = axiomLabelLookup.getMinAsLabels(minAs);
		String nu = latticeMan.lab(minAsLabels);
		Assert.assertEquals("l3", nu);
	}
}
