/*
 * Starts the change-internal-code panel task by giving the framework's `PanelTask` the task
 * parameters and the fully qualified name of the tasklet class that serves its panels. It also
 * writes thrown errors to the framework log.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The PanelTask for ChangeInternalCode ChangeInternalCodeTasklet.
 */

public class ChangeInternalCodeApp extends PanelTask implements PIUpdateErrorIds
{
  //  Trace ID's
  private final static String TRACE_MASKT = "XUPDCIAT";     /* method entry/ret */
  private final static String TRACE_MASKF = "XUPDCIAF";     /* func */
  private final static String TRACE_MASKD = "XUPDCIAD";     /* static data */

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,"ChangeInternalCodeApp");
	/**
	 * The tasklet is named by class-name string, so a rename of that class must be matched here.
	 */
	private static String tasklet = "com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet";

	public ChangeInternalCodeApp(PresentationTaskParms parms) throws TaskletException
	{
		super(parms,tasklet);
	}

/**
 * Logs a Throwable for our task.
 */
	public void logException( Throwable ex )
	{
		Trace.trace(TRACE_MASKT,"-> ChangeInternalCodeApp.logException()");
		Trace.trace(TRACE_MASKT,"   processing exception: "+ex);

		// Logged under this class's category with a fixed message code and the throwable itself.
		FrameworkLog log = new FrameworkLog(classLogInfo,(short)0xF9DC,ex);
		log.log();
		Trace.trace(TRACE_MASKT,"<- ChangeInternalCodeApp.logException()");
	}
}
