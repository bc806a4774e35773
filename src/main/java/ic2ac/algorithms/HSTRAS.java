/*
 * Searches for a smallest set of axioms whose removal or relabelling stops consequence c from
 * following, while every axiom labelled at most l_g stays fixed. hstExtractSmallestRAS separates
 * the fixed part and starts a hitting set tree. expandLabRAS branches on whole label classes and
 * expandHstRAS on single axioms, and both ask ExtractorRAS for each node's set with n-1 as the
 * limit. The recursions share the cache cc, the closed paths hh, the best set minRAS and the bound
 * n, so reset must run between consequences. Counters and the final set go into the shared result
 * record.
 */
package ic2ac.algorithms;

import de.dortario.inf.lat.OWLAxiomLabelLookup;

import ic2ac.helper.AnonymousAxiom;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.ResultHstIasRas;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import bralano.minlab.helper.ReasonerInteraction;

import lattice.LatticeManager;

import org.semanticweb.owl.model.OWLAxiom;

/**
 * This is the HitingSetTree algorithm that computes repairs by actively calling a reasoner.
 * As a subroutine the hitting set tree has an algorithm that computes intersection-minimal
 * axiom sets containing RAS for a fixed set l_fixed
 */
public class HSTRAS
{
  /**
   * Every set returned by extractPartialRAS; a later node whose path is disjoint from one of them
   * reuses it instead of asking the extractor again.
   */
  private Set<Set<OWLAxiom>> cc; //cache
  /**
   * Paths that ended in a leaf; a later path holding all axioms of one of them is closed at once,
   * in any order, since containsAll is used.
   */
  private Set<List<OWLAxiom>> hh; //hittingSets known to not contain other ras
  private Set<OWLAxiom> oFixed; //axioms that do not have to be checked
  private Set<String> lFixed; //labels that are at most l_g
  private Set<OWLAxiom> oMinusOfixed;
  private Set<String> lMinusLfixed;
  /**
   * Best set found so far; it starts as the whole input o, so the first extracted set smaller than
   * o becomes the new bound.
   */
  private Set<OWLAxiom> minRAS;
  /**
   * Limit on size and branching: extractors get n-1 and loops branch on at most n-1 elements;
   * Integer.MAX_VALUE means no limit, and only partial mode lowers it.
   */
  private int n;
  private boolean partial;
	private	boolean labelOptimized;
  private ExtractorRAS eRAS;
  private ResultHstIasRas result;
  private OWLAxiomLabelLookup lab;
  private ReasonerInteraction reas;
  private LatticeManager lat;
  private HSTlogger log;
  
  /**
   * Static, so shared by all instances: once result.nRAS reaches 10 the branching loops stop and
   * mark the result interrupted.
   */
  private static int maxNrOfComputedRAS = 10; //max Nr of computed RAS
  
  /**
   * 
   * @param reasonerInteraction
   * @param result is filled only with the number of computed nodes labels, nodes axioms, axioms read, reasoning tasks
   * @param lab label lookup with the original label mapping (NOT the mapping with the intented labeling function)
   * @param lat
   * @param partial if true, stop at the first found (partial-min) RAS size
   * @param labelOptimized if true, expand on labels before expanding on axioms
   * @param log
   */
  public HSTRAS(ReasonerInteraction reasonerInteraction, ResultHstIasRas result, OWLAxiomLabelLookup lab, LatticeManager lat, boolean partial, boolean labelOptimized, HSTlogger log){
    this.result=result;
    this.lab=lab;
    this.lat=lat;
    this.partial=partial;
    this.labelOptimized=labelOptimized;
    this.log=log;
    eRAS=new ExtractorRAS(reasonerInteraction, lab);
    minRAS=new HashSet<OWLAxiom>();
    cc=new HashSet<Set<OWLAxiom>>();
    hh=new HashSet<List<OWLAxiom>>();
    reas=reasonerInteraction;
    // Brings the search state to its start values, so a fresh instance needs no separate reset
    // call.
    reset();
  }
  
  public void reset(){
    minRAS=new HashSet<OWLAxiom>(); // not clear(): minRAS may be the caller's o
    cc.clear();
    hh.clear();
    // With MAX_VALUE, n-1 cannot overflow, and k.size() < n holds for every label set until
    // partial mode lowers n.
    n=Integer.MAX_VALUE;
    if(log.isActive())
      log.reset();
  }
  
