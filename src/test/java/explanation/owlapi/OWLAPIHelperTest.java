/*
 * Loads the labelled sample ontology through OWLAPIHelper and checks OWLAxiomLabelManager. The
 * tests label every subsumption between named classes with its boundary from the lattice. They
 * also replace a label while keeping another annotation, remove a label but keep the axiom, and
 * label a comment annotation apart from the axiom it annotates.
 */
package explanation.owlapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import java.io.File;
import java.net.URI;
import java.util.Map;
import java.util.TreeMap;

import lattice.LatticeManager;

import org.junit.Test;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLSubClassAxiom;

public class OWLAPIHelperTest {

	/**
	 * The folder's file URI, relative to the working directory; file names are appended to it.
	 */
	static final String DIR = new File("ontologiesForUnitTests").toURI().toString();

	/** Every subsumption between named classes, each labelled with its boundary. */
	@Test
	public void subsumptionsGetTheirBoundaries() {
		OWLAPIHelper helper = new OWLAPIHelper(DIR + "sampleDissExample_labeled.owl", null);
		OWLOntology ont = helper.getOntology();
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(helper.getOntologyManager());
		// The boundaries are stored as label annotations in the ontology, so getLabel reads them
		// back below.
		helper.setInferenceLabels(helper.getSubsumptions(), new LatticeManager(DIR + "lattice.owl"), labMan, false);
		// TreeMap sorts by text, so toString gives a fixed order to compare with the literal.
		Map<String, String> labels = new TreeMap<String, String>();
		for (OWLAxiom s : helper.getSubsumptions())
			labels.put(s.toString(), labMan.getLabel(ont, s));
		// Asserted subsumptions appear too: A sub C keeps l2 and C sub B keeps l4, the labels the
		// lookup test reads from their annotations.
		assertEquals("{SubClassOf(A B)=l3, SubClassOf(A C)=l2, SubClassOf(A D)=l3, SubClassOf(A E)=l2, SubClassOf(A H)=l4,"
				+ " SubClassOf(C B)=l4, SubClassOf(D B)=l3, SubClassOf(E B)=l5}", labels.toString());
	}

	@Test
	public void labelManagerSetsGetsAndRemovesLabels() {
		OWLAPIHelper helper = new OWLAPIHelper(DIR + "sampleDissExample_labeled.owl", null);
		OWLOntology ont = helper.getOntology();
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(helper.getOntologyManager());
		OWLSubClassAxiom ac = helper.getSubsumptions().stream().filter(s -> s.toString().equals("SubClassOf(A C)")).findFirst().get();
		assertTrue(labMan.hasLabel(ont, ac, "l2"));
		// A manager on SOURCE_LABEL_URI adds an annotation under a different URI.
		new OWLAxiomLabelManager(helper.getOntologyManager(), OWLAxiomLabelManager.SOURCE_LABEL_URI).setLabel(ont, ac, "s");
		// setLabel replaces the l2 annotation instead of adding a second access label.
		labMan.setLabel(ont, ac, "l1");
		// the source label and l1: l2 is gone, though the axiom has another annotation
		assertEquals(2, ac.getAnnotationAxioms(ont).size());
		assertEquals("l1", labMan.getLabel(ont, ac));
		assertFalse(labMan.hasLabel(ont, ac, "l2"));
		// getLabeledAxioms no longer lists the axiom under its old label.
		assertFalse(labMan.getLabeledAxioms(ont, "l2").contains(ac));
		labMan.removeLabel(ont, ac);
		assertNull(labMan.getLabel(ont, ac));
		// Once no label is left, asking for the label null is true.
		assertTrue(labMan.hasLabel(ont, ac, null));
		// Removing the label leaves the logical axiom itself in the ontology.
		assertTrue(ont.getLogicalAxioms().contains(ac));
	}

	/** As exponExpl labels every axiom: the label of a comment on an axiom is the comment's own. */
	@Test
	public void labellingACommentKeepsTheAxiomsLabel() throws Exception {
		OWLAPIHelper helper = new OWLAPIHelper(DIR + "sampleDissExample_labeled.owl", null);
		OWLOntology ont = helper.getOntology();
		OWLDataFactory factory = helper.getOntologyManager().getOWLDataFactory();
		OWLSubClassAxiom ac = helper.getSubsumptions().stream().filter(s -> s.toString().equals("SubClassOf(A C)")).findFirst().get();
		// An rdfs:comment annotation on A sub C, added as its own axiom.
		OWLAxiomAnnotationAxiom comment = factory.getOWLAxiomAnnotationAxiom(ac,
				factory.getOWLConstantAnnotation(URI.create("http://www.w3.org/2000/01/rdf-schema#comment"), factory.getOWLUntypedConstant("c")));
		helper.getOntologyManager().applyChange(new AddAxiom(ont, comment));
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(helper.getOntologyManager());
		// The label goes on the annotation axiom, not on A sub C.
		labMan.setLabel(ont, comment, "l1");
		assertEquals("l2", labMan.getLabel(ont, ac));
		assertEquals("l1", labMan.getLabel(ont, comment));
		// Two annotations remain on A sub C: its l2 label and the comment; the l1 label annotates
		// the comment.
		assertEquals(2, ac.getAnnotationAxioms(ont).size());
	}
}
