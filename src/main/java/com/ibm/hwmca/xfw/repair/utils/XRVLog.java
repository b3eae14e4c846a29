/*
 * Writes framework log entries for this component through FrameworkLog, each tagged with one
 * shared class log info, and returns the entry id.
 */
package com.ibm.hwmca.xfw.repair.utils;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogEntryId;

public class XRVLog {

    private static final FrameworkClassLogInfo LOGINFO =
    		new FrameworkClassLogInfo((byte) 0x38, "R&V Extended Framework");

    public static final short ERRID_0001 = 1;
    public static final short ERRID_0002 = 2;
    public static final short ERRID_0003 = 3;
    public static final short ERRID_0004 = 4;

    /**
     * Same as the three-argument form with a reason code of 0.
     */
    public static LogEntryId logit ( short errorid, Throwable throwable)
    {
    	return logit (errorid, 0, throwable);
    }

	/**
	 * A new FrameworkLog is built and logged on every call.
	 */
	public static LogEntryId logit ( short errorid, int reasoncode, Throwable throwable)
    {
    	return new FrameworkLog(LOGINFO,
    						  (short) 0,
    						  errorid,
    						  reasoncode,
    						  throwable).log();
    }
}
