/*
 * Task behind the grouping dialog. The constructor passes the presentation parameters and the
 * server tasklet's class name to PanelTask. logException writes any throwable to the framework log
 * under the grouping log info with the generic grouping error id.
 */
package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

/**
 * GroupingApp Application
 */
public class GroupingApp extends PanelTask implements GroupingErrorIds
{
  // Static constants

  private static final String TASKLET_NAME = 
    "com.ibm.hwmca.base.grouping.GroupingServerTasklet";

  /** Trace constants */
  private static final String TRACE_MASKF = "HGRPBTSF";
  private static final String TRACE_MASKT = "HGRPBTST";
  private static final String TRACE_MASKD = "HGRPBTSD";

  /**
   * GroupingApp Application Task Constructor
   *
   * @param parms PresentationTaskParms for the task
   *
   * @throws TaskletException
   * @throws RemoteException
   */
  public GroupingApp(PresentationTaskParms parms) 
    throws TaskletException, RemoteException
  {
    super(parms, TASKLET_NAME);

    Trace.trace(TRACE_MASKT, "<> GroupingApp.GroupingApp()");
  }

  /**
   * Log an exception.
   */
  public void logException(Throwable t)
  {
    Trace.trace(TRACE_MASKT, "<> GroupingApp.logException()");
    // GROUPING_APP_ERROR (1104) is the same id GroupSaveRestore logs when a restored group fails
    // to persist.
    new FrameworkLog(GroupingErrorIds.LOGINFO,
                     GROUPING_APP_ERROR,
                     t).log();
  }
  
}
