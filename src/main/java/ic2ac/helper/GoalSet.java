/*
 * Hash set of goals whose printed form lists each goal as an (axiom, requested label) pair.
 */
package ic2ac.helper;

import java.util.HashSet;

public class GoalSet extends HashSet<Goal>{
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		for (Goal ginfo : this) {
			// Before the first entry only the opening brace has been written, so a length above 1
			// means an entry is already there; for example, two goals print as {(c1, l1), (c2,
			// l2)}.
			if (s.length() > 1) {
				s.append(", ");
			}
			s.append("(" + ginfo.c.toString() + ", " + ginfo.l_g + ")");
		}
		s.append("}");
		return s.toString();
	}
}
