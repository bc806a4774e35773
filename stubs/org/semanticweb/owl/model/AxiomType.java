/* Stand-in for OWL API 2's AxiomType, handed on to OWL API 5's axiom types (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.util.HashMap;
import java.util.Map;

public class AxiomType<T extends OWLAxiom> {

	private static final Map<String, AxiomType<?>> TYPES = new HashMap<String, AxiomType<?>>();

	public static final AxiomType<OWLSubClassAxiom> SUBCLASS = new AxiomType<OWLSubClassAxiom>("SubClassOf");

	public static final AxiomType<OWLClassAssertionAxiom> CLASS_ASSERTION = new AxiomType<OWLClassAssertionAxiom>("ClassAssertion");

	/** Not an axiom type of OWL API 5, where annotations lie on the annotated axiom. */
	public static final AxiomType<OWLAxiomAnnotationAxiom> AXIOM_ANNOTATION = new AxiomType<OWLAxiomAnnotationAxiom>("AxiomAnnotation");

	private final String name;

	private AxiomType(String name) {
		this.name = name;
		TYPES.put(name, this);
	}

	/** The type of the given name (OWL API 5's axiom type names), made on first use. */
	public static synchronized AxiomType<?> getAxiomType(String name) {
		AxiomType<?> type = TYPES.get(name);
		return type != null ? type : new AxiomType<OWLAxiom>(name);
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