  /**
   * 
   * @param o axiom set fixed for this hstRAS run (i.e. no axioms and no consequences are added/removed)
   * @param c consequence of o that we want to remove
   * @param l_g the label that is treated as the boundary. Axioms with labels at most l_g are fixed and not investigated as potential removables
   * @return a smallest RAS for the fixed o and c and fixed l_g (this is not the globaly secure o but rather the set of axioms that must be removed or relabeled to make c non-entailed)
   */
  public Set<OWLAxiom> hstExtractSmallestRAS(Set<OWLAxiom> o, OWLAxiom c, String l_g){
    // Labels at most l_g and their axioms stay fixed; only the remaining axioms of o can ever
    // enter a hitting set.
    lFixed=lat.leq(l_g);
    oFixed=lab.getAxioms(lFixed);
    oMinusOfixed=new HashSet<OWLAxiom>(o);
    oMinusOfixed.removeAll(oFixed);
        
    lMinusLfixed=new HashSet<String>(lab.getLabels());
    lMinusLfixed.removeAll(lFixed);
    // The bound starts as the input set itself; later improvements replace the reference, so o is
    // only read.
    minRAS=o;
    if(labelOptimized)
      expandLabRAS(oMinusOfixed, new Vector<OWLAxiom>(), c);
    else
      expandHstRAS(oMinusOfixed, new Vector<OWLAxiom>(), c);
    // Both values are overwritten on every call, so the result record shows only the last
    // consequence.
    result.minRAS=minRAS.toString();
    result.minsizeRAS=minRAS.size();
    return minRAS;
  }
  
