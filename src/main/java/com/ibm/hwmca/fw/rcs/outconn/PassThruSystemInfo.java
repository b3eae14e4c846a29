/*
 * Holds the IP address and description of a pass-through system, set only through the constructor
 * and read back through the two getters. Neither value is checked, so null or malformed text is
 * kept as given.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * PassThruSystemInfo is a serializable holder for the IP address and
 * description of a pass-through system.
 */
public class PassThruSystemInfo implements Serializable {
    private static final String TRACE_MASKT = "XRCSPTIT";
    private static final String TRACE_MASKF = "XRCSPTIF";
    private static final String TRACE_MASKD = "XRCSPTID";
    
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "RCS-PThIData");

    private String ipAddress = null;
    private String description = null;
    
    /**
     * Stores both arguments as given, and the only other work is a trace entry under the T mask.
     */
    public PassThruSystemInfo(String ipAddress, String desc) {
    	this.ipAddress = ipAddress;
    	this.description = desc;
       Trace.trace(TRACE_MASKT,"<> PassThruSystemInfo()");
    }
    
    public String getIpAddress() {
    	return ipAddress;
    }
    
    public String getDescription() {
    	return description;
    }
}
