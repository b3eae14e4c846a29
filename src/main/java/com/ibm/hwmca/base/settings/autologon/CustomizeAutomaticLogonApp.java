package com.ibm.hwmca.base.settings.autologon;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * CustomizeAutomaticLogonApp
 * 
 * This is the CustomizeAutomaticLogonApp task which configures the user to be auto-logged in
 * 
 */
public class CustomizeAutomaticLogonApp extends PanelTask implements CustomizeAutomaticLogonErrorIds
{
	// Trace characters
	private static final String TRACE_MASKT = "XCALAPPT";
	private static final String TRACE_MASKF = "XCALAPPF";
	private static final String TRACE_MASKD = "XCALAPPD";
	
	// Start Tasklet class
	private static final String TASKLET = "com.ibm.hwmca.base.settings.autologon.CustomizeAutomaticLogonTasklet";
	
	/**
	 * Constructor; this task has no parameters.
	 */
	public CustomizeAutomaticLogonApp(PresentationTaskParms parms) throws TaskletException
	{
		// The tasklet is named by its full class name as a string, so moving or renaming
		// CustomizeAutomaticLogonTasklet also means updating TASKLET.
		super(parms, TASKLET);
		Trace.trace(TRACE_MASKT, "<> CustomizeAutomaticLogonApp.CustomizeAutomaticLogonApp(" + parms + ")");
	}
	
	/**
	 * Log an exception thrown from the GUI
	 */
	public void logException(
		Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonApp.logException(" + throwable + ")");
		
		// GUI-side failures are logged under id 1072, which keeps them apart from the tasklet's
		// 1074 in the shared AutoLogon log.
		new FrameworkLog(
			LOGINFO,
			CUSTOMIZE_AUTOMATIC_LOGON_APP_ERROR,
			throwable).log();
		
		Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonApp.logException()");
	}
}
