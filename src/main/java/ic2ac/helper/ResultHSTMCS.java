/*
 * Holds the goals, counts, smallest MCS/RMCS, changed boundaries and timing of one HSTMCS run and
 * prints them as one tab-separated row under the header from getResultHead. HSTMCS.reset calls
 * reset, which returns every field to empty or zero.
 */
package ic2ac.helper;

/**
 * class for result presentation of a set of goals to HST multiple changeset computation
 *
 */
public class ResultHSTMCS {
	public String gSet;
	public int nGoals;
	public int conflictResolutionStrategy;
	public int nCMCS;
	public int nRMCS;
	public int nCS;
	public int nCSreuse;
	public int nIAS;
	public int nIASreuse;
	public int nRAS;
	public int nRASreuse;
	public int nSizeSmallestMCS;
	public int nSizeSmallestRMCS;
	public int nOverRestPermConsLab;
	public int nAllAssertions;
	public int nPreservedAssertions;
	public long t;
	public boolean interrupted;
	public String smallestMCS;
	public String rMCS;
	public String changedBoundaries;

	public ResultHSTMCS()
	{
		reset();
	}
	
	public void reset()
	{
		gSet = "";
		nGoals = 0;
		conflictResolutionStrategy = 0;
		nCMCS = 0;
		nRMCS = 0;
		nCS = 0;
		nCSreuse = 0;
		nIAS = 0;
		nIASreuse = 0;
		nRAS = 0;
		nRASreuse = 0;
		nSizeSmallestMCS = 0;
		nSizeSmallestRMCS = 0;
		nOverRestPermConsLab = 0;
		nAllAssertions = 0;
		nPreservedAssertions = 0;
		t = 0;
		interrupted = false;
		smallestMCS = "";
		rMCS = "";
		changedBoundaries = "";
	}
	
	public String getResultHead()
	{
		return "goals" + "\t" + "#goals" + "\t" + "strategy" + "\t" + "#CMCS" + "\t" + "#RMCS" + "\t" + "#CS" + "\t" + "#CSreuse" + "\t"
			+ "#IAS" + "\t" + "#IASreuse" + "\t" + "#RAS" + "\t" + "#RASreuse" + "\t" + "min|MCS|" + "\t" + "min|RMCS|" + "\t"
			+ "#overRestPerm" + "\t" + "#assertions" + "\t" + "#preserved" + "\t" + "t/ms" + "\t" + "interrupted" + "\t"
			+ "smallestMCS" + "\t" + "RMCS" + "\t" + "changedBoundaries";
	}

	@Override
	public String toString()
	{
		return	gSet + "\t" + nGoals + "\t" + conflictResolutionStrategy + "\t" + nCMCS + "\t" + nRMCS + "\t" + nCS + "\t" + nCSreuse + "\t"
			+ nIAS + "\t" + nIASreuse + "\t" + nRAS + "\t" + nRASreuse + "\t" + nSizeSmallestMCS + "\t" + nSizeSmallestRMCS + "\t"
			+ nOverRestPermConsLab + "\t" + nAllAssertions + "\t" + nPreservedAssertions + "\t" + t + "\t" + interrupted + "\t"
			+ smallestMCS + "\t" + rMCS + "\t" + changedBoundaries;
	}
}
