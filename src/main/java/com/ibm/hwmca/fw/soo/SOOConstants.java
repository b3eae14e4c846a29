package com.ibm.hwmca.fw.soo;

/**
 * Defines the commonly used constants for all SOO modules.
 */
public interface SOOConstants {
    /**
     * The default listen port for the SOO Server.
     */
    public static final int DTOC_SERVER_PORT                =  25345;
    
    /* ================== */
    /* Response Map Keys  */
    /* ================== */
    /**
     * The key in the response map which identifies the OBJECT_ID field
     */
    public static final String KEY_OBJECT_ID                = "objectId";
    /**
     * The key in the response map which identifies the ERROR_MESSAGE field
     */
    public static final String KEY_ERROR_MESSAGE            = "errorMessage";
    /**
     * The key in the response map which identifies the SOO Return Code
     */
    public static final String KEY_RETURN_CODE              = "returnCode";

    /**
     * A return code indicating success of the SOO function performed
     */
    public static final String RC_SUCCESS                   = "0";
    /**
     * A return code indicating that the connection could not be established
     * with the specified target system
     */
    public static final String RC_UNABLE_TO_CONNECT         = "1";
    /**
     * A return code indicating that the specified target system identifier was
     * invalid or not known to the SOO server
     */
    public static final String RC_TARGET_NOT_FOUND          = "2";
    
    /* ======================== */
    /* SOO Connection Naming    */
    /* ======================== */
    /**
     * The name of the connection exchanged with the SOO server.
     */
    public static final String CONNECTION_NAME              = "SOO";
}
