package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.cmdcaller.LshwresProcLparBean;

/** lshwres -r proc --level lpar: the processors of each partition. */
public class LshwresProcLparCaller extends LshwresLparCaller
{
    public LshwresProcLparCaller()
    {
        super("proc");
    }

    protected AttributeBean newBean()
    {
        return new LshwresProcLparBean();
    }
}
