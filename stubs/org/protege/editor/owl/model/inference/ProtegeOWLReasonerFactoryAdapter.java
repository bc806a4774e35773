/*
 * Stand-in for Protégé 4's org.protege.editor.owl.model.inference.ProtegeOWLReasonerFactoryAdapter
 * (the host cannot be had): a reasoner factory plug-in that the host initialises, asks for a
 * reasoner when the user classifies, and disposes.
 */
package org.protege.editor.owl.model.inference;

import org.semanticweb.owl.inference.OWLReasonerFactory;

public abstract class ProtegeOWLReasonerFactoryAdapter implements OWLReasonerFactory {

	public abstract void initialise() throws Exception;

	public abstract void dispose() throws Exception;
}
