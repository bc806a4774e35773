/*
 * Runs change-set experiments over labelled ontology modules. The constructor opens the log file,
 * reads the lattice and a tab-separated map from consequence strings to labels, and builds the
 * reasoner parts. runExperiment walks a list of S-expression files and loads one module per
 * subsumee. It fills o, lab, o_leqLg and o_geqLg, builds SubClassOf consequences for the
 * subsumers, and calls doChangeSet. The do methods share those fields, time one algorithm per
 * consequence and measure the resulting boundary with labHST. Output goes to standard output and
 * the log file, which close flushes.
 */
package ic2ac.experiments;

import de.dortario.inf.lat.OWLAxiomLabelLookup;
import de.tudresden.inf.lat.jsexp.Sexp;
import de.tudresden.inf.lat.jsexp.SexpFactory;
import de.tudresden.inf.lat.jsexp.SexpParserException;

import explanation.owlapi.ReasonerFactoryImpl;

import ic2ac.algorithms.HSTCS;
import ic2ac.algorithms.HSTFull;
import ic2ac.algorithms.HSTIAS;
import ic2ac.algorithms.HSTRAS;
import ic2ac.helper.HSTlogger;
import ic2ac.helper.ResultHSTCS;
import ic2ac.helper.ResultHSTFull;
import ic2ac.helper.ResultHstIasRas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import bralano.minlab.LabHST;
import bralano.minlab.helper.ReasonerInteraction;
import bralano.minlab.helper.ResultLabHst;

import lattice.LatticeManager;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.inference.OWLReasonerFactory;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * reads in the snomed ontology and does standard hitting set tree(HST) changeset algorithms in various variations:
 *    * HSTCS classical HST variant to compute a minimal changeset for protecting/labeling consequences
 *    * HSTFull HST that computes pinpointing and update at the same time
 *    * HSTIAS,HSTRAS efficient HST-variants that compute a smallest IAS and RAS, respectively
 *    * LabHST  algorithm that enables to compute labeling decisions by considering the boundary only
 *
 */
public class Osnomed{

  //changesets
  private Set<OWLAxiom> o; //axiom set we take from an snomed ontology
  /**
   * Axioms of o whose labels are in lat.leq(l_g); rebuilt for every loaded module.
   */
  private Set<OWLAxiom> o_leqLg;
  /**
   * Axioms of o whose labels are in lat.geq(l_g); rebuilt for every loaded module.
   */
  private Set<OWLAxiom> o_geqLg;
  
  /**
   * Subsumptions of the current subsumee, replaced for every S-expression.
   */
  private Set<OWLAxiom> consequences;//consequences given by snomed supers files
  
  /**
   * Target label that the consequences are to be given.
   */
  private String l_g;
  private FileWriter logFile;
  
  /**
   * Label lookup of the current module; null until runExperiment has loaded one.
   */
  private OWLAxiomLabelLookup lab;

  private LatticeManager lat; //lattice of the labels
  /**
   * Keys are OWLAxiom.toString() strings, so the file must use exactly that form.
   */
  private HashMap<String, String> consLabMap; //maps consequences to their label   
  private ReasonerInteraction reas; //a global reasoner for the global o
  private OWLOntologyManager oMan; //ontology manager
  private OWLReasonerFactory rFact;
  /**
   * Computes boundaries after a changeset; each lookup it uses is set through updateLab.
   */
  private LabHST labHST;
  
  
  /**
   * does a HSTCS for a shortest changeset(subject to labels) to assign l_g to the given consequence.
   * @param logHST
   */
  public void doChangeSet(boolean logHST){
    
    ResultHSTCS resultCS=new ResultHSTCS();
    
//  CS---------------------------start--------------------------------
    
    HSTlogger csLog = new HSTlogger("HST for shortest CS",logHST); //can be turned on and off (active) when only a certain axiom is of interest
    // Built anew on each call and bound to the current lab, lat and l_g, so lab must already be
    // set by runExperiment.
    ReasonerInteraction reasI=new ReasonerInteraction(rFact, oMan);
    HSTCS hstCS = new HSTCS(reasI, resultCS, csLog, lab, lat, l_g);
    System.out.println(resultCS.getResultHead());
    try {
      logFile.write(resultCS.getResultHead()+"\n");
    } catch(IOException e) {
      e.printStackTrace();
    }
    
    for (OWLAxiom c : consequences) {
      // Clears the tree state left by the previous consequence.
      hstCS.reset();
      String l_c=consLabMap.get(c.toString());
      resultCS.l_c=l_c;
      // Consequences with no mapped label or already at l_g are skipped and print nothing.
      if(l_c!=null  && !l_c.equals(l_g) ){
        long start, end;
        // The measured time covers only extractSmallestCS, not the boundary check that follows.
        start=System.currentTimeMillis();
        resultCS.axiom=c.toString();
                
        Set<OWLAxiom> changeset=hstCS.extractSmallestCS(c, l_c);

        end=System.currentTimeMillis();        
        resultCS.t=end-start;
        
        // Boundary of c once the changeset's labels are changed, as a check on the computed set.
        resultCS.l_cPrime=computeBoundaryWithLabPrime(changeset, c, l_g);
        
        System.out.println(resultCS);
        System.out.print(csLog.getLog());
        
        try {
          logFile.write(resultCS.toString()+"\n");
          logFile.write(csLog.getLog());
        } catch(IOException e) {
          e.printStackTrace();
        }
      }
    }
    
//  CS---------------------------end--------------------------------
    
  }
  
