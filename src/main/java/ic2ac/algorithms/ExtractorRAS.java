/*
 * Finds axiom sets or labels that bring back consequence c. partialLabRAS grows a set that does
 * not entail c and records each label whose axioms would make it entail c. The two
 * extractPartialRAS variants repeatedly split oTest in half and ask the reasoner which halves are
 * still needed. Both recursive variants share the fields n and l, and the Raf variant also reads
 * oNonfix from a field, so each entry point resets them before recursing. Interleaved calls on one
 * instance would therefore overwrite each other's state.
 */
package ic2ac.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.helper.AnonymousAxiom;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

public class ExtractorRAS {

  private OWLAxiomLabelLookup axiomLabelLookup;

  private ReasonerInteraction reasonerInteraction;

  /**
   * Shared by both recursive searches: n caps the number of singleton axioms returned and l counts
   * them.
   */
  private int n, l;

  /**
   * Set by extractPartialRAS_Raf and read at every recursion level as the base set from which held
   * and tested axioms are removed.
   */
  private Set<OWLAxiom> oNonfix;

  public ExtractorRAS(ReasonerInteraction reasonerInteraction, OWLAxiomLabelLookup axiomLabelLookup) {
    this.axiomLabelLookup = axiomLabelLookup;
    this.reasonerInteraction = reasonerInteraction;
  }

  /**
   * PartialLabRAS normal
   * @param oNotImp
   *          axioms which do not imply c
   * @param oTest
   *          axioms to be tested
   * @param lat
   * @param lNotImp
   *          labels which are not considered
   * @param c
   *          the consequence
   * @param n
   * @return the labels found
   */
  public Set<String> partialLabRAS(Set<OWLAxiom> oNotImp, Set<OWLAxiom> oTest, LatticeManager lat,
      Set<String> lNotImp, OWLAxiom c, int n) {

    // S only grows: the axioms of a label that keep S free of c are absorbed, so each later label
    // is tested against all earlier harmless ones, and the result depends on the HashSet order of
    // the labels.
    Set<OWLAxiom> S = new HashSet<OWLAxiom>(oNotImp);
    Set<String> lRAS = new HashSet<String>();

    Set<String> lMinusLNotImp = new HashSet<String>(axiomLabelLookup.getLabels());
    lMinusLNotImp.removeAll(lNotImp);

    for (String k : lMinusLNotImp){
      Set<OWLAxiom> SUnionOk = new HashSet<OWLAxiom>(S);

      // Only the label's axioms that also lie in oTest are tried; the copy keeps retainAll from
      // altering the set returned by the lookup.
      Set<OWLAxiom> oK = new HashSet<OWLAxiom>(axiomLabelLookup.getAxioms(k));
      oK.retainAll(oTest);

      if (oK != null)
        SUnionOk.addAll(oK);

      if (!reasonerInteraction.isConsequence(SUnionOk, c))
        S = SUnionOk;
      else {
        // Label k would bring c back, so it is reported and S is left unchanged. The test returns
        // once the set exceeds n, e.g. with n = 2 it returns when the third label is found.
        lRAS.add(k);
        if (n < lRAS.size())
          return lRAS;
      }
    }

    return lRAS;
  }



  // Extract a partial refined axiomset using QuickXplain approach
  /**
   * Extract a partial refined axiomset
   * 
   * @param oNotImp
   *          axioms which do not imply c
   * @param oTest
   *          axioms to be tested
   * @param c
   *          the consequence
   * @param n
   *          Find sets of up to n axioms
   * @return
   */
  public Set<OWLAxiom> extractPartialRAS(Set<OWLAxiom> oNotImp, Set<OWLAxiom> oTest, OWLAxiom c, int n) {
    // Resetting l keeps a previous run's count from cutting this search short.
    this.n = n;
    l = 0;
    return extractPartialRAS_R(oNotImp, oTest, c);
  }

