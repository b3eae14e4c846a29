/*
 * Starts the password-change panel task by passing TASKLET_NAME to PanelTask, which pairs the task
 * with PasswordTasklet, and writes any exception the task reports to the framework log.
 */
package com.ibm.hwmca.base.password;

import com.ibm.hwmca.base.userprof.UserProfErrorIds;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

public class PasswordApp extends PanelTask implements UserProfErrorIds {

	/**
	 * Fully qualified class name handed to the PanelTask constructor to pick the tasklet that
	 * serves this task.
	 */
	private static final String TASKLET_NAME =
		"com.ibm.hwmca.base.password.PasswordTasklet";

	private static final String TRACE_MASKF = "HGRPBTSF";
	private static final String TRACE_MASKT = "HGRPBTST";
	private static final String TRACE_MASKD = "HGRPBTSD";
	
	public PasswordApp(PresentationTaskParms parms)
		throws TaskletException, RemoteException
	{
		super(parms, TASKLET_NAME);
	}
	
	/**
	 * logs the given exception to the FrameworkLog.
	 *
	 * @param 	throwable	caught exception
	 */
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "<> PasswordApp.logException()");
		// Traces the call first, then records the throwable in the framework log at the LOGINFO
		// level.
		new FrameworkLog(LOGINFO, (short) 1281, throwable).log();
	}		
}
