/* Stand-in for OWL API 2's OWLXMLOntologyFormat: OWL API 5's OWL/XML format (see README, stand-ins). */
package org.semanticweb.owl.io;

import org.semanticweb.owlapi.formats.OWLXMLDocumentFormat;

public class OWLXMLOntologyFormat extends OWLXMLDocumentFormat {
}
