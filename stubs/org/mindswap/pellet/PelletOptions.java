/*
 * Stand-in for Pellet 2's PelletOptions (see README, stand-ins): the option the project sets. The
 * Pellet stand-in's Reasoner hands it on to Openllet's OpenlletOptions when it loads an ontology.
 */
package org.mindswap.pellet;

public class PelletOptions {

	/** Record the axioms each inference rests on, so that explanations can be asked for. */
	public static boolean USE_TRACING = false;
}
