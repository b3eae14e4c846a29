package com.ibm.power.sysmgt.cmdcaller;

import com.ibm.ios.lpm.cmdcaller.LshwresMemLparCaller;
import com.ibm.ios.lpm.cmdcaller.LshwresProcLparCaller;

/** Makes the command callers the providers run. */
public class CommandCallerFactory
{
    /** lshwres -r mem --level lpar; beans are LshwresMemLparBean. */
    public static LshwresLparCallerIfc newLshwresMemLparCaller()
    {
        return new LshwresMemLparCaller();
    }

    /** lshwres -r proc --level lpar; beans are LshwresProcLparBean. */
    public static LshwresLparCallerIfc newLshwresProcLparCaller()
    {
        return new LshwresProcLparCaller();
    }
}
