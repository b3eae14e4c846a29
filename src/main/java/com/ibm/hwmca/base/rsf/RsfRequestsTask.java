package com.ibm.hwmca.base.rsf;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Presentation/UI task for the Remote Support Requests Panels, handling events
 * from the user to service requests to and from the RsfRequestsTasklet.
 */
public class RsfRequestsTask
  extends PanelTask
  implements RsfRequestsErrorIds
{
  // Trace masks for this class
  /** Trace entry to/exit from methods */
  private static final String TRACEMASK_T = "XRSFTSKT";

  /** Trace function */
  private static final String TRACEMASK_F = "XRSFTSKF";

  /** Trace data */
  private static final String TRACEMASK_D = "XRSFTSKD";

  /** Class name of the RsfRequestsTasklet tasklet */
  private static final String TASKLET = "com.ibm.hwmca.base.rsf.RsfRequestsTasklet";

  /** Instance of class information used when posting information to log */
  private FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo (
                                            (byte) -44,
                                            "RSFTask");


  /**
   * Constructor, passes the parameters and the tasklet class name to the
   * {@link PanelTask#PanelTask(PresentationTaskParms, String) PanelTask}
   * super-class constructor.
   */
  public RsfRequestsTask (PresentationTaskParms parms)
    throws TaskletException
  {
    // The tasklet is named by a class-name string, so renaming or moving RsfRequestsTasklet needs
    // TASKLET changed too; nothing checks it at compile time.
    super (parms, TASKLET);
  }


  /**
   * Log exception upon tasklet failure and report to the FrameworkLog.
   *
   * @param exception Throwable error.
   */
  public void logException (Throwable exception)
  {
    Trace.trace(TRACEMASK_T, "--> logException(" + exception + ")");
    // Logged under TASK_GENERAL_ERROR (4), which keeps task-side failures apart from the tasklet's
    // ids 1 to 3.
    new FrameworkLog(logInfo, TASK_GENERAL_ERROR, exception).log();
    Trace.trace(TRACEMASK_T, "<-- logException()");
  }
}
