/*
 * Loads a sample ontology from the working directory, builds the subclass axiom A ⊑ B from two of
 * its classes, and checks that ExtractorMinA.logExtractMinA returns a non-empty axiom set for that
 * axiom. setUp runs before each test, so every test gets a freshly loaded ontology, manager and
 * extractor.
 */
package bralano.minlab.test;

import explanation.owlapi.ReasonerFactoryImpl;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import bralano.minlab.ExtractorMinA;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

public class ExtractorMinATest {
	ExtractorMinA eMinA;
	OWLOntology ont;
	OWLAxiom c;
	@Before
	public void setUp() throws Exception {
		String ontologyFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/sampleDissExample_labeled.owl").replace(" ", "%20");
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();	
		ont = man.loadOntology(URI.create(ontologyFilename));
		OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();
		String ontoURIString = ont.getURI().toString();
		OWLClass subsumee = man.getOWLDataFactory().getOWLClass(URI.create(ontoURIString + "#A"));
		OWLClass subsumer = man.getOWLDataFactory().getOWLClass(URI.create(ontoURIString + "#B"));
		c = man.getOWLDataFactory().getOWLSubClassAxiom(subsumee, subsumer );
		eMinA = new ExtractorMinA(reasonerFactory, man);
	}

	@Test
	public void testLogExtractMinA() {
		// The extractor works on a HashSet copy of the logical axioms, not on the ontology's own
		// collection.
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		Set<OWLAxiom> minA = eMinA.logExtractMinA(o, c);
		Assert.assertEquals(true, minA.size() > 0);
	}

}
