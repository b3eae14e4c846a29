/*
 * Runs the backup as a panel task: the constructor hands the presentation parameters and the
 * tasklet's class name to PanelTask, and logException traces a throwable and writes it to the
 * framework log under BACKUP_APP_MAIN_ERROR, without showing any panel.
 */
package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class BackupApp extends PanelTask implements BackupErrorIds {
	private static final String TRACE_MASKT = "XBKPAPPT";
	private static final String TRACE_MASKF = "XBKPAPPF";
	private static final String TRACE_MASKD = "XBKPAPPD";

	/**
	 * Shared by all instances; it uses the same byte as the _logInfo in BackupErrorIds but its own
	 * name, so these log entries are told apart from other backup entries.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xce, "BackupApp");
	/**
	 * The tasklet is given by its fully qualified class name, not by a Class object.
	 */
	private static String tasklet = "com.ibm.hwmca.base.bpcrcon.BackupTasklet"; 

	// creates the panel task with the backup tasklet
	public BackupApp(PresentationTaskParms parms) throws TaskletException {
		super (parms, tasklet);
		Trace.trace(TRACE_MASKT, "<> BackupApp.BackupApp()");
	}

	/**
	 *	Provide basic exception handling.  Generates traces and logs, but does not display .ui's 
	 **/
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> BackupApp.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: "+throwable);
		// log exception
		new FrameworkLog(logInfo,
						 BACKUP_APP_MAIN_ERROR,
						 throwable).log();
		Trace.trace(TRACE_MASKT, "<- BackupApp.logException()");
	}
}
