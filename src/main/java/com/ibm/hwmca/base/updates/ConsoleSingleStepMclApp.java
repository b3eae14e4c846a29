package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/** This class provides the application for single step MCLs.
 */
public class ConsoleSingleStepMclApp extends PanelTask
  implements ConsoleSingleStepMclConstants, UpdatesErrorIds {


  /**
   * Trace masks.
   */
  private static final String TRACE_MASKT = "XCMZCSAT";
  private static final String TRACE_MASKF = "XCMZCSAF";
  private static final String TRACE_MASKD = "XCMZCSAD";

  /**
   * This application's logging object.
   */
  private static FrameworkClassLogInfo logInfo
                = new FrameworkClassLogInfo(
                            (byte) 2, "HMC SSMclApp");

  /**
   * The name of the tasklet associated with this application.
   */
  private static final String TASKLET_CLASS = "com.ibm.hwmca.base.updates.ConsoleSingleStepMclTasklet"; //$NON-NLS-1$

  /**
   * The construcor for this class.
   * @param parms The parameters for this application.
   * @throws TaskletException as required by base class
   */
  public ConsoleSingleStepMclApp(PresentationTaskParms parms)
    throws TaskletException  {

    // The tasklet is given as a fully qualified class name string, so TASKLET_CLASS must follow
    // any rename or move of ConsoleSingleStepMclTasklet.
    super(parms, TASKLET_CLASS);
    Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclApp constructor");
  } // ConsoleSingleStepMclApp(PresentationTaskParms)

  /** This function is called when a Throwable occurs that is
   * not caught by the application or the base classes.
   * @param throwable   The Throwable that is not otherwise handled.
   */
  public void logException(Throwable throwable) {
    Trace.trace(TRACE_MASKF, "-> ConsoleSingleStepMclApp.logException");
    // The throwable is traced before the log entry is written, so it shows in the trace even if
    // logging fails.
    Trace.trace(TRACE_MASKF, throwable);

    // Logged under this class's log info with the fixed id -6912, distinct from the ids used by
    // the completion classes.
    FrameworkLog fwLog = 
        new FrameworkLog(ConsoleSingleStepMclApp.logInfo, (short) -6912, throwable);
    fwLog.log();		// LogEntry
    Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclApp.logException");
  } // logException(Throwable)

} // ConsoleSingleStepMclApp
