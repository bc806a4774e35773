/* Stand-in for OWL API 2's OWLManager, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.apibinding;

import org.semanticweb.owl.impl.ManagerImpl;
import org.semanticweb.owl.model.OWLOntologyManager;

public class OWLManager {

	public static OWLOntologyManager createOWLOntologyManager() {
		return new ManagerImpl();
	}
}
