/* Stand-in for Pellet's explanation library's SatisfiabilityConverter, handed on to OWL API 5's (see README, stand-ins). */
package com.clarkparsia.explanation;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;

public class SatisfiabilityConverter {

	private final com.clarkparsia.owlapi.explanation.SatisfiabilityConverter converter5 =
			new com.clarkparsia.owlapi.explanation.SatisfiabilityConverter(Owl5.DF);

	public SatisfiabilityConverter(OWLDataFactory factory) {}

	/** A description that is unsatisfiable exactly when the axiom is entailed. */
	public OWLDescription convert(OWLAxiom axiom) {
		return Owl5.wrap(converter5.convert(Owl5.unwrap(axiom)));
	}
}
