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

    /**
     * Titles of the eight PPAR tabs of the PPAR activation profile (its panels aa_PPAR1 to
     * ah_PPAR8), in tab order; a tab's index selects its slot tables.
     */
    public static final String[] PPARTabLabels = {
        "PPAR1", "PPAR2", "PPAR3", "PPAR4", "PPAR5", "PPAR6", "PPAR7", "PPAR8"
    };
}
