/* Part of the stand-in for OWL API 2 (see README, stand-ins): an axiom (without its annotations) over OWL API 5. */
package org.semanticweb.owl.impl;

import java.util.Set;

import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLAxiomVisitor;
import org.semanticweb.owl.model.OWLAxiomVisitorEx;
import org.semanticweb.owl.model.OWLEntity;
import org.semanticweb.owl.model.OWLOntology;

public class AxiomImpl extends ObjectImpl implements OWLAxiom {

	AxiomImpl(org.semanticweb.owlapi.model.OWLAxiom o5) {
		super(o5);
	}

	/**
	 * Neither accept method calls the visitor in this stub, unlike OWL API 2, whose axioms pass
	 * themselves to the visitor's visit method.
	 */
	public void accept(OWLAxiomVisitor visitor) {}

	public <O> O accept(OWLAxiomVisitorEx<O> visitor) {
		return null;
	}

	public Set<OWLAxiomAnnotationAxiom> getAnnotationAxioms(OWLOntology ontology) {
		return ((OntologyImpl) ontology).annotationAxioms(this);
	}

	@SuppressWarnings("rawtypes")
	public AxiomType getAxiomType() {
		return AxiomType.getAxiomType(((org.semanticweb.owlapi.model.OWLAxiom) o5).getAxiomType().getName());
	}

	public OWLAxiom getNNF() {
		return Owl5.wrap(((org.semanticweb.owlapi.model.OWLAxiom) o5).getNNF());
	}

	public Set<OWLEntity> getReferencedEntities() {
		return getSignature();
	}

	public boolean isLogicalAxiom() {
		return ((org.semanticweb.owlapi.model.OWLAxiom) o5).isLogicalAxiom();
	}
}
