/*
 * Starts the panel task for the tasklet class named by a string and passes the presentation
 * parameters to PanelTask, and logs any reported exception through FrameworkLog under code -1571.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class FlashApp extends PanelTask
	implements PIUpdateErrorIds {
		
    // Trace Defs
	private static final String TRACE_MASKT = "XUPDFSAT";
	private static final String TRACE_MASKF = "XUPDFSAF";
	private static final String TRACE_MASKD = "XUPDFSAD";

	// logging defs
	private static FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo((byte) 2,
								  "FlashApp");

	// the "entry point" of the tasklet
	private static String tasklet = "com.ibm.hsc.websm.updates.FlashTasklet"; 
	
	/**
	 * The tasklet class is given only by name, so renaming or moving FlashTasklet is not caught by
	 * the compiler.
	 */
	public FlashApp(PresentationTaskParms parms)
		throws TaskletException {
		super(parms, tasklet);
	}
	

	/**
	 * Copy the exception to the log file
	 * @param e the exception to log
	*/
	public void logException(Throwable e) {

		Trace.trace(TRACE_MASKT, "-> FlashApp.logException()");
				
		Trace.trace(TRACE_MASKT, "   processing exception: " + e);
		(new FrameworkLog(classLogInfo, (short) -1571, e)).log();
		Trace.trace(TRACE_MASKT, "<- FlashApp.logException()");

	}
}
