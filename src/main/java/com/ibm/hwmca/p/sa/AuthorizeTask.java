package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

/**
 * PanelTask that starts an AuthorizeTasklet
 */
public class AuthorizeTask extends PanelTask {
    
    /**
     * Constructor
     * @param parms - information about this task
     */
    public AuthorizeTask(PresentationTaskParms parms) 
                throws TaskletException, RemoteException {
        // Must be the fully qualified name of AuthorizeTasklet, since the tasklet is found by this
        // string.
        super(parms, "com.ibm.hwmca.p.sa.AuthorizeTasklet");
    }

    public void logException(Throwable t) {}
}
