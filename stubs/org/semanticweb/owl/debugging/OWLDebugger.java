/* Stand-in for OWL API 2's OWLDebugger (the members this project calls), see README, stand-ins. */
package org.semanticweb.owl.debugging;

import java.util.Set;

import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLException;

public interface OWLDebugger {

	/** Every set of support (minimal set of axioms) that makes the class unsatisfiable. */
	Set<Set<OWLAxiom>> getAllSOSForIncosistentClass(OWLDescription cls) throws OWLException;
}
