/*
 * Records a hitting set tree as text, one line per node, naming axioms by short indices. Each line
 * must be opened by logHittingSetAxioms or logHittingSetMCS and may then get the c, t or s
 * markers. It is closed by one of the termination, reuse or node calls, which move it from
 * currentLine into log and clear the per-line flags. Axioms get their index in the order they are
 * first logged, and getLog prints that dictionary, a legend and the closed lines.
 */
package ic2ac.helper;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * class for logging the nodes of a hitting set tree, one line per node.
 *
 */
public class HSTlogger {
	private StringBuffer log;
	private StringBuffer currentLine;
	private String title;
	private List<OWLAxiom> axiomDictionary;
	/**
	 * The log methods never read this flag themselves; it is only stored and reported by isActive.
	 */
	private boolean active;
	/**
	 * Per-line flags, cleared by nextLine. hLogged is set when a line is opened, and it is the
	 * flag that the marker and closing calls check.
	 */
	private boolean hLogged, eLogged, rLogged, nLogged, lLogged, nodeLogged;
	
	public HSTlogger(String title, boolean active)
	{
		this.title = title;
		this.active = active;
		reset();
	}
	
	/**
	 * clear the log contents.
	 */
	public void reset()
	{
		log = new StringBuffer();
		currentLine = new StringBuffer();
		// Appending the empty current line leaves log as a single newline, which getLog treats as
		// an empty log.
		nextLine();
		axiomDictionary = new Vector<OWLAxiom>();
	}
	
	/**
	 * Activate logging.
	 * @param active
	 */
	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	/**
	 * 
	 * @return true if logging is activated.
	 */
	public boolean isActive()
	{
		return active;
	}
	
	/**
	 * Closes the current line. Its text is copied into log before currentLine is cleared, so the
	 * clear must come last.
	 */
	private void nextLine()
	{
		log.append(currentLine);
		log.append("\n");
		hLogged = false;
		eLogged = false;
		rLogged = false;
		nLogged = false;
		lLogged = false;
		nodeLogged = false;
		currentLine.setLength(0);
	}
	
	/**
	 * @return the complete HST representation in a string.
	 */
	public String getLog()
	{
		// Only closed lines are in log; a line that was opened but not yet closed is left out of
		// the result.
		if ("\n".equals(log.toString()))
			return "";
		
		StringBuffer out = new StringBuffer();
		
		out.append(title + "\n");
		
		out.append("dictionary:\n");
		// The dictionary never holds duplicates, so indexOf gives each entry's position; the first
		// axiom ever logged prints as a0.
		for (OWLAxiom axiom : axiomDictionary)
			out.append("  a" + axiomDictionary.indexOf(axiom) + ": " + axiom + "\n");
		
		out.append("axioms hitting set\t|\t(e)arly termination\t\t|\tnode (e.g. RAS, IAS,\n");
		out.append("\t\t\t|\t(r)euse\t\t\t\t|\tMinA, lab-IAS, lab-RAS)\n");
		out.append("\t\t\t|\t(n)ormal termination\t\t|\n");
		out.append("\t\t\t|\t(l)ab-IAS/RAS needed\t\t|\n");
		out.append("\t\t\t|\t(c)omplete (nonpartial)\t\t|\n");
		out.append("\t\t\t|\t(ct) cMCS syntactic collision\t|\n");
		out.append("\t\t\t|\t(cs) cMCS semantic collision \t|\n");
		out.append("----------------------------------------------------------------------\n");
		out.append(log.toString() + "\n");
		
		return new String(out);
	}
	
	/**
	 * HST node: hitting set
	 * @param h
	 * @throws Exception if something was already logged in this line.
	 */
	public void logHittingSetAxioms(Set<OWLAxiom> h) throws Exception
	{
		// The set is copied into a list only to reuse the list overload, so axioms appear in the
		// set's iteration order.
		logHittingSetAxioms(new LinkedList<OWLAxiom>(h));
	}
	
