package com.ibm.power.vsm.cmdcaller;

import com.ibm.ios.lpm.cmdcaller.AttributeCommandCaller;
import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

/** lshwres -r virtualio --rsubtype eth --level lpar: the virtual eth adapters of the partitions. */
public class LshwresEthLparCaller extends AttributeCommandCaller
{
    public LshwresEthLparCaller()
    {
        super("lshwres", "virtualio", "eth", "lpar", "lpar_id", new String[] {"slot_num"});
    }

    protected AttributeBean newBean()
    {
        return new LshwresEthLparBean();
    }
}
