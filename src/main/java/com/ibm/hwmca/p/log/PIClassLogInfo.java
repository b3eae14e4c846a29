/*
 * Builds ClassLogInfo entries that always carry the fixed byte 96 as their first value, with the
 * caller's log type and event name passed through unchanged.
 */
package com.ibm.hwmca.p.log;

import com.ibm.hwmca.fw.log.ClassLogInfo;

/*
 * Holds Platform Independent log information.
 *
 */
public class PIClassLogInfo
    extends ClassLogInfo {

	// Trace eye catchers
	private static final String TRACE_MASKT = "PLOGCLIT";
	private static final String TRACE_MASKF = "PLOGCLIF";
	private static final String TRACE_MASKD = "PLOGCLID";
	private static final boolean DEBUG = false;

    public PIClassLogInfo(byte logType, String eventName) {
    	
        super((byte) 96, logType, eventName);
    }
}
