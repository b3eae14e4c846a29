package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Application initializer for Change Console Internal Code.
 * This is the main entry point for Change Console Internal Code.
 */
public class ChangeConsoleIntCodeApp extends PanelTask implements UpdatesErrorIds {

    private static final String TRACE_MASKT = "XMCLCCAT";
    private static final String TRACE_MASKF = "XMCLCCAF";
    private static final String TRACE_MASKD = "XMCLCCAD";

    /**
     * class name for logging
     */
    private static FrameworkClassLogInfo classLogInfo
            = new FrameworkClassLogInfo((byte) 2, "ChangeConsoleIntCodeApp");

    /**
     * tasklet name
     */
    private static String tasklet
            = "com.ibm.hwmca.base.updates.ChangeConsoleIntCodeTasklet";

    /**
     * ChangeConsole IntCode Application constructor
     *
     * @param discoveryTaskParms  parameters for this task
     */
    public ChangeConsoleIntCodeApp(PresentationTaskParms discoveryTaskParms)
            throws TaskletException {

        // This application only hands the task parms and tasklet name to PanelTask. All panel
        // handling happens in the tasklet.
        super(discoveryTaskParms, tasklet);
    }

    /** This method is called if an exception occurs in this application.
     * Pass exception to logging code.
     */
    public void logException(Throwable throwable) {
        // Logs the throwable under this class's log info with id -255 and does not rethrow it.
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeApp.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);

        new FrameworkLog(classLogInfo,
                (short) -255, throwable).log();
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeApp.logException()");
    }

}
