/*
 * Builds a panel task by passing the presentation parameters and the tasklet class name to the
 * PanelTask constructor, and reports exceptions only through trace output.
 */
package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This task is responsible for launching the user settings panel.
 */
public class UserSettingsTask extends PanelTask {
	/**
	 * Fully qualified class name handed to PanelTask, so moving or renaming the tasklet class
	 * requires changing this string.
	 */
	private static final String TASKLET_NAME 
		= "com.ibm.hwmca.base.settings.user.UserSettingsTasklet";
	private static final String TRACE_MASKT = "HUSRT CT";
	private static final String TRACE_MASKF = "HUSRT CF";
	private static final String TRACE_MASKD = "HUSRT CD";
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo ((byte)('U'), "UserSettings");

	/**
	 * Class constructor.
	 * 
	 */
	public UserSettingsTask (PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET_NAME);
		Trace.trace(TRACE_MASKT, "<> UserSettingsTask.UserSettingsTask()");
	}

	/**
	 * Overrides to only trace the exception.
	 */
	public void logException (Throwable thr) {
		// Only the exception's string form is traced, under the T mask, so no stack trace is
		// recorded.
		Trace.trace(TRACE_MASKT, "-> UserSettingsTask.logException()");
		Trace.trace(TRACE_MASKT, "   exception is: " + thr);
		Trace.trace(TRACE_MASKT, "<- UserSettingsTask.logException()");
	}
}
