/*
 * Reads revision labels from a lattice file, one per line, and classifies a base ontology with
 * CEL. For each revision in file order, it sends that revision's labeled axioms as one add-axioms
 * command within the ttbox, classifies, commits, and counts only the subsumptions not derived
 * before. One running set of subsumptions carries over between revisions, so the order of lines in
 * the lattice file decides which revision a subsumption is counted under.
 */
package bralano.extractmina.allsubsumptions.celdirectly.incrreasoning;

import explanation.cel.CELwrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;

import label.KRSSAxiomLabelManager;

public class LabelPropagatorCELIncrReasSCTrevisions {
	
	
	
	public static void main(String[] args) {
		LabelPropagatorCELIncrReasSCTrevisions p = new LabelPropagatorCELIncrReasSCTrevisions();
		p.propagate();		
	}

	public void propagate(){		
		System.out.println("Benchmarking label propagation");		
		long start = System.currentTimeMillis();
		KRSSAxiomLabelManager labMan = new KRSSAxiomLabelManager("/users/lat/jdoe/snomedct/snomed.oneaxiomperline.cel.labeledWithLastchangeRevision.NotNullAndNotRoles");
		

		// One slot per lattice line, filled in file order, and this is the order in which axioms
		// are added below.
		String[] revisions = new String[24];
		int i=0;
		System.out.println("reading linear order lattice...");
		try (RandomAccessFile file = new RandomAccessFile("/users/lat/jdoe/snomedct/snomed.oneaxiomperline.cel.labeledWithLastchangeRevision.lattice", "r")) {
			String nextLine = "";
			while ((nextLine=file.readLine()) !=null){			
				revisions[i]=nextLine;	
				i++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		CELwrapper reasoner = new CELwrapper("/users/lat/jdoe/snomedct/snomed.oneaxiomperline.cel.labeledWithLastchangeRevision.nullAndRoles", false);
		// Classifying before the loop gives the baseline that the first revision's new
		// subsumptions are measured against.
		reasoner.executeCommand("(classify-ontology)");
		HashSet<String> subsumptions = reasoner.getSubsumptions();
		System.out.println("#(subsumptions without label)="+subsumptions.size());
		for (String revision:revisions){			
			Set<String> nextAxioms = labMan.getAxiomsWithLabel(revision);			
			reasoner.executeCommand("(activate-ttbox)");	
			System.out.println("adding "+nextAxioms.size()+" axioms from revision "+revision);
			// The opening form, each raw axiom and the closing parentheses sent through
			// executeCommand together make one add-axioms command for the whole revision.
			reasoner.writeToCEL("(add-axioms (");
			for (String axiom:nextAxioms){
				reasoner.writeToCEL(axiom);	
			}
			reasoner.executeCommand("))");
			reasoner.executeCommand("(classify-ttbox)");
			// Committing keeps this revision's axioms in place when the next revision is added.
			reasoner.executeCommand("(commit-ttbox)");
			HashSet<String> newSubsumptions = reasoner.getSubsumptions();
			// Only subsumptions absent from the running set remain; for example, 100 known and 103
			// derived, with all 100 among them, leaves 3.
			newSubsumptions.removeAll(subsumptions);
			System.out.println("#(new subsumptions with label '"+revision+"')="+newSubsumptions.size());
			subsumptions.addAll(newSubsumptions);
		}
		System.out.println("#(all subsumptions)="+subsumptions.size());
		long end = System.currentTimeMillis();
		System.out.println("completion time: "+(end-start)+"ms");
	}



}
