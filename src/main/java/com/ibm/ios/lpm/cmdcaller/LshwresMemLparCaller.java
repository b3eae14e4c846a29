package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.cmdcaller.LshwresMemLparBean;

/** lshwres -r mem --level lpar: the memory of each partition. */
public class LshwresMemLparCaller extends LshwresLparCaller
{
    public LshwresMemLparCaller()
    {
        super("mem");
    }

    protected AttributeBean newBean()
    {
        return new LshwresMemLparBean();
    }
}
