/*
 * Pairs an axiom c with its requested label l_g, which BoundaryHelper reads, plus flags and cache
 * sets that are public and start out null.
 */
package ic2ac.helper;

import java.util.Set;

import org.semanticweb.owl.model.OWLAxiom;

public class Goal{
	public OWLAxiom c; 
	public String l_g;
	public String l_c;
	public boolean isI;
	public boolean isR;
	
	/* cache for various boundaries for a given c and l_g */
	public Set<OWLAxiom> o_GeqLg;
	public Set<OWLAxiom> o_NotGeqLg;
	public Set<OWLAxiom> o_NotLeqLg;
	public Set<Set<OWLAxiom>> iasCache;
	public Set<Set<OWLAxiom>> rasCache;
	
}
