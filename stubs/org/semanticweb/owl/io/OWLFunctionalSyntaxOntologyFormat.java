/* Stand-in for OWL API 2's OWLFunctionalSyntaxOntologyFormat: OWL API 5's functional syntax format (see README, stand-ins). */
package org.semanticweb.owl.io;

import org.semanticweb.owlapi.formats.FunctionalSyntaxDocumentFormat;

public class OWLFunctionalSyntaxOntologyFormat extends FunctionalSyntaxDocumentFormat {
}
