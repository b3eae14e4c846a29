/*
 * Groups a datagram port number with three string keys as compile-time constants shared across FCS
 * code.
 */
package com.ibm.hwmca.fw.fcs.impl;

/**
 * Contains constant values for FCS
 */
public interface FcsInternalConstants {
    public static final int DATAGRAM_PORT = 9900;

    public static final String KEY_SERVICE_ID = "serviceId";
    public static final String KEY_MACHINE_ID = "machineId";
    public static final String KEY_CONNECTION_ID = "connectionId";
}
