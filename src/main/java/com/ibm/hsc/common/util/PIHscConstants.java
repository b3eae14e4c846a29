package com.ibm.hsc.common.util;

import java.util.BitSet;

/** Values of the PI clients. */
public class PIHscConstants
{
    /** Bit of RuntimeCapability telling that the managed system has Capacity on Demand. */
    public static final int CUOD_CAPABLE = 0x20000000;

    /**
     * Change mask of SetPlatformIplParameters: a bit per IPL value that changes (31 keylock,
     * 29 IPL side, ... 24 partition boot mode). The caller clears and fills it for each call.
     */
    public static final BitSet IPLPARMS_CHANGEMASK = new BitSet(32);
}
