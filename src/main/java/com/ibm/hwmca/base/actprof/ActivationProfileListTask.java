/*
 * Presentation task that starts the activation profile list tasklet, which it names by class, and
 * logs any exception handed to it through FrameworkLog with the list's log info and a fixed code.
 */
package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ActivationProfileListTask extends PanelTask implements
		ActivationProfileListErrorIds {

	/**
	 * This string must match the tasklet's fully qualified class name, because the PanelTask
	 * constructor is given this name rather than a class reference.
	 */
	private static final String TASKLET_NAME = "com.ibm.hwmca.base.actprof.ActivationProfileListTasklet";
	
	private static final String TRACE_MASKT = "XPROAPPT";

	private static final String TRACE_MASKF = "XPROAPPF";

	private static final String TRACE_MASKD = "XPROAPPD";

	public ActivationProfileListTask(PresentationTaskParms taskParms)
			throws TaskletException {
		super(taskParms,TASKLET_NAME);
	}
	
	public void logException(Throwable throwable) {
		FrameworkLog fLog = new FrameworkLog(
				ActivationProfileListErrorIds._logInfo,
				(short) -23293,
				throwable);
		fLog.log();
	}

}
