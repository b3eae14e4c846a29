/*
 * Panel task whose constructor hands the presentation parameters and the fully qualified name of
 * the service history server tasklet to PanelTask; logException does nothing.
 */
package com.ibm.hwmca.base.pa.tasks;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ServiceHistoryTask extends PanelTask
{
	public ServiceHistoryTask(PresentationTaskParms parms) throws java.rmi.RemoteException, TaskletException
	{
		super(parms, "com.ibm.hwmca.xfw.pa.tasks.spi.ServiceHistoryServerTasklet");
	}
	
	public void logException(Throwable thrwbl)
	{
	}
}
