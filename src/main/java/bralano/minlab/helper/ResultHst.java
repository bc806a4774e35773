package bralano.minlab.helper;

public class ResultHst {
    /**
     * how often we break the algorithm because we have already computed all axioms relevant for the label
     */
    public int nEarlyTerminations;
    
    /**
     * how often the results of a MinLab query is reused
     */
    public int nReuses;
    
    /**
     * how often we queried log-extract-mina
     */
    public int nLogExtractMinaCalls;
    
    /**
     * the number of times an expandHst call occured
     */
    public int nExpandHST;
    
    /**
     * The number of found minimal axiom sets
     */
    public int nMinAs;
    
    /**
     * The sum of the size of all MinAs together
     */
    public int nAxiomsInMinAsAccumulated;
    
    /**
     * the time needed by the MinA extraction
     */
    public long tMinAs;
    
    /**
     * the time needed by actual implementation operations related with the homomorphism lattice
     */
    public long tHomomorpism;
    
    /**
     * the label or subsumption queried
     */
    public String label;
    
    /**
     * the axiom queried
     */
    public String axiom;
    
    /**
     * if the algorithm had to terminate due to an exception
     */
    public boolean interrupted;
    
    public ResultHst() {
	reset();
    }
    
    /**
     * returns a string that informs about the members of this class in tab seperated format
     */
    public String getResultHead() {
	return "axiom\tlabel\t#early-termination\t#reuse\t#(log-extract-mina() calls)\t#MinAs\t#expandHST\tavg(axioms/MinA)\tt(MinAs)/ms\tt(lattice operations)/ms\tt/ms\tinterrupted";
    }
    
    /**
     * resets all values to start from scratch
     */
    public void reset() {
	nEarlyTerminations = 0;
	nReuses = 0;
	nLogExtractMinaCalls = 0;
	nExpandHST = 0;
	nMinAs = 0;
	nAxiomsInMinAsAccumulated = 0;
	tMinAs = 0;
	tHomomorpism = 0;
	label = "";
	axiom = "";
	interrupted = false;
    }

    /**
     * returns a string that informs about the members of this class in tab seperated format
     */
    @Override
    public String toString() {
	return axiom + "\t" + label + "\t" + nEarlyTerminations + "\t" + nReuses + "\t" + nLogExtractMinaCalls + "\t" + nMinAs + "\t" + nExpandHST + "\t" + (1.0 * nAxiomsInMinAsAccumulated / nMinAs) + "\t" + tMinAs + "\t" + tHomomorpism + "\t" + (tMinAs +tHomomorpism) + "\t" + interrupted;
    }

}
