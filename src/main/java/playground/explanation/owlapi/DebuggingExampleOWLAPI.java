/*
 * Finds why one class is subsumed by another by turning that subsumption into an unsatisfiability.
 * main loads a local ontology, makes the two classes disjoint, classifies with Pellet and asks a
 * black-box debugger for every set of support behind the subsumee's inconsistency. printAxioms
 * lists the axioms before and after the change and then each set found.
 */
package playground.explanation.owlapi;

import java.net.URI;
import java.util.Set;

import org.mindswap.pellet.owlapi.Reasoner;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.debugging.BlackBoxOWLDebugger;
import org.semanticweb.owl.debugging.OWLDebugger;
import org.semanticweb.owl.inference.OWLSatisfiabilityChecker;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

public class DebuggingExampleOWLAPI
{

	public static void main(String[] args)
	{
		try 
		{
			OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
			String file = "file:///C:/Users/U000001/Documents/Diss/svn/implementation/PelletAxiomPinpointing/src/playground/explanation/object_property_ACL_servicemanagement.owl";
			String ns = "http://www.owl-ontologies.com/ont.owl#";
			OWLDataFactory factory = manager.getOWLDataFactory();
			
			System.out.print("Reading file " + file + "...");
			OWLOntology ontology = manager.loadOntology(URI.create(file));
			System.out.println("done.");

			printAxioms("All axioms:", ontology.getAxioms());
			
			OWLClass subsumee = factory.getOWLClass(URI.create(ns + "OneStarStandardService"));
			OWLClass subsumer = factory.getOWLClass(URI.create(ns + "allServicesWithOneStarForStandardCustomer"));
			// If the ontology entails that the subsumee is a subclass of the subsumer, making the
			// two disjoint leaves the subsumee unsatisfiable, so the axiom sets behind that clash
			// are the ones behind the subsumption.
			OWLAxiom disjointAxiom = factory.getOWLDisjointClassesAxiom(subsumee, subsumer);
			
			AddAxiom addAxiom = new AddAxiom(ontology, disjointAxiom);
			// We now use the manager to apply the change
			manager.applyChange(addAxiom);
			
			OWLSatisfiabilityChecker checker = new Reasoner(manager);
			checker.classify();
			// Lists the ontology's axioms again, which now include the added disjointness axiom.
			printAxioms("All inferred axioms:", ontology.getAxioms());
			
			OWLDebugger debugger = new BlackBoxOWLDebugger(manager, ontology, checker);
			
			Set<Set<OWLAxiom>> allsos = debugger.getAllSOSForIncosistentClass(subsumee);
			for (Set<OWLAxiom> sos : allsos)
			{
				printAxioms("next set of support", sos);
			}
			
			manager.removeOntology(ontology.getURI());
			
			System.out.println("Done");
		}
		catch (OWLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the header, then one line per axiom with its hashCode, a tab and its rendering; the
	 * hash is a short tag for spotting the same axiom across listings, and an empty set prints
	 * only the header.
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
