/* Stand-in for OWL API 2's OWLObjectPropertyExpression, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLObjectPropertyExpression extends OWLObject {
}
