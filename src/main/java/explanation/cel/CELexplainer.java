package explanation.cel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/***
 * Loads and classifies a KRSS ontology of one axiom per line with CEL and finds
 * all MinAs of its subsumptions by a hitting set tree over the axiom lines, CEL
 * deciding for each subset whether it entails the subsumption.
 */
public class CELexplainer {
	private CELwrapper cel;
	private HashSet<String> axioms = new HashSet<String>();

	public CELexplainer(String ontologyFile, boolean verbose) {
		try {
			for (String line : Files.readAllLines(Paths.get(ontologyFile))) {
				if (line.trim().length() > 0)
					axioms.add(line.trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		cel = new CELwrapper(ontologyFile, verbose);
		cel.executeCommand("(classify-ontology)");
	}

	/***
	 * The subsumptions of the ontology's classification.
	 * @param onlyInferred true leaves out the ones stated as axioms
	 */
	public HashSet<Subsumption> getInferredSubsumptionsEfficient(boolean onlyInferred) {
		HashSet<Subsumption> subsumptions = new HashSet<Subsumption>();
		for (String s : cel.getInferredSubsumptionString(onlyInferred))
			subsumptions.add(Subsumption.parse(s));
		return subsumptions;
	}

	/***
	 * @return for each subsumption all its MinAs, each the set of its axiom lines
	 */
	public Hashtable<Subsumption, HashSet<HashSet<String>>> getMinAsForAllInferences(Set<Subsumption> subsumptions) {
		Hashtable<Subsumption, HashSet<HashSet<String>>> minAs = new Hashtable<Subsumption, HashSet<HashSet<String>>>();
		for (Subsumption subsumption : subsumptions) {
			HashSet<HashSet<String>> found = new HashSet<HashSet<String>>();
			expand(new HashSet<String>(axioms), new HashSet<String>(), new HashSet<Set<String>>(), subsumption, found);
			minAs.put(subsumption, found);
		}
		return minAs;
	}

	/***
	 * A node of the hitting set tree: the axioms less the path; a MinA found
	 * before that misses the path is reused, else a new one is computed.
	 */
	private void expand(Set<String> kb, Set<String> path, Set<Set<String>> visited, Subsumption s, HashSet<HashSet<String>> minAs) {
		if (!visited.add(new HashSet<String>(path)))
			return;
		HashSet<String> minA = null;
		for (HashSet<String> m : minAs) {
			if (Collections.disjoint(m, path))
				minA = m;
		}
		if (minA == null) {
			if (!entails(kb, s))
				return;
			minA = new HashSet<String>(kb);
			for (String axiom : new ArrayList<String>(kb)) {
				minA.remove(axiom);
				if (!entails(minA, s))
					minA.add(axiom);
			}
			minAs.add(minA);
		}
		for (String axiom : minA) {
			kb.remove(axiom);
			path.add(axiom);
			expand(kb, path, visited, s, minAs);
			path.remove(axiom);
			kb.add(axiom);
		}
	}

	private boolean entails(Set<String> kb, Subsumption s) {
		cel.executeCommand("(clear-tbox)");
		for (String axiom : kb)
			cel.writeToCEL(axiom);
		cel.executeCommand("(classify-ontology)");
		return cel.getSubsumptions().contains(s.toString());
	}
}
