package bralano.binarysearch;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import java.util.HashSet;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Computes the boundary of a consequence in a total order of labels by binary search: the greatest
 * label l such that the axioms labelled at least l still entail the consequence.
 */
public class BinarySearch {
	ReasonerInteraction reasonerInteraction;
	SixElementTotalOrder order;
	OWLAxiomLabelLookup axiomLabelLookup;
	ResultBinarySearch result;

	public BinarySearch(OWLReasonerFactory reasonerFactory,
			OWLOntologyManager ontologyMan, SixElementTotalOrder order,
			OWLAxiomLabelLookup axiomLabelLookup, ResultBinarySearch result) {
		this.reasonerInteraction = new ReasonerInteraction(reasonerFactory, ontologyMan);
		this.order = order;
		this.axiomLabelLookup = axiomLabelLookup;
		this.result = result;
	}

	/**
	 * @return the boundary of c w.r.t. the axioms o, or null if even all labelled axioms of o do not entail c
	 */
	public String binLabel(Set<OWLAxiom> o, OWLAxiom c) {
		String nu = null;
		int low = 0, high = order.size() - 1;
		while (low <= high) {
			int mid = (low + high) / 2;
			Set<OWLAxiom> oGeqMid = new HashSet<OWLAxiom>(o);
			oGeqMid.retainAll(axiomLabelLookup.getAxioms(order.geq(mid)));
			result.nEntailmentChecks++;
			if (reasonerInteraction.isConsequence(oGeqMid, c)) {
				// the boundary is mid or above
				nu = order.get(mid);
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		return nu;
	}
}
