/*
 * Converts every regular file in an input folder into an OWL functional-syntax file and moves all
 * classes and object properties into one fixed namespace. For each file a shared manager loads the
 * ontology, and a walker fills a map from each entity's URI to its rendered name. A renamer then
 * rewrites each URI to the namespace plus that name. The result is saved under the output folder
 * and removed from the manager. A failure on one file is printed and the loop goes on.
 */
package talterio;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.io.OWLFunctionalSyntaxOntologyFormat;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyChangeException;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.model.OWLOntologyStorageException;
import org.semanticweb.owl.model.UnknownOWLOntologyException;
import org.semanticweb.owl.util.OWLEntityRenamer;
import org.semanticweb.owl.util.OWLOntologyWalker;
import org.semanticweb.owl.util.OWLOntologyWalkerVisitor;

public class KRSS2OWL {
    public static void main(String[] args) {
        
        String inFolderPath = "/media/JDOE/ProtectedOntologyScenario/medical/snomedct/cModules/modulesWithRoleInclusions/";
        String outFolderPath = "/media/JDOE/ProtectedOntologyScenario/medical/snomedct/cModules_owl/modulesWithRoleInclusions/owl/";
        URI destURI = URI.create("http://snomed.org/snomedct.owl#");
        
        OWLOntologyManager man = OWLManager.createOWLOntologyManager();
        File folder = new File(inFolderPath);
        File[] listOfFiles = folder.listFiles();
        
        for (int i = 0; i < listOfFiles.length; i++) {
            
            // Subfolders and other entries that are not plain files are skipped.
            if (listOfFiles[i].isFile()) {
                String fileName = listOfFiles[i].getName();
                
            try {
                // Both folder paths end in a slash, so plain concatenation gives a path inside the
                // folder.
                URI srcURI = URI.create("file://" + inFolderPath + fileName);
                OWLOntology ont = man.loadOntology(srcURI);
                
                // Collect every class and object property together with its rendered name
                OWLOntologyWalker walker = new OWLOntologyWalker(Collections.singleton(ont));
                // The map is final so the anonymous visitor can capture it; keying by URI means an
                // entity met several times during the walk is recorded once.
                final Map<URI, String> uriEntityMap = new HashMap<URI, String>();
                OWLOntologyWalkerVisitor<Object> visitor = new OWLOntologyWalkerVisitor<Object>(
                        walker) {
                    @Override
                    public Object visit(OWLClass desc) {
                        uriEntityMap.put(desc.getURI(), desc.toString());
                        return null;
                    }

                    @Override
                    public Object visit(OWLObjectProperty desc) {
                        uriEntityMap.put(desc.getURI(), desc.toString());
                        return null;
                    }
                };
                walker.walkStructure(visitor);

                // Move each collected entity into the destination namespace
                OWLEntityRenamer renamer = new OWLEntityRenamer(man, Collections.singleton(ont));
                for (URI oldURI : uriEntityMap.keySet()) {
                    // Each new URI is the destination prefix followed by the rendered name, so an
                    // entity rendering as Heart becomes the prefix plus Heart; the renamer's
                    // changes touch only this ontology.
                    man.applyChanges(renamer.changeURI(oldURI, URI.create(destURI + uriEntityMap.get(oldURI))));
                }
                        
                // The output name is the input name with .owl appended, so a file named m1.krss is
                // written as m1.krss.owl.
                man.saveOntology(ont, new OWLFunctionalSyntaxOntologyFormat(), URI.create("file://" + outFolderPath + fileName + ".owl"));
                // Removing the converted ontology keeps the shared manager from holding every
                // file's ontology across iterations.
                man.removeOntology(ont.getURI());
                man.removeOntology(destURI);
                
            } catch (OWLOntologyCreationException e) {
                e.printStackTrace();
            } catch (UnknownOWLOntologyException e) {
                e.printStackTrace();
            } catch (OWLOntologyStorageException e) {
                e.printStackTrace();
            } catch (OWLOntologyChangeException e) {
                e.printStackTrace();
            }
                
                
            }
        }
    }
}
