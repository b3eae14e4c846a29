/*
 * Presentation task that starts the network diagnostic tasklet and logs its failures. The
 * constructor hands the task parameters and the tasklet class name to PanelTask, which loads that
 * class, so the name must match the tasklet's fully qualified class. logException records each
 * exception as one framework log entry tagged with TASK_ERROR from NetDiagErrorIds and with this
 * class's log info.
 */
package com.ibm.hwmca.base.netdiag;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Creates the tasklet for the network diagnostic info task
 */
public class NetworkDiagnosticInfoTask extends PanelTask
                                       implements NetDiagErrorIds {

   /**
    * Fully qualified class name of the tasklet, passed to PanelTask; renaming or moving that class
    * requires changing this string.
    */
   private static final String TASKLET_NAME =
      "com.ibm.hwmca.base.netdiag.NetworkDiagnosticInfoTasklet";


   /**
    * Trace masks for task-level, flow and detail tracing in this class.
    */
   private static final String TRACE_MASKT = "HNTDT CT";
   private static final String TRACE_MASKF = "HNTDT CF";
   private static final String TRACE_MASKD = "HNTDT CD";

   /**
    * Register class-based logging info
    */
   private static final FrameworkClassLogInfo classLogInfo =
     new FrameworkClassLogInfo(
         (byte)85,
         /*Description=*/"NetDiagTask" );

    public NetworkDiagnosticInfoTask( PresentationTaskParms tpParmsIn )
                                      throws TaskletException {

      super( tpParmsIn, TASKLET_NAME );
      Trace.trace(TRACE_MASKT, "<> NetworkDiagnosticInfoTask.NetworkDiagnosticInfoTask()");
    }

    /**
    * @see com.ibm.hwmca.fw.task.Task#logException(java.lang.Throwable)
    */
    public void logException( Throwable exception ) {

      Trace.trace(TRACE_MASKT, "-> NetworkDiagnosticInfoTask.logException()");
      Trace.trace(TRACE_MASKT, "   exception is: " + exception);
      // Each call creates and writes one log entry that pairs the class log info and task error
      // code with the given exception.
      new FrameworkLog(classLogInfo,
                       TASK_ERROR,
                       exception).log();
      Trace.trace(TRACE_MASKT, "<- NetworkDiagnosticInfoTask.logException()");
    }

}
