/*
 * Keeps two matching indexes between axioms and string labels: axiomIndex gives each axiom its
 * label, and labelIndex gives each label the set of axioms that carry it. They are filled either
 * from an ontology's axiom annotations whose annotation URI matches a given string, or taken as
 * ready-made tables. The query methods only read these tables. The createLabPrime methods build
 * relabelled copies as new lookups and leave this one unchanged.
 */
package de.dortario.inf.lat;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLOntology;

public class OWLAxiomLabelLookup {

	Hashtable<OWLAxiom,String> axiomIndex;
	Hashtable<String,Set<OWLAxiom>> labelIndex;
	/**
	 * Set of labelled axioms, returned by getAxioms().
	 */
	Set<OWLAxiom> o;
	/**
	 * The tables are kept as passed, not copied, and o is the key-set view of axiomIndex, so it
	 * follows later changes to that table.
	 */
	public OWLAxiomLabelLookup(Hashtable<OWLAxiom,String> axiomIndex,Hashtable<String,Set<OWLAxiom>> labelIndex){
		this.labelIndex=labelIndex;
		this.axiomIndex=axiomIndex;
		this.o=axiomIndex.keySet();
	}
	
	public OWLAxiomLabelLookup(OWLOntology ont, String labelURI) {
		super();
		this.axiomIndex=new Hashtable<OWLAxiom,String>();
		this.labelIndex=new Hashtable<String, Set<OWLAxiom>>();
		this.o=new HashSet<OWLAxiom>();
		
		Set<OWLAxiomAnnotationAxiom> aAnnotAxioms = ont.getAxioms(AxiomType.AXIOM_ANNOTATION);
		OWLAxiom logicalAxiom;
		String label;
		for(OWLAxiomAnnotationAxiom aAnnotAxiom : aAnnotAxioms){
			// Only annotations whose URI, compared as text, equals labelURI count as labels.
			if(!aAnnotAxiom.getAnnotation().getAnnotationURI().toString().equals(labelURI))
				continue;
			// The subject of an axiom annotation is the annotated axiom; its literal value is the
			// label.
			logicalAxiom = aAnnotAxiom.getSubject();
			label = aAnnotAxiom.getAnnotation().getAnnotationValueAsConstant().getLiteral();
			
			//add axiom and its label to axiomIndex
			axiomIndex.put(logicalAxiom, label);
			
			//add axiom to labelIndex set		
			Set<OWLAxiom> axiomsWithLabel = labelIndex.get(label);
			// Creates a label's axiom set the first time that label appears.
			if( axiomsWithLabel == null){ 
				axiomsWithLabel = new HashSet<OWLAxiom>(); 
				labelIndex.put(label, axiomsWithLabel);
			}
			axiomsWithLabel.add(logicalAxiom);
			
			o.add(logicalAxiom);
		}
	}
	
	/**
	 * Returns null for an axiom that carries no label.
	 */
	public String getLabel(OWLAxiom axiom) {
		return axiomIndex.get(axiom);
	}

	/**
	 * Returns the internal set itself, so changes made by a caller affect this lookup.
	 */
	public Set<OWLAxiom> getAxioms() {
		return o;
	}
	
	/**
	 * Returns null, not an empty set, for an unknown label.
	 */
	public Set<OWLAxiom> getAxioms(String label) {
		return labelIndex.get(label);
	}
	
	/**
	 * Union of the axioms of all given labels; unknown labels add nothing.
	 */
	public Set<OWLAxiom> getAxioms(Set<String> labels) {
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		for(String label:labels){
			Set<OWLAxiom> as=labelIndex.get(label);
			if(as!=null) axioms.addAll(as);
		}
		return axioms;
	}

	/**
	 * Equal labels collapse, so axioms labelled a, a and b give {a, b}; an unlabelled axiom adds
	 * null.
	 */
	public Set<String> getLabels(Set<OWLAxiom> axioms) {
		Set<String> labels = new HashSet<String>();
		for(OWLAxiom axiom:axioms){
			labels.add(axiomIndex.get(axiom));
		}
		return labels;
	}
	
