/*
 * Presentation-side task that starts the console repair tasklet, which it names by its fully
 * qualified class string, and reports any exception handed to it only to trace output.
 */
package com.ibm.hwmca.base.repair;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

/** Class to perform the initial screen on console repair */
public class PerformConsoleRepairActionTask extends PanelTask {

   private final static String TRACE_MASKT = "XRVB056T";
   private final static String TRACE_MASKF = "XRVB056F";
   private final static String TRACE_MASKD = "XRVB056D";
   /** Creates a new <code>PerformConsoleRepairActionTask</code> object */
   public PerformConsoleRepairActionTask(PresentationTaskParms taskParms)
          throws TaskletException, RemoteException {

      super(taskParms, "com.ibm.hwmca.base.repair.PerformConsoleRepairActionTasklet");

   }

   /**
    * The throwable goes to trace under mask XRVB056T in its string form only, with no stack trace
    * and no log record.
    */
   public void logException(Throwable t) {
      Trace.trace(TRACE_MASKT,"PerformConsoleRepairActionTask exception caught["+t+"]");
   }

}
