/*
 * Holds the short message ids that handlers pass to FrameworkLog; SdPapHandler uses RETAIN_ERROR
 * and INTERNAL_ERROR. Every id has the high byte 0x6F, so each value stays positive as a short,
 * and the low byte tells them apart.
 */
package com.ibm.hwmca.base.rsf.handlers;

public interface BaseRsfHandlersErrorIds {
    public static final short PARSING_ERROR=(short)0x6F71;
    public static final short RETAIN_ERROR=(short)0x6F72;
    public static final short FILE_GET_ERROR=(short)0x6F21;
    public static final short FILE_PUT_ERROR=(short)0x6F2F;
    public static final short EXEC_ERROR=(short)0x6F2E;
    public static final short FILE_READ_ERROR=(short)0x6F25;
    public static final short FILE_WRITE_ERROR=(short)0x6F2D;
    public static final short ZIP_ERROR=(short)0x6F22;
    public static final short CONNECT_ERROR=(short)0x6F46;
    public static final short AUTH_TOKEN_ERROR=(short)0x6F40;
    public static final short SAS_AUTH_ERROR=(short)0x6F41;
    public static final short SDR_ERROR=(short)0x6F42;
    public static final short COMM_ERROR=(short)0x6FB0;
    public static final short DFC_ERROR=(short)0x6F23;
    public static final short REQUEST_ERROR=(short)0x6F01;
    public static final short INTERNAL_ERROR=(short)0x6FFF;

    /**
     * Unlike the ids above it, this one names progress rather than an error.
     */
    public static final short RETAIN_PROGRESS=(short)0x6F10;
}
