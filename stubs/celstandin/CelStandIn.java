/*
 * Stand-in for the CEL reasoner program that explanation.cel.CELwrapper starts and talks to
 * through its standard input and output (the real CEL can't be had here).
 * It reads KRSS axioms and CEL commands as s-expressions from standard input and does the work
 * with OWL API 5 (KRSS2 parser, syntactic locality modules) and Openllet (classification).
 * Protocol: after a line ":done" on its input it answers the same line ":done", so the caller
 * knows that everything it sent before is done; errors are lines starting with "Error:".
 * Commands: (load-ontology "file"), (add-axioms (axiom ...)), (classify-ontology),
 * (activate-ttbox), (deactivate-ttbox), (classify-ttbox), (commit-ttbox), (clear-ttbox),
 * (clear-tbox), (extract-c-module NAME :out "file"), (output-subsumptions [:inferred]);
 * any other form is taken as a KRSS axiom. Axioms go to the temporary tbox (ttbox) while it is
 * active, else to the tbox; classify-ttbox classifies both together.
 * output-subsumptions prints the subsumptions between concept names of the last classification,
 * one "(implies A B)" a line; with :inferred it leaves out the ones stated as axioms.
 */
package celstandin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import openllet.owlapi.OpenlletReasonerFactory;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.formats.KRSS2DocumentFormat;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.krss2.parser.KRSS2OWLParser;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyLoaderConfiguration;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiomSetShortCut;
import org.semanticweb.owlapi.reasoner.InferenceType;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

public class CelStandIn {
	public static final String DONE = ":done";
	private static final String BASE = "urn:cel:kb";

	private OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
	private List<String> tbox = new ArrayList<String>();
	private List<String> ttbox = new ArrayList<String>();
	private boolean ttboxActive = false;
	// the OWL axioms of each axiom text, parsed once
	private Map<String, Set<OWLAxiom>> parsed = new HashMap<String, Set<OWLAxiom>>();
	// last classification: "(implies A B)" lines, all and only the inferred ones
	private Set<String> subsumptions = new TreeSet<String>();
	private Set<String> inferred = new TreeSet<String>();
	private PrintWriter out = new PrintWriter(System.out, true);

