/*
 * Opens the customer notification panel by passing its tasklet class name to the panel task base
 * class; exceptions given to logException() are dropped.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

public class CustomerNotifyTask extends PanelTask {
    public CustomerNotifyTask(PresentationTaskParms parms) throws TaskletException, RemoteException {
	super(parms, "com.ibm.hwmca.p.sa.CustomerNotifyTasklet");
    }
	
    public void logException(Throwable throwable) {}
}