  /**
   * do the combined optimized handling for the labels above and below l_g (only those that do not have to be done are considered)
   * @param partial
   * @param labOptimized
   * @param logHST
   */
  public void doOptimizedLabelChanges(boolean partial, boolean labOptimized, boolean logHST){
    // One result record is shared by both trees, so the IAS and RAS counters of a consequence land
    // in one line; it and both trees are reset after each consequence.
    ResultHstIasRas result=new ResultHstIasRas();
    HSTlogger rasLog = new HSTlogger("HST for shortest RAS",logHST); //can be turned on and off (active) when only a certain axiom is of interest
    HSTlogger iasLog = new HSTlogger("HST for shortest IAS",logHST); //can be turned on and off (active) when only a certain axiom is of interest
    
    // Both trees use this interaction, while the entailment checks in optimizedLabelChanges use
    // the field reas.
    ReasonerInteraction reasI=new ReasonerInteraction(rFact, oMan);
    HSTIAS hstIas = new HSTIAS(reasI, result, lab, lat, partial, labOptimized, iasLog);
    HSTRAS hstRas = new HSTRAS(reasI, result, lab, lat, partial, labOptimized, rasLog);
    System.out.println(result.getResultHead());
    try {
      logFile.write(result.getResultHead()+"\n");
    } catch(IOException e) {
      e.printStackTrace();
    }
    for (OWLAxiom c : consequences) {
      optimizedLabelChanges(hstIas, hstRas, result, o, lat,c, l_g);
      System.out.println(result);
      System.out.print(iasLog.getLog());
      System.out.print(rasLog.getLog());
      
      try {
        logFile.write(result.toString()+"\n");
        logFile.write(iasLog.getLog());
        logFile.write(rasLog.getLog());
      } catch(IOException e) {
        e.printStackTrace();
      }
      
      result.reset();
      hstIas.reset();
      hstRas.reset();
    }//end: for optimized label handling strategies
  }  

