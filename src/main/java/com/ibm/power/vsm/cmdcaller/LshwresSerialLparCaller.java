package com.ibm.power.vsm.cmdcaller;

import com.ibm.ios.lpm.cmdcaller.AttributeCommandCaller;
import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

/** lshwres -r virtualio --rsubtype serial --level lpar: the virtual serial adapters of the partitions. */
public class LshwresSerialLparCaller extends AttributeCommandCaller
{
    public LshwresSerialLparCaller()
    {
        super("lshwres", "virtualio", "serial", "lpar", "lpar_id", new String[] {"slot_num"});
    }

    protected AttributeBean newBean()
    {
        return new LshwresSerialLparBean();
    }
}
