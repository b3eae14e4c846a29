/*
 * Supplies the presentation side of the retrieve-internal-code task. The constructor hands the
 * task parameters and the tasklet's class name to the PanelTask superclass. logException traces
 * entry and exit around writing each reported throwable to the framework log.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class RetrieveInternalCodeApp extends PanelTask implements
		UpdatesErrorIds {

	// tracing support

	private static final String TRACE_MASKT = "XMCLRIAT";

	private static final String TRACE_MASKF = "XMCLRIAF";

	private static final String TRACE_MASKD = "XMCLRIAD";

	// Log info

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2,
			"RetrieveInternalCodeApp");

	// Application Tasklet Class

	private static String tasklet = "com.ibm.hwmca.base.updates.RetrieveInternalCodeTasklet";

	/**
	 * Application constructor which creates the tasklet object.
	 */
	public RetrieveInternalCodeApp(PresentationTaskParms taskParms)
			throws TaskletException {
		// The tasklet is passed only as a fully qualified class-name string, so that string has to
		// stay in step with the tasklet class's package and name.
		super(taskParms, tasklet);
	}

	/**
	 * Common exception handling: logs the given throwable.
	 */
	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeApp.logException()");

		Trace.trace(TRACE_MASKT, "   processing exception: " + t);

		// Logs under this class's log info with the fixed code -3840 and attaches the throwable
		// itself.
		new FrameworkLog(classLogInfo, (short) -3840, t).log();

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeApp.logException()");
	}

} // End class RetrieveInternalCodeApp
