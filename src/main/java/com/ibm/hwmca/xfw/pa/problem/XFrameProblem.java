package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.pa.fru.CommonFruListKey;

import org.w3c.dom.Node;

/**
 * The XFrameProblem class extends the framework <code>Problem</code> class to
 * carry the XFramework specific data.
 * 
 */
public abstract class XFrameProblem extends Problem implements Persistable,
        XMLEncodeable {

    /** The problemData */
    protected ProblemData problemData = null;

    /** The rsfData */
    protected RSFData rsfData = null;

    /** The analysisData */
    protected AnalysisData analysisData = null;

    /** empty constructor XFrameProblem(). */
    public XFrameProblem() {
        // empty constructor
    }

    /**
     * Constructor XFrameProblem(String description).
     * 
     * @param description
     *            The description.
     */
    public XFrameProblem(String description) {
        // Only the framework Problem is initialised; problemData, rsfData and analysisData stay
        // null until set.
        super(description);
    }

    /**
     * Constructor for a Problem using an XML Node.
     * 
     * @param xfProblem
     *            The xf problem.
     */
    public XFrameProblem(Node xfProblem) {
        // The three extra data fields are not read from the node and stay null.
        super(xfProblem);

    }

    /**
     * Constructor for a problem based on a persistent data instance.
     * 
     * @param data
     *            The data.
     */
    public XFrameProblem(PersistentData data) {
        // data must be an XFrameProblemPersistentData, or the cast throws ClassCastException. The
        // parent's share of the state is unwrapped first, because super() must run before anything
        // else.
        super(((XFrameProblemPersistentData) data)
                .getParentPersistentData());

        XFrameProblemPersistentData ppd = (XFrameProblemPersistentData) data;

        // Restores the same references that getPersistentData stored, so a null field comes back
        // as null.
        problemData = ppd.getProblemData();
        rsfData = ppd.getRSFData();
        analysisData = ppd.getAnalysisData();
    }

    /**
     * Returns a serializable PersistentData instance.
     * 
     * @return The persistent data.
     */
    public PersistentData getPersistentData() {

        // Wraps the parent's persistent data together with this level's fields, so the
        // PersistentData constructor can split them apart again.
        XFrameProblemPersistentData ppd = new XFrameProblemPersistentData();
        ppd.setParentPersistentData(super.getPersistentData());

        ppd.setProblemData(problemData);
        ppd.setRSFData(rsfData);
        ppd.setAnalysisData(analysisData);

        return ppd;
    }

    /**
     * Sets a different ProblemData value for the (RSF) problem.
     * 
     * @param problemData
     *            The problem data.
     */
    public void setProblemData(ProblemData problemData) {
        this.problemData = problemData;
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
     * Sets a RSF Data value for the (RSF) problem.
     * 
     * @param rsfData
     *            The rsf data.
     */
    public void setRSFData(RSFData rsfData) {
        this.rsfData = rsfData;
    }

    /**
     * Returns the rsfData carried by the problem.
     * 
     * @return The rsf data.
     */
    public RSFData getRSFData() {
        return rsfData;
    }

    public void setAnalysisData(AnalysisData analysisData) {
        this.analysisData = analysisData;
    }

    public AnalysisData getAnalysisData() {
        return this.analysisData;
    }

    public boolean getSkipVPD() {
        // Needs problemData to be set, or this throws NullPointerException. A missing key means
        // false, and a non-Boolean value throws ClassCastException.
        Object value = this.getProblemData().get("pdc_SKIP_VPD");
        if (value == null)
            return false;
        return ((Boolean)value).booleanValue();
    }

    public void setSkipVPD(boolean thisBool) {
        // Overwrites any earlier value for this key, assuming add replaces the entry.
        this.getProblemData().add("pdc_SKIP_VPD", new Boolean(thisBool));
    }

    public boolean getSkipRSF() {
        Object value = this.getProblemData().get("pdc_SKIP_RSF");
        if (value == null)
            return false;
        return ((Boolean)value).booleanValue();
    }

    public void setSkipRSF(boolean thisBool) {
        this.getProblemData().add("pdc_SKIP_RSF", new Boolean(thisBool));
    }
    
    /**
     * Stores the commonFruListKey in the problemData.
     * 
     * @param cfk
     *            The commonFruListKey.
     */
    public void setCommonFruListKey(CommonFruListKey cfk) {
        // The key shares the problemData map with the flags, so problemData must be set first.
        this.getProblemData().add("pdc_COMMON_FRU_KEY", cfk);
    }
    
    /**
     * Returns the commonFruListKey from the problemData.
     * 
     * @return The commonFruListKey.
     */
    public CommonFruListKey getCommonFruListKey() {
        // Returns null when no key was stored. A value of another type under this key throws
        // ClassCastException.
        return (CommonFruListKey)this.getProblemData().get("pdc_COMMON_FRU_KEY");
    }

    public boolean isResolveFruList() {
        // Same rule as the skip flags: an absent entry reads as false.
        Object value = this.getProblemData().get("pdc_RESOLVE_FRU_LIST");
        if (value == null)
            return false;
        return ((Boolean)value).booleanValue();
    }

    public void setResolveFruList(boolean value) {
        this.getProblemData().add("pdc_RESOLVE_FRU_LIST", new Boolean(value));
    }

}
