/*
 * Stand-in for Protégé 4's org.protege.editor.core.ui.action.ProtegeAction (the host cannot be
 * had): a Swing action that the host initialises, performs when the user picks it, and disposes.
 */
package org.protege.editor.core.ui.action;

import javax.swing.AbstractAction;

public abstract class ProtegeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public abstract void initialise() throws Exception;

	public abstract void dispose() throws Exception;
}
