package lattice;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lattice rules the label algorithms rest on, beyond LatticeManagerTest: the union path of
 * simplifyBooleanLabelEquation, and not(geq(l)), the labels an axiom may keep when l is removed.
 */
public class LatticeRulesTest {

	private static LatticeManager visibleBy, lattice;

	@BeforeClass
	public static void setUpBeforeClass() {
		String dir = "file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/";
		visibleBy = new LatticeManager(dir + "visibleBy.owl");
		lattice = new LatticeManager(dir + "lattice.owl");
	}

	@Test
	public void testSimplifyThroughUnion() {
		// SV AND SC is SV, and SV OR ME is ME, which is equivalent to SDE
		Set<String> simplified = new HashSet<String>(Arrays.asList(visibleBy.simplifyBooleanLabelEquation("SV AND SC OR ME").split(" OR ")));
		Assert.assertEquals(new HashSet<String>(Arrays.asList("ME", "SDE")), simplified);
		// no label is equivalent to SC OR SP: the equation comes back unchanged
		Assert.assertEquals("SC OR SP", visibleBy.simplifyBooleanLabelEquation("SC OR SP"));
	}

	@Test
	public void testNotGeq() {
		Assert.assertEquals(new HashSet<String>(Arrays.asList("l1", "l2", "l3", "l4")), lattice.geq("l4"));
		Assert.assertEquals(new HashSet<String>(Arrays.asList("l3", "l4", "l5")), lattice.not(lattice.geq("l2")));
	}
}
