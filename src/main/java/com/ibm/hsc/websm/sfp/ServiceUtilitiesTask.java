package com.ibm.hsc.websm.sfp;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * ServiceUtilitiesTask
 * Panel task for the ServiceUtilities task, run through the
 * GetTargetTasklet.
 */

public class ServiceUtilitiesTask extends PanelTask {
    private static final String TRACE_MASKF = "JSRVUTLF"; // Model trace FUNC
    private static final String TRACE_MASKD = "JSRVUTLD"; // Model trace data
    private static final String TRACE_MASKT = "JSRVUTLT"; // Model trace trans

    /**
     * Passed as a string, so a rename or move of that class is not caught at compile time.
     */
    private static final String TASKLET_NAME = "com.ibm.hsc.common.util.GetTargetTasklet";

 /**
 *
 * Constructs the task around TASKLET_NAME.
 */
    public ServiceUtilitiesTask(PresentationTaskParms ptp) throws TaskletException {
        super(ptp, TASKLET_NAME);
        // This Trace comes from com.ibm.hwmca.fw.util and is called with no trace-level check,
        // unlike the SFP classes.
        Trace.trace(TRACE_MASKT, 
        "<> ServiceUtilitiesTask constructor");
    }


    /**
     * Exceptions are not logged by this task.
     */
    public void logException(Throwable t) {

    }
}
