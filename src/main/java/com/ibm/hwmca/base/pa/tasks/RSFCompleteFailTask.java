package com.ibm.hwmca.base.pa.tasks;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This task communicates with a tasklet on the service element and directs the
 * work on invoking RSFCompleteFail on a manual problem analysis SDP.
 */
public class RSFCompleteFailTask extends PanelTask
{
	/**
	 * The server tasklet is bound only by this class-name string; renaming that class requires
	 * changing this literal.
	 */
	public RSFCompleteFailTask(PresentationTaskParms parms)
		throws java.rmi.RemoteException, TaskletException
	{	
		super(parms, "com.ibm.hwmca.xfw.pa.tasks.spi.RSFCompleteFailServerTasklet");
	}

	public void logException(Throwable thrwbl)
	{
	}
}
