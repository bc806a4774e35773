/*
 * Builds a full hitting set tree over the MinAs of consequence c. Each node takes a MinA of the
 * remaining axioms, reusing one from gC when it is disjoint from the path and extracting one
 * otherwise; each child removes one of its axioms from o. A node with no MinA marks its path as a
 * diagnosis, which is kept in gH for pruning. New MinAs go to logIAS and diagnoses to logRAS,
 * which, when enabled, keep subset-minimal IAS and RAS collections and the smallest of each;
 * computeChangeset returns the union of those smallest ones. reset clears both flags, so
 * setNeedIAS and setNeedRAS must be called after any reset.
 */
package ic2ac.algorithms;

import ic2ac.helper.HSTlogger;
import ic2ac.helper.ResultHSTFull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLOntologyManager;

public class HSTFull {

  /**
   * The set of all axiom sets (changesets) which were determined using the reasoner, 
   * or reused from history, namely, the nodes of "hitting set tree".
   */
  private Set<Set<OWLAxiom>> gC;

  /**
   * The set of hitting sets at which a branch of the tree terminated
   */
  private Set<List<OWLAxiom>> gH;

  /**
   * The set of all axioms whose labels are greater than or equal to the given label
   */
  private Set<OWLAxiom> O_geqLg;

  /**
   * The set of all axioms whose labels are less than or equal to the given label
   */
  private Set<OWLAxiom> O_leqLg;

  /**
   * While false, logIAS and logRAS only increment their counters and record no sets.
   */
  private boolean needRAS;
  private boolean needIAS;

  /**
   * Smallest IAS and RAS seen so far; computeChangeset returns their union.
   */
  private Set<OWLAxiom> minIAS;
  private Set<OWLAxiom> minRAS;
  /**
   * Kept subset-minimal: a new set drops every stored strict superset of itself and is not added
   * if it contains a stored set.
   */
  private Set<Set<OWLAxiom>> allIAS;
  private Set<Set<OWLAxiom>> allRAS;

  /**
   * Extractor of MinAs
   */
  private ExtractorMinA eMinA;

  private ResultHSTFull resultHST;

  private HSTlogger log;

  /**
   * Logging calls run only while this is true, and it starts false.
   */
  private boolean logHST = false;

  /**
   * Expansion stops once resultHST.nMinAs reaches this count.
   */
  private static int maxNrOfComputedMinA = 10;

  /**
   * Hitting set algorithm for a set of axioms
   */
  public HSTFull(OWLReasonerFactory reasonerFactory, OWLOntologyManager ontologyMan, 
      ResultHSTFull resultHST, Set<OWLAxiom> O_geqLg, Set<OWLAxiom> O_leqLg, HSTlogger log) {
    eMinA = new ExtractorMinA(reasonerFactory, ontologyMan);
    this.resultHST = resultHST;
    this.O_geqLg = O_geqLg;
    this.O_leqLg = O_leqLg;
    this.log = log;

    this.minIAS = new HashSet<OWLAxiom>();
    this.minRAS = new HashSet<OWLAxiom>();
    this.allIAS = new HashSet<Set<OWLAxiom>>();
    this.allRAS = new HashSet<Set<OWLAxiom>>();

    this.gC = new HashSet<Set<OWLAxiom>>();
    this.gH = new HashSet<List<OWLAxiom>>();

    reset();
  }

  public void reset() {
    needRAS = false;
    needIAS = false;

    minIAS.clear();
    minRAS.clear();
    allIAS.clear();
    allRAS.clear();

    gC.clear();
    gH.clear();

    if (logHST)
      log.reset();
  }

