/*
 * Holds the shared class log info object and two short error codes, read as constants by FCS code
 * that implements or names this interface.
 */
package com.ibm.hwmca.fw.fcs.impl;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Error identifiers for the FCS implementation.
 */
public interface FcsErrorIds {

    public static final FrameworkClassLogInfo _logInfo = new
            FrameworkClassLogInfo((byte) 85,
                                  "Fcs");

    public static final short XFCS_ERR_BASE_TOWER_NOT_STARTED = 2144;
    public static final short XFCS_ERR_NETWORK_INFO = 2145;
}
