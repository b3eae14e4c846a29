/*
 * Numeric error ids for the event monitor code, shared by implementing this interface.
 * CLASS_LOG_INFO names the component in log records, and each short constant names one failure
 * kind. EventMonitorTask passes CLASS_LOG_INFO and NTFY_ERR_TASK to FrameworkLog.
 */
package com.ibm.hwmca.base.eventmon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * @class EventMonitorErrorIds
 * 
 * Error ids for EventMonitorTasklet class.
 * 
 */
public interface EventMonitorErrorIds
{
    /**
     * Pairs the byte 'A' with the component name "eventmonitor"; each FrameworkLog built from
     * these ids gets it as its first argument.
     */
    public static final FrameworkClassLogInfo CLASS_LOG_INFO =
        new FrameworkClassLogInfo((byte)'A', "eventmonitor");
	/**
	 * Values run from 1 to 15 and no constant here has the value 9, so a new id should take a
	 * value not listed below.
	 */
	public static final short EVENTMON_ERR_PERSISTENCE_READ = 1;
	public static final short EVENTMON_ERR_PERSISTENCE_WRITE = 2;
	public static final short EVENTMON_ERR_RESTORE_VETO = 3;
	public static final short EVENTMON_ERR_EVENT_DEFS = 4;
	public static final short EVENTMON_ERR_EMAIL = 5;
	public static final short EVENTMON_ERR_GENERIC = 6;
	public static final short EVENTMON_ERR_INITIAL_REQUEST = 7;
	public static final short EVENTMON_ERR_SUMMARY_HANDLER = 8;
	public static final short EVENTMON_ERR_EDITOR_HANDLER = 10;
	public static final short EVENTMON_ERR_TEST_HANDLER = 11;
	public static final short EVENTMON_ERR_TEST_RESULTS_HANDLER = 12;
	public static final short NTFY_ERR_TASK = 13;
	public static final short EVENTMON_ERR_START_LISTENING = 14;
	public static final short EVENTMON_ERR_STOP_LISTENING = 15;	
}
