package bralano.extractmina;

import com.clarkparsia.explanation.SingleExplanationGenerator;

import de.dortario.inf.lat.OWLAxiomLabelManager;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import bralano.extractmina.somesubsumptions.owlapi.ResultLogForOneLabel;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Computes the boundary (label) of a consequence by a modified hitting set tree
 * over the explanations (MinAs) of an unsatisfiable concept: the supremum over
 * the MinAs of the infimum of their axioms' labels. Axioms whose label is below
 * the boundary found so far are left out, since MinAs holding them can't raise it.
 */
public class HSTLabeler
{
	static final URI NODE_ONTOLOGY_URI = URI.create("urn:hstlabeler:node");

	SingleExplanationGenerator singleExpGen;
	OWLOntology ont;
	LatticeManager latticeMan;
	OWLAxiomLabelManager labMan;
	ResultLogForOneLabel resultLog;

	Set<Set<OWLAxiom>> gC; // MinAs found
	Set<List<OWLAxiom>> gH; // paths of closed nodes
	Map<OWLAxiom, String> labels;
	String nu; // boundary computed from the MinAs found so far
	boolean verbose;

	public HSTLabeler(SingleExplanationGenerator singleExpGen, OWLOntology ont,
			LatticeManager latticeMan, OWLAxiomLabelManager labMan,
			ResultLogForOneLabel resultLog) {
		this.singleExpGen = singleExpGen;
		this.ont = ont;
		this.latticeMan = latticeMan;
		this.labMan = labMan;
		this.resultLog = resultLog;
	}

	/**
	 * @param unsatisfiableConcept concept that is unsatisfiable exactly when the consequence holds
	 * @param verbose print each MinA found with its labels
	 * @return the boundary, null if the concept is satisfiable
	 */
	public String getLabel(OWLDescription unsatisfiableConcept, boolean verbose)
	{
		this.verbose = verbose;
		gC = new HashSet<Set<OWLAxiom>>();
		gH = new HashSet<List<OWLAxiom>>();
		labels = new HashMap<OWLAxiom, String>();
		for (OWLAxiom a : ont.getLogicalAxioms()) {
			labels.put(a, labMan.getLabel(ont, a));
		}
		nu = null;
		expandHst(unsatisfiableConcept, new Vector<OWLAxiom>());
		resultLog.nMinAs = gC.size();
		return nu;
	}

	private void expandHst(OWLDescription c, List<OWLAxiom> h)
	{
		// early termination
		for (List<OWLAxiom> hPrime : gH) {
			if (h.containsAll(hPrime)) {
				resultLog.nEarlyTerminations++;
				return;
			}
		}
		// the axioms of this node: neither on the path nor labelled <= nu
		Set<String> leqNu = nu == null ? new HashSet<String>() : latticeMan.leq(nu);
		Set<OWLAxiom> t = new HashSet<OWLAxiom>();
		for (OWLAxiom a : labels.keySet()) {
			if (!h.contains(a) && !leqNu.contains(labels.get(a))) {
				t.add(a);
			}
		}
		// reuse MinA or call getExplanation()
		Set<OWLAxiom> sPrime = null;
		for (Set<OWLAxiom> s : gC) {
			if (t.containsAll(s)) {
				resultLog.nReuses++;
				sPrime = s;
				break;
			}
		}
		if (sPrime == null) {
			sPrime = getExplanation(t, c);
			resultLog.nGetExplanation++;
			if (!sPrime.isEmpty()) {
				gC.add(sPrime);
				// update nu := sup(nu, inf(lab(s')))
				Set<String> minALabels = new HashSet<String>();
				for (OWLAxiom a : sPrime) {
					minALabels.add(labels.get(a));
				}
				Set<String> operands = new HashSet<String>();
				operands.add(latticeMan.inf(minALabels));
				if (nu != null) {
					operands.add(nu);
				}
				nu = latticeMan.sup(operands);
				if (verbose) {
					System.out.println("MinA " + sPrime + " labels " + minALabels + " boundary so far " + nu);
				}
			}
		}
		if (sPrime.isEmpty()) {
			gH.add(h);
			return;
		}
		for (OWLAxiom a : sPrime) {
			Vector<OWLAxiom> hAppendA = new Vector<OWLAxiom>(h);
			hAppendA.add(a);
			expandHst(c, hAppendA);
		}
	}

	/** An explanation of c over the axioms t only, asked on an ontology of its own. */
	private Set<OWLAxiom> getExplanation(Set<OWLAxiom> t, OWLDescription c)
	{
		OWLOntologyManager man = singleExpGen.getOntologyManager();
		try {
			OWLOntology node = man.createOntology(NODE_ONTOLOGY_URI);
			man.addAxioms(node, t);
			singleExpGen.setOntology(node);
			return singleExpGen.getExplanation(c);
		} catch (OWLException e) {
			throw new RuntimeException(e);
		} finally {
			singleExpGen.setOntology(ont);
			man.removeOntology(NODE_ONTOLOGY_URI);
		}
	}
}
