package com.ibm.power.sysmgt.cmdcaller;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt64;

/** The memory of one partition as lshwres -r mem --level lpar lists it (megabytes). */
public class LshwresMemLparBean extends AttributeBean
{
    public UnsignedInt16 getLparId()
    {
        return getUInt16("lpar_id");
    }

    public UnsignedInt64 getRunMem()
    {
        return getUInt64("run_mem");
    }

    public UnsignedInt64 getCurrMem()
    {
        return getUInt64("curr_mem");
    }
}
