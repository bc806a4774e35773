package label;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/***
 * Labels of KRSS axioms, read from a file of one axiom per line, a tab, its label.
 */
public class KRSSAxiomLabelManager {
	private LinkedHashMap<String, String> labels = new LinkedHashMap<String, String>();

	public KRSSAxiomLabelManager(String file) {
		try {
			for (String line : Files.readAllLines(Paths.get(file))) {
				int tab = line.lastIndexOf('\t');
				if (tab > 0)
					labels.put(line.substring(0, tab).trim(), line.substring(tab + 1).trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Set<String> getAxiomsWithLabel(String label) {
		Set<String> axioms = new HashSet<String>();
		for (String axiom : labels.keySet()) {
			if (labels.get(axiom).equals(label))
				axioms.add(axiom);
		}
		return axioms;
	}

	public Set<String> getAxiomsWithLabel(Set<String> labelSet) {
		Set<String> axioms = new HashSet<String>();
		for (String label : labelSet)
			axioms.addAll(getAxiomsWithLabel(label));
		return axioms;
	}

	/***
	 * The label formula of a consequence: the labels of each MinA's axioms joined
	 * by " AND ", the MinAs joined by " OR ", as LatticeManager.simplifyBooleanLabelEquation reads it.
	 */
	public String LAB(Set<? extends Set<String>> minAs) {
		String formula = "";
		for (Set<String> minA : minAs) {
			String conjunction = "";
			for (String axiom : minA) {
				if (conjunction.length() > 0)
					conjunction += " AND ";
				conjunction += labels.get(axiom.trim());
			}
			if (formula.length() > 0)
				formula += " OR ";
			formula += conjunction;
		}
		return formula;
	}
}
