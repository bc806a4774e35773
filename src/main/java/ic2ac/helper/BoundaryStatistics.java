/*
 * Holds the result of comparing computed boundaries with goal labels for one mcs, as filled in by
 * BoundaryHelper.
 */
package ic2ac.helper;

import java.util.Map;

import org.semanticweb.owl.model.OWLAxiom;

public class BoundaryStatistics {
	public Map<OWLAxiom, String> computedBoundaries;  // cache for boundaries for one particular mcs
	public int nExact;
	public int nOverPerm;
	public int nOverRest;
}
