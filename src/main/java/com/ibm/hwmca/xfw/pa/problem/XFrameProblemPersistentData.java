package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * XFrameProblemPersistentData is a simple concrete implementation of the
 * PersistentData interface.
 * 
 */
public class XFrameProblemPersistentData implements PersistentData {

    /**
     * Data.
     */
    PersistentData superClassPersistentData = null;

    /** The problemData */
    ProblemData problemData = null;

    /** The rsfData */
    RSFData rsfData = null;

    /**
     * Like the other fields, this stays null unless a setter is called, and getters then return
     * null.
     */
    AnalysisData analysisData = null;

    /** The serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * To be called once the parent Persistent Data Object has been received.
     * 
     * @param superClassPersistentData
     *            The persistent data.
     */
    public void setParentPersistentData(PersistentData superClassPersistentData) {
        // Holds the persistent data of the framework Problem level. XFrameProblem's PersistentData
        // constructor passes it back to its parent.
        this.superClassPersistentData = superClassPersistentData;
    }

    /**
     * Sets a different ProblemData
     * 
     * @param problemData
     *            The problem data.
     */
    public void setProblemData(ProblemData problemData) {
        this.problemData = problemData;
    }

    /**
     * Sets a RSF Data value
     * 
     * @param rsfData
     *            The rsf data.
     */
    public void setRSFData(RSFData rsfData) {
        this.rsfData = rsfData;
    }

    public void setAnalysisData(AnalysisData analysisData) {
        this.analysisData = analysisData;
    }

    /**
     * Returns the Persistent object for the super class.
     * 
     * @return This classes parent Persistent data.
     */
    public PersistentData getParentPersistentData() {
        // Returns null if setParentPersistentData was never called.
        return superClassPersistentData;
    }

    /**
     * Returns the problemData carried by the problem.
     * 
     * @return The problem data.
     */
    public ProblemData getProblemData() {
        return problemData;
    }

    /**
     * Returns the rsfData carried by the problem.
     * 
     * @return The rsf data.
     */
    public RSFData getRSFData() {
        return rsfData;
    }

    public AnalysisData getAnalysisData() {
        return this.analysisData;
    }
}
