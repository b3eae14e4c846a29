/*
 * Panel task for the event log summary display. It names its tasklet class to the PanelTask
 * constructor, which creates the panel. Exceptions passed to logException are traced and written
 * to the framework log under a fixed error id and this class's log info.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

/**
 *  PresentationTask to display selected log files.
 */
public class EventLogSummaryApp extends PanelTask implements LogErrorIdsLogD {

  private  static final  String TRACE_MASKT = "XLOGDAPT";
  private  static final  String TRACE_MASKF = "XLOGDAPF";
  private  static final  String TRACE_MASKD = "XLOGDAPD";

  /**
   * Framework class info for logging
   */

  private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                            "LogDisplayer"
                                                                           );

  /**
   * Fully qualified tasklet class name handed to the superclass constructor.
   */
  private static String tasklet = "com.ibm.hwmca.base.logd.EventLogSummaryTasklet";


  /**
   * This constructor initializes a new EventLog application.
   * It creates the PanelTask object using super().
   */
  public EventLogSummaryApp(PresentationTaskParms parms)
          throws TaskletException {

      // The tasklet name must reach the superclass here, since the panel is built from it.
      super(parms, tasklet);
      Trace.trace(TRACE_MASKT, "<-> EventLogSummaryApp()");
  }


  // Logs the exception to the framework log.
  public void logException(Throwable exc) {
    Trace.trace(TRACE_MASKT, "-> EventLogSummaryApp.logException()");
    // Every exception is logged under the same id, 500. It is traced in hex before the log entry
    // is written.
    short errorId = 500;
    Trace.trace(TRACE_MASKF,
            "processing exception: errorId=" + HexString
                    .toHex(errorId));
    Trace.trace(TRACE_MASKF, exc);
    // Builds the framework log record from the class log info, error id and exception, and writes
    // it at once.
    new FrameworkLog(_logInfo, errorId, exc).log();
    Trace.trace(TRACE_MASKT, "<- EventLogSummaryApp.logException()");
  }


}
