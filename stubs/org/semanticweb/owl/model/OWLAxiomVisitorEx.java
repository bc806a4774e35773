/* Stand-in for OWL API 2's OWLAxiomVisitorEx, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLAxiomVisitorEx<O> {
}
