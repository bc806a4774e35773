/*
 * Manually runs LatticeManager: it loads lattice.owl from a path relative to the working directory
 * and prints sup and inf of a fixed set of labels.
 */
package lattice;

import java.util.HashSet;
import java.util.Set;

public class latTest {

	
	/**
	 * File separators are turned into forward slashes for the file URI, and every space of the
	 * whole path, the working directory's included, becomes %20.
	 */
	public LatticeManager man=new LatticeManager(("file:///"+(System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/"))+"/../ProtectedOntologyScenario/processus pilot 1/lattice.owl").replace(" ", "%20"));
	
	public latTest(){
		System.out.println(("file:///"+(System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/"))+"/../ProtectedOntologyScenario/processus pilot 1/lattice.owl").replace(" ", "%20"));
	}
	
	public void getSup(Set<String> labels){
		System.out.println("SUP : "+man.sup(labels));
	}
	public void getSupa(Set<String> labels){
		System.out.println("SUPA : "+man.supa(labels));
	}
	
	public void getLabels(){
		Set<String> labels=new HashSet<String>(man.getLabels());
		for(String l : labels)
			System.out.println(l);
	}
	public void getInf(Set<String> labels){
		System.out.println("INF : "+man.inf(labels));
	} 
	
	public static void main(String[] args) {
		
		// The field initializer loads and classifies the lattice before the constructor body
		// prints the path.
		latTest lt=new latTest();
		
		Set<String> labels=new HashSet<String>();
		labels.add("l3");
		labels.add("l4");
		labels.add("l2");
		
		
		// With more than one label, sup and inf take the reasoner-dependent path chosen by the
		// pellet flag, and print null when no bound is found.
		lt.getSup(labels);
		lt.getInf(labels);
		
	}

}
