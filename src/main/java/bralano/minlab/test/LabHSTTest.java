/*
 * Builds a LabHST from a reasoner factory, the ontology manager, a lattice and an axiom label
 * lookup, and checks that hstBoundary returns "l3" for the subclass axiom A ⊑ B. The lookup and
 * lattice stay local to setUp because the test only needs the single string result.
 */
package bralano.minlab.test;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import explanation.owlapi.ReasonerFactoryImpl;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import bralano.minlab.LabHST;
import bralano.minlab.helper.ResultLabHst;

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

public class LabHSTTest {
	LabHST labHST;
	OWLOntology ont;
	OWLAxiom c;

	@Before
	public void setUp() throws Exception {
		String ontologyFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/sampleDissExample_labeled.owl").replace(" ", "%20");
		String latticeFilename = ("file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/lattice.owl").replace(" ", "%20");
		String accessLabelURI = "http://www.example.org/perm/visibleBy";
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();	
		ont = man.loadOntology(URI.create(ontologyFilename));
		OWLAxiomLabelLookup axiomLabelLookup = new OWLAxiomLabelLookup(ont, accessLabelURI);
		LatticeManager latticeMan = new LatticeManager(latticeFilename);
		OWLReasonerFactory reasonerFactory = new ReasonerFactoryImpl();
		String ontoURIString = ont.getURI().toString();
		// Class URIs are the ontology URI plus a fragment, so the test depends on the sample
		// ontology naming its classes #A and #B.
		OWLClass subsumee = man.getOWLDataFactory().getOWLClass(URI.create(ontoURIString + "#A"));
		OWLClass subsumer = man.getOWLDataFactory().getOWLClass(URI.create(ontoURIString + "#B"));
		c = man.getOWLDataFactory().getOWLSubClassAxiom(subsumee, subsumer );
		labHST = new LabHST(reasonerFactory, man, latticeMan, axiomLabelLookup, new ResultLabHst());
	}

	@Test
	public void testHstBoundary() {
		// The axioms are passed as a separate HashSet copy of the logical axioms rather than as
		// the ontology's own collection.
		Set<OWLAxiom> o = new HashSet<OWLAxiom>(ont.getLogicalAxioms());
		String nu = labHST.hstBoundary(o, c);
		// This matches the value HSTTest computes step by step, so the one-call path and the
		// step-by-step path agree on this input.
		Assert.assertEquals("l3", nu);
	}

}
