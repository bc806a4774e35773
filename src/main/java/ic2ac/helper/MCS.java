/*
 * Collects axiom-label assignments as a set of MCSelement and records in relabeledAxioms which
 * axioms received any label. Each element names one axiom, so the two sets have equal size exactly
 * when no axiom got two labels. getMapping checks this before turning the assignments into an
 * axiom-to-label map.
 */
package ic2ac.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.model.OWLAxiom;

public class MCS extends HashSet<MCSelement>{
	private static final long serialVersionUID = 1L;
	private Set<OWLAxiom> relabeledAxioms;
	
	public MCS()
	{
		relabeledAxioms = new HashSet<OWLAxiom>();
	}
	
	public MCS(MCS mcs)
	{
		this();
		// HashSet.addAll calls add for each element, so the copy's relabeledAxioms is filled as
		// well.
		addAll(mcs);
	}
	
	/**
	 * adds an assignment of a label to an axiom to the collection.
	 * @param mCSelement
	 * @return true if the element was not yet contained
	 */
	@Override
	public boolean add(MCSelement mCSelement)
	{
		relabeledAxioms.add(mCSelement.getAxiom());
		return super.add(mCSelement);
	}
	
	/**
	 * 
	 * @return true if every axiom was provided exactly one label
	 */
	public boolean isNoMultiLabelAssignments()
	{
			// For example, {(a, l1), (b, l2)} gives sizes 2 and 2 and passes; adding (a, l3) gives
			// 3 against 2 and fails.
			if(this.size() == relabeledAxioms.size())
				return true;
			return false;
	}
	
	/**
	 * Use only if every axiom got exactly one label assigned,
	 * otherwise "label prime" would be ambiguous.
	 * @return the collected labels as a mapping v with fields (a,v(a)).
	 * @throws Exception if there are axioms with more than one label
	 */
	public Map<OWLAxiom, String> getMapping() throws Exception
	{
		// This is the same size test as isNoMultiLabelAssignments, so each axiom maps to its
		// single label and no entry below is overwritten.
		if(this.size() != relabeledAxioms.size())
			throw new Exception();
		
		Map<OWLAxiom, String> map = new HashMap<OWLAxiom, String>();
		for (MCSelement e : this) {
			map.put(e.getAxiom(), e.getLabel());
		}
		return map;	
	}
	
	@Override
	public  String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (MCSelement e : this) {
			sb.append(e.toString() + ", ");
		}
		sb.append("}");
		
		return sb.toString();
	}
	

}
