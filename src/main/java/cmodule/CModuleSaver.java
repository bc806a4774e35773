/*
 * Issues one command through a CELwrapper for each s-expression in a fixed list of input files,
 * asking it to extract a c-module for a term and write the module to a file named after that term.
 * Each file is parsed as a stream of expressions, and the second element of each expression is the
 * term. A file that cannot be read or parsed is reported and skipped, and the total number of
 * commands issued is printed at the end.
 */
package cmodule;

import de.tudresden.inf.lat.jsexp.Sexp;
import de.tudresden.inf.lat.jsexp.SexpFactory;
import de.tudresden.inf.lat.jsexp.SexpParserException;

import explanation.cel.CELwrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

public class CModuleSaver {
	public static void main(String[] args) {
		CModuleSaver ms = new CModuleSaver();
		ms.saveCModules();
	}

	public void saveCModules() {
		String snomedctPath = "/users/lat/someuser/ontologies/SCT-for-LAT/snomed.cel";
		String[] supersFileNames=new String[]{"snomed.supers-cat105590001","snomed.supers-cat123037004","snomed.supers-cat123038009","snomed.supers-cat243796009","snomed.supers-cat246061005","snomed.supers-cat254291000","snomed.supers-cat260787004","snomed.supers-cat272379006","snomed.supers-cat308916002","snomed.supers-cat362981000","snomed.supers-cat363787002","snomed.supers-cat370115009","snomed.supers-cat373873005","snomed.supers-cat404684003","snomed.supers-cat410607006","snomed.supers-cat48176007","snomed.supers-cat71388002","snomed.supers-cat78621006"};
		String supersPath="/media/MART/ProtectedOntologyScenario/medical/snomedct/supersSampleSet/";
		String modulesPath="/media/MART/ProtectedOntologyScenario/medical/snomedct/cModules/";
		  
		
		// One wrapper is built before the loop and shared by every command for every file.
		CELwrapper cel=new CELwrapper(snomedctPath,true);
		int count=0;
		for(String supersFilename : supersFileNames){
			File file = new File(supersPath+supersFilename);
			try (BufferedReader is = new BufferedReader(new FileReader(file))) {
				// Each expression yields one command; the blanks between and after them are skipped.
				while (is.ready()) {
					is.mark(1);
					if (Character.isWhitespace(is.read())) continue;
					is.reset();
					Sexp expr = SexpFactory.parse(is);
					Iterator<Sexp> supersSetIterator=expr.iterator();
					// The first element of the expression is skipped.
					supersSetIterator.next();
					
					// The term's text is used both as the command argument and as the output file
					// name under modulesPath.
					String subsumee=supersSetIterator.next().toString();
					
					//extract c-module
					cel.executeCommand("(extract-c-module "+subsumee+" :out \""+modulesPath+subsumee+"\")");
					count++;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SexpParserException e) {
				e.printStackTrace();
			}
			
		}
		System.out.println("#(saved cmodules)="+count);
	}
	
}
