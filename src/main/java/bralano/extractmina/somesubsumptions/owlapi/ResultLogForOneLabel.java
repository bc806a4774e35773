/*
 * Holds the counters, time, label and axiom text for one labeled subsumption, and renders them as
 * a tab-separated header and a matching row.
 */
package bralano.extractmina.somesubsumptions.owlapi;

public class ResultLogForOneLabel {
	
	public int nEarlyTerminations;
	public int nReuses;
	public int nGetExplanation;
	public int nMinAs;
	public long t;
	public String label;
	public String axiom;
	
	public ResultLogForOneLabel() {
		reset();
	}
	
	/**
	 * Strings reset to empty rather than null, so an unset row prints blank columns.
	 */
	public void reset() {
		nEarlyTerminations = 0;
		nReuses = 0;
		nGetExplanation = 0;
		nMinAs = 0;
		t = 0;
		label = "";
		axiom = "";
	}
	
	public String outputResultHead() {
		return "axiom\tlabel\t#early-termination\t#reuse\t#get-explanation()\t#MinAs\tlabel time (ms)\n";
	}
	
	public String outputResult() {
		return axiom + "\t" + label + "\t" + nEarlyTerminations + "\t" + nReuses + "\t" + nGetExplanation + "\t" + nMinAs + "\t" + t + "\n";
	} 
}
