package bralano.extractmina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.explanation.BlackBoxExplanation;
import com.clarkparsia.explanation.SatisfiabilityConverter;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import explanation.owlapi.ReasonerFactoryImpl;

import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import bralano.extractmina.somesubsumptions.owlapi.ResultLogForOneLabel;
import bralano.minlab.HST;
import bralano.minlab.helper.ResultHst;

import lattice.LatticeManager;

import org.junit.Test;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLSubClassAxiom;

public class HSTLabelerTest {

	/** A sub B has four MinAs (HSTTest); the boundary is lab over their labels, whatever the flag. */
	@Test
	public void boundaryIsLabOverAllMinAs() throws Exception {
		String dir = new File("ontologiesForUnitTests").toURI().toString();
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		OWLOntology ont = man.loadOntology(URI.create(dir + "sampleDissExample_labeled.owl"));
		LatticeManager lattice = new LatticeManager(dir + "lattice.owl");
		OWLAxiomLabelManager labMan = new OWLAxiomLabelManager(man);
		OWLDataFactory f = man.getOWLDataFactory();
		OWLClass a = f.getOWLClass(URI.create(ont.getURI() + "#A"));
		OWLClass b = f.getOWLClass(URI.create(ont.getURI() + "#B"));
		OWLSubClassAxiom c = f.getOWLSubClassAxiom(a, b);

		Set<Set<String>> minALabels = new HashSet<Set<String>>();
		for (Set<OWLAxiom> minA : new HST(new ReasonerFactoryImpl(), man, new ResultHst()).hstExtractAllMinAs(ont.getLogicalAxioms(), c))
			minALabels.add(labMan.getLabels(ont, minA));
		assertEquals("l3", lattice.lab(minALabels));

		BlackBoxExplanation gen = new BlackBoxExplanation(man);
		gen.setOntology(ont);
		ResultLogForOneLabel log = new ResultLogForOneLabel();
		HSTLabeler labeler = new HSTLabeler(gen, ont, lattice, labMan, log);
		SatisfiabilityConverter conv = new SatisfiabilityConverter(f);
		assertEquals("l3", labeler.getLabel(conv.convert(c), false));
		assertEquals("l3", labeler.getLabel(conv.convert(c), true));
		assertTrue(log.nMinAs >= 1 && log.nMinAs <= 4 && log.nGetExplanation >= log.nMinAs);
		// the ontology keeps its axioms and labels
		assertEquals("l4", labMan.getLabel(ont, f.getOWLSubClassAxiom(f.getOWLClass(URI.create(ont.getURI() + "#C")), b)));

		// no MinA: not entailed
		assertNull(labeler.getLabel(conv.convert(f.getOWLSubClassAxiom(b, a)), false));
	}
}
