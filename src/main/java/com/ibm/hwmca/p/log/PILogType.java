package com.ibm.hwmca.p.log;

/**
 * Values are bytes, so at most 127 positive numbers fit. Each number must stay unique.
 */
public interface PILogType
{

    /*
     * Flat mnemonic log namespace.
     * For a new log, just claim the next available number and use that.
     * Reference in your code via a mnemonic and do not hardcode the number.
     */

    public static final byte PEL = 1;

    public static final byte SAEL = 2;

    public static final byte SURVEILLANCE_JAVA = 3;

    public static final byte SURVEILLANCE_C = 4;

    public static final byte FSP_DUMP_NOTIFICATION = 5;

}
