/*
 * Entry panel task for the backup flow: its constructor passes the presentation parameters and
 * BackupTasklet's class name to PanelTask, and logException records any failure under
 * BACKUP_TASK_MAIN_ERROR.
 */
package com.ibm.hwmca.base.critdata;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Task to backup base HwmcaObject data
 */

public class BackupTask  extends PanelTask implements CriticalDataErrorIds{

	private static final String TRACE_MASKT = "XBKPTSKT";
	private static final String TRACE_MASKF = "XBKPTSKF";
	private static final String TRACE_MASKD = "XBKPTSKD";
	static private FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) -50, "BackupTask");
	/**
	 * Fully qualified class name given to PanelTask, so the tasklet is named by string rather than
	 * referenced by type.
	 */
	static private String tasklet = "com.ibm.hwmca.base.critdata.BackupTasklet";
	
	
	public BackupTask(PresentationTaskParms args) throws TaskletException {
		super(args, tasklet);
		Trace.trace(TRACE_MASKT,"<> BackupTask.BackupTask()");
	}

    /**
     * Log the exception thrown from our service() method.
     */
    public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT,"-> BackupTask.logException()");
		Trace.trace(TRACE_MASKT,"processing exception: "+t);
		// The throwable is logged as given, without first wrapping it in an HException as the
		// tasklets do.
		new FrameworkLog(_logInfo,BACKUP_TASK_MAIN_ERROR,t).log();
		Trace.trace(TRACE_MASKT,"<- BackupTask.logException()");
    }	
    
}
