/* Stand-in for OWL API 2's OWLConstant, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

public interface OWLConstant extends OWLObject {

	String getLiteral();
}