	public static void main(String[] args) throws Exception {
		CelStandIn cel = new CelStandIn();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		StringBuilder pending = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().equals(DONE)) {
				cel.out.println(DONE);
				continue;
			}
			pending.append(line).append('\n');
			for (String form : splitForms(pending))
				cel.eval(form);
		}
	}

	/** Takes the complete top-level forms off the front of text (strings and ; comments skipped). */
	static List<String> splitForms(StringBuilder text) {
		List<String> forms = new ArrayList<String>();
		int depth = 0, start = -1, done = 0;
		boolean inString = false, inComment = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (inComment) {
				inComment = c != '\n';
			} else if (inString) {
				inString = c != '"';
			} else if (c == '"') {
				inString = true;
			} else if (c == ';') {
				inComment = true;
			} else if (c == '(') {
				if (depth++ == 0)
					start = i;
			} else if (c == ')' && depth > 0 && --depth == 0) {
				forms.add(text.substring(start, i + 1));
				done = i + 1;
			} else if (depth == 0) {
				done = i + 1;
			}
		}
		text.delete(0, done);
		return forms;
	}

	void eval(String form) {
		String[] words = form.substring(1, form.length() - 1).trim().split("\\s+");
		String head = words[0].toLowerCase();
		try {
			if (head.equals("load-ontology")) {
				tbox.clear();
				ttbox.clear();
				for (String axiom : splitForms(new StringBuilder(new String(Files.readAllBytes(Paths.get(unquote(words[1])))))))
					tell(tbox, axiom);
				out.println("Loaded " + tbox.size() + " axioms");
			} else if (head.equals("add-axioms")) {
				StringBuilder list = new StringBuilder(form.substring(form.indexOf('(', 1) + 1, form.lastIndexOf(')', form.length() - 2)));
				for (String axiom : splitForms(list))
					tell(ttboxActive ? ttbox : tbox, axiom);
			} else if (head.equals("classify-ontology")) {
				classify(tbox);
			} else if (head.equals("classify-ttbox")) {
				List<String> both = new ArrayList<String>(tbox);
				both.addAll(ttbox);
				classify(both);
			} else if (head.equals("activate-ttbox")) {
				ttboxActive = true;
			} else if (head.equals("deactivate-ttbox")) {
				ttboxActive = false;
			} else if (head.equals("commit-ttbox")) {
				tbox.addAll(ttbox);
				ttbox.clear();
			} else if (head.equals("clear-ttbox")) {
				ttbox.clear();
			} else if (head.equals("clear-tbox")) {
				tbox.clear();
			} else if (head.equals("extract-c-module")) {
				extractModule(words[1], unquote(words[3]));
			} else if (head.equals("output-subsumptions")) {
				for (String s : (words.length > 1 ? inferred : subsumptions))
					out.println(s);
			} else {
				tell(ttboxActive ? ttbox : tbox, form);
			}
		} catch (Exception e) {
			out.println("Error: " + e + " in " + form);
		}
	}

	private static String unquote(String s) {
		return s.replace("\"", "");
	}

	/** Adds the axiom to the box, or reports it when it can't be read. */
	private void tell(List<String> box, String axiom) {
		try {
			axioms(axiom);
			box.add(axiom);
		} catch (Exception e) {
			out.println("Error: " + e + " in " + axiom);
		}
	}

	/** The OWL axioms of one KRSS axiom, parsed into an ontology named BASE. */
	private Set<OWLAxiom> axioms(String axiom) throws Exception {
		Set<OWLAxiom> result = parsed.get(axiom);
		if (result == null) {
			OWLOntology o = manager.createOntology(IRI.create(BASE));
			try {
				new KRSS2OWLParser().parse(new StringDocumentSource(axiom, IRI.create(BASE), new KRSS2DocumentFormat(), null), o, new OWLOntologyLoaderConfiguration());
				result = o.getAxioms();
			} finally {
				manager.removeOntology(o);
			}
			parsed.put(axiom, result);
		}
		return result;
	}

	private OWLOntology ontology(List<String> box) throws Exception {
		OWLOntology o = manager.createOntology();
		for (String axiom : box)
			manager.addAxioms(o, axioms(axiom));
		return o;
	}

	/** A concept name as written in KRSS: the IRI after its '#' (numbers come as bare IRIs). */
	private static String name(OWLEntity c) {
		String iri = c.getIRI().toString();
		return iri.substring(iri.lastIndexOf('#') + 1);
	}

	private void classify(List<String> box) throws Exception {
		OWLOntology o = ontology(box);
		Set<String> stated = new HashSet<String>();
		for (OWLAxiom ax : o.getLogicalAxioms()) {
			Set<OWLSubClassOfAxiom> subs = new HashSet<OWLSubClassOfAxiom>();
			if (ax instanceof OWLSubClassOfAxiom)
				subs.add((OWLSubClassOfAxiom) ax);
			else if (ax instanceof OWLSubClassOfAxiomSetShortCut)
				subs.addAll(((OWLSubClassOfAxiomSetShortCut) ax).asOWLSubClassOfAxioms());
			for (OWLSubClassOfAxiom sub : subs)
				if (sub.getSubClass().isNamed())
					for (OWLClassExpression sup : sub.getSuperClass().asConjunctSet())
						if (sup.isNamed())
							stated.add("(implies " + name(sub.getSubClass().asOWLClass()) + " " + name(sup.asOWLClass()) + ")");
		}
		OWLReasoner reasoner = OpenlletReasonerFactory.getInstance().createReasoner(o);
		reasoner.precomputeInferences(InferenceType.CLASS_HIERARCHY);
		subsumptions.clear();
		inferred.clear();
		for (OWLClass c : o.getClassesInSignature()) {
			Set<OWLClass> supers = new HashSet<OWLClass>(reasoner.getSuperClasses(c, false).getFlattened());
			supers.addAll(reasoner.getEquivalentClasses(c).getEntities());
			for (OWLClass d : supers)
				if (!d.equals(c) && !d.isOWLThing() && !d.isOWLNothing() && !c.isOWLThing()) {
					String s = "(implies " + name(c) + " " + name(d) + ")";
					subsumptions.add(s);
					if (!stated.contains(s))
						inferred.add(s);
				}
		}
		reasoner.dispose();
		manager.removeOntology(o);
		out.println("Classified " + o.getClassesInSignature().size() + " concept names");
	}

	/** Writes the bottom module of the concept name, as the KRSS axioms it comes from, to file. */
	private void extractModule(String concept, String file) throws Exception {
		List<String> box = new ArrayList<String>(tbox);
		box.addAll(ttbox);
		OWLOntology o = ontology(box);
		OWLEntity c = o.getClassesInSignature().stream().filter(x -> name(x).equals(concept)).findFirst().get();
		Set<OWLAxiom> module = new SyntacticLocalityModuleExtractor(manager, o, ModuleType.BOT).extract(Collections.singleton(c));
		List<String> lines = new ArrayList<String>();
		for (String axiom : box)
			if (!Collections.disjoint(axioms(axiom), module) && !lines.contains(axiom))
				lines.add(axiom);
		Files.write(Paths.get(file), lines);
		manager.removeOntology(o);
		out.println("Wrote " + lines.size() + " axioms of the c-module of " + concept + " to " + file);
	}
}
