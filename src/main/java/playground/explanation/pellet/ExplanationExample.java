/*
 * Loads the people and pets tutorial ontology over HTTP and prints Pellet explanations for two
 * inferences: why mad+cow is unsatisfiable and why animal+lover is a subclass of pet+owner.
 * Tracing and explanation are enabled before the queries. Each getExplanation call directly
 * follows the query it explains, so queries and reads must stay interleaved in this order.
 */
package playground.explanation.pellet;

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

public class ExplanationExample
{
    
    public static void main(String[] args) throws OWLOntologyCreationException
    {
        // These system properties send the HTTP request made by loadOntology through a proxy, so
        // they must be set before the load.
        System.setProperty( "http.proxyHost", "proxy" );
        System.setProperty( "http.proxyPort", "8080" );

	String file = "http://tutorials.example/ISWC2003/Tutorial/people+pets.owl.rdf";
	String ns = "http://cohse.semanticweb.org/ontologies/people#";
	
	OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

	OWLDataFactory factory = manager.getOWLDataFactory();
	
	System.out.print("Reading file " + file + "...");
	OWLOntology ontology = manager.loadOntology(URI.create(file));
	System.out.println("done.");

	OWLClass mad_cow = factory.getOWLClass(URI.create(ns + "mad+cow"));
	OWLClass animal_lover = factory.getOWLClass(URI.create(ns + "animal+lover"));
	OWLClass pet_owner = factory.getOWLClass(URI.create(ns + "pet+owner"));
	
        // Turn tracing on to record the proofs
        PelletOptions.USE_TRACING = true;

        // Load the ontology
        Reasoner pellet = new Reasoner(manager);
        // Explanation is switched on through the knowledge base after the ontology is loaded, so
        // it covers the queries that follow.
        pellet.loadOntology(ontology);
        
        // Turn explanation on to find explanantions for inferences
        pellet.getKB().setDoExplanation( true );

        // Test if mad+cow is satisfiable
        pellet.isSatisfiable( mad_cow );

        // Get the unsatisfiibility explanation
        Set<OWLAxiom> exp1 = pellet.getExplanation();
        
        printAxioms("Why is mad+cow concept unsatisfiable:", exp1);

        // Test if animal+lover is a subclass of pet+owner
        pellet.isSubClassOf( animal_lover, pet_owner );

        // Get the subsumption explanation
        Set<OWLAxiom> exp2 = pellet.getExplanation();

        printAxioms("Why is animal lover subclass of pet owner:", exp2);
    }
    
    /**
     * Prints the header and then each axiom's rendering, indented on its own line; an empty set
     * prints only the header.
     */
    public static void printAxioms(String header, Set<OWLAxiom> axioms)
    {
	System.out.println(header + ": ");
	for (OWLAxiom axiom : axioms)
	{
	    System.out.println("   " + axiom);
	}
    }
}
