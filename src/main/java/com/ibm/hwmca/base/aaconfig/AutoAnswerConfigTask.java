/*
 * Starts the auto-answer configuration task by passing its parameters and the tasklet's class name
 * to PanelTask, and logs any exception the framework reports under TASK_GENERAL_ERROR.
 */
package com.ibm.hwmca.base.aaconfig;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class AutoAnswerConfigTask
    extends PanelTask
    implements AutoAnswerConfigErrorIds {
    private static final String TRACE_MASKT = "HAACTSKT";

    private static final String TRACE_MASKF = "HAACTSKF";

    private static final String TRACE_MASKD = "HAACTSKD";
    private static FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo(
            (byte) -89,
            "AAConfigTask");

    /**
     * Given as a string, so a renamed or moved tasklet class is not caught by the compiler; it
     * must match AutoAnswerConfigTasklet's full name.
     */
    private static String tasklet =
        "com.ibm.hwmca.base.aaconfig.AutoAnswerConfigTasklet";

    public AutoAnswerConfigTask(PresentationTaskParms parms)
        throws TaskletException {
        super(parms, tasklet);
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelTask#logException(java.lang.Throwable)
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
        new FrameworkLog(logInfo,
        TASK_GENERAL_ERROR, throwable).log();
        Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
