/* Stand-in for OWL API 2's OWLEntity, handed on to OWL API 5 (see README, stand-ins). */
package org.semanticweb.owl.model;

import java.net.URI;

public interface OWLEntity extends OWLObject {

	URI getURI();
}
