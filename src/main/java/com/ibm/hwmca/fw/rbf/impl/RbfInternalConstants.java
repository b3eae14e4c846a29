package com.ibm.hwmca.fw.rbf.impl;

import java.io.ObjectInputFilter;

public interface RbfInternalConstants {
    public static final int VERSION = 2;
    public static final int VERSION_UNSUPPORTED = -1;
    public static final String PACKAGE = "com.ibm.hwmca.fw.rbf";

    public static final String KEY_PROTOCOL="Protocol";
    public static final String KEY_MESSAGE="Message";
    public static final String KEY_REPLY="Reply";

    /** The classes the RBF messages and replies carry: request ids, request types, error details and their machine ids. */
    public static final String CARRIED_CLASSES="com.ibm.hwmca.fw.rbf.RbfRequestId;com.ibm.hwmca.fw.util.UUID;"
        + "com.ibm.hwmca.fw.rbf.RbfRequestType;com.ibm.hwmca.fw.rbf.RbfErrorDetail;com.ibm.hwmca.fw.fcs.MachineId;"
        + "java.net.InetAddress;java.net.Inet4Address;java.net.Inet6Address;java.util.Date;java.util.HashSet;java.util.Map$Entry;!*";

    /** Reads only the messages a peer's RBF sends; any other class in the stream is refused before it is created. */
    public static final ObjectInputFilter MSG_FILTER=ObjectInputFilter.Config.createFilter(
        "com.ibm.hwmca.fw.rbf.impl.AbortMsg;com.ibm.hwmca.fw.rbf.impl.CancelMsg;com.ibm.hwmca.fw.rbf.impl.CompleteMsg;"
        + "com.ibm.hwmca.fw.rbf.impl.HandlersMsg;com.ibm.hwmca.fw.rbf.impl.OfferMsg;com.ibm.hwmca.fw.rbf.impl.PrepareMsg;"
        + "com.ibm.hwmca.fw.rbf.impl.QueryMsg;" + CARRIED_CLASSES);

    /** Reads only the replies a peer's RBF sends back; any other class in the stream is refused before it is created. */
    public static final ObjectInputFilter REPLY_FILTER=ObjectInputFilter.Config.createFilter(
        "com.ibm.hwmca.fw.rbf.impl.AbortReply;com.ibm.hwmca.fw.rbf.impl.CancelReply;com.ibm.hwmca.fw.rbf.impl.CompleteReply;"
        + "com.ibm.hwmca.fw.rbf.impl.HandlersReply;com.ibm.hwmca.fw.rbf.impl.OfferReply;com.ibm.hwmca.fw.rbf.impl.PrepareReply;"
        + "com.ibm.hwmca.fw.rbf.impl.QueryReply;" + CARRIED_CLASSES);
}
