package com.ibm.hwmca.base.rptprob;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

/**
 * 'Report a Problem' display task.<P>
 */

public final class ReportProblem  extends PanelTask{
	
/**
	 * A 'Report a Problem' task constructor.<P>
	 * @param ptp PresentationTaskParms The task presentation parameters object.
	 * @throws TaskletException<br>
	 * 		as defined in super()
	 * @throws RemoteException<br>
	 * 		as defined in super()
	 */
	public ReportProblem( PresentationTaskParms ptp)
		throws TaskletException, RemoteException
	{
		// The tasklet is named by a string, so renaming or moving ReportProblemTasklet needs this
		// name changed too.
		super(ptp, "com.ibm.hwmca.base.rptprob.ReportProblemTasklet");
	}

	public void logException(java.lang.Throwable throwable){
        
	}

}
