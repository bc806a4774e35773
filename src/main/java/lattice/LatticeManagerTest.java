/*
 * Runs JUnit 4 checks of LatticeManager against one lattice ontology, which is loaded once from a
 * local file and shared through the static man field. The assertions encode the expected lattice:
 * SP is strictly below MV, and SDE is equivalent to ME. SV, LDE and CSE are mutually equivalent,
 * SC and ME are incomparable, and Anon2 lies below Anon1.
 */
package lattice;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JUnit Test for LatticeManager
 * 
 * 
 */

public class LatticeManagerTest {

	private static LatticeManager man;

	/**
	 * Loads the lattice once per test class, since construction runs the reasoner's full
	 * classification; the tests only read from man.
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {

		man = new LatticeManager(
				"file:///" + System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/") + "/ontologiesForUnitTests/visibleBy.owl");
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {

	}

	@Test
	public void testSimplify() {
		// Both disjuncts collapse to the single class MV, so the single-operand shortcut in
		// simplifyBooleanLabelEquation should return MV.
		String boolEq = "MV AND MV AND MV AND MV AND MV AND MV OR MV AND MV AND MV AND MV AND MV AND MV";
		String simpl = man.simplifyBooleanLabelEquation(boolEq);
		Assert.assertEquals("simplified bool. equation is wrong", "MV", simpl);
	}

	@Test
	public void testLEQ() {

		Assert.assertEquals("SP should be <= MV", true, man.leq("SP", "MV"));
		Assert.assertEquals("SP should be < MV", true, man.lt("SP", "MV"));
		Assert.assertEquals("SP should not be > MV", false, man.lt("MV", "SP"));
		Assert.assertEquals("SDE should be = ME, and therefore also <=ME", true, man.leq("SDE", "ME"));
		Assert.assertEquals("SV should be = LDE, and therefore also <=LDE", true, man.leq("SV", "LDE"));
		Assert.assertEquals("SC and ME should be incomparable", false, man.leq("SC", "ME"));
		Assert.assertEquals("SC and ME should be incomparable", false, man.leq("ME", "SC"));
	}

	@Test
	public void testEQ() {

		Assert.assertEquals("SDE should be = ME", true, man.eq("SDE", "ME"));
		Assert.assertEquals("SV should be = LDE", true, man.eq("SV", "LDE"));
		Assert.assertEquals("SV should be = CSE", true, man.eq("SV", "CSE"));
	}

	@Test
	public void testGetLabelsLeq() {

		// lt leaves out SC itself, so four labels are expected: the three equivalent ones plus
		// Anon3.
		Set<String> labels = man.lt("SC");
		Assert.assertEquals("SV,LDE,CSE should be < SC", 4, labels.size());
		Assert.assertEquals("SV,LDE,CSE should be < SC", true, labels.contains("SV"));
		Assert.assertEquals("SV,LDE,CSE should be < SC", true, labels.contains("LDE"));
		Assert.assertEquals("SV,LDE,CSE should be < SC", true, labels.contains("CSE"));
		Assert.assertEquals("SV,LDE,CSE should be < SC", true, labels.contains("Anon3"));

		// leq adds SC itself to those four, giving five.
		labels = man.leq("SC");
		Assert.assertEquals("SV,LDE,CSE should be <= SC", 5, labels.size());
		Assert.assertEquals("SV,LDE,CSE should be <= SC", true, labels.contains("SV"));
		Assert.assertEquals("SV,LDE,CSE should be <= SC", true, labels.contains("LDE"));
		Assert.assertEquals("SV,LDE,CSE should be <= SC", true, labels.contains("CSE"));
		Assert.assertEquals("SV,LDE,CSE should be <= SC", true, labels.contains("Anon3"));
		Assert.assertEquals("SV,LDE,CSE should be <= SC", true, labels.contains("SC"));
	}

	@Test
	public void testGetInf() {

		Set<String> labels = new HashSet<String>();
		labels.add("SC");
		labels.add("SP");
		// SV, LDE and CSE are equivalent, so the assertion accepts whichever of them the chosen
		// inf path returns.
		String inf = man.inf(labels);
		// three equivalents
		Assert.assertEquals("infimum of SP and SC is SV,LDE,CSE", true,
				inf.equals("SV") || inf.equals("LDE") || inf.equals("CSE"));

		labels = new HashSet<String>();
		labels.add("Anon1");
		labels.add("Anon2");
		inf = man.inf(labels);
		Assert.assertEquals("infimum of Anon1 and Anon2 is Anon2", true, inf.equals("Anon2"));

	}

	@Test
	public void testGetSup() {

		Set<String> labels = new HashSet<String>();
		labels.add("SC");
		labels.add("SP");
		// Anon1 is expected as the least label above both SC and SP.
		String sup = man.sup(labels);
		Assert.assertEquals("supremum of SP and SC is Anon1", true, sup.equals("Anon1"));

		labels = new HashSet<String>();
		labels.add("Anon1");
		labels.add("Anon2");
		sup = man.sup(labels);
		Assert.assertEquals("supremum of Anon1 and Anon2 is Anon1", true, sup.equals("Anon1"));
	}
}
