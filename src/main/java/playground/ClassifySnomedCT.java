/*
 * Loads one ontology from a fixed local file, hands it to a FaCT++ reasoner and prints how long
 * classification took; the ontology has to be passed in through loadOntologies before classify is
 * called.
 */
package playground;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

import uk.ac.manchester.cs.factplusplus.owlapi.Reasoner;

public class ClassifySnomedCT
{
	public final static void main(String args[])
		throws Exception		
	{
		String file = "file:///E:/ProtectedOntologyScenario/medical/snomedct/SNOMED.owl";
		System.out.print("Reading file " + file + "...");
				
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntology ontology = manager.loadOntology(URI.create(file));
		Reasoner reasoner = new Reasoner(manager);
		
		System.out.println("done.");
		Set<OWLOntology> onts = new HashSet<OWLOntology>();
		onts.add(ontology);
		reasoner.loadOntologies(onts);
		
		// Only the classify call falls inside the timed window, so parsing the file and
		// loadOntologies are not counted.
		long start = System.currentTimeMillis();
		reasoner.classify();
		long stop = System.currentTimeMillis();
		System.out.println("classified ontology within " + (stop - start) + "ms");
	}
}
