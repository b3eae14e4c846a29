package com.ibm.hsc.access.api;

/** Names shared by the access control client and server. */
public class AcaAttributes
{
    /** Package of the permission and managed resource loader classes of the subsystems. */
    public static final String ACM_LOAD_PACKAGE = "com.ibm.hsc.access.loadMod";
    /** End of a subsystem's permission class name ("CMDPermission"). */
    public static final String CL_PERMISSION_EXT = "Permission";
    /** End of a subsystem's loader class name ("CMDMrLoader"). */
    public static final String CL_LOADER_EXT = "MrLoader";

    /** Port of the command connections of the access control server (on this machine). */
    public static final int ACM_CMD_PORT = 6288;
    /** Port of the event connections. */
    public static final int ACM_EVENT_PORT = 6289;
    public static final String ACM_HOST = "127.0.0.1";
}
