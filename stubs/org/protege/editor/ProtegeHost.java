/*
 * Example host that does Protégé 4's part for the plug-ins of bralano.minlab.experiments, and no
 * more: it runs the action tabbedEnvi (its window opens) and, when the user presses "Classify",
 * creates the reasoner through the plug-in ReasonerFactory and calls classify().
 */
package org.protege.editor;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

import bralano.minlab.experiments.ReasonerFactory;
import bralano.minlab.experiments.tabbedEnvi;

import org.protege.editor.core.ui.action.ProtegeAction;
import org.protege.editor.owl.model.inference.ProtegeOWLReasonerFactoryAdapter;
import org.semanticweb.owl.apibinding.OWLManager;

public class ProtegeHost {

	public static void main(String[] args) throws Exception {
		ProtegeAction action = new tabbedEnvi();
		action.initialise();
		action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, "tabbedEnvi"));

		ProtegeOWLReasonerFactoryAdapter factory = new ReasonerFactory();
		factory.initialise();

		JButton classify = new JButton("Classify");
		classify.addActionListener(e -> new Thread(() -> {
			try {
				factory.createReasoner(OWLManager.createOWLOntologyManager()).classify();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}).start());
		JFrame host = new JFrame("Protégé (example host)");
		host.add(classify);
		host.pack();
		host.setLocation(0, 660);
		host.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		host.setVisible(true);
	}
}