  /**
   * expands the node for h with the goal to remove c
   * @param o the remaining axioms
   * @param h is the hittingset axioms that we expand
   * @param c consequence that we want to remove
   */
  private void expandLabRAS(Set<OWLAxiom> o, List<OWLAxiom> h, OWLAxiom c){
    if(log.isActive()){
      try {
        log.logHittingSetAxioms(h);
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    
    // A node is a leaf when no axioms remain or the path axioms h alone entail c; recording h in
    // hh lets expandHstRAS close every later path that contains it.
    if(o.isEmpty() || reas.isConsequence(new HashSet<OWLAxiom>(h) , c)){ //leaf
      hh.add(h);
      if(log.isActive()){
        try {
          log.logNormalTermination();
        } catch(Exception e){
          e.printStackTrace();
        }
      }
      return;
    }
    
    // Label set for this node, found with h, the remaining axioms, the fixed labels and n-1 as the
    // limit; result.nLabRAS counts these calls.
    Set<String> k=eRAS.partialLabRAS(new HashSet<OWLAxiom>(h) , o , lat, lFixed, c, n-1);
    result.nLabRAS++;
    if(log.isActive()){
      try {
        log.logNodeLabels(k);
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    
    // Axioms of o whose label is in k, the candidates handed to the axiom-level tree.
    Set<OWLAxiom> o_eqK=new HashSet<OWLAxiom>(o);
    o_eqK.retainAll(lab.getAxioms(k));
    
    // While n is still MAX_VALUE this always holds, so label branching below happens only in
    // partial mode. Example: once n is 3, a label set of size 3 falls through and at most two
    // labels are branched on.
    if(k.size() < n){
      // start axiom hst
      expandHstRAS(o_eqK, h, c);
      return;
    }

    
    //for every label in the found label set
    int i=0;
    for (String l : k) {
      i++;
      // At most n-1 labels are branched; i counts the ones already taken.
      if(i>n-1)
        break;
      
      //check if interrupted or the maximal number of computed RAS is reached
      if(result.interrupted || !isContinueHST()){
        result.interrupted=true;
        break;
      }
      
      // Child node: every remaining axiom carrying label l joins the path together and leaves o,
      // so a label class is branched on as one unit.
      Vector<OWLAxiom> hAppendO_eqL = new Vector<OWLAxiom>(h);
      Set<OWLAxiom> o_eqL=new HashSet<OWLAxiom>(o);
      o_eqL.retainAll(lab.getAxioms(l));
      hAppendO_eqL.addAll(o_eqL);
      
      Set<OWLAxiom> o_notEqL=new HashSet<OWLAxiom>(o);
      o_notEqL.removeAll(o_eqL);
      expandLabRAS(o_notEqL, hAppendO_eqL ,c); // expand the rest with the hittingset
    }
      
  }
  
  /**
   * hstRAS variant that is used after (or instead, if labelOptimized==false) the usage of LabRAS:
   * 
   * expands the node for h with the goal to remove c
   * @param o the remaining axioms (since this is an HST-variant this usually is a subset of the axioms in o)
   * @param h is the hittingset axioms that we expand
   * @param c consequence that we want to remove
   */
  private void expandHstRAS(Set<OWLAxiom> o, List<OWLAxiom> h, OWLAxiom c){
    if(log.isActive()){
      try {
        log.logHittingSetAxioms(h);
      } catch(Exception e){
        e.printStackTrace();
      }
    }
    // When reuse is true, sPrime comes from the cache, and the leaf test and the extraction below
    // are both skipped.
    boolean reuse=false;
    Set<OWLAxiom> sPrime=new HashSet<OWLAxiom>();
    //check if known hitting sets close this branch or a cached axiom set can be reused
    if(!o.isEmpty()){
      // A path that already contains a closed path needs no more work; for an empty o both tests
      // are skipped and the leaf test handles it.
      for (List<OWLAxiom> hPrime : hh)
        if(h.containsAll(hPrime)){
          if(log.isActive()){
            try {
              log.logEarlyTermination();
            } catch(Exception e){
              e.printStackTrace();
            }
          }
          return; //closed branch 
        }
      // The first cached set that is disjoint from h is taken; cc is a HashSet, so which one wins
      // when several fit depends on its iteration order.
      for(Set<OWLAxiom> s : cc)
        if(Collections.disjoint(s,h)){ //if the found (=s) sets does not overlap with h then could wrongly deduce that c is not removed!
          // already found set can be descended
          sPrime = s;
          reuse=true;
          if(log.isActive()){
            try {
              log.logReuseAxioms(sPrime);
            } catch(Exception e){
              e.printStackTrace();
            }
          }
          break;
        }
    }

    // Non-fixed axioms this node has already dropped from o; they feed both the leaf test and the
    // extractor.
    Set<OWLAxiom> oMinusOfixedMinusO=new HashSet<OWLAxiom>(oMinusOfixed);
    oMinusOfixedMinusO.removeAll(o);
    
    // Leaf: o is used up, or the dropped non-fixed axioms already entail c.
    if(!reuse && (o.isEmpty() || reas.isConsequence(oMinusOfixedMinusO , c))){// leaf
      if(labelOptimized){
        if(log.isActive()){
          try {
            log.logLabNeeded();
          } catch(Exception e){
            e.printStackTrace();
          }
        }
        
        // In label mode a leaf hands over to label branching on every non-fixed axiom not yet in
        // h, keeping h as the path.
        Set<OWLAxiom> oMinusOfixedMinusH=new HashSet<OWLAxiom>(oMinusOfixed);
        oMinusOfixedMinusH.removeAll(h);
        expandLabRAS(oMinusOfixedMinusH ,h,c);
      }
      else{
        // In plain mode the path is closed and recorded, so supersets of it end early.
        hh.add(h); //add to found to be successful axiom sets
        if(log.isActive()){
          try {
            log.logNormalTermination();
          } catch(Exception e){
            e.printStackTrace();
          }
        }
      }      
      return;
    }

        
    if(!reuse){//only if this branch is not already closed:
      // New node set from the extractor, with the dropped axioms, the remaining o, c and n-1 as
      // the limit.
      sPrime=eRAS.extractPartialRAS(oMinusOfixedMinusO, o ,c ,n-1);
      // Example with partial true: a first set of 4 axioms replaces minRAS and sets n to 4, so
      // later nodes branch on at most 3 axioms and the extractor gets 3.
      if(sPrime.size()<minRAS.size()){
        minRAS=sPrime; //set new lower bound
        if(partial) //if we want the first found (partial-min) change the sufficient size of a minimum axiom set
          n=sPrime.size();
      }
      
      result.nRAS++;
      if(log.isActive()){
        try {
          log.logNodeAxioms(sPrime);
        } catch(Exception e){
          e.printStackTrace();
        }
      }
      // Cached even when it is not smaller than minRAS, so later disjoint paths can reuse it.
      cc.add(sPrime); //cc=cache set of found axiom sets
    }

    
    int i=0;
    //for every axiom in the found axiom set that can potentially be removed
    for (OWLAxiom a : sPrime){
      // The AnonymousAxiom singleton, compared by identity, is neither branched on nor counted
      // against the n-1 limit.
      if(AnonymousAxiom.getInstance()==a) //do not take into account the fact that there are no more axioms above l_g
        continue;
      i++;
      if(i>n-1)
        break;
      //check if interrupted or the maximal number of computed RAS is reached
      if(result.interrupted || !isContinueHST()){
        result.interrupted=true;
        break;
      }
      
      // Child node: one more axiom on the path, taken out of the remaining set.
      Vector<OWLAxiom> hAppendA = new Vector<OWLAxiom>(h);
      hAppendA.add(a);
      Set<OWLAxiom> oWithoutA=new HashSet<OWLAxiom>(o);
      oWithoutA.remove(a);
      expandHstRAS(oWithoutA, hAppendA ,c); // expand the rest with the hittingset
    }
  }
  
  /**
   * Counts only axiom-level extractions (nRAS); label-level calls in nLabRAS do not count toward
   * the limit.
   */
  private boolean isContinueHST(){   
    if(result.nRAS<maxNrOfComputedRAS)
      return true;
    return false;
  }
  
  
}
