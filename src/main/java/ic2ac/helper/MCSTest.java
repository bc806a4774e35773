/*
 * Checks that adding the same axiom-label pair twice still counts as one label per axiom, while a
 * second label for that axiom is detected.
 */
package ic2ac.helper;

import org.junit.Assert;
import org.junit.Test;

public class MCSTest {
	@Test
	public void testMultipleAssertions() {
		MCS mcs = new MCS();
		MCSelement e1 = new MCSelement(AnonymousAxiom.getInstance(), "l1");
		MCSelement e2 = new MCSelement(AnonymousAxiom.getInstance(), "l1");
		MCSelement e3 = new MCSelement(AnonymousAxiom.getInstance(), "l2");
		
		mcs.add(e1);
		// e2 equals e1, so the set still holds one element and one axiom.
		mcs.add(e2);
		
		Assert.assertEquals(Boolean.valueOf(mcs.isNoMultiLabelAssignments()), Boolean.valueOf(true));
		
		mcs.add(e3);
		
		Assert.assertEquals(Boolean.valueOf(mcs.isNoMultiLabelAssignments()), Boolean.valueOf(false));
	}
}