  /**
   * does an optimized label change algorithm that only updates the labels that are safely incorrect. In contrast to the "full" (doPinPointLabelChanges)
   * it does not need to compute all axioms of o that can potentially be changed, but adapts to the fact that we can always consider the labels as much as poosible fixed, given that
   * they are higher then l_g
   * 
   * Example: consider changing from l_g to l': if l_axiom is higher than both l_g and l' no need to change it (or lower it, if we want to delete it)  
   * 
   * @param hstIas
   * @param hstRas
   * @param result
   * @param o
   * @param l
   * @param c
   * @param l_g
   */
  public void optimizedLabelChanges(HSTIAS hstIas, HSTRAS hstRas, ResultHstIasRas result,
          Set<OWLAxiom> o, LatticeManager l, OWLAxiom c, String l_g) {
      long start, end;
      start=System.currentTimeMillis();
      result.axiom=c.toString();
      String l_c=consLabMap.get(c.toString());
      result.l_c=l_c;
      
      // Returns before any timing or search, leaving only axiom and l_c set in result.
      if(l_c==null || l_c.equals(l_g)){//safeguard for axioms without labels / already at the right label
        return;
      }
      // Axioms not labelled at most l_g; if these still entail c, some of them must be removed or
      // relabelled.
      HashSet<OWLAxiom> oMinusO_leqLg=new HashSet<OWLAxiom>(o);
      oMinusO_leqLg.removeAll(o_leqLg);
      
      
      // The RAS search runs unless lat.gt(l_g,l_c) holds, and only if the axioms above the
      // boundary still entail c. The IAS search runs unless lat.lt(l_g,l_c) holds, and only if
      // o_geqLg alone does not entail c. When neither comparison holds both can run, and their
      // sets are merged.
      Set<OWLAxiom> changeset=new HashSet<OWLAxiom>();
      // label pinpointing strategy:
      //  we have to consider both sides if: (1) the axiom has a higher label than l_g (see below) and (2) the label is not at least as high as l_c (in this case this axiom can't be the reason for c to be entailed!)  
      // 	==> boundary between case 1 and case 2: <<l' such that l_g<l'<l_c>>> since then we do not want to raise the label of axioms that are less than l_g
      //                                          or break from axioms that are higher than l_c since these are not important for c to be entailed
      //  (1) therefore we can ignore the higher axiomSet if both <<l_g>> and <<l_c>> are above some axiom label l (and this label l is in the opposite side-condition)
      //  (2) [for completeness] similar for <<l_c>> < l_g , ignore the axioms labels below (and including) l_c (no need to lower them)
      
      if(!l.gt(l_g,l_c) && reas.isConsequence(oMinusO_leqLg, c)) // check if there is some RAS for c
      	changeset.addAll(hstRas.hstExtractSmallestRAS(o, c, l_g));
      if(!l.lt(l_g,l_c) && !reas.isConsequence(o_geqLg, c)) //check if there is an IAS for c
        changeset.addAll(hstIas.hstExtractSmallestIAS(o, c, l_g));
      // End time is taken before the boundary computation, so result.t counts only the two
      // searches.
      end=System.currentTimeMillis();        
      
      result.t=end-start;
      result.labPrimeLc=computeBoundaryWithLabPrime(changeset, c, l_g); // this algorithm doesn't compute the precise repair-changeset, therefore we can only tell the most precise boundary when this algorithm is done 
  }
  
  public void doPinPointLabelChanges(boolean logHST){
    ResultHSTFull resultHst=new ResultHSTFull();
//  hst full-----------------------------start--------------------------------
    
    HSTlogger hstLog = new HSTlogger("HST for full PP",logHST); //can be turned on and off (active) when only a certain axiom is of interest
    // HSTFull gets the current o_geqLg and o_leqLg when it is built, so these must already be
    // filled for a module before this method is called.
    HSTFull hst = new HSTFull(rFact, oMan, resultHst, o_geqLg,o_leqLg, hstLog);
    System.out.println(resultHst.getResultHead());
    System.out.print(hstLog.getLog());
    try {
      logFile.write(resultHst.getResultHead()+"\n");
      logFile.write(hstLog.getLog());
    } catch(IOException e) {
      e.printStackTrace();
    }
    for (OWLAxiom c : consequences) {
      pinPointLabelChanges(hst, resultHst, o, lat,c, l_g);
      
      System.out.println(resultHst);
      System.out.println(hstLog.getLog());
      
      try {
        logFile.write(resultHst.toString()+"\n");
        logFile.write(hstLog.getLog());
      } catch(IOException e) {
        e.printStackTrace();
      }
      
      // Record and tree are cleared after each consequence so counters do not add up.
      resultHst.reset();
      hst.reset();
    }
    
//  hst full-----------------------------end--------------------------------
  }
  

  
  /**
   * computes the label changes for c with the full pinpointing HST
   * @param hst
   * @param resultHst
   * @param o
   * @param l
   * @param c consequence of which we want to change the label
   * @param l_g
   */
  public void pinPointLabelChanges(HSTFull hst, ResultHSTFull resultHst,
          Set<OWLAxiom> o, LatticeManager l, OWLAxiom c, String l_g){
    long start, end;
    start=System.currentTimeMillis();
    resultHst.axiom=c.toString();
    String l_c=consLabMap.get(c.toString());
    resultHst.l_c=l_c;
    
    if(l_c==null || l_c.equals(l_g)){//safeguard for axioms without labels / already at the right label
      return;
    }
    // Same split as in optimizedLabelChanges: axioms outside the ones labelled at most l_g.
    HashSet<OWLAxiom> oMinusO_leqLg=new HashSet<OWLAxiom>(o);
    oMinusO_leqLg.removeAll(o_leqLg);
    
    // label pinpointing strategy:
    //  we have to consider both sides if: (1) the axiom has a higher label than l_g and (2) the label is not at least as high as l_c 
    // 	==> boundary between case 1 and case 2: l' such that l_g<l'<l_c since then we do not want to raise the label of axioms that are less than l_g
    //  (1) therefore we can ignore the higher axiomSet if both l_g and l_c are above some axiom label l (and this label l is in the opposite side-condition)
    //  (2) [for completeness] = also for l_c<l_g we can ignore the l<=l_c (no need to lower) 
    if(!l.lt(l_g,l_c) && !reas.isConsequence(o_geqLg, c)) // check if there is an IAS
      hst.setNeedIAS(true);
    // Same test as the RAS branch of optimizedLabelChanges; here both flags steer one HSTFull run
    // instead of two separate trees.
    if(!l.gt(l_g,l_c) && reas.isConsequence(oMinusO_leqLg, c)) //check if there is some RAS for c!
      hst.setNeedRAS(true);
    // Flags are only ever raised in this method, never lowered.
    Set<OWLAxiom> changeset=hst.computeChangeset(o, c);
    end=System.currentTimeMillis();        
    resultHst.t=end-start;
    resultHst.labPrimeLc=computeBoundaryWithLabPrime(changeset, c, l_g); // this algorithm doesn't compute the precise repair-changeset, therefore we can only tell the most precise boundary when this algorithm is done 
  }
  

