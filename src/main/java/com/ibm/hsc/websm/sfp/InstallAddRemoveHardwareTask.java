/*
 * Builds a PanelTask from the given task parameters and a fixed tasklet class name; it adds only a
 * constructor trace and an empty logException override.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class InstallAddRemoveHardwareTask extends PanelTask {
    // Trace constants
    private static final String TRACE_MASKT = "JIARHDWT";
    private static final String TRACE_MASKF = "JIARHDWF";
    private static final String TRACE_MASKD = "JIARHDWD";

    /**
     * Named by a fully qualified string, so renaming that class is not caught at compile time.
     */
    private static final String TASKLET_NAME =
            "com.ibm.hsc.common.util.GetTargetTasklet";

    /**
     * Creates the task, which runs the target selection tasklet.
     */
    public InstallAddRemoveHardwareTask(PresentationTaskParms ptp) throws TaskletException {

        super(ptp, TASKLET_NAME);
        // Unlike the other files, this uses the hwmca Trace with no Trace.LEVEL check.
        Trace.trace(TRACE_MASKT, "<> InstallAddRemoveHardwareTask constructor");

    }

    /**
     * The empty body drops any Throwable passed here without tracing it.
     */
    public void logException(Throwable t) {
    }
}
