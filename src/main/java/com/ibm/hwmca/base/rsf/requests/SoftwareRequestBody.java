package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

/**
 * Software Request
 * 
 * A failing machine information will be optionnaly provided.
 */
public class SoftwareRequestBody extends XFrameRsfRequestBody
{
    /**
     * Private class containing all persistent data.
     */
    private static class Persistent implements PersistentData
    {
        /**
         * A persistence snapshot of the parent's data plus the optional failing machine
         * information.
         */
        PersistentData parentData;
        RsfMachineInfo failingMachInfo;

        /**
         * version should only be changed if the class is not compatible
         * with earlier versions.
         */
        int version = 0;
        private static final long serialVersionUID = 1L;
    }

    /** Failing machine information. */
    private RsfMachineInfo failingMachInfo;


    /**
     * Default constructor.
     */
    public SoftwareRequestBody()
    {
        super();
        failingMachInfo = null;
        // These values are set only by the default constructor. The restoring constructor takes
        // them from the parent's saved data.
        functionUserid  = 'A'; // associated functional userid.
        functionId      = '0'; // function id.
    }
    
    /**
     * data must be a Persistent from getPersistentData, or the cast throws ClassCastException.
     */
    public SoftwareRequestBody(PersistentData data)
    {
        // Restore the parent's data
        super(((Persistent)data).parentData);

        // Get the local attributes
        failingMachInfo = ((Persistent)data).failingMachInfo;
    }
    
    public PersistentData getPersistentData()
    {
        Persistent result = new Persistent();
        result.parentData     = super.getPersistentData();
        result.failingMachInfo = failingMachInfo;
        return result;
    }

    /**
     * Predicate used by service required event
     * to determine that Runner will accept the event.
     *
     * @return true iff this is a valid SoftwareRequestBody.
     */
    public boolean isValid()
    {
       // Failing machine information is optional, so validity depends on the parent alone.
       return super.isValid();
    }

    /**
     * Set the Failing Machine Information.
     *
     * @param failingMachineInfo
     */
    public void setFailingMachineInfo(RsfMachineInfo failingMachineInfo)
    {
        this.failingMachInfo = failingMachineInfo ;
    }

    /**
     * Get the Failing Machine Information.
     *
     * @return failingMachInfo Failing Machine Information.
     */
    public RsfMachineInfo getFailingMachineInfo()
    {
        return failingMachInfo;
    }

    /**
     * Create Transfer format representation of the object.
     *
     * @return The XML Tag/value transfer format.
     */
    public String toXmlTransferFormat()
    {
        // Get attributes stored in the father.
        StringBuffer buffer = new StringBuffer(buildUseridAndFunction()).append(
                                  super.toXmlTransferFormat());

        // Output order is userid and function, parent fields, machine info, then failing machine
        // info. Null parts are skipped.
        if (machineInfo != null)
            buffer.append(machineInfo.toXmlTransferFormat());

        if (failingMachInfo != null)
            buffer.append(failingMachInfo.toXmlTransferFormat());

        return buffer.toString();
    }

    /**
     * String representation of this object.
     *
     * @return string representation of this object.
     */
    public String toString()
    {
        // Get attributes stored in the father.
        StringBuffer buffer = new StringBuffer(buildUseridAndFunction()).append(
                                  super.toString());

        if (machineInfo != null)
            buffer.append(machineInfo.toString());

        if (failingMachInfo != null)
            buffer.append(failingMachInfo.toString());

        return buffer.toString();
    }
}
