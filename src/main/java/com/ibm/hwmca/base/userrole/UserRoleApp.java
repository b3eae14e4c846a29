/*
 * Starts the panel task bound to the user role tasklet class named below. Exceptions raised during
 * its run are written to the framework log under the user role log identity.
 */
package com.ibm.hwmca.base.userrole;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

/**
 * Panel task for the user role tasklet.
 * 
 */
public class UserRoleApp extends PanelTask implements UserRoleErrorIds {
	/**
	 * Fully qualified tasklet class name passed to PanelTask, which binds this task to that
	 * tasklet.
	 */
	private static final String TASKLET_NAME = "com.ibm.hwmca.base.userrole.UserRoleTasklet";

	private static final String TRACE_MASKF = "HGRPBTSF";
	private static final String TRACE_MASKT = "HGRPBTST";
	private static final String TRACE_MASKD = "HGRPBTSD";

	/**
	 * Constructor.
	 */
	public UserRoleApp(PresentationTaskParms parms)
			throws TaskletException, RemoteException {
		super(parms, TASKLET_NAME);
	}

	/**
	 * Logs an exception that has occurred during execution.
	 */
	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "<> UserRoleApp.logException()");
		// Logged with LOGINFO and USERROLE_APP_ERROR from UserRoleErrorIds.
		new FrameworkLog(LOGINFO, USERROLE_APP_ERROR, t).log();
	}
}