  // inner method
  /**
   * @param oFix
   *          axioms which are kept fixed
   * @param oTest
   *          Current oTested
   * @param c
   * @return
   */
  private Set<OWLAxiom> extractPartialRAS_R(Set<OWLAxiom> oFix, Set<OWLAxiom> oTest, OWLAxiom c) {
    // If the size of the computed RAS equals n, terminate the method
    if (l == n)
      return AnonymousAxiom.getSet();

    // If the oTest contains only one axiom terminate this inner method
    if (1 == oTest.size()) {
      // A lone remaining axiom is needed in its own right; counting it lets the l == n check stop
      // the search once n axioms are found.
      l++;// Sets l to l+1
      return oTest;
    }

    // Split oTest into two sets s1 and s2 of equal size
    Set<OWLAxiom> s1 = new HashSet<OWLAxiom>();
    Set<OWLAxiom> s2 = new HashSet<OWLAxiom>(oTest);

    // Move the first half of the initial oTest to s1
    Iterator<OWLAxiom> it = oTest.iterator();
    // s1 takes the first size/2 axioms in iteration order and s2 the rest, e.g. 5 axioms split
    // into 2 and 3.
    for (int i = 0; i < (oTest.size() / 2); i++) {
      s1.add(it.next());
    }
    s2.removeAll(s1);

    // If s2 together with oFix does not imply c, recursively execute inner method for s1
    Set<OWLAxiom> s2UnionOfix = new HashSet<OWLAxiom>(s2);
    s2UnionOfix.addAll(oFix);

    // If s2 plus the fixed axioms still avoids c, everything needed lies in s1, so s2 joins the
    // fixed part and only s1 is searched.
    if (!reasonerInteraction.isConsequence(s2UnionOfix, c)) {
      return extractPartialRAS_R(s2UnionOfix, s1, c);
    }

    // If s1 together with oFix does not imply c, recursively execute inner method for s2
    Set<OWLAxiom> s1UnionOfix = new HashSet<OWLAxiom>(s1);
    s1UnionOfix.addAll(oFix);

    if (!reasonerInteraction.isConsequence(s1UnionOfix, c)) {
      return extractPartialRAS_R(s1UnionOfix, s2, c);
    }

    // Extract partial sets from both sets
    Set<OWLAxiom> s1Prime = extractPartialRAS_R(oFix, s1, c);
    Set<OWLAxiom> s1MinusS1PrimeUnionOfix = new HashSet<OWLAxiom>(s1);
    s1MinusS1PrimeUnionOfix.removeAll(s1Prime);
    s1MinusS1PrimeUnionOfix.addAll(oFix);
    Set<OWLAxiom> s2Prime = extractPartialRAS_R(s1MinusS1PrimeUnionOfix, s2, c);

    // Return the union of both partitions
    s1Prime.addAll(s2Prime);
    return s1Prime;
  }



  // Extract a partial refined axiomset using Raf approach
  /**
   * Extract a partial refined axiomset
   * 
   * @param oNonfix   axioms which are not fixed
   * @param oTest     axioms to be tested
   * @param c         the consequence
   * @param n         Find sets of up to n axioms
   * @return A partial RAS
   */
  public Set<OWLAxiom> extractPartialRAS_Raf(Set<OWLAxiom> oNonfix, Set<OWLAxiom> oTest, OWLAxiom c, int n) {
    this.n = n;
    l = 0;
    // Kept in a field so each recursive call can rebuild oNonfix minus its own held and tested
    // axioms.
    this.oNonfix = oNonfix;

    return extractPartialRAS_R_Raf(new HashSet<OWLAxiom>(), oTest, c);
  }

  // Extract partial RAS using Raf approach
  private Set<OWLAxiom> extractPartialRAS_R_Raf(Set<OWLAxiom> oHold, Set<OWLAxiom> oTest, OWLAxiom c) {
    if (n == l)
      return Collections.emptySet();

    // If the oTest contains only one axiom terminate this inner method
    if (1 == oTest.size()) {
      l++;
      return oTest;
    }

    // Split oTest into two sets s1 and s2 of equal size
    Set<OWLAxiom> s1 = new HashSet<OWLAxiom>();
    Set<OWLAxiom> s2 = new HashSet<OWLAxiom>(oTest);

    // Move the first half of the initial oTest to s1
    Iterator<OWLAxiom> it = oTest.iterator();
    for (int i = 0; i < (oTest.size() / 2); i++) {
      s1.add(it.next());
    }
    s2.removeAll(s1);

    // If removing oHold and s1 from oNonfix loses c, recursively execute inner method for s1
    Set<OWLAxiom> oNonfixMinusOHoldUnionS1 = new HashSet<OWLAxiom>(oNonfix);
    // If c is lost, s1 together with oHold suffices, so s2 is left in place and not searched.
    oNonfixMinusOHoldUnionS1.removeAll(oHold);
    oNonfixMinusOHoldUnionS1.removeAll(s1);

    if (!reasonerInteraction.isConsequence(oNonfixMinusOHoldUnionS1, c)) {
      return extractPartialRAS_R_Raf(oHold, s1, c);
    }

    // If removing oHold and s2 from oNonfix loses c, recursively execute inner method for s2
    Set<OWLAxiom> oNonfixMinusOHoldUnionS2 = new HashSet<OWLAxiom>(oNonfix);
    oNonfixMinusOHoldUnionS2.removeAll(oHold);
    oNonfixMinusOHoldUnionS2.removeAll(s2);

    if (!reasonerInteraction.isConsequence(oNonfixMinusOHoldUnionS2, c)) {
      return extractPartialRAS_R_Raf(oHold, s2, c);
    }

    // Extract partial sets from both sets
    HashSet<OWLAxiom> oHoldUnionS2 = new HashSet<OWLAxiom>(oHold);
    oHoldUnionS2.addAll(s2);
    // Copied because the recursion can return the immutable Collections.emptySet() or the caller's
    // own oTest, and addAll below writes into this set.
    HashSet<OWLAxiom> s1Prime = new HashSet<OWLAxiom>(extractPartialRAS_R_Raf(oHoldUnionS2, s1, c));

    HashSet<OWLAxiom> oHoldUnionS1Prime = new HashSet<OWLAxiom>(oHold);
    oHoldUnionS1Prime.addAll(s1Prime);
    Set<OWLAxiom> s2Prime = extractPartialRAS_R_Raf(oHoldUnionS1Prime, s2, c);

    // Return the union of both partitions
    s1Prime.addAll(s2Prime);
    return s1Prime;
  }
}
