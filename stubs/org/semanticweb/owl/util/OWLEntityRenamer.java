/*
 * Stand-in for OWL API 2's OWLEntityRenamer (see README, stand-ins): OWL API 5's renamer, its
 * changes turned into OWL API 2 changes (the axioms without their annotations).
 */
package org.semanticweb.owl.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.RemoveAxiom;
import org.semanticweb.owlapi.model.IRI;

public class OWLEntityRenamer {

	private final Map<org.semanticweb.owlapi.model.OWLOntology, OWLOntology> ontologies = new HashMap<org.semanticweb.owlapi.model.OWLOntology, OWLOntology>();

	public OWLEntityRenamer(OWLOntologyManager manager, Set<OWLOntology> ontologies) {
		for (OWLOntology ontology : ontologies)
			this.ontologies.put(Owl5.unwrap(ontology), ontology);
	}

	/** The changes that give every entity with the old URI the new one, in each ontology. */
	public List<OWLOntologyChange> changeURI(URI oldURI, URI newURI) {
		org.semanticweb.owlapi.model.OWLOntology any = ontologies.keySet().iterator().next();
		List<OWLOntologyChange> changes = new ArrayList<OWLOntologyChange>();
		for (org.semanticweb.owlapi.model.OWLOntologyChange change5 : new org.semanticweb.owlapi.util.OWLEntityRenamer(
				any.getOWLOntologyManager(), ontologies.keySet()).changeIRI(IRI.create(oldURI), IRI.create(newURI))) {
			OWLAxiom axiom = Owl5.wrap(change5.getAxiom());
			OWLOntology ontology = ontologies.get(change5.getOntology());
			changes.add(change5.isAddAxiom() ? new AddAxiom(ontology, axiom) : new RemoveAxiom(ontology, axiom));
		}
		return changes;
	}
}
