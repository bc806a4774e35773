/*
 * Part of the stand-in for OWL API 2 (see README, stand-ins): turns OWL API 5 objects into the
 * OWL API 2 objects this project uses and back. Entities print as their short names and axioms in
 * functional syntax with short names, as OWL API 2 printed them.
 */
package org.semanticweb.owl.impl;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.util.SimpleRenderer;

public final class Owl5 {

	public static final OWLDataFactory DF = OWLManager.getOWLDataFactory();

	private static final SimpleRenderer RENDERER = new SimpleRenderer();
	static {
		// the IRI's text after its last '#' or '/', as OWL API 2 printed it (also for names such
		// as 10000006 or mad+cow, which are no NCNames)
		RENDERER.setShortFormProvider(entity -> {
			String iri = entity.getIRI().toString();
			return iri.substring(Math.max(iri.lastIndexOf('#'), iri.lastIndexOf('/')) + 1);
		});
	}

	private Owl5() {}

	public static synchronized String render(org.semanticweb.owlapi.model.OWLObject o) {
		return RENDERER.render(o);
	}

	/** The OWL API 2 object for an OWL API 5 object; axioms lose their annotations. */
	@SuppressWarnings("unchecked")
	public static <T extends OWLObject> T wrap(org.semanticweb.owlapi.model.OWLObject o) {
		if (o == null)
			return null;
		if (o instanceof OWLSubClassOfAxiom)
			return (T) new SubClassAxiomImpl(((OWLAxiom) o).getAxiomWithoutAnnotations());
		if (o instanceof OWLClassAssertionAxiom)
			return (T) new ClassAssertionAxiomImpl(((OWLAxiom) o).getAxiomWithoutAnnotations());
		if (o instanceof OWLAxiom)
			return (T) new AxiomImpl(((OWLAxiom) o).getAxiomWithoutAnnotations());
		if (o instanceof OWLClass)
			return (T) new ClassImpl((OWLClass) o);
		if (o instanceof OWLObjectIntersectionOf)
			return (T) new IntersectionImpl((OWLClassExpression) o);
		if (o instanceof OWLObjectUnionOf)
			return (T) new UnionImpl((OWLClassExpression) o);
		if (o instanceof OWLClassExpression)
			return (T) new DescriptionImpl((OWLClassExpression) o);
		if (o instanceof OWLIndividual)
			return (T) new IndividualImpl((OWLIndividual) o);
		if (o instanceof OWLObjectProperty)
			return (T) new ObjectPropertyImpl((OWLObjectProperty) o);
		if (o instanceof OWLDataProperty)
			return (T) new DataPropertyImpl((OWLDataProperty) o);
		if (o instanceof OWLEntity)
			return (T) new EntityImpl((OWLEntity) o);
		if (o instanceof OWLLiteral)
			return (T) new ConstantImpl((OWLLiteral) o);
		if (o instanceof OWLAnnotation)
			return (T) new AnnotationImpl((OWLAnnotation) o);
		return (T) new ObjectImpl(o);
	}

	public static <T extends OWLObject> Set<T> wrap(Stream<? extends org.semanticweb.owlapi.model.OWLObject> objects) {
		Set<T> result = new HashSet<T>();
		objects.forEach(o -> result.add(wrap(o)));
		return result;
	}

	/** The OWL API 5 object behind an OWL API 2 object or ontology. */
	@SuppressWarnings("unchecked")
	public static <T extends org.semanticweb.owlapi.model.OWLObject> T unwrap(Object o) {
		return (T) (o instanceof OntologyImpl ? ((OntologyImpl) o).o5 : ((ObjectImpl) o).o5);
	}

	public static Stream<OWLClassExpression> unwrap(Set<?> objects) {
		return objects.stream().map(o -> (OWLClassExpression) unwrap(o));
	}
}