	public void logHittingSetAxioms(List<OWLAxiom> h) throws Exception
	{
		// A second hitting set on the same line is rejected; the caller must close the line first.
		if (hLogged | eLogged | rLogged | nLogged | lLogged | nodeLogged)
			throw new Exception();
		
		hLogged = true;
		
		currentLine.append("(");
		for (OWLAxiom owlAxiom : h) {
			// Vector.contains and indexOf use equals, so equal axioms share one index; each lookup
			// scans the whole dictionary.
			if (!axiomDictionary.contains(owlAxiom))
				axiomDictionary.add(owlAxiom);
			currentLine.append("a" + axiomDictionary.indexOf(owlAxiom) + " ");
		}
		currentLine.append(")\t\t");
	}
	
		
	public void logHittingSetMCS(MCS mcs) throws Exception
	{
		if (hLogged | eLogged | rLogged | nLogged | lLogged | nodeLogged)
			throw new Exception();
		
		hLogged = true;
		
		currentLine.append("{");
		// Each pair prints as (aN, label) with a comma after every pair, for example {(a0, l1),
		// (a2, l3), }.
		for (MCSelement e : mcs) {
			if (!axiomDictionary.contains(e.getAxiom()))
				axiomDictionary.add(e.getAxiom());
			currentLine.append("(a" + axiomDictionary.indexOf(e.getAxiom()) + ", " + e.getLabel() + "), ");
		}
		currentLine.append("}\t\t");
	}
	
	/**
	 * HST node:
	 * @throws Exception if there no hitting set initialized in this line.
	 */
	public void logEarlyTermination() throws Exception
	{
		// Closes the line with e, so the next node needs a new hitting set.
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("e");
		nextLine();
	}

	/**
	 * HST node:
	 * @throws Exception if there no hitting set initialized in this line.
	 */
	public void logNonPartial() throws Exception
	{
		// Adds a marker without closing the line, so other markers may follow, and a closing call
		// is still required.
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("c");
	}
	
	/**
	 * HST node: syntactic collision
	 * @throws Exception if there no hitting set initialized in this line.
	 */
	public void logMCSSyntacticCollision() throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("t");
	}

	/**
	 * HST node: semantic collision
	 * @throws Exception if there no hitting set initialized in this line.
	 */
	public void logMCSSemanticCollision() throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("s");
	}
	
	
	/**
	 * 
	 * @param node
	 * @throws Exception if there was no hitting set initialized in this line.
	 */
	public void logReuseAxioms(Set<OWLAxiom> node) throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		// The reused node is printed after the r marker, and the line is then closed.
		currentLine.append("r\t\t");

		currentLine.append("(");
		for (OWLAxiom owlAxiom : node) {
			if (!axiomDictionary.contains(owlAxiom))
				axiomDictionary.add(owlAxiom);
			currentLine.append("a" + axiomDictionary.indexOf(owlAxiom) + " ");
		}
		currentLine.append(")");
		nextLine();
	}
	
	
	public void logReuseMCS(MCS node) throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("r\t\t");
		
		currentLine.append("{");
		for (MCSelement e : node) {
			if (!axiomDictionary.contains(e.getAxiom()))
				axiomDictionary.add(e.getAxiom());
			currentLine.append("(a" + axiomDictionary.indexOf(e.getAxiom()) + ", " + e.getLabel() + "), ");
		}
		currentLine.append("}");
		nextLine();
	}

	
	/**
	 * 
	 * @throws Exception if there was no hitting set initialized in this line.
	 */
	public void logNormalTermination() throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("n");
		nextLine();
	}
	
	/**
	 * lab-IAS or lab-RAS need to be computed for the current hitting set and requested label.
	 * normal termination in label HST.
	 * @throws Exception if there was no hitting set initialized in this line.
	 */
	public void logLabNeeded() throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("l");
		nextLine();
	}
	

	
	public void logNodeAxioms(Set<OWLAxiom> node) throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("\t\t");
		
		currentLine.append("(");
		for (OWLAxiom owlAxiom : node) {
			if (!axiomDictionary.contains(owlAxiom))
				axiomDictionary.add(owlAxiom);
			currentLine.append("a" + axiomDictionary.indexOf(owlAxiom) + " ");
		}
		currentLine.append(")");
		nextLine();
	}
	
	public void logNodeMCS(MCS node) throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("\t\t");
		
		currentLine.append("{");
		for (MCSelement e : node) {
			if (!axiomDictionary.contains(e.getAxiom()))
				axiomDictionary.add(e.getAxiom());
			currentLine.append("(a" + axiomDictionary.indexOf(e.getAxiom()) + ", " + e.getLabel() + "), ");
		}
		currentLine.append("}");
		nextLine();
	}
	
	
	/**
	 * Prints the labels separated by spaces in set order, then closes the line.
	 */
	public void logNodeLabels(Set<String> node) throws Exception
	{
		if (!hLogged)
			throw new Exception();
 			
		currentLine.append("\t\t");
		currentLine.append("(");
		for (String label : node)
			currentLine.append(label + " ");
		currentLine.append(")");
		nextLine();
	}

}
