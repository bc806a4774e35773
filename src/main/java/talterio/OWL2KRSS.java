/*
 * Reads one ontology from a fixed file location and writes it out in KRSS2 syntax to another fixed
 * file; any load, lookup or save error is printed rather than thrown.
 */
package talterio;

import de.uulm.ecs.ai.owl.krssparser.KRSS2OntologyFormat;

import java.net.URI;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLOntologyStorageException;
import org.semanticweb.owl.model.UnknownOWLOntologyException;

public class OWL2KRSS {

  public static void main(String[] args) {
    String filepath = "file:///users/lat/asmith/ontologies/SCT-for-LAT/SNOMED.owl";
    String outPath = "file:///users/lat/jdoe/SNOMED.krss";
    OWLOntologyManager man = OWLManager.createOWLOntologyManager();
    OWLOntology ont;
    try {
      // The ontology is loaded from its physical location; if this throws, the save is skipped and
      // nothing is written.
      ont = man.loadOntologyFromPhysicalURI(URI.create(filepath));
      man.saveOntology(ont, new KRSS2OntologyFormat(), URI.create(outPath));
    } catch (OWLOntologyCreationException e) {
      e.printStackTrace();
    } catch (UnknownOWLOntologyException e) {
      e.printStackTrace();
    } catch (OWLOntologyStorageException e) {
      e.printStackTrace();
    }
  }
}
