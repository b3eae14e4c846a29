/*
 * Starts the SNMP settings panel task by naming its tasklet class to PanelTask, and logs
 * exceptions reported to the task.
 */
package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class SnmpApp
  extends PanelTask
  implements SnmpErrorIds
{
  private static final String TRACE_MASKT = "XSNMPAPT";
  private static final String TRACE_MASKF = "XSNMPAPF";
  private static final String TRACE_MASKD = "XSNMPAPD";
  
  /**
   * Class name passed to the superclass to select the tasklet for this task.
   */
  private static final String TASKLET = "com.ibm.hwmca.base.settings.snmp.SnmpTasklet";
  
  public SnmpApp(PresentationTaskParms parms) throws TaskletException 
  {
    super(parms,TASKLET);
    Trace.trace(TRACE_MASKT, "<> SnmpApp.SnmpApp(" + parms + ")");
  }

  public void logException(java.lang.Throwable throwable)
  {
    Trace.trace(TRACE_MASKT, "-> SnmpApp.logException(" + throwable + ")");
    // Logs under the LOG_INFO class info from SnmpErrorIds, using a fixed message id written
    // inline instead of a named constant.
    new FrameworkLog(LOG_INFO, (short) 2128, throwable).log();
    Trace.trace(TRACE_MASKT, "<- SnmpApp.logException()");
  }
}
