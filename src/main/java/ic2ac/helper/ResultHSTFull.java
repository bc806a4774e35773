/*
 * Holds the counts, smallest sizes, timing and labels of a full HST run for one axiom and prints
 * them as one tab-separated row under the header from getResultHead. reset returns every field to
 * empty or zero so one instance can serve several axioms.
 */
package ic2ac.helper;

/**
 * class for result presentation of a labeled ontology axiom to a full HST computation
 *
 */
public class ResultHSTFull {
	public String axiom;
	public String l_c;
	public int nMinAs;
	public int nDiagnoses;
	public int nIAS;
	public int nRAS;
	public int minsizeIAS;
	public int minsizeRAS;
	public long t;
	public boolean interrupted;
	public String minIAS;
	public String minRAS;
	public String labPrimeLc;

	public ResultHSTFull()
	{
		reset();
	}
	
	public void reset()
	{
		axiom = "";
		l_c = "";
		nMinAs = 0;
		nDiagnoses = 0;
		nIAS = 0;
		nRAS = 0;
		minsizeIAS = 0;
		minsizeRAS = 0;
		t = 0;
		interrupted = false;
		minIAS = "";
		minRAS = "";
		labPrimeLc = "";
	}
	
	public String getResultHead()
	{
		return "axiom" + "\t" + "l_c" + "\t" + "#MinAs" + "\t" + "#diagnoses" + "\t" + "#IAS" + "\t" + "#RAS" + "\t"
			+ "min|IAS|" + "\t" + "min|RAS|" + "\t" + "t/ms" + "\t" + "interrupted" +  "\t" + "lab'->l_c" + "\t" + "minIAS" + "\t" + "minRAS";
	}

	@Override
	public String toString()
	{
		// Columns follow getResultHead one for one; labPrimeLc fills the lab'->l_c column, and
		// minIAS and minRAS come last.
		return	axiom + "\t" + l_c + "\t" + nMinAs + "\t"  + nDiagnoses + "\t" + nIAS + "\t" + nRAS + "\t" + minsizeIAS + "\t" +
			minsizeRAS + "\t" + t + "\t" + interrupted +  "\t" + labPrimeLc + "\t" + minIAS + "\t" + minRAS;
	}
}
