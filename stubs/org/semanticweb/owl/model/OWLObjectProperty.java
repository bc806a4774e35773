/* Stand-in for OWL API 2's OWLObjectProperty, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLObjectProperty extends OWLEntity, OWLObjectPropertyExpression {
}
