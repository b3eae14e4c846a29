/*
 * Task wrapper that starts the panel tasklet named by TASKLET_RSF_REQUESTS, writes any exception
 * it is given to the framework log under the task error id, and traces entry and exit.
 */
package com.ibm.hwmca.fw.rsf.managereqs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RsfErrorIds;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public
class RsfRequestsTask
	extends PanelTask
	implements RsfRequestsConstants {

	private static final String TRACE_MASKT = "XRSFRQTT";
	private static final String TRACE_MASKF = "XRSFRQTF";
	private static final String TRACE_MASKD = "XRSFRQTD";

	/**
	 * Uses the same numeric log identity as the tasklet (85), but with its own component label, so
	 * log entries show which side failed.
	 */
	private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo(
            (byte) 85,
            "RSF-ReqsTask");

	public RsfRequestsTask(PresentationTaskParms taskParms)
		throws TaskletException {
		super(taskParms, TASKLET_RSF_REQUESTS);
		Trace.trace(TRACE_MASKT, "<> RsfRequestsTask()");
	}

	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
		new FrameworkLog(classLogInfo, RsfErrorIds.TASK_ERROR, t).log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}

}
