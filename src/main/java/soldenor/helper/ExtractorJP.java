/*
 * Collects every lattice label whose subc set has zero or one element, iterating over a copy of
 * the manager's label set.
 */
package soldenor.helper;

import java.util.HashSet;
import java.util.Set;

import lattice.LatticeManager;

public class ExtractorJP {
	
	public Set<String> getJP(LatticeManager latticeMan) {
		Set<String> jp = new HashSet<String>();
		Set<String> labels = new HashSet<String>(latticeMan.getLabels());
		for (String l : labels) {
			if (latticeMan.subc(l).size() <= 1) {
				jp.add(l);
			}
		}
		return jp;
	}

}
