/*
 * Round-trips a small KRSS ontology. It loads the file and renames every class and object property
 * to an IRI in one namespace ending in its printed short name, then saves that as OWL functional
 * syntax. The OWL file is then loaded in a new manager, saved as KRSS and loaded again. The test
 * passes when the final axioms print the same as the renamed ones.
 */
package talterio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.uulm.ecs.ai.owl.krssparser.KRSS2OntologyFormat;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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
		// There are six forms: two define-primitive-concept axioms on 10000006, one define-concept
		// and three role axioms, matching the six logical axioms expected below.
		Files.write(krss.toPath(), ("(define-primitive-concept 10000006 (and 20000001 (some findingSite 30000001)))\n(define-primitive-concept 10000006 30000001)\n"
				+ "(define-concept 40000001 (and 30000001 (some roleGroup 50000001)))\n(define-primitive-role findingSite :parents (roleGroup))\n"
				+ "(define-primitive-role roleGroup :transitive t)\n(define-primitive-role directSubstance :right-identity hasIngredient)\n").getBytes());
		OWLOntologyManager man = OWLManager.createOWLOntologyManager();
		OWLOntology ont = man.loadOntology(krss.toURI());
		OWLOntologyWalker walker = new OWLOntologyWalker(Collections.singleton(ont));
		final Map<URI, String> names = new HashMap<URI, String>();
		// The walker visits the classes and object properties of the ontology, and each one's
		// printed short name is kept against its URI.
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
		assertEquals(6, ont.getLogicalAxioms().size());
		OWLEntityRenamer renamer = new OWLEntityRenamer(man, Collections.singleton(ont));
		for (URI oldURI : names.keySet())
			man.applyChanges(renamer.changeURI(oldURI, URI.create("http://snomed.org/snomedct.owl#" + names.get(oldURI))));
		URI owl = new File(tmp.getRoot(), "10000006.owl").toURI();
		man.saveOntology(ont, new OWLFunctionalSyntaxOntologyFormat(), owl);
		String text = new String(Files.readAllBytes(new File(owl).toPath()));
		// The second primitive concept axiom must appear with both of its renamed full IRIs.
		assertTrue(text, text.contains("SubClassOf(<http://snomed.org/snomedct.owl#10000006> <http://snomed.org/snomedct.owl#30000001>)"));

		URI back = new File(tmp.getRoot(), "back.krss").toURI();
		OWLOntologyManager man2 = OWLManager.createOWLOntologyManager();
		man2.saveOntology(man2.loadOntology(owl), new KRSS2OntologyFormat(), back);
		// Axioms print with short names, so this comparison ignores the namespace their IRIs
		// carry.
		assertEquals(names(ont), names(OWLManager.createOWLOntologyManager().loadOntology(back)));
	}

	/** The axioms with short names, as OWL API 2 prints them. */
	private static Set<String> names(OWLOntology ont) {
		// The result is a set, so axiom order and repeated prints don't matter.
		return ont.getLogicalAxioms().stream().map(Object::toString).collect(Collectors.toSet());
	}
}
