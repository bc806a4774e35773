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
		// Calls hashCode on both arguments, so a null axiom or label throws here; equals treats
		// two elements with the same hash as equal.
		hash = a.hashCode() + l.hashCode();
	}
	
	public OWLAxiom getAxiom() {return a;}
	public String getLabel() {return l;}
	
	@Override
	public int hashCode() {return hash;}
	
	@Override
	public boolean equals(Object mCSelement) {
		if(hash == mCSelement.hashCode())
			return true;
		return false;
	}
	
	@Override
	public String toString() {
		return textRepresentation;
		
	}
	
}
