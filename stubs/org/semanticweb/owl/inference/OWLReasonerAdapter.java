/* Stand-in for OWL API 2's OWLReasonerAdapter (its static helper), see README, stand-ins. */
package org.semanticweb.owl.inference;

import java.util.HashSet;
import java.util.Set;

public abstract class OWLReasonerAdapter {

	public static <E> Set<E> flattenSetOfSets(Set<Set<E>> setOfSets) {
		Set<E> result = new HashSet<E>();
		for (Set<E> set : setOfSets)
			result.addAll(set);
		return result;
	}
}
