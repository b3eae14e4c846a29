package com.ibm.hwmca.base.settings;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task for Console Settings (base.task.conssettings): opens the settings
 * frame whose tabs are the settings tasklets of every tower.
 */
public class SettingsTask extends PanelTask {

	private static final String TASKLET_NAME = "com.ibm.hwmca.base.settings.SettingsTasklet";
	private static final String TRACE_MASKT = "XSETTSKT";
	private static FrameworkClassLogInfo _logInfo
		= new FrameworkClassLogInfo((byte) 85,"BaseTowerSettings");

	public void logException(Throwable th){
		new FrameworkLog(_logInfo, (short) 7, th).log();
	}

	public SettingsTask (PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET_NAME);
		Trace.trace(TRACE_MASKT,"<> SettingsTask constructor");
	}
}
