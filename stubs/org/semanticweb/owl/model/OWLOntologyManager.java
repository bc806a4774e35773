/* Stand-in for OWL API 2's OWLOntologyManager, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.List;
import java.util.Set;

public interface OWLOntologyManager {

	OWLDataFactory getOWLDataFactory();

	Set<OWLOntology> getOntologies();

	OWLOntology getOntology(URI ontologyURI);

	Set<OWLOntology> getImportsClosure(OWLOntology ontology);

	OWLOntology createOntology(URI ontologyURI) throws OWLOntologyCreationException;

	/** Loads the document at the given (physical) URI. */
	OWLOntology loadOntology(URI uri) throws OWLOntologyCreationException;

	OWLOntology loadOntologyFromPhysicalURI(URI physicalURI) throws OWLOntologyCreationException;

	void removeOntology(URI ontologyURI);

	void applyChange(OWLOntologyChange change) throws OWLOntologyChangeException;

	void applyChanges(List<? extends OWLOntologyChange> changes) throws OWLOntologyChangeException;

	void addAxioms(OWLOntology ontology, Set<? extends OWLAxiom> axioms) throws OWLOntologyChangeException;

	void saveOntology(OWLOntology ontology, URI physicalURI) throws OWLOntologyStorageException;

	/**
	 * Takes an OWL API 5 document format in this stub, where OWL API 2 takes its own
	 * OWLOntologyFormat.
	 */
	void saveOntology(OWLOntology ontology, org.semanticweb.owlapi.model.OWLDocumentFormat ontologyFormat, URI physicalURI) throws OWLOntologyStorageException;
}
