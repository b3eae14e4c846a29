package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * Defaults: every 7 days, time of day 0, version 0.
 */
class XMITServiceInfoPersistentData implements PersistentData
{
	/** Number of days between service agent scheduled XMITS. */
	/** Default is 7, which is a weekly job */
	int ExecutionFrequency = 7;
	
	/** Execution time of day. */
	/** Default is 0 */  
	long ExecutionTimeOfDay = 0;
	
	/** version number of the data. */
	int version = 0;

    /**
     * Keep this value fixed so that stored data still reads back after changes.
     */
    private static final long serialVersionUID = -780145814442949561L;
}
