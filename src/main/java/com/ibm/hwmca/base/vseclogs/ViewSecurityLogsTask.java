/*
 * Starts the security logs panel task, handing PanelTask the fully qualified name of the tasklet
 * class to use along with the task parameters. logException is overridden with an empty body, so
 * any Throwable passed to it is dropped.
 */
package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

public class ViewSecurityLogsTask extends PanelTask
{
  private static final String TRACE_MASKT = "VE4LTSKT";

  private static final String TRACE_MASKF = "VE4LTSKF";

  private static final String TRACE_MASKD = "VE4LTSKD";

  public ViewSecurityLogsTask (PresentationTaskParms parms)
		throws RemoteException, TaskletException
  {
	super (parms, "com.ibm.hwmca.base.vseclogs.ViewSecurityLogsTasklet");

	Trace.trace (TRACE_MASKD, "<->ctor");
  }


  public void logException(Throwable t) 
  {
  }
}
