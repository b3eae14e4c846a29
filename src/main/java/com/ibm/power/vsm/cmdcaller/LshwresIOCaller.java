package com.ibm.power.vsm.cmdcaller;

import com.ibm.ios.lpm.cmdcaller.AttributeCommandCaller;
import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

/** lshwres -r io --rsubtype slot: the physical I/O slots of the managed system. */
public class LshwresIOCaller extends AttributeCommandCaller
{
    public LshwresIOCaller()
    {
        super("lshwres", "io", "slot", null, "drc_index", new String[] {"lpar_id"});
    }

    protected AttributeBean newBean()
    {
        return new LshwresIOSlotBean();
    }
}
