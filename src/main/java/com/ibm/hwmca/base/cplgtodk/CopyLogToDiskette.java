/*
 * Presents the copy-log-to-diskette task by passing the task parameters and the class name of the
 * tasklet that does the work to the panel task framework; its exception hook does nothing.
 */
package com.ibm.hwmca.base.cplgtodk;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

public final class CopyLogToDiskette extends PanelTask {

  public CopyLogToDiskette(PresentationTaskParms parms)
      throws TaskletException, RemoteException {
    super(parms, "com.ibm.hwmca.base.cplgtodk.CopyLogToDisketteTasklet");
  }

  /** <P>
     logException
  </P>
  <PRE>
  param Throwable th
  </PRE>
  */
  public void logException(Throwable th) {

  }

}
