/*
 * Reads and writes string labels on an ontology's axioms. A label is stored as an axiom annotation
 * whose URI equals labelURI and whose value is an untyped constant. Changes are applied through
 * the registered OWLOntologyManager that holds the ontology, found by findManager, and setLabel
 * rejects an ontology that none of them holds. Setting a label first removes the first existing
 * label annotation, and removing a label means calling setLabel with null. Queries find the label
 * annotation among the annotation axioms of the given axiom.
 */
package de.dortario.inf.lat;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAnnotation;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLAxiomAnnotationAxiom;
import org.semanticweb.owl.model.OWLConstant;
import org.semanticweb.owl.model.OWLConstantAnnotation;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLObject;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.OWLOntologyChangeException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLRuntimeException;
import org.semanticweb.owl.model.RemoveAxiom;

public class OWLAxiomLabelManager {

	private Logger log = Logger.getLogger(OWLAxiomLabelManager.class.getName());
	
	
	public static final String SOURCE_LABEL_URI = "http://www.example.org/source";
	
	/**
	 * The one-argument constructor uses ACCESS_LABEL_URI as labelURI.
	 */
	public static final String ACCESS_LABEL_URI = "http://www.example.org/perm/visibleBy";
	
	/**
	 * Annotation URI that marks label annotations; every lookup compares against it with equals.
	 */
	private URI labelURI;
	
	/**
	 * Registered managers, searched in insertion order by findManager.
	 */
	private List<OWLOntologyManager> mans = new ArrayList<OWLOntologyManager>(10);
	
	/***
	 * Initialize axiom labeller with as OWLOntologyManager man and the access
	 * label URI http://www.example.org/perm/visibleBy.
	 * 
	 * @param man
	 */
	public OWLAxiomLabelManager(OWLOntologyManager man){
		mans.add(man);
		labelURI = URI.create(ACCESS_LABEL_URI);
	}
	/***
	 * Initialize axiom labeller with as OWLOntologyManager man and the 
	 * given access label URI.
	 * 
	 * @param man
	 * @param labelURI
	 */
	public OWLAxiomLabelManager(OWLOntologyManager man, String labelURI){
		mans.add(man);
		this.labelURI = URI.create(labelURI);
	}

	/**
	 * Returns false and changes nothing for null or for a manager already registered.
	 */
	public boolean addOntologyManager(OWLOntologyManager man) {
		if(man == null
		|| mans.contains(man)) return false;
		mans.add(man);
		return true;
	}

	/**
	 * An unregistered manager is ignored, and only its first occurrence is removed.
	 */
	public void removeOntologyManger(OWLOntologyManager man) {
		int index = mans.indexOf(man);
		if(index != -1) mans.remove(index);
	}
	
	/**
	 * The first registered manager whose ontologies include ont wins; if none does, a severe
	 * message is logged and null is returned.
	 */
	private OWLOntologyManager findManager(OWLOntology ont){
		for(OWLOntologyManager man:mans){
			if(man.getOntologies().contains(ont)) return man;
		}
		if(log.isLoggable(Level.SEVERE)){
			log.severe(" findManager:\t could not find an appropriate manager for ontology: "+ont.toString());
		} 
		return null;
	}
	
	/**
	 * Returns the first annotation axiom on withinAxiom in o that has labelURI, in the iteration
	 * order of getAnnotationAxioms, or null if there is none.
	 */
	private OWLAxiomAnnotationAxiom findLabelAnnotationAxiom(OWLOntology o, OWLAxiom withinAxiom){
		OWLAnnotation<? extends OWLObject> anno;
		for(OWLAxiomAnnotationAxiom annoAxiom : withinAxiom.getAnnotationAxioms(o)){
			anno = annoAxiom.getAnnotation();
			if(anno.getAnnotationURI().equals(labelURI)) return annoAxiom;
		}
		return null;
	}
	
	/**
	 * Does nothing when there is no label; a refused removal is logged, not thrown.
	 */
	private void removeLabel(OWLOntologyManager man, OWLOntology o, OWLAxiom a){
		OWLAxiomAnnotationAxiom axiomToRemove = findLabelAnnotationAxiom(o,a);
		if(axiomToRemove == null) return;
		RemoveAxiom remover = new RemoveAxiom(o,axiomToRemove);
		try { 
			man.applyChange(remover);
		} catch (OWLOntologyChangeException e) {
			if(log.isLoggable(Level.SEVERE)){ 
				log.severe(" removeLabel:\t OntologyManager refuses to remove axiom (" 
						+ e.getMessage() 
						+").");
			}
		}
	}

