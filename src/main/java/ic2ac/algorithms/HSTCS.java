/*
 * Searches for a smallest changeset for consequence c with a hitting set tree. Each node either
 * reuses a stored changeset that is disjoint from its path h or asks ExtractorCS for a new one,
 * then branches by adding one of its axioms to h. Paths for which extraction found nothing are
 * kept in gH and cut off any later path that contains them. The constructor derives the
 * label-based axiom sets once. reset must run before each extractSmallestCS because it sets s and
 * n, and extractSmallestCS fixes c, isI and isR for the whole recursion.
 */
package ic2ac.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.helper.HSTlogger;
import ic2ac.helper.ResultHSTCS;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * Hitting set tree search for a smallest changeset.
 */
public class HSTCS {

  /**
   * The set of hitting sets at which a branch of the tree terminated
   */
  private Set<Set<OWLAxiom>> gH;

  /**
   * The set of all axiom sets (changesets) which were determined using the reasoner, 
   * or reused from history, namely, the nodes of "hitting set tree".
   */
  private Set<Set<OWLAxiom>> gC;

  /**
   * The smallest changeset found so far (initially all axioms)
   */
  private Set<OWLAxiom> s;

  /**
   * The set of all axioms whose labels are not greater than or equal to l_g
   */
  private Set<OWLAxiom> oNotImp;

  /**
   * The set of all axioms whose labels are greater than or equal to l_g
   */
  private Set<OWLAxiom> oImp;

  private Set<OWLAxiom> oNotGeqLg;

  /**
   * Axioms whose labels are outside lat.leq(l_g).
   */
  private Set<OWLAxiom> oNotLeqLg;

  /**
   * Set in reset to the number of all axioms; it is passed to the extractor and also caps how many
   * children a node gets.
   */
  private int n; // = s.size()

  private boolean isI;

  private boolean isR;

  private OWLAxiom c; 
  private String l_g;

  private OWLAxiomLabelLookup lab;

  private LatticeManager lat;

  private ReasonerInteraction reasI;

  private ExtractorCS extrCS;

  private ResultHSTCS resultHST;

  private HSTlogger log;

  /**
   * Shared by all instances; expansion stops once resultHST.nCS reaches this count.
   */
  private static int maxNrOfComputedCS = 10;

  /**
   * Hitting set algorithm for a set of OWL axioms and a consequence
   */
  public HSTCS(ReasonerInteraction reasInt, ResultHSTCS resultHST, HSTlogger log, OWLAxiomLabelLookup lab, LatticeManager lat, String l_g) {
    ExtractorIAS extrIAS = new ExtractorIAS(reasInt, lab);
    ExtractorRAS extrRAS = new ExtractorRAS(reasInt, lab);

    extrCS = new ExtractorCS(reasInt, extrIAS, extrRAS);
    this.resultHST = resultHST;
    this.log = log;

    this.lab = lab;
    this.lat = lat;
    this.l_g = l_g;

    this.reasI = reasInt;

    Set<String> labGeqLg = lat.geq(l_g);
    Set<String> labNotGeqLg = lat.not(labGeqLg);
    Set<String> labLeqLg = lat.leq(l_g);
    Set<String> labNotLeqLg = lat.not(labLeqLg);
    
    this.oImp = lab.getAxioms(labGeqLg);
    this.oNotImp = lab.getAxioms(labNotGeqLg);
    this.oNotLeqLg = lab.getAxioms(labNotLeqLg);

    gC = new HashSet<Set<OWLAxiom>>();
    gH = new HashSet<Set<OWLAxiom>>();
  }

  public void reset() {
    // s starts as every axiom, so only a strictly smaller changeset replaces it; if none is found,
    // extractSmallestCS returns all axioms.
    s = lab.getAxioms();
    n = s.size();

    gC.clear();
    gH.clear();

    if (log.isActive())
      log.reset();
    resultHST.reset();
  }

