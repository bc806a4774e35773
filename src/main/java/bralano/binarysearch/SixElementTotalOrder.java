package bralano.binarysearch;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The total order of six labels l0 < l1 < l2 < l3 < l4 < l5.
 */
public class SixElementTotalOrder {

	/**
	 * the labels in ascending order
	 */
	private final String[] labels = { "l0", "l1", "l2", "l3", "l4", "l5" };

	public int size() {
		return labels.length;
	}

	/**
	 * @return the i-th label in ascending order
	 */
	public String get(int i) {
		return labels[i];
	}

	/**
	 * @return the i-th label and all labels above it
	 */
	public Set<String> geq(int i) {
		return new HashSet<String>(Arrays.asList(labels).subList(i, labels.length));
	}
}
