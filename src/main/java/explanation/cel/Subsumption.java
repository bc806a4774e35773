package explanation.cel;

/***
 * A subsumption between two concept names, subsumee below subsumer.
 */
public class Subsumption {
	private String subsumee;
	private String subsumer;

	public Subsumption(String subsumee, String subsumer) {
		this.subsumee = subsumee;
		this.subsumer = subsumer;
	}

	/***
	 * @param implies a subsumption as CELwrapper gives it, "(implies A B)"
	 */
	public static Subsumption parse(String implies) {
		String[] names = implies.substring(1, implies.length() - 1).trim().split("\\s+");
		return new Subsumption(names[1], names[2]);
	}

	public String getSubsumee() {
		return subsumee;
	}

	public String getSubsumer() {
		return subsumer;
	}

	public boolean equals(Object o) {
		return o instanceof Subsumption && subsumee.equals(((Subsumption) o).subsumee) && subsumer.equals(((Subsumption) o).subsumer);
	}

	public int hashCode() {
		return subsumee.hashCode() * 31 + subsumer.hashCode();
	}

	public String toString() {
		return "(implies " + subsumee + " " + subsumer + ")";
	}
}
