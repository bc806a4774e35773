/*
 * Decides whether an axiom follows from a set of axioms by loading that set as a temporary
 * ontology into an OWL reasoner and querying it. isConsequence sends subsumptions between named
 * classes to isSubsumptionConsequence and assertions of a named class to
 * isClassAssertionConsequence. Every other axiom goes to a satisfiability test built with
 * SatisfiabilityConverter. Each check creates its temporary ontology under the same empty URI in
 * the shared manager and removes it in a finally block, so checks must not overlap. The reasoner
 * is cleared and reloaded on every check, so it only ever holds the latest axiom set.
 */
package bralano.minlab.helper;

import com.clarkparsia.explanation.SatisfiabilityConverter;

import de.tudresden.inf.lat.cel.owlapi.CelReasoner;
import de.tudresden.inf.lat.jcel.protege.main.JcelOldReasoner;

import java.net.URI;
import java.util.Collections;
import java.util.Set;

import org.semanticweb.owl.inference.OWLReasoner;
import org.semanticweb.owl.inference.OWLReasonerException;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.AxiomType;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChangeException;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLSubClassAxiom;

public class ReasonerInteraction {
    /**
     * Created once from the factory in the constructor and reused for every check.
     */
    OWLReasoner reasoner;
    /**
     * The same object as reasoner when the factory yields a CelReasoner or JcelOldReasoner,
     * otherwise null; whether it is null selects the branch taken in isSubsumptionConsequence.
     */
    OWLReasoner celReasoner;
    OWLOntologyManager ontologyMan;

    public ReasonerInteraction(OWLReasonerFactory reasonerFactory, OWLOntologyManager ontologyMan) {
	reasoner =reasonerFactory.createReasoner(ontologyMan);
	if (reasoner instanceof CelReasoner || reasoner instanceof JcelOldReasoner) {
	    celReasoner = reasoner;	    
	} else {
	    celReasoner = null;	    
	}
	this.ontologyMan = ontologyMan;
    }
    
    /**
     * The axiom type test comes before each cast, and the isAnonymous tests allow asOWLClass to be
     * called. For example, A subClassOf (B and C) has an anonymous superclass, so it falls through
     * to the satisfiability branch.
     */
    public boolean isConsequence(Set<OWLAxiom> axioms, OWLAxiom c) {
	if(c.getAxiomType() == AxiomType.SUBCLASS && !((OWLSubClassAxiom)c).getSubClass().isAnonymous() && !((OWLSubClassAxiom)c).getSuperClass().isAnonymous()) {
	    OWLSubClassAxiom s = (OWLSubClassAxiom)c;
	    return this.isSubsumptionConsequence(axioms, s.getSubClass().asOWLClass(), s.getSuperClass().asOWLClass());
	} else if(c.getAxiomType() == AxiomType.CLASS_ASSERTION && !((OWLClassAssertionAxiom)c).getDescription().isAnonymous()) {
	    OWLClassAssertionAxiom a = (OWLClassAssertionAxiom)c;
	    return this.isClassAssertionConsequence(axioms, a.getDescription().asOWLClass(), a.getIndividual());
	} else {
	    URI oURI = URI.create("");
	    try {
	        OWLOntology o = ontologyMan.createOntology(oURI);
	        ontologyMan.addAxioms(o, axioms);
	        OWLDataFactory dataFact = ontologyMan.getOWLDataFactory();
	        SatisfiabilityConverter satConf = new SatisfiabilityConverter(dataFact) ;
		OWLDescription unsatConcept = satConf.convert(c);
		reasoner.clearOntologies();
		reasoner.loadOntologies(Collections.singleton(o));
		// The converter turns the axiom into a description that is unsatisfiable exactly when the
		// axiom is entailed, hence the negation.
		return !reasoner.isSatisfiable(unsatConcept);
	    } catch (OWLOntologyCreationException e) {
		e.printStackTrace();
	    } catch (OWLOntologyChangeException e) {
		e.printStackTrace();
	    } catch (OWLReasonerException e) {
		e.printStackTrace();
	    } finally {
		ontologyMan.removeOntology(oURI);
	    }
	    // Reached only after one of the caught exceptions, so a failure counts as "not a
	    // consequence".
	    return false;
	}
    }

    public boolean isClassAssertionConsequence(Set<OWLAxiom> axioms, OWLClass c, OWLIndividual i) {
	URI oURI = URI.create("");
	try {
            OWLOntology o = ontologyMan.createOntology(oURI);
            ontologyMan.addAxioms(o, axioms);
            reasoner.clearOntologies();
	    reasoner.loadOntologies(Collections.singleton(o));
	    return reasoner.hasType(i, c, false);
	} catch (OWLOntologyCreationException e) {
	    e.printStackTrace();
	} catch (OWLOntologyChangeException e) {
	    e.printStackTrace();
	} catch (OWLReasonerException e) {
	    e.printStackTrace();
	} finally {
	    ontologyMan.removeOntology(oURI);
	}
	// Reached only when creating the ontology, adding the axioms or the reasoner call threw; such
	// failures return false, the same result as a type that does not follow.
	return false;
    }
    
    public boolean isSubsumptionConsequence(Set<OWLAxiom> axioms, OWLClass subsumee, OWLClass subsumer) {

	URI oURI = URI.create("");
	try {
	    OWLOntology o = ontologyMan.createOntology(oURI);
	    ontologyMan.addAxioms(o, axioms);
	    boolean is = false;
	    // A general reasoner is queried straight after loading, while the CEL or jcel reasoner is
	    // made to classify first.
	    if (celReasoner == null) {
		reasoner.clearOntologies();
		reasoner.loadOntologies(Collections.singleton(o));
		// The reasoner is only asked when both classes occur in the temporary ontology; otherwise
		// is stays false.
		if(o.containsClassReference(subsumee.getURI()) && o.containsClassReference(subsumer.getURI()))
		    is = reasoner.isSubClassOf(subsumee, subsumer);
	    } else {
		celReasoner.clearOntologies();
		celReasoner.loadOntologies(Collections.singleton(o));
		celReasoner.classify();
		if(o.containsClassReference(subsumee.getURI()) && o.containsClassReference(subsumer.getURI()))
		    is = celReasoner.isSubClassOf(subsumee, subsumer);		
	    }
	    return is;
	} catch (OWLOntologyCreationException e) {
	    e.printStackTrace();
	} catch (OWLOntologyChangeException e) {
	    e.printStackTrace();
	} catch (OWLReasonerException e) {
	    e.printStackTrace();
	} finally {
	    ontologyMan.removeOntology(oURI);
	}
	// Reached only after a caught exception, so a failed check is reported as a non-subsumption.
	return false;
    }

}
