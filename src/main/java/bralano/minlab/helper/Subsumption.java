/*
 * Holds a subsumer and a subsumee class; the constructor takes the subsumer first, and toString
 * prints subsumee "[=" subsumer.
 */
package bralano.minlab.helper;

import org.semanticweb.owl.model.OWLClass;

/**
 * Representation of an subsumption relation.
 */
public class Subsumption {

	public OWLClass subsumer;
	public OWLClass subsumee;
	
	public Subsumption(OWLClass subsumer, OWLClass subsumee) {
		this.subsumee = subsumee;
		this.subsumer = subsumer;
	}
	
	@Override
	public String toString() {
	    return subsumee.toString() + "[=" + subsumer.toString(); 
	}
}
