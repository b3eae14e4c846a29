/*
 * Binds the network settings panel task to its tasklet by passing a fixed tasklet class name to
 * the framework constructor. It also lets callers record a throwable through the framework log,
 * using this class's shared log info.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class NetworkSettingsTask extends PanelTask {
	
	private static final String TASKLET_NAME = "com.ibm.hwmca.base.settings.network.NetworkSettingsTasklet";	
	private static final String TRACE_MASKT = "XSETTNCT";
	  private static final String TRACE_MASKF = "XSETTNCF";
	  private static final String TRACE_MASKD = "XSETTNCD";
	  private static FrameworkClassLogInfo _logInfo 
		= new FrameworkClassLogInfo((byte) 85,"BaseTowerSettings");
    
	  /**
	   * Each call builds a fresh log record from the shared static log info and writes it at once;
	   * nothing is kept between calls.
	   */
	  public void logException(Throwable th){
	        FrameworkLog logger = new FrameworkLog(_logInfo, (short) 7, th);
	        logger.log();
        }

	public NetworkSettingsTask (PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET_NAME);
		Trace.trace(TRACE_MASKT,"<> NetworkSettingsTask constructor");
	}
}