  /**
   * Compute a changeset from the smallest IAS and RAS found in the hitting set tree
   * @param o
   * 			entire knowledge base
   * @param c
   * 			a group of input data
   * @return The union of the smallest IAS and the smallest RAS
   */
  public Set<OWLAxiom> computeChangeset(Set<OWLAxiom> o, OWLAxiom c) {
    // The root MinA is computed over all of o with an empty path; if it is empty, the loop below
    // makes no children.
    Set<OWLAxiom> s = eMinA.logExtractMinA(o, c);

    // add C_emptyset to hst's G_C
    if (!s.isEmpty()) {
      gC.add(s);

      logIAS(s);
      // log
      if (logHST) {
        try {
          log.logHittingSetAxioms(new Vector<OWLAxiom>());
          log.logNodeAxioms(s);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Each root child removes one axiom of the root MinA from o and starts its path with that
    // axiom.
    for (OWLAxiom a : s) {
      // Terminate the method if ...
      // the calculation is interrupted from outside, or
      // the maximal number of computed MinAs is reached
      if (resultHST.interrupted || !isContinueHST()) {
        resultHST.interrupted = true;
        break;
      }

      // h <- [a]
      List<OWLAxiom> h = new Vector<OWLAxiom>();
      h.add(a);

      // remove 'a' from 'o'
      Set<OWLAxiom> oWithoutA = new HashSet<OWLAxiom>(o);
      oWithoutA.remove(a);
      expandHst(oWithoutA, c, h);		// h = [a]
    }

    if (logHST)
      this.log.getLog();
    resultHST.minIAS = minIAS.toString();
    resultHST.minRAS = minRAS.toString();

    // If neither flag was set, both sets are still empty after reset, and so is the result.
    Set<OWLAxiom> changeset = new HashSet<OWLAxiom>();
    changeset.addAll(minIAS);
    changeset.addAll(minRAS);

    return changeset;
  }

  /** 
   * Expand the hitting set tree at the node of the hitting set h
   * @param o
   * @param c
   * @param h
   */
  private void expandHst(Set<OWLAxiom> o, OWLAxiom c, List<OWLAxiom> h) {
    // log
    if (logHST) {
      try {
        log.logHittingSetAxioms(h);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Terminate if the hitting set is determined in a previous run
    for (List<OWLAxiom> hPrime : gH)
      if (h.containsAll(hPrime)) {
        if (logHST)
          try {
            log.logEarlyTermination();
          } catch (Exception e) {
            e.printStackTrace();
          }
        return;// terminate
      }

    // Search for an appropriate axiom set to be recycled    
    Set<OWLAxiom> sPrime = new HashSet<OWLAxiom>();
    boolean reuse = false;
    for (Set<OWLAxiom> s : gC) {
      // o already lacks every axiom on the path, so a stored MinA with no axiom in h lies within o
      // and can be reused without a reasoner call.
      Set<OWLAxiom> sTemp = new HashSet<OWLAxiom>(s);
      sTemp.retainAll(h);
      if (sTemp.isEmpty()) {
        reuse = true;
        sPrime = s;

        if (logHST)
          try {
            log.logReuseAxioms(sPrime);
          } catch (Exception e) {
            e.printStackTrace();
          }		
        break;
      }
    }

    if (!reuse) {
      // Calculate a MinA using the reasoner
      sPrime = eMinA.logExtractMinA(o, c);
    }

    if (!sPrime.isEmpty()) {
      // Reused MinAs are neither stored again nor passed to logIAS, so nMinAs counts only
      // extracted ones.
      if (!reuse) {
        // Insert a new axiom set to history
        gC.add(sPrime);

        logIAS(sPrime);

        // log
        if (logHST) {
          try {
            log.logNodeAxioms(sPrime);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // Expand the current hitting set with each axiom of sPrime
      for (OWLAxiom a : sPrime) {
        // h <- (h, a)
        Vector<OWLAxiom> hAppendA = new Vector<OWLAxiom>(h);
        hAppendA.add(a);

        // remove 'a' from 'o'
        Set<OWLAxiom> oWithoutA = new HashSet<OWLAxiom>(o);
        oWithoutA.remove(a);

        // Terminate the method if ...
        // the calculation is interrupted from outside, or
        // the maximal number of computed MinAs is reached
        if (resultHST.interrupted || !isContinueHST()) {
          resultHST.interrupted = true;
          return;
        }

        expandHst(oWithoutA, c, hAppendA);
      }
    } else {
      // No MinA remains once h's axioms are removed, so h is a diagnosis; recording it closes this
      // path and prunes later paths that contain it.
      gH.add(h);
      logRAS(h);

      // log
      if (logHST)
        try {
          log.logNormalTermination();
        } catch (Exception e) {
          e.printStackTrace();
        }
      return;
    } 
  }

  // Count the MinA and record its part outside O_geqLg as an IAS
  private
  void logIAS(Set<OWLAxiom> minA) {
    resultHST.nMinAs++;

    if (!needIAS)
      return;

    // The IAS is the MinA's part outside O_geqLg; a MinA lying wholly in O_geqLg gives none.
    Set<OWLAxiom> ias = new HashSet<OWLAxiom>(minA);
    ias.removeAll(O_geqLg);
    if (ias.isEmpty())
      return;

    Set<Set<OWLAxiom>> removeIas = new HashSet<Set<OWLAxiom>>();
    boolean newIasFound = true;
    // An equal or smaller stored IAS makes this one not new, and stored strict supersets are
    // dropped and uncounted. E.g. with {a,b} stored and ias {a}, {a,b} is removed and {a} is
    // added, leaving nIAS unchanged.
    for (Set<OWLAxiom> knownIas : allIAS) {
      if (ias.containsAll(knownIas))
        newIasFound = false;
      else
        if (knownIas.containsAll(ias)) {
          removeIas.add(knownIas);
          resultHST.nIAS--;
        }
    }
    allIAS.removeAll(removeIas);

    if (newIasFound) {
      resultHST.nIAS++;
      allIAS.add(ias);
    }

    // A minsizeIAS of 0 means no IAS has been recorded yet, since an empty IAS returns early
    // above.
    if (resultHST.minsizeIAS == 0 || ias.size() < resultHST.minsizeIAS) {
      minIAS = ias;
      resultHST.minsizeIAS = ias.size();
    } 

  }

  // Count the diagnosis and record its part outside O_leqLg as a RAS
  private void logRAS(List<OWLAxiom> diagnosis) {
    resultHST.nDiagnoses++;
    if (!needRAS)
      return;

    Set<OWLAxiom> ras = new HashSet<OWLAxiom>(diagnosis);
    // The RAS is the diagnosis's part outside O_leqLg; a diagnosis lying wholly in O_leqLg gives
    // none.
    ras.removeAll(O_leqLg);

    if (ras.isEmpty())
      return;

    Set<Set<OWLAxiom>> removeRas = new HashSet<Set<OWLAxiom>>();
    boolean newRasFound = true;
    // Same subset-minimal upkeep as for IAS, applied to allRAS and nRAS.
    for (Set<OWLAxiom> knownRas : allRAS) {
      if (ras.containsAll(knownRas))
        newRasFound = false;
      else
        if (knownRas.containsAll(ras)) {
          removeRas.add(knownRas);
          resultHST.nRAS--;
        }
    }
    allRAS.removeAll(removeRas);

    if (newRasFound) {
      resultHST.nRAS++;
      allRAS.add(ras);
    }

    if (resultHST.minsizeRAS == 0 || ras.size() < resultHST.minsizeRAS) {
      minRAS = ras;
      resultHST.minsizeRAS = ras.size();
    } 
  }

  private boolean isContinueHST() {
    // nMinAs counts only freshly extracted MinAs, because logIAS is called only for those.
    if (resultHST.nMinAs < maxNrOfComputedMinA)
      return true;
    else
      return false;
  }

  public void setNeedRAS(boolean needRAS) {
    this.needRAS = needRAS;
  }

  public void setNeedIAS(boolean needIAS) {
    this.needIAS = needIAS;
  }

}
