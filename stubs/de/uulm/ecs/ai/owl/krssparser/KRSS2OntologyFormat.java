/* Stand-in for the KRSS2 parser plug-in's KRSS2OntologyFormat: OWL API 5's KRSS2 format (see README, stand-ins). */
package de.uulm.ecs.ai.owl.krssparser;

import org.semanticweb.owlapi.formats.KRSS2DocumentFormat;

public class KRSS2OntologyFormat extends KRSS2DocumentFormat {
}
