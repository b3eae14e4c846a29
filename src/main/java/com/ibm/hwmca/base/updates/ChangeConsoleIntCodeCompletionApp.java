/*
 * Starts the Change Console Internal Code completion tasklet as a panel task. The constructor
 * hands the task parameters and the tasklet class name to PanelTask, and logException traces and
 * logs any failure raised in the task.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Presentation Task that launches the Change Console Internal Code
 * completion tasklet with the given task parms.
 */
public class ChangeConsoleIntCodeCompletionApp extends PanelTask implements UpdatesErrorIds {

    private static final String TRACE_MASKT = "XMCLCCCT";
    private static final String TRACE_MASKF = "XMCLCCCF";
    private static final String TRACE_MASKD = "XMCLCCCD";
    // class name
    private static final String CLASS_NAME = "ChangeConsoleIntCodeCompletionApp";
    // logInfo
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
            (byte) 2, "CCICcomplete");
    // tasklet class name
    private static final String TASKLET_CLASS =
            "com.ibm.hwmca.base.updates.ChangeConsoleIntCodeCompletionTasklet";

    public ChangeConsoleIntCodeCompletionApp(PresentationTaskParms discoveryTaskParms)
            throws TaskletException
    {
        // The tasklet is named only by its fully qualified class name string, so renaming that
        // class means changing TASKLET_CLASS as well.
        super( discoveryTaskParms, TASKLET_CLASS );
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeCompletionApp.()");
    }

    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeCompletionApp.logException");
        // Traces the throwable itself under the F mask before it is written to the framework log.
        Trace.trace(TRACE_MASKF, throwable);
        new FrameworkLog(logInfo, (short) -6877, throwable).log();
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeCompletionApp.logException");
    }
}
