package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This is a GUI application for changing a managed object's, typically a managed console,
 * date and time.
 */

public class ConsoleTimeApp extends PanelTask implements ErrorIds
{
    private static final String TRACE_MASKT = "XTODAPPT";    // Trace mask for entry and exit trace
    private static final String TRACE_MASKF = "XTODAPPF";    // Trace mask for trace at FRAMEWORK trace level
    private static final String TRACE_MASKD = "XTODAPPD";    // Trace mask for trace at DEBUG trace level

    /**
     * Class name of the tasklet that backs this task.
     */
    private static String tasklet = "com.ibm.hwmca.base.time.ConsoleTimeTasklet";

    /**
     * The tasklet is passed by class name as a plain string, so renaming or moving
     * ConsoleTimeTasklet is not caught by the compiler.
     */
    public ConsoleTimeApp(PresentationTaskParms ptp)
        throws TaskletException
    {
        super(ptp, tasklet);
    }

    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
        // Logged at LOGINFO level with id 1, between the entry and exit trace lines.
        new FrameworkLog(LOGINFO, (short) 1, t).log();
        Trace.trace(TRACE_MASKT, "<- logException");
    }
}
