/* Stand-in for OWL API 2's OWLObjectUnionOf, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLObjectUnionOf extends OWLDescription {

	Set<OWLDescription> getOperands();
}
