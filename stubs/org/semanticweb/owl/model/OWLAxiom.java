/* Stand-in for OWL API 2's OWLAxiom, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLAxiom extends OWLObject {

	void accept(OWLAxiomVisitor visitor);

	<O> O accept(OWLAxiomVisitorEx<O> visitor);

	/** The annotations of this axiom in the ontology, each as an axiom of its own. */
	Set<OWLAxiomAnnotationAxiom> getAnnotationAxioms(OWLOntology ontology);

	@SuppressWarnings("rawtypes")
	AxiomType getAxiomType();

	OWLAxiom getNNF();

	Set<OWLEntity> getReferencedEntities();

	boolean isLogicalAxiom();
}