  /**
   * Reads one consequence per line as key, tab, label; for a repeated key the last line wins. On a
   * missing or unreadable file the error is printed and the map read so far, possibly empty, is
   * returned, so unmatched consequences are skipped later.
   */
  private HashMap<String, String> readConsLabMap(String fileName){
    HashMap<String, String> consLabMap = new HashMap<String,String>();
    // The argument is a file URI, turned into a local file for FileReader.
    try (FileReader fr = new FileReader(new File(URI.create(fileName)))) {
      
      BufferedReader br = new BufferedReader(fr);
      Pattern p = Pattern.compile("\t");
      while (br.ready()) {
      
        // A line without a tab gives a one-element array, and pair[1] then throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        String[] pair = p.split(br.readLine());
        consLabMap.put(pair[0],pair[1]);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
  
    }
    return consLabMap;
  }
  
  
  /**
   *   sets up the shared data structures:
   *   oMan: the ontology manager
   *   lat: the lattice read from latticeFilename
   *   reas: the reasoner, referencing the man
   *   consLabMap: mapping from the consequences to their label
   *   
   * @param consequencesLabelsFileanme file with tab separated consequences and their labels
   * @param latticeFilename the lattice
   * @param logFileName
   * @param l_g
   */
  public Osnomed(String consequencesLabelsFileanme, String latticeFilename, String logFileName, String l_g){ //sets up the shared data structures
    this.l_g=l_g;
    try {
      // If the log file cannot be opened, the experiment cannot be set up.
      logFile = new FileWriter(new File(URI.create(logFileName)));
    } catch(IOException e1) {
      throw new RuntimeException(e1);
    }
    oMan = OWLManager.createOWLOntologyManager();
    lat=new LatticeManager(latticeFilename);
    rFact=new ReasonerFactoryImpl();
    reas=new ReasonerInteraction(rFact, oMan);
    
    consLabMap = readConsLabMap(consequencesLabelsFileanme);
    
    // lab is still null at this point; computeBoundaryWithLabPrime passes labHST each new lookup
    // through updateLab before hstBoundary runs.
    labHST=new LabHST(rFact, oMan, lat, lab, new ResultLabHst());
  }

  /**
   * does the experiment
   * @param partial
   * @param labOptimized
   * @param logHST
   */
  public void runExperiment(boolean partial, boolean labOptimized, boolean logHST){
    String ontoURIString="http://snomed.org/snomedct.owl#";
    String ontologyPath="file:///users/lat/user1/snomedct/cModules_owl_labeled/";
    String supersPath="/users/lat/user1/snomedct/supersSampleSet/";
     
    String[] supersFileNames={"snomed.supers-cat105590001",
       "snomed.supers-cat123037004",
       "snomed.supers-cat123038009",
       "snomed.supers-cat243796009",
       "snomed.supers-cat246061005",
       "snomed.supers-cat254291000",
       "snomed.supers-cat260787004",
       "snomed.supers-cat272379006",
       "snomed.supers-cat308916002",
       "snomed.supers-cat362981000",
       "snomed.supers-cat363787002",
       "snomed.supers-cat370115009",
       "snomed.supers-cat373873005",
       "snomed.supers-cat404684003",
       "snomed.supers-cat410607006",
       "snomed.supers-cat48176007",
       "snomed.supers-cat71388002",
       "snomed.supers-cat78621006"};
    
    for(String supersFilename : supersFileNames){
      File file = new File(supersPath+supersFilename);
      // one reader for the file: SexpFactory.parse(InputStream) reads ahead past the expression it returns
      try (BufferedReader is = new BufferedReader(new FileReader(file))) {
        
        // Parses expressions until only blanks are left (they are skipped); each one holds a
        // skipped first element, the subsumee name and a list of its subsumers.
        while (is.ready()) {
          is.mark(1);
          if (Character.isWhitespace(is.read())) continue;
          is.reset();
          Sexp expr = SexpFactory.parse(is);        
          Iterator<Sexp> supersSetIterator = expr.iterator();
          supersSetIterator.next(); // skip the first element
          String subsumee = supersSetIterator.next().toString();
          
          // Starts an empty consequence set for this subsumee before its module is loaded.
          consequences=new HashSet<OWLAxiom>();//tmp consequences
          try {
            // Module file named after the subsumee; if loading fails, the subsumee is skipped.
            OWLOntology ont = oMan.loadOntology(URI.create(ontologyPath+subsumee+".owl"));
            
            // Label lookup for this module, built with the given property URI.
            lab=new OWLAxiomLabelLookup(ont, "http://www.example.org/perm/visibleBy");
            
            // o must hold every logical axiom, because HSTRAS takes its fixed axioms from lab, not
            // from o.
            o=new HashSet<OWLAxiom>(ont.getLogicalAxioms()); //!!!!!oFixed assumes all axioms are present in full
          } catch(OWLOntologyCreationException e) {
            e.printStackTrace();
            continue;
          } 
  
          // Splits o by the lattice around l_g; an axiom labelled exactly l_g falls into both
          // sets.
          Set<String> leq_lg=lat.leq(l_g);
          o_leqLg=new HashSet<OWLAxiom>(o);
          o_leqLg.retainAll(lab.getAxioms(leq_lg));
  
          Set<String> geq_lg=lat.geq(l_g);
          o_geqLg=new HashSet<OWLAxiom>(o);
          o_geqLg.retainAll(lab.getAxioms(geq_lg));
          
          {
            Sexp subsumersSexp=supersSetIterator.next();
            Iterator<Sexp> subsumerIterator=subsumersSexp.iterator();
            while(subsumerIterator.hasNext()){
              String subsumer=subsumerIterator.next().toString();
              // TOP and the subsumee itself yield no consequence.
              if(!subsumer.equals("TOP") && !subsumer.equals(subsumee)){
                OWLClass subsumeeC = oMan.getOWLDataFactory().getOWLClass(URI.create(ontoURIString+subsumee));
                OWLClass subsumerC = oMan.getOWLDataFactory().getOWLClass(URI.create(ontoURIString+subsumer));
                consequences.add(oMan.getOWLDataFactory().getOWLSubClassAxiom(subsumeeC, subsumerC));
              }
            }
          }
  
    
          // Runs the HSTCS experiment over this subsumee's consequences.
          doChangeSet(logHST);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (SexpParserException e) {
        e.printStackTrace();
      }
    }
  }
  
  
  /**
   * Flushes first, so buffered results reach the file before it closes.
   */
  public void close(){
    try {
      logFile.flush();
      logFile.close();
    } catch(IOException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds a new lookup from lab, the changed axioms and l_g, hands it to labHST, and returns the
   * boundary labHST computes for c over o.
   */
  private String computeBoundaryWithLabPrime(Set<OWLAxiom> axiomsWithChangedLabels , OWLAxiom c, String l_g){
     OWLAxiomLabelLookup labPrime=lab.createLabPrime(axiomsWithChangedLabels, l_g);
     labHST.updateLab(labPrime);
     
     String boundary=labHST.hstBoundary(o, c);
     return boundary;
  }
  
  /**
   * Paths are resolved against user.dir, with separators turned into slashes so they form file
   * URIs; the run targets label l3 with all flags off.
   */
  public static void main(String[] args){
    String linearLog="/../ProtectedOntologyScenario/inferenceControl/measures/Osnomed_linear_l3_CS,fixed_10CS.txt"; 
    //make the directories to relative paths
    String consequencesLabelsFilename = "file:///"+System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/inferenceControl/computedBoundaries/boundary_snomed_linlattice.txt".replace(" ", "%20");
    String latticeFilename = "file:///"+System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+"/../ProtectedOntologyScenario/processus pilot 1/latticeTotalOrder.owl".replace(" ", "%20");
    String logFileName = "file:///"+System.getProperty("user.dir").replace(System.getProperty("file.separator"), "/")+linearLog;
    Osnomed lc = new Osnomed(consequencesLabelsFilename, latticeFilename, logFileName, "l3");
    
    lc.runExperiment(false, false, false);
    
    lc.close();
  }

}
