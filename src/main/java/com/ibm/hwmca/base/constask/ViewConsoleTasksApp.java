package com.ibm.hwmca.base.constask;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * ViewConsoleTasksApp is the PanelTask used to provide a common point of view for the User's console actions that have been performed.
 * This class overrides methods in the PanelTask class.  
 **/

public class ViewConsoleTasksApp extends PanelTask
                                       implements ConsoleTasksErrorIds
{
	private final static String TRACE_MASKT = "XDRYVWAT";
	private final static String TRACE_MASKF = "XDRYVWAF";
	private final static String TRACE_MASKD = "XDRYVWAD";

	//user interface name
	private static final String APP_NAME = "ViewConsoleTasksPerformed";

	/**
	 * Log entries written by logException carry this class info together with APP_NAME.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 'U', APP_NAME);
	
	/**
	 * The tasklet class is named by a string and handed to PanelTask. Moving or renaming that
	 * class requires changing this string, and the compiler will not flag a mismatch.
	 */
	private static String tasklet = "com.ibm.hwmca.base.constask.view.ViewConsoleTasksTasklet";

	/**
	 * Constructor.
	 * @param parms PresentationTaskParms for this application
	 * @exception TaskletException
	 **/

	public ViewConsoleTasksApp( PresentationTaskParms parms )
		throws TaskletException
	{
		super(parms, tasklet);
		Trace.trace(TRACE_MASKT,"<> ViewConsoleTasksApp.constructor()");
	}

	
	/**
	 * Log exception. Log an exception with the logging subsystem
	 * in the case of application exceptions which otherwise would not
	 * get logged and processed by the logging subsystem.
	 *
	 * @param exc - the exception to log
	 */
	public void logException ( Throwable exc )
	{
		Trace.trace(TRACE_MASKT,"-> ViewConsoleTasksApp.logException()");
		Trace.trace(TRACE_MASKT,"processing exception: "+ exc);
		// Every exception, whatever its type, is logged under the same error id, so the log entry
		// itself does not tell the causes apart.
		new FrameworkLog ( logInfo, VIEWCONSOLETASKS_APP_MAIN_ERROR, exc ).log();
		Trace.trace(TRACE_MASKT,"<- ViewConsoleTasksApp.logException()");
	}

}
