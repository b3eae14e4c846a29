package com.ibm.hwmca.fw.rcs.inconn;

/**
 * Inbound connectivity constants manage access to resources that are
 * common to various inbound connectivity classes.
 */
public interface InboundConnectivityConstants
{
    // Resources
    public static final String RES_AUIML = "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnRes";
    /**
     * The bundle holding the MSG_DATA_NAME and MSG_DATA_CAPTION keys read by
     * SaveRestore.getUIInfo. Both keys must exist in it.
     */
    public static final String RES_MSGS  = "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs";

    // Resource messages
    public static final String MSG_DATA_NAME    = "DATA_NAME";
    public static final String MSG_DATA_CAPTION = "DATA_CAPTION";
}