  /**
   * Extract a smallest CS. Initiate with expanding an empty HS.
   * @param c
   * 			a group of input data
   * @param l_c
   *          label of c

   * @return The smallest changeset found
   */
  public Set<OWLAxiom> extractSmallestCS(OWLAxiom c, String l_c) {
    this.c = c;
    // isI holds when lat.lt(l_g, l_c) is false and oImp does not entail c; isR holds when
    // lat.gt(l_g, l_c) is false and oNotLeqLg entails c. Both stay fixed for the whole tree.
    isI = !lat.lt(l_g, l_c) && !reasI.isConsequence(oImp, c);
    isR = !lat.gt(l_g, l_c) && reasI.isConsequence(oNotLeqLg, c);
    expandHst(new HashSet<OWLAxiom>());
    resultHST.minCS = s.toString();
    resultHST.minsizeCS = s.size();

    return s;
  }

  /** 
   * Expand the hitting set tree at the node of the hitting set h
   * @param h
   */
  private void expandHst(Set<OWLAxiom> h) {
    if (log.isActive())
      try {
        log.logHittingSetAxioms(h);
      } catch (Exception e) {
        e.printStackTrace();
      }

    // Terminate if the hitting set is determined in a previous run
    for (Set<OWLAxiom> hPrime : gH)
      if (h.containsAll(hPrime)) {
        if (log.isActive())
          try {
            log.logEarlyTermination();
          } catch (Exception e) {
            e.printStackTrace();
          }
        return;// terminate
      }

    // Search for an appropriate axiom set to be recycled      
    Set<OWLAxiom> q = new HashSet<OWLAxiom>();
    boolean reuse = false;
    for (Set<OWLAxiom> qPrime : gC) {
      // A stored changeset sharing no axiom with h can serve this node without a reasoner call;
      // the first match in HashSet order is taken, and nCS is not incremented.
      if (Collections.disjoint(qPrime, h)) {
        reuse = true;
        q = qPrime;

        if (log.isActive())
          try {
            log.logReuseAxioms(qPrime);
          } catch (Exception e) {
            e.printStackTrace();
          }

        break;
      }
    }

    if (!reuse) {
      // Calculate a changeset using the reasoner
      q = extrCS.extractPartialChangeset(resultHST, oImp, oNotImp, oNotLeqLg, h, c, isI, isR, n);

      // Termination case: no admissible changeset can be found
      if (q.isEmpty()) {
        // Closing h lets the pruning above skip every later path that extends it.
        gH.add(h);
        if (log.isActive())
          try {
            log.logNormalTermination();
          } catch (Exception e) {
            e.printStackTrace();
          }
        return;
      } else {
        if (log.isActive())
          try {
            log.logNodeAxioms(q);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      // Insert a new changeset to history
      gC.add(q);
      resultHST.nCS++;

      // Remember a smallest changeset
      if (q.size() < s.size()) {
        s = q;
      }
    }

    // Expand the current hitting set with at most n - 1 axioms of q (n is the number of axioms)
    int l = 1;
    for (OWLAxiom a : q) {
      if (++l > n)
        break;

      // Terminate the method if ...
      // the calculation is interrupted from outside, or
      // the maximal number of computed changesets is reached
      if (resultHST.interrupted || !isContinueHST()) {
        // Setting the flag makes every caller up the recursion stop at its own next check too.
        resultHST.interrupted = true;
        return;
      }

      Set<OWLAxiom> hPrimePlus = new HashSet<OWLAxiom>(h);
      hPrimePlus.add(a);
      expandHst(hPrimePlus);
    }    
  }

  /**
   * Whether HST search should continue or not
   *
   * @return true if continued
   */
  private boolean isContinueHST() {
    // nCS counts only newly extracted changesets, not reused ones.
    if (resultHST.nCS < maxNrOfComputedCS)
      return true;
    else
      return false;
  }


}
