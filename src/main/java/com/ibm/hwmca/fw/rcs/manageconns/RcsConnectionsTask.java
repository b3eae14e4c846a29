package com.ibm.hwmca.fw.rcs.manageconns;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task bound to the tasklet class named by TASKLET_RCS_CONNECTIONS.
 */
public class RcsConnectionsTask extends PanelTask
		implements RcsConnectionsConstants {

	private static final String	TRACE_MASKT = "XRCSCNTT";	// Trace for task methods
	private static final String	TRACE_MASKF = "XRCSCNTF";	// Trace for methods in tasklet or subsidiary components
	private static final String	TRACE_MASKD = "XRCSCNTD";	// Trace for any data formatting

	// Define log class information
	private static final FrameworkClassLogInfo
			classLogInfo = new FrameworkClassLogInfo((byte)0x55, "RCS-ConnTask");


	/**
	* RcsConnectionsTask constructor.
	*
	* @param parmsIn This is a com.ibm.hwmca.fw.task.PresentationTaskParms object which holds any startup parameters.
	* @exception TaskletException
	*/
	public RcsConnectionsTask(PresentationTaskParms parmsIn)
			throws TaskletException {
		super(parmsIn, TASKLET_RCS_CONNECTIONS);

		Trace.trace(TRACE_MASKT, "<> RcsConnectionsTask()");
	}

	/**
	 * Log an exception.
	 *
	 * @param th Throwable causing log to occur
	*/
	public void logException(Throwable th) {

		Trace.trace(TRACE_MASKT, "-> logException(" + th + ")");

		// Logged under 1939, while the bean uses 1941, so log entries show whether the task or the
		// bean raised the failure.
		new FrameworkLog(classLogInfo, RcsErrorIds.TASK_ERROR,
								th).log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}

}
