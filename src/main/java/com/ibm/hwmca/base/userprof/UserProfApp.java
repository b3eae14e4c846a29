package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

/** Application for invoking the User profile task.
 */
public class UserProfApp
	extends PanelTask
	implements UserProfErrorIds
{
	/** Class name of the user profile tasklet. */
	private static final String TASKLET_NAME =
		"com.ibm.hwmca.base.userprof.UserProfTasklet";

	/** Trace mask.*/
	private static final String TRACE_MASKF = "HGRPBTSF";
	private static final String TRACE_MASKT = "HGRPBTST";
	private static final String TRACE_MASKD = "HGRPBTSD";

	/** Create a new UserProfApp with the supplied parameters.
	 *  @param parms Activation information for this task.
	 *  @throws TaskletException If an error occurs when invoking the 
	 *					tasklet of this task.
	 *  @throws RemoteException If an error occurs for distributed
	 *					communication.
	 */
	public UserProfApp(PresentationTaskParms parms)
		throws TaskletException, RemoteException
	{
        // The tasklet is named by a class-name string, so renaming or moving UserProfTasklet means
        // changing TASKLET_NAME too.
        super(parms, TASKLET_NAME);
    }

	/** Log exception for this application.
	 *  @param throwable The expception to be logged.
	 */
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "<> UserProfApp.logException()");

		// Every exception is logged with the shared LOGINFO and USERPROF_APP_ERROR from
		// UserProfErrorIds.
		new FrameworkLog
			(LOGINFO, USERPROF_APP_ERROR, throwable).log();
	}

}
