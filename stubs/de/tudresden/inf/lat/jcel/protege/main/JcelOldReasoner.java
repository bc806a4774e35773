/* Plain stand-in for jcel's OWL API 2 plug-in (see README, stand-ins): Pellet's stand-in under this name. */
package de.tudresden.inf.lat.jcel.protege.main;

import org.mindswap.pellet.owlapi.Reasoner;
import org.semanticweb.owl.model.OWLOntologyManager;

public class JcelOldReasoner extends Reasoner {

	public JcelOldReasoner(OWLOntologyManager manager) {
		super(manager);
	}
}
