/*
 * Presentation task that launches RestoreTasklet, which it names by class string, and replaces the
 * base class's exception handling with a framework log record.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class RestoreApp extends PanelTask implements RestoreErrorIds {

   private final static String TRACE_MASKT = "XRESAPPT";
   private final static String TRACE_MASKF = "XRESAPPF";
   private final static String TRACE_MASKD = "XRESAPPD";

   /**
    * Uses its own RestoreApp log signature rather than the RestoreCC one declared in
    * RestoreErrorIds.
    */
   private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -50, "RestoreApp");
   private static String tasklet = "com.ibm.hwmca.base.rescrcon.RestoreTasklet";

   public RestoreApp(PresentationTaskParms taskParms) throws TaskletException {

      super(taskParms, tasklet);

      Trace.trace(TRACE_MASKT,"<> RestoreApp.RestoreApp()");

   }

   /**
    * This overrides the logging of any exception done defaultly by
    * the baseclass.
    */
   public void logException(Throwable t) {

      Trace.trace(TRACE_MASKT,"-> RestoreApp.logException()");
      Trace.trace(TRACE_MASKT,"processing exception: " + t);

      // After tracing, the throwable is recorded under the RestoreApp signature with reference
      // code RESTORE_APP_MAIN_ERROR (0x0203).
      FrameworkLog logRec = new FrameworkLog(logInfo, RESTORE_APP_MAIN_ERROR, t);
      logRec.log();

      Trace.trace(TRACE_MASKT,"<- RestoreApp.logException()");

   }
}