	/**
	 * Builds the removals without applying them, so the caller can apply them in one batch
	 * together with additions.
	 */
	private List<RemoveAxiom> constructLabelRemover(OWLOntology o, Collection<OWLAxiom> axioms){
		List<RemoveAxiom> remover = new ArrayList<RemoveAxiom>(axioms.size());
		OWLAxiomAnnotationAxiom axiomToRemove;
		for(OWLAxiom a : axioms){ 
			axiomToRemove = findLabelAnnotationAxiom(o,a);
			if(axiomToRemove != null)
				remover.add(new RemoveAxiom(o,axiomToRemove));
		}
		return remover;
	}
	
	/**
	 * Returns the accessLabel String associated with an OWLAxiom or
	 * null if no label is associated.
	 */
	public String getLabel(OWLOntology o, OWLAxiom a){
		if(o == null || a == null)
			throw new IllegalArgumentException("AccessLabelManager.getLabel:\t null occurs as argument.");
		OWLAxiomAnnotationAxiom anno = findLabelAnnotationAxiom(o,a);
		if(anno == null) return null;
		// A label whose value is an entity rather than a constant raises OWLRuntimeException,
		// which is reported here as null, just like an unlabelled axiom.
		try {
			OWLConstant value = anno.getAnnotation().getAnnotationValueAsConstant();
			return value.getLiteral();
		} catch(OWLRuntimeException e){
			if(log.isLoggable(Level.SEVERE)){
				log.severe("getLabel:\t Axiom is not annotated with a constant but with an entity.");
			}
			return null;
		}
	}
	
	/**
	 * Unlabelled axioms add null, so the result may contain null.
	 */
	public Set<String> getLabels(OWLOntology o, Set<OWLAxiom> as){
		HashSet<String> labels = new HashSet<String>();
		for(OWLAxiom a : as) labels.add(getLabel(o,a));
		return labels;
	}
	
	/**
	 * Sets the label associated with an OWLAxiom to given label or 
	 * deletes the label if label is null.
	 */
	public boolean setLabel(OWLOntology o ,OWLAxiom a, String label) { 
		if(o == null || a == null){
			throw new IllegalArgumentException("AccessLabelManager.setLabel:\t null occurs as argument.");
		}
		// A label annotation may not itself be labelled; the check runs before any change.
		if(isLabelAxiom(a)){
			throw new IllegalArgumentException("Labeling of labels is not permitted.");
		}
		OWLOntologyManager man = findManager(o);
		if(man == null){
			throw new IllegalArgumentException("No ontology manager available for given ontology.");
		}
		// The old label is removed in its own change before the new one is added.
		removeLabel(man,o,a);
		if(label == null) return true;
		OWLDataFactory factory = man.getOWLDataFactory();
		OWLConstant value = factory.getOWLUntypedConstant(label.toString());
		OWLConstantAnnotation annotation = factory.getOWLConstantAnnotation(labelURI, value);
		OWLAxiomAnnotationAxiom annotationAxiom = factory.getOWLAxiomAnnotationAxiom( a, annotation );
		try { 
			man.applyChange(new AddAxiom(o, annotationAxiom));
			return true;
		}
		catch (OWLOntologyChangeException ooce) {
			System.err.println("ERROR AccessLabelManager.setLabel:\t" +
					   " OntologyManager refuses add axiom (" 
					   +ooce.getMessage()
					   +").");
			return false;
		}
	}
	
