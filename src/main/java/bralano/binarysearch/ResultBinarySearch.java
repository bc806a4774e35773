package bralano.binarysearch;

/**
 * Simple class to store results from a BinarySearch algorithm run
 */
public class ResultBinarySearch {
	/**
	 * how often the reasoner was asked whether the axioms labelled at least a label entail the axiom
	 */
	public int nEntailmentChecks;

	/**
	 * The time needed by the whole algorithm
	 */
	public long t;

	/**
	 * the axiom queried
	 */
	public String axiom;

	/**
	 * the label computed for the axiom
	 */
	public String label;

	private long tStart;

	public ResultBinarySearch() {
		reset();
	}

	/**
	 * resets all values to start from scratch
	 */
	public void reset() {
		nEntailmentChecks = 0;
		t = 0;
		axiom = "";
		label = "";
	}

	public void startTiming() {
		tStart = System.currentTimeMillis();
	}

	public void stopTiming() {
		t = System.currentTimeMillis() - tStart;
	}

	/**
	 * returns a string that informs about the members of this class in tab seperated format
	 */
	public String getResultHead() {
		return "axiom\tlabel\t#(entailment checks)\tt/ms";
	}

	/**
	 * returns a string that informs about the members of this class in tab seperated format
	 */
	@Override
	public String toString() {
		return axiom + "\t" + label + "\t" + nEntailmentChecks + "\t" + t;
	}
}
