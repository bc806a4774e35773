package explanation.cel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashSet;

/***
 * Runs the CEL reasoner as a child process and talks to it through its standard
 * input and output. The program started is the system property cel.command
 * (default: stubs/cel, the launcher of the stand-in). After each command a line
 * ":done" is sent, and CEL answers the same line once it has done everything
 * sent before.
 */
public class CELwrapper {
	public static final String DONE = ":done";

	private PrintWriter toCEL;
	private BufferedReader fromCEL;
	private boolean verbose;

	public CELwrapper(boolean verbose) {
		this.verbose = verbose;
		try {
			Process cel = new ProcessBuilder(System.getProperty("cel.command", "stubs/cel").split(" "))
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			toCEL = new PrintWriter(cel.getOutputStream());
			fromCEL = new BufferedReader(new InputStreamReader(cel.getInputStream()));
		} catch (IOException e) {
			throw new RuntimeException("could not start CEL", e);
		}
	}

	/***
	 * Starts CEL and loads the KRSS ontology file.
	 */
	public CELwrapper(String ontologyFile, boolean verbose) {
		this(verbose);
		executeCommand("(load-ontology \"" + ontologyFile + "\")");
	}

	/***
	 * Sends text to CEL without waiting for an answer.
	 */
	public void writeToCEL(String text) {
		toCEL.println(text);
	}

	/***
	 * Sends the command and waits until CEL has done it.
	 * @return CEL's answer, one line per output line
	 */
	public String executeCommand(String command) {
		toCEL.println(command);
		toCEL.println(DONE);
		toCEL.flush();
		StringBuilder answer = new StringBuilder();
		try {
			String line;
			while ((line = fromCEL.readLine()) != null && !line.equals(DONE)) {
				if (verbose || line.startsWith("Error"))
					System.out.println("CEL: " + line);
				answer.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return answer.toString();
	}

	/***
	 * @return all subsumptions between concept names of the last classification
	 */
	public HashSet<String> getSubsumptions() {
		return getInferredSubsumptionString(false);
	}

	/***
	 * @param onlyInferred true leaves out the subsumptions stated as axioms
	 * @return the subsumptions between concept names of the last classification,
	 * each as "(implies A B)"
	 */
	public HashSet<String> getInferredSubsumptionString(boolean onlyInferred) {
		HashSet<String> subsumptions = new HashSet<String>();
		for (String line : executeCommand(onlyInferred ? "(output-subsumptions :inferred)" : "(output-subsumptions)").split("\n")) {
			if (line.startsWith("(implies "))
				subsumptions.add(line);
		}
		return subsumptions;
	}
}
