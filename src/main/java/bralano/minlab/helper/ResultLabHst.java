package bralano.minlab.helper;

/**
 * Simple class to store results from a LabHst algorithm run
 */
public class ResultLabHst {
	/**
	 * how often we break the algorithm because we have already computed all axioms relevant for the label
	 */
	public int nEarlyTerminations;
	
	/**
	 * how often the results of a MinLab query is reused
	 */
	public int nReuses;
	
	/**
	 * the time needed by actual implementation operations related with the homomorphism lattice
	 */
	public long tLatticeOperations;
	
	/**
	 * The time needed by the whole algorithm
	 */
	public long t;
	
	/**
	 * how often we queried min-lab
	 */
	public int nMinLabCalls;
	
	/**
	 * The sum of the size of all MinLabs
	 */
	public int nLabelsInMinLabAccumulated;
	
	/**
	 * The number of found minimal label sets
	 */
	public int nMinLabs;
	
    /**
     * the axiom queried
     */
    public String axiom;
	
    /**
     * the label or subsumption queried
     */
    public String label;
    
    /**
     * An error message if the algorithm could not be executed
     */
    public String errorMsg;
    
	public ResultLabHst() {
		reset();
	}

    /**
     * resets all values to start from scratch
     */
    public void reset() {
		nEarlyTerminations = 0;
		nReuses = 0;
		nMinLabCalls = 0;
		nLabelsInMinLabAccumulated = 0;
		nMinLabs = 0;
		tLatticeOperations = 0;
		t = 0;
		label = "";
		axiom = "";
		errorMsg = "";
		tStartLatticeOp = 0;
		tStopLatticeOp = 0;
	}

	/**
	 * returns a string that informs about the members of this class in tab seperated format
	 */
	public String getResultHead() {
		return "axiom\tlabel\t#early-termination\t#reuse\t#(min-lab() calls)\t#MinLabs\tavg(labels/MinLab)\tt(LabHST)/ms\tt(lattice operations)/ms\tt/ms";
	}

    /**
     * returns a string that informs about the members of this class in tab seperated format
     */
    @Override
    public String toString() {
		return axiom + "\t" + label + "\t" + nEarlyTerminations + "\t" + nReuses + "\t" + nMinLabCalls + "\t" + nMinLabs + "\t" + (1.0 * nLabelsInMinLabAccumulated / nMinLabs) + "\t" + (t- tLatticeOperations) + "\t" + tLatticeOperations + "\t" + t + "\t" + errorMsg;
	}
	
    public Object[] toObject() {
		return new Object[] {axiom, label, nEarlyTerminations, nReuses, nMinLabCalls, nMinLabs, (1.0 * nLabelsInMinLabAccumulated / nMinLabs), (t- tLatticeOperations), tLatticeOperations, t, errorMsg};
	}

    private long tStartLatticeOp;
    private long tStopLatticeOp;
    
    public void startLatticeOp() {
    	tStartLatticeOp = System.currentTimeMillis();
    }
    public void stopLatticeOp() {
    	tStopLatticeOp = System.currentTimeMillis();
    	tLatticeOperations += tStopLatticeOp - tStartLatticeOp;
    }
}
