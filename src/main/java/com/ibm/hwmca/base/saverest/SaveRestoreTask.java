/*
 * Presentation task that mounts SaveRestoreTasklet by passing its fully qualified name to the
 * PanelTask constructor. Exceptions it is handed are logged with code 4, the value of
 * SAVEREST_APP_MAIN_ERROR.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class SaveRestoreTask extends PanelTask 
{          
   // tracing
   private final static String TRACE_MASKT = "XSRDAPPT";
   private final static String TRACE_MASKF = "XSRDAPPF";
   private final static String TRACE_MASKD = "XSRDAPPD";

   // Fully qualified name of the Tasklet that will be mounted
   // by the PresentationTask.
   private static final String TASKLET_NAME = 
      "com.ibm.hwmca.base.saverest.SaveRestoreTasklet";
   
   private static FrameworkClassLogInfo _logInfo =
      new FrameworkClassLogInfo((byte) 37, 
                                "SaveRestCustData");

   public SaveRestoreTask(PresentationTaskParms parms) 
      throws TaskletException
   {
      super(parms, TASKLET_NAME);
   }
   
   public void logException(Throwable throwable)
   {
      new FrameworkLog(_logInfo, (short) 4, throwable).log();
   }
}
