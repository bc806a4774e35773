/*
 * Supplies one shared placeholder OWLAxiom whose methods do nothing and return null, false or 0,
 * plus a one-element set holding it. getInstance creates the placeholder on its first call and
 * returns that same object afterwards. getSet builds its set on its first call from getInstance,
 * so the set starts with exactly that placeholder.
 */
package ic2ac.helper;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLAxiomVisitor;
import org.semanticweb.owl.model.OWLAxiomVisitorEx;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLEntity;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectVisitor;
import org.semanticweb.owl.model.OWLObjectVisitorEx;
import org.semanticweb.owl.model.OWLOntology;

public class AnonymousAxiom {
	
	/**
	 * Every query answers null, so callers must not iterate or dereference the results of
	 * signature, annotation, type or NNF queries. Visitors passed to accept are never called.
	 */
	private static class AnonymousOWLAxiom implements OWLAxiom {

		public AnonymousOWLAxiom() {}

		public void accept(OWLAxiomVisitor visitor) {}

		public <O> O accept(OWLAxiomVisitorEx<O> visitor) {return null;}

		public Set<OWLAxiomAnnotationAxiom> getAnnotationAxioms(
				OWLOntology ontology) {return null;}

		public AxiomType getAxiomType() {return null;}

		public OWLAxiom getNNF() {return null;}

		public Set<OWLEntity> getReferencedEntities() {return null;}

		public boolean isLogicalAxiom() {return false;}

		public void accept(OWLObjectVisitor visitor) {}

		public <O> O accept(OWLObjectVisitorEx<O> visitor) {return null;}

		public Set<OWLClass> getClassesInSignature() {return null;}

		public Set<OWLDataProperty> getDataPropertiesInSignature() {return null;}

		public Set<OWLIndividual> getIndividualsInSignature() {return null;}

		public Set<OWLObjectProperty> getObjectPropertiesInSignature() {return null;}

		public Set<OWLEntity> getSignature() {return null;}

		/**
		 * Returning 0 makes this axiom compare as equal to any OWLObject, so a sorted set holding
		 * it and another object keeps only one of them.
		 */
		public int compareTo(OWLObject object) {return 0;}
		
	}

	private static OWLAxiom anonAx;   // singleton
	private static Set<OWLAxiom> anonAxSet; 
	
	private AnonymousAxiom() {}
	
	public static OWLAxiom getInstance() {
		if (anonAx == null)
			anonAx = new AnonymousOWLAxiom();
		return anonAx;
	}
	
	/**
	 * The same mutable set object is returned on every call, so an element one caller adds or
	 * removes is seen by every later caller.
	 */
	public static Set<OWLAxiom> getSet() {
		if (anonAxSet == null) {
			anonAxSet = new HashSet<OWLAxiom>();
			anonAxSet.add(getInstance());
		}
		return anonAxSet;
	}
}
