/*
 * Opens the account information panels by passing the AcctInfoSettingsTasklet class name to
 * PanelTask, and logs failures under the AcctInfoSettings log identity.
 */
package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Account information settings task class
 *
 **/
public class AcctInfoSettingsTask extends PanelTask
{
	/**
	 * Matches the fully qualified name of AcctInfoSettingsTasklet, so renaming or moving that
	 * class leaves this string stale.
	 */
	private static final String TASKLET_NAME = "com.ibm.hwmca.base.settings.acctinfo.AcctInfoSettingsTasklet";

	private final static String TRACE_MASKT = "XSETTACT";
	private final static String TRACE_MASKF = "XSETTACF";
	private final static String TRACE_MASKD = "XSETTACD";

	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                           	"AcctInfoSettings");
	
	public void logException(Throwable exception)
	{
		// Same class log info as the tasklet, but with code 8 where the tasklet uses 1.
		FrameworkLog log = new FrameworkLog(_logInfo, (short) 8, exception);
		log.log();
	}
	
    /**
	 * AcctInfoSettingsTask constructor.
	 */	
	public AcctInfoSettingsTask(PresentationTaskParms presentationTaskParms) throws TaskletException
	{
		super(presentationTaskParms, TASKLET_NAME);
		Trace.trace(TRACE_MASKT, "<> AcctInfoSettingsTask constructor");
	}
}
