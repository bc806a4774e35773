/*
 * Stand-in for the FaCT++ reasoner's OWL API 2 binding (see README, stand-ins): the Pellet
 * stand-in's reasoner, answering through JFact instead of Openllet.
 */
package uk.ac.manchester.cs.factplusplus.owlapi;

import org.semanticweb.owl.model.OWLOntologyManager;

import uk.ac.manchester.cs.jfact.JFactFactory;

public class Reasoner extends org.mindswap.pellet.owlapi.Reasoner {

	public Reasoner(OWLOntologyManager manager) {
		super(new JFactFactory());
	}
}
