/*
 * Starts the product engineering access panel task by handing the tasklet class name to the
 * PanelTask constructor, and logs any exception the framework reports to the task.
 */
package com.ibm.hwmca.base.settings.peaccess;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class ProductEngineeringAccessApp extends PanelTask implements ProductEngineeringAccessErrorIds
{
  private static final String TRACE_MASKT = "XPEAAPPT";
  private static final String TRACE_MASKF = "XPEAAPPF";
  private static final String TRACE_MASKD = "XPEAAPPD";
  
  /**
   * Fully qualified class name, passed to the superclass as a string naming the tasklet that
   * serves this task.
   */
  private static final String TASKLET = 
    "com.ibm.hwmca.base.settings.peaccess.ProductEngineeringAccessTasklet";

  
  public ProductEngineeringAccessApp(PresentationTaskParms parms) throws
    TaskletException 
  {
    super(parms, TASKLET);
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessApp.ProductEngineeringAccessApp(" + parms + ")");
  }
  
  /**
  * This method is called to inform the task of an exception that 
  * occurred. The exception is logged.
  *
  * @param throwable java.lang.Throwable
  *
  */
  public void logException(java.lang.Throwable throwable)
  {
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessApp.logException(" + throwable + ")");
    // Logs under the package LOGINFO with the app error id, which is separate from the ids used
    // for the bean and the tasklet.
    new FrameworkLog(LOGINFO, PRODUCT_ENGINEERING_ACCESS_APP_ERROR, throwable).log();
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessApp.logException()");
  }
}
