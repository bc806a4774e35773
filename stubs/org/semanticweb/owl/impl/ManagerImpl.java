/* Part of the stand-in for OWL API 2 (see README, stand-ins): an ontology manager over OWL API 5's. */
package org.semanticweb.owl.impl;

import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.uulm.ecs.ai.owl.krssparser.KRSS2OntologyFormat;
import de.uulm.ecs.ai.owl.krssparser.KRSS2Renderer;

import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.OWLOntologyChangeException;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLParserFactory;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDocumentFormat;
import org.semanticweb.owlapi.model.OWLOntologyAlreadyExistsException;

public class ManagerImpl implements OWLOntologyManager {

	private final org.semanticweb.owlapi.model.OWLOntologyManager m5 = OWLManager.createOWLOntologyManager();

	{
		// OWL API 5's OBO parser takes any text, KRSS too: leave it out
		for (OWLParserFactory parser : m5.getOntologyParsers())
			if (parser.getClass().getName().contains("OBO"))
				m5.getOntologyParsers().remove(parser);
	}

	private final Map<org.semanticweb.owlapi.model.OWLOntology, OntologyImpl> ontologies = new LinkedHashMap<org.semanticweb.owlapi.model.OWLOntology, OntologyImpl>();

	public OWLDataFactory getOWLDataFactory() {
		return DataFactoryImpl.INSTANCE;
	}

	public Set<OWLOntology> getOntologies() {
		return new HashSet<OWLOntology>(ontologies.values());
	}

	public OWLOntology getOntology(URI ontologyURI) {
		for (OntologyImpl ontology : ontologies.values())
			if (ontology.getURI().equals(ontologyURI))
				return ontology;
		return null;
	}

	public Set<OWLOntology> getImportsClosure(OWLOntology ontology) {
		Set<OWLOntology> closure = new HashSet<OWLOntology>();
		((OntologyImpl) ontology).o5.importsClosure().forEach(o -> closure.add(register(o, null)));
		return closure;
	}

	private OntologyImpl register(org.semanticweb.owlapi.model.OWLOntology o5, URI uri) {
		return ontologies.computeIfAbsent(o5, o -> new OntologyImpl(o, uri));
	}

	/** The empty URI gives an anonymous ontology, found again under the empty URI. */
	public OWLOntology createOntology(URI ontologyURI) throws OWLOntologyCreationException {
		try {
			return register(ontologyURI.toString().isEmpty() ? m5.createOntology() : m5.createOntology(IRI.create(ontologyURI)), ontologyURI);
		} catch (org.semanticweb.owlapi.model.OWLOntologyCreationException e) {
			throw new OWLOntologyCreationException(e);
		}
	}

	public OWLOntology loadOntology(URI uri) throws OWLOntologyCreationException {
		return loadOntologyFromPhysicalURI(uri);
	}

	/** A document whose ontology is loaded already gives that ontology. */
	public OWLOntology loadOntologyFromPhysicalURI(URI physicalURI) throws OWLOntologyCreationException {
		try {
			return register(m5.loadOntologyFromOntologyDocument(IRI.create(physicalURI)), physicalURI);
		} catch (OWLOntologyAlreadyExistsException e) {
			return register(m5.getOntology(e.getOntologyID()), physicalURI);
		} catch (org.semanticweb.owlapi.model.OWLOntologyCreationException e) {
			throw new OWLOntologyCreationException(e);
		}
	}

	public void removeOntology(URI ontologyURI) {
		OntologyImpl ontology = (OntologyImpl) getOntology(ontologyURI);
		if (ontology != null) {
			ontologies.remove(ontology.o5);
			m5.removeOntology(ontology.o5);
		}
	}

	public void applyChange(OWLOntologyChange change) throws OWLOntologyChangeException {
		OntologyImpl ontology = (OntologyImpl) change.getOntology();
		try {
			// Any change that is not an AddAxiom removes its axiom here, whereas OWL API 2 also
			// has changes that carry no axiom, such as SetOntologyURI.
			if (change instanceof AddAxiom)
				ontology.add(change.getAxiom());
			else
				ontology.remove(change.getAxiom());
		} catch (RuntimeException e) {
			throw new OWLOntologyChangeException(e);
		}
	}

	public void applyChanges(List<? extends OWLOntologyChange> changes) throws OWLOntologyChangeException {
		for (OWLOntologyChange change : changes)
			applyChange(change);
	}

	public void addAxioms(OWLOntology ontology, Set<? extends OWLAxiom> axioms) throws OWLOntologyChangeException {
		for (OWLAxiom axiom : axioms)
			applyChange(new AddAxiom(ontology, axiom));
	}

	public void saveOntology(OWLOntology ontology, URI physicalURI) throws OWLOntologyStorageException {
		saveOntology(ontology, m5.getOntologyFormat(((OntologyImpl) ontology).o5), physicalURI);
	}

	public void saveOntology(OWLOntology ontology, OWLDocumentFormat ontologyFormat, URI physicalURI) throws OWLOntologyStorageException {
		try {
			if (ontologyFormat instanceof KRSS2OntologyFormat) // OWL API 5's KRSS2 writer is broken
				KRSS2Renderer.save(((OntologyImpl) ontology).o5, physicalURI);
			else
				m5.saveOntology(((OntologyImpl) ontology).o5, ontologyFormat, IRI.create(physicalURI));
		} catch (org.semanticweb.owlapi.model.OWLOntologyStorageException | IOException | IllegalArgumentException e) {
			throw new OWLOntologyStorageException(e);
		}
	}
}
