/*
 * Holds the counts, smallest sets, timing and labels of one IAS/RAS run for one axiom and prints
 * them as one tab-separated row under the header from getResultHead. HSTIAS and HSTRAS share one
 * instance; reset returns every field to empty or zero before the next axiom.
 */
package ic2ac.helper;

/**
 * class for result presentation of a labeled ontology axiom to the HSTIAS and HSTRAS computation
 *
 */
public class ResultHstIasRas {
	public String axiom;
	public String l_c;
	public int nIAS;
	public int nRAS;
	public int nLabIAS;
	public int nLabRAS;
	public int minsizeIAS;
	public int minsizeRAS;
	public long t;
	public boolean interrupted;
	public String minIAS;
	public String minRAS;
	public String labPrimeLc;

	public ResultHstIasRas()
	{
		reset();
	}
	
	public void reset()
	{
		axiom = "";
		l_c = "";
		nIAS = 0;
		nRAS = 0;
		nLabIAS = 0;
		nLabRAS = 0;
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
		return "axiom" + "\t" + "l_c" + "\t" + "#IAS" + "\t" + "#RAS" + "\t" + "#labIAS" + "\t" + "#labRAS" + "\t"
			+ "min|IAS|" + "\t" + "min|RAS|" + "\t" + "t/ms" + "\t" + "interrupted" +  "\t" + "lab'->l_c" + "\t" + "minIAS" + "\t" + "minRAS";
	}

	@Override
	public String toString()
	{
		return	axiom + "\t" + l_c + "\t" + nIAS + "\t" + nRAS + "\t" + nLabIAS + "\t" + nLabRAS + "\t" + minsizeIAS + "\t" +
			minsizeRAS + "\t" + t + "\t" + interrupted +  "\t" + labPrimeLc + "\t" + minIAS + "\t" + minRAS;
	}
}
