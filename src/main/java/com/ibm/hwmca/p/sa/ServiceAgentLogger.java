/*
 * Writes one framework log entry per call and returns its id, tracing entry, branch and exit under
 * the debug mask. The goToPa flag chooses between the plain log() call and an informational log
 * through LogAttributes.INFO_LOG. Both branches build the same FrameworkLog from the given error
 * id, rc and throwable.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.log.LogEntryId;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Controls writing of trace records and log entries
 */
public class ServiceAgentLogger 
{	
	// Trace filters
	private static final String TRACE_MASKT			= "ESA    T";
	private static final String TRACE_MASKF			= "ESA    F";
	private static final String TRACE_MASKD			= "ESA    D";

	// Class name for Trace entries
	private static final String CLASS_NAME			= "[ServiceAgentLogger] ";
	
	// Error IDs
	public static final short	ERRID_0001			= 0x0001;
	public static final short	ERRID_0002			= 0x0002;
	
	// Log entry
	public static LogEntryId logIt(short errorId, int rc, Throwable throwable, boolean goToPa, String componentID)
	{
		// A new class log info is built on every call, keyed by the caller's componentID.
		FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) -45, componentID);
		LogEntryId logEntryId = null;
		
		Trace.trace(TRACE_MASKD, "--> LogIt()");

		// Log to PA?
		if(goToPa)
		{
			Trace.trace(TRACE_MASKD, "Invoke PA");

			logEntryId = new FrameworkLog(classLogInfo, (short) 0, 
				errorId, rc, throwable).log();
		}
		else
		{
			Trace.trace(TRACE_MASKD, "Just log it");

			// This branch passes INFO_LOG, which the goToPa branch omits.
			logEntryId = new FrameworkLog(classLogInfo, (short) 0, 
				errorId, rc, throwable).log(LogAttributes.INFO_LOG);
		}
				
		Trace.trace(TRACE_MASKD, "<-- LogIt()");
		
		return logEntryId;
	}
}
