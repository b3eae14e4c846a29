/*
 * A panel task that names ServiceActionDriverTasklet as the tasklet class to run with the given
 * presentation parameters. Its exception hook only traces the throwable under the XRVB056T mask.
 */
package com.ibm.hwmca.xfw.service.tasklet;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.rmi.RemoteException;

public class ServiceActionDriverTask extends PanelTask
{
    private static final String TRACE_MASKT = "XRVB056T";
    private static final String TRACE_MASKF = "XRVB056F";
    private static final String TRACE_MASKD = "XRVB056D";

    public ServiceActionDriverTask(PresentationTaskParms parms)
            throws TaskletException, RemoteException
    {
        super(parms, "com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet");
    }

    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "ServiceActionDriverTask exception caught["+throwable+"]");
    }
}
