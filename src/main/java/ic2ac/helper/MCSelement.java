/*
 * Pairs one axiom with one label, fixed at construction, with the hash and printed form computed
 * once in the constructor. MCS and HSTlogger read its axiom and label.
 */
package ic2ac.helper;

import org.semanticweb.owl.model.OWLAxiom;

public class MCSelement {
	private OWLAxiom a;
	private String l;
	private int hash;
	private String textRepresentation;
	
	public MCSelement(OWLAxiom axiom, String label) {
		a = axiom;
		l = label;
		textRepresentation = "(" + a + ", " + l + ")";
		// Calls hashCode on both arguments, so a null axiom or label throws here; equals compares
		// the axiom and the label, since two different pairs can have the same hash.
		hash = a.hashCode() + l.hashCode();
	}
	
	public OWLAxiom getAxiom() {return a;}
	public String getLabel() {return l;}
	
	@Override
	public int hashCode() {return hash;}
	
	@Override
	public boolean equals(Object mCSelement) {
		if(mCSelement instanceof MCSelement && a.equals(((MCSelement) mCSelement).a) && l.equals(((MCSelement) mCSelement).l))
			return true;
		return false;
	}
	
	@Override
	public String toString() {
		return textRepresentation;
		
	}
	
}
