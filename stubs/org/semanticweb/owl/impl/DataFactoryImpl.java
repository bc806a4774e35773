/* Part of the stand-in for OWL API 2 (see README, stand-ins): the data factory, over OWL API 5's. */
package org.semanticweb.owl.impl;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owl.model.OWLAnnotation;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owl.model.OWLConstantAnnotation;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLObjectIntersectionOf;
import org.semanticweb.owl.model.OWLObjectUnionOf;
import org.semanticweb.owl.model.OWLSubClassAxiom;
import org.semanticweb.owlapi.model.IRI;

/**
 * Builds OWL API 2 objects by unwrapping the arguments to their OWL API 5 objects, building the
 * result with Owl5.DF, and wrapping it through Owl5.wrap; an axiom annotation is instead made as
 * an AnnotationAxiomImpl on its subject axiom.
 */
public class DataFactoryImpl implements OWLDataFactory {

	static final DataFactoryImpl INSTANCE = new DataFactoryImpl();

	private DataFactoryImpl() {}

	public OWLClass getOWLClass(URI uri) {
		return Owl5.wrap(Owl5.DF.getOWLClass(IRI.create(uri)));
	}

	public OWLClass getOWLThing() {
		return Owl5.wrap(Owl5.DF.getOWLThing());
	}

	public OWLClass getOWLNothing() {
		return Owl5.wrap(Owl5.DF.getOWLNothing());
	}

	public OWLObjectIntersectionOf getOWLObjectIntersectionOf(Set<? extends OWLDescription> operands) {
		return Owl5.wrap(Owl5.DF.getOWLObjectIntersectionOf(Owl5.unwrap(operands)));
	}

	public OWLObjectUnionOf getOWLObjectUnionOf(Set<? extends OWLDescription> operands) {
		return Owl5.wrap(Owl5.DF.getOWLObjectUnionOf(Owl5.unwrap(operands)));
	}

	public OWLSubClassAxiom getOWLSubClassAxiom(OWLDescription subClass, OWLDescription superClass) {
		return Owl5.wrap(Owl5.DF.getOWLSubClassOfAxiom(Owl5.unwrap(subClass), Owl5.unwrap(superClass)));
	}

	public OWLAxiom getOWLDisjointClassesAxiom(OWLDescription... descriptions) {
		return Owl5.wrap(Owl5.DF.getOWLDisjointClassesAxiom(Owl5.unwrap(new HashSet<OWLDescription>(Arrays.asList(descriptions)))));
	}

	/** A plain literal */
	public OWLConstant getOWLUntypedConstant(String literal) {
		return Owl5.wrap(Owl5.DF.getOWLLiteral(literal, ""));
	}

	public OWLConstantAnnotation getOWLConstantAnnotation(URI annotationURI, OWLConstant constant) {
		return Owl5.wrap(Owl5.DF.getOWLAnnotation(Owl5.DF.getOWLAnnotationProperty(IRI.create(annotationURI)),
				(org.semanticweb.owlapi.model.OWLLiteral) Owl5.unwrap(constant)));
	}

	public OWLAxiomAnnotationAxiom getOWLAxiomAnnotationAxiom(OWLAxiom subject, OWLAnnotation<? extends OWLObject> annotation) {
		return new AnnotationAxiomImpl((AxiomImpl) subject, Owl5.unwrap(annotation));
	}
}
