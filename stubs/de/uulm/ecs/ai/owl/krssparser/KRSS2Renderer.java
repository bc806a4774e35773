/*
 * Part of the stand-in for the KRSS2 parser plug-in (see README, stand-ins): its KRSS2 writer, which
 * OWL API 2's manager used to save in KRSS2OntologyFormat. Writes the EL axioms, one a line, with
 * names as OWL API 2 printed them (the IRI after its last '#' or '/'), in the forms OWL API 5's
 * KRSS2 parser and CEL read; other axiom types (declarations, annotations, ...) are left out.
 */
package de.uulm.ecs.ai.owl.krssparser;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.semanticweb.owl.impl.Owl5;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.OWLSubObjectPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubPropertyChainOfAxiom;
import org.semanticweb.owlapi.model.OWLTransitiveObjectPropertyAxiom;

public class KRSS2Renderer {

	/** Writes the ontology's axioms as KRSS to the file; a concept or role chain KRSS has no form for is refused. */
	public static void save(OWLOntology ontology, URI file) throws IOException {
		List<String> lines = new ArrayList<String>();
		ontology.logicalAxioms().sorted().forEach(axiom -> render(axiom, lines));
		Path path = Paths.get(file);
		if (path.getParent() != null)
			Files.createDirectories(path.getParent());
		Files.write(path, lines);
	}

	/** Adds the KRSS lines of the axiom (short names are Owl5.render's). */
	static void render(OWLAxiom axiom, List<String> lines) {
		if (axiom instanceof OWLSubClassOfAxiom) {
			OWLSubClassOfAxiom sub = (OWLSubClassOfAxiom) axiom;
			boolean named = !sub.getSubClass().isAnonymous() && !sub.getSubClass().isOWLThing();
			lines.add("(" + (named ? "define-primitive-concept " : "implies ") + concept(sub.getSubClass()) + " " + concept(sub.getSuperClass()) + ")");
		} else if (axiom instanceof OWLEquivalentClassesAxiom) {
			// named classes come first: (define-concept A C) for a named one, else (equivalent C D)
			List<OWLClassExpression> operands = ((OWLEquivalentClassesAxiom) axiom).getOperandsAsList();
			OWLClassExpression first = operands.get(0);
			boolean named = !first.isAnonymous() && !first.isOWLThing();
			for (OWLClassExpression other : operands.subList(1, operands.size()))
				lines.add("(" + (named ? "define-concept " : "equivalent ") + concept(first) + " " + concept(other) + ")");
		} else if (axiom instanceof OWLSubObjectPropertyOfAxiom) {
			OWLSubObjectPropertyOfAxiom sub = (OWLSubObjectPropertyOfAxiom) axiom;
			lines.add("(define-primitive-role " + role(sub.getSubProperty()) + " :parents (" + role(sub.getSuperProperty()) + "))");
		} else if (axiom instanceof OWLTransitiveObjectPropertyAxiom) {
			lines.add("(define-primitive-role " + role(((OWLTransitiveObjectPropertyAxiom) axiom).getProperty()) + " :transitive t)");
		} else if (axiom instanceof OWLSubPropertyChainOfAxiom) {
			// KRSS has only r o s -> r, as (define-primitive-role r :right-identity s)
			OWLSubPropertyChainOfAxiom chain = (OWLSubPropertyChainOfAxiom) axiom;
			List<OWLObjectPropertyExpression> roles = chain.getPropertyChain();
			if (roles.size() == 2 && roles.get(0).equals(chain.getSuperProperty()))
				lines.add("(define-primitive-role " + role(roles.get(0)) + " :right-identity " + role(roles.get(1)) + ")");
			else
				throw new IllegalArgumentException("KRSS2Renderer has no form for " + Owl5.render(axiom));
		}
	}

	static String concept(OWLClassExpression c) {
		if (c.isOWLThing())
			return "top";
		if (!c.isAnonymous())
			return Owl5.render(c);
		if (c instanceof OWLObjectIntersectionOf) {
			StringBuilder and = new StringBuilder("(and");
			for (OWLClassExpression operand : ((OWLObjectIntersectionOf) c).getOperandsAsList())
				and.append(' ').append(concept(operand));
			return and.append(')').toString();
		}
		if (c instanceof OWLObjectSomeValuesFrom)
			return "(some " + role(((OWLObjectSomeValuesFrom) c).getProperty()) + " " + concept(((OWLObjectSomeValuesFrom) c).getFiller()) + ")";
		throw new IllegalArgumentException("KRSS2Renderer has no form for " + Owl5.render(c));
	}

	static String role(OWLObjectPropertyExpression r) {
		if (r instanceof OWLObjectProperty)
			return Owl5.render(r);
		throw new IllegalArgumentException("KRSS2Renderer has no form for " + Owl5.render(r));
	}
}
