package talterio;

import static org.junit.Assert.assertTrue;

import de.uulm.ecs.ai.owl.krssparser.KRSS2OntologyFormat;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.io.OWLFunctionalSyntaxOntologyFormat;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;
import org.semanticweb.owl.util.OWLEntityRenamer;
import org.semanticweb.owl.util.OWLOntologyWalker;
import org.semanticweb.owl.util.OWLOntologyWalkerVisitor;

public class KRSSRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A KRSS module as KRSS2OWL converts it, then written as KRSS as OWL2KRSS does, and read back. */
	@Test
	public void krssToOwlAndBack() throws Exception {
		File krss = tmp.newFile("10000006");
		Files.write(krss.toPath(), "(define-primitive-concept 10000006 (and 20000001 (some findingSite 30000001)))\n(define-primitive-concept 30000001 50000001)\n".getBytes());
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		OWLOntology ont = man.loadOntology(krss.toURI());
		OWLOntologyWalker walker = new OWLOntologyWalker(Collections.singleton(ont));
		final Map<URI, String> names = new HashMap<URI, String>();
		walker.walkStructure(new OWLOntologyWalkerVisitor<Object>(walker) {
			public Object visit(OWLClass desc) {
				names.put(desc.getURI(), desc.toString());
				return null;
			}

			public Object visit(OWLObjectProperty desc) {
				names.put(desc.getURI(), desc.toString());
				return null;
			}
		});
		OWLEntityRenamer renamer = new OWLEntityRenamer(man, Collections.singleton(ont));
		for (URI oldURI : names.keySet())
			man.applyChanges(renamer.changeURI(oldURI, URI.create("http://snomed.org/snomedct.owl#" + names.get(oldURI))));
		URI owl = new File(tmp.getRoot(), "10000006.owl").toURI();
		man.saveOntology(ont, new OWLFunctionalSyntaxOntologyFormat(), owl);
		String text = new String(Files.readAllBytes(new File(owl).toPath()));
		assertTrue(text, text.contains("SubClassOf(<http://snomed.org/snomedct.owl#30000001> <http://snomed.org/snomedct.owl#50000001>)"));

		URI back = new File(tmp.getRoot(), "back.krss").toURI();
		OWLOntologyManager man2 = OWLManager.createOWLOntologyManager();
		man2.saveOntology(man2.loadOntology(owl), new KRSS2OntologyFormat(), back);
		// the KRSS writer adds "(define-primitive-concept X )", read as X SubClassOf Thing
		assertTrue(OWLManager.createOWLOntologyManager().loadOntology(back).getLogicalAxioms().containsAll(ont.getLogicalAxioms()));
	}
}
