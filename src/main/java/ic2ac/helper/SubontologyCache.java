/*
 * Builds, once per goal label, the sub-ontologies HSTCS works on: the axioms whose labels are in
 * lat.geq(l), in lat.not(lat.geq(l)) and in lat.not(lat.leq(l)), and hands them out again for
 * every later goal with the same label.
 */
package ic2ac.helper;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

public class SubontologyCache {
	private LatticeManager lat;
	private OWLAxiomLabelLookup lab;
	private Map<String, Set<OWLAxiom>> oGeq = new HashMap<String, Set<OWLAxiom>>();
	private Map<String, Set<OWLAxiom>> oNotGeq = new HashMap<String, Set<OWLAxiom>>();
	private Map<String, Set<OWLAxiom>> oNotLeq = new HashMap<String, Set<OWLAxiom>>();

	public SubontologyCache(LatticeManager lat, OWLAxiomLabelLookup lab) {
		this.lat = lat;
		this.lab = lab;
	}

	public Set<OWLAxiom> getO_Geq(String l) {
		if (!oGeq.containsKey(l))
			oGeq.put(l, lab.getAxioms(lat.geq(l)));
		return oGeq.get(l);
	}

	public Set<OWLAxiom> getO_notGeq(String l) {
		if (!oNotGeq.containsKey(l))
			oNotGeq.put(l, lab.getAxioms(lat.not(lat.geq(l))));
		return oNotGeq.get(l);
	}

	public Set<OWLAxiom> getO_notLeq(String l) {
		if (!oNotLeq.containsKey(l))
			oNotLeq.put(l, lab.getAxioms(lat.not(lat.leq(l))));
		return oNotLeq.get(l);
	}
}
