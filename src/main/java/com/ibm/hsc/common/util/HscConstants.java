package com.ibm.hsc.common.util;

/** Values of the HSC managed objects shared by several parts. */
public class HscConstants
{
    /** Mode of a managed system running as one full system partition (SMP). */
    public static final Short SMP_MODE = new Short((short) 0x00);

    /** PCI class codes of network controllers (class 02, subclass 00-04), as shown after "class". */
    public static final String ETHERNET_CONT = "0200";
    public static final String TOKEN_RING = "0201";
    public static final String FDDI_CONT = "0202";
    public static final String ATM_CONT = "0203";
    public static final String ISDN_CONT = "0204";
}
