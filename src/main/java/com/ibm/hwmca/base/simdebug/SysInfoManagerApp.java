package com.ibm.hwmca.base.simdebug;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Produces the System Information Manager application, handles launching
 * the panel, and traffic coping all messages from the panel.
 */
public class SysInfoManagerApp extends PanelTask implements SysInfoErrorIds
{
	// Tracing constants.
	private static final String TRACE_MASKT = "XSIMAPPT";
	private static final String TRACE_MASKF = "XSIMAPPF";
	private static final String TRACE_MASKD = "XSIMAPPD";

	// Logging information.
	private static final String APP_NAME = "SystemInfoManager";
	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 22, APP_NAME);
  // Declare the tasklet (processing module).
	private static String tasklet = "com.ibm.hwmca.base.simdebug.SimDebugTasklet";

	/**
	 * Constructor for SysInfoManagerApp.
	 * 
	 */
	public SysInfoManagerApp(PresentationTaskParms systemInfoParms) throws TaskletException
	{
		// The tasklet is named by a class-name string, so renaming or moving SimDebugTasklet is
		// not caught at compile time.
		super(systemInfoParms, tasklet);
		Trace.trace(TRACE_MASKT, "<> SysInfoManagerApp.constructor()");
	}

  /**
   * Every throwable is traced and logged under the same SIM_APP_MAIN_ERROR id, whatever its kind.
   */
  public void logException(Throwable t)
	{
		Trace.trace(TRACE_MASKT, "-> SysInfoManagerApp.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: "+t);
		FrameworkLog log = new FrameworkLog( _logInfo, SIM_APP_MAIN_ERROR, t);
		log.log();
		Trace.trace(TRACE_MASKT, "<- SysInfoManagerApp.logException()");
	}

}
