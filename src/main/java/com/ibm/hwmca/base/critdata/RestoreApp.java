/*
 * Entry panel task for the restore flow, naming RestoreTasklet as the tasklet PanelTask runs and
 * logging any failure under RESTORE_APP_MAIN_ERROR.
 */
package com.ibm.hwmca.base.critdata;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class RestoreApp extends PanelTask implements CriticalDataErrorIds {


	private static final String TRACE_MASKT = "XRCDAPPT";
	private static final String TRACE_MASKF = "XRCDAPPF";
	private static final String TRACE_MASKD = "XRCDAPPD";
	static private FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) -50, "RestoreApp");
	/**
	 * Passed to PanelTask by class name; it is the same string as
	 * ManagedObjectBackupRestore.BASE_RESTORE_TASKLET.
	 */
	static private String tasklet = "com.ibm.hwmca.base.critdata.RestoreTasklet";
	
	

	public RestoreApp(PresentationTaskParms args) throws TaskletException {
		super(args, tasklet);
		Trace.trace(TRACE_MASKT,"<> RestoreApp.RestoreApp()");
	}
	
    /**
     * Log the exception thrown from our service() method.
     */
    public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT,"-> RestoreApp.logException()");
		Trace.trace(TRACE_MASKT,"processing exception: "+t);
		// The throwable is logged as given, whereas the tasklets wrap theirs in an HException
		// first.
		new FrameworkLog(_logInfo,RESTORE_APP_MAIN_ERROR,t).log();
		Trace.trace(TRACE_MASKT,"<- RestoreApp.logException()");
    }
}
