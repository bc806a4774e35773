/*
 * Holds the counts, timing and labels gathered for one axiom and prints them as one tab-separated
 * row under the header from getResultHead. reset restores every field to empty or zero, so one
 * instance can be reused across axioms.
 */
package ic2ac.helper;

/**
 * class for result presentation of a labeled ontology axiom to HST entailed consistent subset computation
 *
 */
public class ResultHSTCS {
	public String axiom;
	public String l_c;
	public int nIAS;
	public int nIASreuse;
	public int nRAS;
	public int nRASreuse;
	public int nCS;
	public int nCSreuse;
	public int minsizeCS;
	public long t;
	public String minCS;
	public String l_cPrime;
	public boolean interrupted;

	public ResultHSTCS()
	{
		reset();
	}
	
	public void reset()
	{
		axiom = "";
		l_c = "";
		nIAS = 0;
		nIASreuse = 0;
		nRAS = 0;
		nRASreuse = 0;
		nCS = 0;
		nCSreuse = 0;
		minsizeCS = 0;
		t = 0;
		minCS = "";
		l_cPrime = "";
		interrupted = false;
	}
	
	public String getResultHead()
	{
		return "axiom" + "\t" + "lab(axiom)" + "\t" + "#IAS" + "\t" + "#RAS" + "\t" + "#CS" + "\t"
	+ "min|CS|" + "\t" + "t/ms" + "\t" + "lab'(axiom)" + "\t" + "interrupted" + "\t" + "minCS";
	}
	
	@Override
	public String toString()
	{
		// Columns follow getResultHead one for one, with lab(axiom) taken from l_c and lab'(axiom)
		// from l_cPrime.
		return	axiom + "\t" + l_c + "\t" + nIAS + "\t" + nRAS + "\t" + nCS + "\t" + minsizeCS + "\t" + t + "\t" 
		+ l_cPrime + "\t" + interrupted + "\t" + minCS;
	}
}
