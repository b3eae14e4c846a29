package com.ibm.power.sysmgt.cmdcaller;

import org.pegasus.jmpi.UnsignedInt16;

/** The processors of one partition as lshwres -r proc --level lpar lists them. */
public class LshwresProcLparBean extends AttributeBean
{
    public UnsignedInt16 getLparId()
    {
        return getUInt16("lpar_id");
    }

    /** "ded" or "shared". */
    public String getMCurrProcMode()
    {
        return getText("curr_proc_mode");
    }

    /** "cap", "uncap", "share_idle_procs" ... */
    public String getCurrSharingMode()
    {
        return getText("curr_sharing_mode");
    }

    public UnsignedInt16 getCurrSharedProcPoolId()
    {
        return getUInt16("curr_shared_proc_pool_id");
    }

    /** Processing units in use (shared mode), e.g. 0.5. */
    public double getRunProcUnits()
    {
        return getDouble("run_proc_units", 0);
    }

    public UnsignedInt16 getRunUncapWeight()
    {
        return getUInt16("run_uncap_weight");
    }

    /** Processors (dedicated mode) or virtual processors (shared mode) in use. */
    public UnsignedInt16 getRunProcs()
    {
        return getUInt16("run_procs");
    }
}
