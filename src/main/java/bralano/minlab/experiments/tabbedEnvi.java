/*
 * Protégé action that constructs a new SnomedAdapterWind on each trigger; initialise and dispose
 * do nothing.
 */
package bralano.minlab.experiments;

import java.awt.event.ActionEvent;

import org.protege.editor.core.ui.action.ProtegeAction;

public class tabbedEnvi extends ProtegeAction{

    public void initialise() throws Exception {

    }

    public void dispose() throws Exception {

    }

    public void actionPerformed(ActionEvent arg0) {

	new SnomedAdapterWind();
    }

}