	/**
	 * Both methods return the key-set view of labelIndex.
	 */
	public Set<String> getLabelsInOntology() {
		return labelIndex.keySet();
	}
	public Set<String> getLabels() {
		return labelIndex.keySet();
	}
	
	/**
	 * Two minAs with the same label set become one element of the result.
	 */
	public Set<Set<String>> getMinAsLabels(Set<Set<OWLAxiom>> minAs) {
		Set<Set<String>> minAsLabels = new HashSet<Set<String>>();
		for(Set<OWLAxiom> minA:minAs){
			minAsLabels.add(getLabels(minA));
		}
		return minAsLabels;
	}

	/**
	 * mcs maps axioms to their new labels. Label sets are copied one by one so that removals
	 * cannot touch this lookup's sets. Each axiom in mcs must already have a label here, because
	 * its old label is read from this lookup. Example: A labelled "1" with mcs {A→"2"} gives a
	 * copy where A maps to "2", A is removed from the set of "1" and added to that of "2", which
	 * is created if absent.
	 */
	public OWLAxiomLabelLookup createLabPrime(Map<OWLAxiom, String> mcs) {
		Hashtable<OWLAxiom,String> axiomIndexPrime = new Hashtable<OWLAxiom,String>(axiomIndex);
		Hashtable<String,Set<OWLAxiom>> labelIndexPrime = new Hashtable<String,Set<OWLAxiom>>();
			
		for(String label:labelIndex.keySet()){
			Set<OWLAxiom> axioms = new HashSet<OWLAxiom> (labelIndex.get(label));
			labelIndexPrime.put(label, axioms);
		}
		String labNew;
		String l_old;
		Set<OWLAxiom> axiomsLabNew;
		for(OWLAxiom axiom : mcs.keySet()){
			labNew = mcs.get(axiom);
			
			//add axiom and its new cLabel to axiomIndexPrime
			axiomIndexPrime.put(axiom, labNew);
			
			//change axiom's cLabel in labelIndexPrime
			l_old = getLabel(axiom); //old label
			labelIndexPrime.get(l_old).remove(axiom);
			
			axiomsLabNew = labelIndexPrime.get(labNew); //new label
			if(axiomsLabNew == null){
				axiomsLabNew = new HashSet<OWLAxiom>();
				labelIndexPrime.put(labNew, axiomsLabNew);
			}
			axiomsLabNew.add(axiom);
		}
			
		OWLAxiomLabelLookup labPrime = new OWLAxiomLabelLookup(axiomIndexPrime,labelIndexPrime);
		return labPrime;
	}
	
	/**
	 * Works like the map version, but moves every axiom in changeset to the single label l_g.
	 */
	public OWLAxiomLabelLookup createLabPrime(Set<OWLAxiom> changeset, String l_g){
		Hashtable<OWLAxiom,String> axiomIndexPrime = new Hashtable<OWLAxiom,String>(axiomIndex);
		Hashtable<String,Set<OWLAxiom>> labelIndexPrime = new Hashtable<String,Set<OWLAxiom>>();
			
		for(String label:labelIndex.keySet()){
			Set<OWLAxiom> axioms = new HashSet<OWLAxiom> (labelIndex.get(label));
			labelIndexPrime.put(label, axioms);
		}
		
		String l_old;
		Set<OWLAxiom> axiomsL_g;
		
		for(OWLAxiom axiom : changeset){
			//add axiom and its new cLabel to axiomIndexPrime
			axiomIndexPrime.put(axiom, l_g);
			
			//change axiom's cLabel in labelIndexPrime
			l_old = getLabel(axiom); //old label
			labelIndexPrime.get(l_old).remove(axiom);
			
			axiomsL_g = labelIndexPrime.get(l_g); //new label
			if(axiomsL_g == null){
				axiomsL_g = new HashSet<OWLAxiom>();
				labelIndexPrime.put(l_g, axiomsL_g);
			}
			axiomsL_g.add(axiom);
		}
		OWLAxiomLabelLookup labPrime = new OWLAxiomLabelLookup(axiomIndexPrime,labelIndexPrime);
		return labPrime;
	}
}
