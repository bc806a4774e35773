/*
 * Asks Pellet why one service class is a subclass of another and prints the axioms of that
 * explanation. main loads a local ontology and prints all its axioms. It then enables tracing,
 * loads the ontology into a Pellet reasoner with explanation switched on, runs the subsumption
 * query and reads the explanation. printAxioms formats each listing.
 */
package playground.explanation.pellet;

import com.clarkparsia.explanation.BlackBoxExplanation;

import java.net.URI;
import java.util.Set;

import org.mindswap.pellet.PelletOptions;
import org.mindswap.pellet.owlapi.Reasoner;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

public class ExplainServiceDiscovery
{
    
    public static void main(String[] args) throws OWLOntologyCreationException
    {
	String file = "file:///C:/Users/U000001/Documents/Diss/svn/implementation/PelletAxiomPinpointing/src/playground/explanation/object_property_ACL_servicemanagement.owl";
	String ns = "http://www.owl-ontologies.com/ont.owl#";
	
	OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

	OWLDataFactory factory = manager.getOWLDataFactory();
	
	System.out.print("Reading file " + file + "...");
	OWLOntology ontology = manager.loadOntology(URI.create(file));
	System.out.println("done.");

	printAxioms("All axioms:", ontology.getAxioms());
	
	OWLClass oneStarStandardService = factory.getOWLClass(URI.create(ns + "OneStarStandardService"));
	OWLClass allServicesWithOneStarForStandardCustomer = factory.getOWLClass(URI.create(ns + "allServicesWithOneStarForStandardCustomer"));
	
	// Turn tracing on to record the proofs
        PelletOptions.USE_TRACING = true;

        // Load the ontology
        Reasoner pellet = new Reasoner(manager);
        // USE_TRACING is a static option, so it is set before this reasoner is built and loads the
        // ontology, and it stays on for any later Pellet reasoner in the same run.
        pellet.loadOntology(ontology);
        
        // Turn explanation on to find explanantions for inferences
        pellet.getKB().setDoExplanation( true );

        // Test if oneStarStandardService is a subclass of allServicesWithOneStarForStandardCustomer
        pellet.isSubClassOf( oneStarStandardService, allServicesWithOneStarForStandardCustomer);

        // Get the subsumption explanation
        BlackBoxExplanation be = new BlackBoxExplanation(manager);
        be.setOntology(ontology);
        be.setReasoner(pellet);
        
        // getExplanation reads the explanation of the query run last, so it has to come after
        // isSubClassOf; the boolean that query returned is not kept.
        Set<OWLAxiom> exp1 = pellet.getExplanation();

        printAxioms("Why is OneStarStandardService subclass of allServicesWithOneStarForStandardCustomer:", exp1);
    }
    
    /**
     * Prints the header, then each axiom's hashCode and rendering separated by a tab; an empty set
     * leaves only the header.
     */
    public static void printAxioms(String header, Set<OWLAxiom> axioms)
    {
	System.out.println(header + ": ");
	for (OWLAxiom axiom : axioms)
	{
	    System.out.println("   " + axiom.hashCode() +  "\t" + axiom);
	}
    }
}
