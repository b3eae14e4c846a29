/*
 * Panel task for the logon tasklet: Logon.logon builds one and calls execute repeatedly until the
 * logon result is no longer zero, while logException writes a given exception to the framework log
 * as message 97.
 */
package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task that runs the logon tasklet.
 */
public class LogonApp extends PanelTask implements LogonErrorIds {

	private final static String TRACE_MASKT = "XLGNAPPT";
	private final static String TRACE_MASKF = "XLGNAPPF";
	private final static String TRACE_MASKD = "XLGNAPPD";
	/**
	 * Tasklet class name handed to PanelTask; a TaskletException thrown here reaches Logon.logon,
	 * which logs it as message 96.
	 */
	private static final String TASKLET = "com.ibm.hwmca.base.logon.LogonTasklet";
	

	public LogonApp(PresentationTaskParms ptp) throws TaskletException {
		super(ptp, TASKLET);
		Trace.trace(TRACE_MASKT, "<> LogonApp.LogonApp(" + ptp + ")");
	}


	/**
	 * Logs the given exception.
	 */
	public void logException(Throwable exc) {
		Trace.trace(TRACE_MASKT, "-> LogonApp.logException(" + exc + ")");
		new FrameworkLog(LOGINFO, (short) 97, exc).log();
		Trace.trace(TRACE_MASKT, "<- LogonApp.logException()");
	}

}  /* End of LogonApp class */
