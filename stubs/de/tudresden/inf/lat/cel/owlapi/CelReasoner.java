/* Plain stand-in for the CEL reasoner's OWL API 2 plug-in (see README, stand-ins): Pellet's stand-in under this name. */
package de.tudresden.inf.lat.cel.owlapi;

import org.mindswap.pellet.owlapi.Reasoner;
import org.semanticweb.owl.model.OWLOntologyManager;

public class CelReasoner extends Reasoner {

	public CelReasoner(OWLOntologyManager manager) {
		super(manager);
	}
}
