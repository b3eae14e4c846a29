package com.ibm.hwmca.base.remconsq;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class provides the server side of a Task.  This implementation is bound to the
 * RemoteConnectionServicesTasklet class.
 */

public class RemoteConnectionServicesTask extends PanelTask implements RemoteConnectionServicesErrorIds {

    private static final String TRACEMASK_T = "XRQDTSKT";
    private static final String TRACEMASK_F = "XRQDTSKF";
    private static final String TRACEMASK_D = "XRQDTSKD";

    /**
     * Passed to the PanelTask constructor as a plain string, so the compiler does not catch a
     * rename or move of RemoteConnectionServicesTasklet; such a change must be made here too.
     */
    private static final String TASKLET = "com.ibm.hwmca.base.remconsq.RemoteConnectionServicesTasklet";
    private FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -44, "RCSTask");

    /**
     * Constructs a RemoteConnectionServicesTask which will be associated with a
     * RemoteConnectionServicesTasklet.
     *
     * @param parms   task parameters.
     */
    public RemoteConnectionServicesTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, TASKLET);
    }

    /**
     * Log an exception using the Framework logging mechanism.
     *
     * @param ex the exception to be logged.
     */
    public void logException(Throwable ex) {
        Trace.trace(TRACEMASK_T, "--> logException(" + ex + ")");
        // Task-side failures are logged under TASK_GENERAL_ERROR, which keeps them apart from the
        // tasklet's codes.
        new FrameworkLog(this.logInfo, TASK_GENERAL_ERROR, ex).log();
        Trace.trace(TRACEMASK_T, "<-- logException()");
    }
}