	/**
	 * Sets the label of all axioms in a collection to a given label
	 * or deletes the labels if label is null.
	 */
	public boolean setLabel(OWLOntology o, Collection<OWLAxiom> axioms, String label){
		// An empty collection is rejected even when label is null.
		if(o == null 
		|| axioms == null
		|| axioms.isEmpty()){
			throw new IllegalArgumentException("AccessLabelManager.setLabel:\t invalid arguments.");
		}
		OWLOntologyManager man = findManager(o);
		if(man == null){
			throw new IllegalArgumentException("No ontology manager available for given ontology.");
		}
		// Removals go first and additions after, and all are applied in a single applyChanges
		// call.
		List<OWLOntologyChange> changer = new ArrayList<OWLOntologyChange>(axioms.size());
		changer.addAll(constructLabelRemover(o,axioms));
		if(label == null){
			try {
				man.applyChanges(changer);
				return true;
			} 
			catch (OWLOntologyChangeException ooce) {
				if(log.isLoggable(Level.SEVERE)){
					log.severe(" setLabel:\t OntologyManager refuses change axioms (" 
							 + ooce.getMessage() 
							 +").");
				}
				return false;
			}
		}
		OWLDataFactory factory = man.getOWLDataFactory();
		OWLConstant value = factory.getOWLUntypedConstant(label.toString());
		OWLConstantAnnotation annotation = factory.getOWLConstantAnnotation(labelURI, value);
		// The label-axiom check runs while the list is built, so throwing here leaves the ontology
		// unchanged; the null-label path above skips this check.
		for(OWLAxiom a : axioms){
			if(isLabelAxiom(a)){
				throw new IllegalArgumentException("Labeling of labels is not permitted.");
			}
			changer.add(new AddAxiom(o, factory.getOWLAxiomAnnotationAxiom( a, annotation )));	
		}
		try { 
			man.applyChanges(changer);
			return true;
		}
		catch (OWLOntologyChangeException ooce) {
			if(log.isLoggable(Level.SEVERE)){
				log.severe(" setLabel:\t OntologyManager refuses add axioms (" 
						 + ooce.getMessage() 
						 +").");
			}
			return false;
		}
	}
	
	/**
	 * Annotations under any other URI count as ordinary axioms here.
	 */
	public boolean isLabelAxiom(OWLAxiom a){
		if(a == null) return false;
		if(a.getAxiomType() != AxiomType.AXIOM_ANNOTATION) return false;
		OWLAxiomAnnotationAxiom anno = (OWLAxiomAnnotationAxiom)a;
		if(anno.getAnnotation().getAnnotationURI().equals(labelURI)) return true;
		return false;
	}

	/**
	 * Sets the label of given ontology to a given label. All contained
	 * logical axioms are thereby labeled.
	 */
	public boolean setLabel(OWLOntology o, String label){
		// Only logical axioms are labelled; an ontology without any makes setLabel throw for an
		// empty collection.
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		axioms.addAll(o.getLogicalAxioms());
		return setLabel(o,axioms,label);
	}
	
	/**
	 * Removes the label associated with an axiom
	 */
	public boolean removeLabel(OWLOntology o ,OWLAxiom a) {
		return setLabel(o,a,null);
	}
	
	/**
	 * Removes the labels associated with a collection of axioms
	 */
	public boolean removeLabel(OWLOntology o ,Collection<OWLAxiom> axioms) {
		return setLabel(o,axioms,null);
	}
	
	/**
	 * Removes the labels in an ontology
	 */
	public boolean removeLabel(OWLOntology o){
		// Passes every axiom, annotation axioms included; an empty ontology throws.
		return setLabel(o,o.getAxioms(),null);
	}
	
	/**
	 * Checks whether an axiom where label has been given as string is
	 * labeled with the given label
	 */
	public boolean hasLabel(OWLOntology o, OWLAxiom a, String label){
		// A null label means no label, so an unlabelled axiom matches null and a labelled one does
		// not.
		OWLAxiomAnnotationAxiom existingLabel = findLabelAnnotationAxiom(o,a);
		if(label == null
		&& existingLabel == null) return true;
		if((label != null && existingLabel == null)
		|| (label == null && existingLabel != null))
			return false;
		// Only the literal of the first label annotation found is compared; an entity value, which
		// getLabel reads as null, matches no label.
		return label.toString().equals(getLabel(o,a));
	}
	
	/**
	 * Returns the set of axioms labeled by label. Set includeLabels 
	 * true if the annotation axioms are to be included in the set.
	 */
	public Set<OWLAxiom> getLabeledAxioms(OWLOntology o, String label, boolean includeLabels) { 
		// Scans every axiom, annotation axioms included, so with label null every unlabelled axiom
		// is returned.
		Set<OWLAxiom> result = new HashSet<OWLAxiom>();
		for(OWLAxiom a : o.getAxioms()){
			if(hasLabel(o,a,label)){
				result.add(a);
				if(includeLabels && label != null) result.add(findLabelAnnotationAxiom(o,a));
			}
		}
		return result;
	}
	
	/**
	 * Returns the set of axioms labeled by label. Excludes 
	 * the annotation axioms in the set.
	 */
	public Set<OWLAxiom> getLabeledAxioms(OWLOntology o, String label) { 
		return getLabeledAxioms(o,label,false);
	}
}
