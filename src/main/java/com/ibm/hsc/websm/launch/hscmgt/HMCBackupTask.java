package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class establishes the Task component of the HMC Backup
 * launch capability. The work with the panels is done by the
 * HMCBackupTasklet, the GUI client portion of the task.
 *
 */
public class HMCBackupTask extends PanelTask {

	static private final String TRACE_MASKT = "JBCKTSKT";	// trace entry/exit
	static private final String TRACE_MASKF = "JBCKTSKF";	// trace flow
	static private final String TRACE_MASKD = "JBCKTSKD";	// trace data
	
	/**
	 * Same ClassLogInfo values as in HMCBackupTasklet, so entries written by either class share
	 * one log identity.
	 */
	static private ClassLogInfo _logInfo = 
		new ClassLogInfo(
				(byte) -88, 
				(byte) 100,
				"Backup");

	// Event codes
	private static final short ERRID_0010 = 0x0010;
	private static final String TASKLET_BACKUP_CRITICAL_CONSOLE_DATA = "com.ibm.hsc.websm.launch.hscmgt.HMCBackupTasklet";
	
	public HMCBackupTask(PresentationTaskParms parms) throws TaskletException{

		// The tasklet is named by this fully qualified class name string, so renaming or moving
		// HMCBackupTasklet needs this constant changed to match.
		super(parms, TASKLET_BACKUP_CRITICAL_CONSOLE_DATA);
	}
	
	/**
	 * Log exceptions thrown by the Tasklet
	 * 
	 * @param exception	exception thrown by the Tasklet
	 */
	public void logException(Throwable exception){
		
		Trace.trace(TRACE_MASKT, "-> logException(" + exception + ")");
		// The event code 0x0010 sets entries from this path apart from those the tasklet logs with
		// its own codes 0x0000 and 0x0001.
		AusMicrocodeLog log =
			new AusMicrocodeLog(
					_logInfo,
					ERRID_0010,
					exception);
		log.writeEntryFromTaskletClient();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}

}
