/*
 * Entry point for the archive security logs task. The constructor passes the presentation
 * parameters and the fully qualified name of ArcSLogsTasklet to PanelTask, and logException writes
 * any throwable to the framework log under TASK_GENERAL_ERROR.
 */
package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The top level class for the Archive Security Logs function.
 */

public class ArcSLogsApp extends PanelTask implements ArcErrorIds
{
    private static final String TRACE_MASKT = "XARCAPPT";
    private static final String TRACE_MASKF = "XARCAPPF";
    private static final String TRACE_MASKD = "XARCAPPD";
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -28,
                                                                             "ArcE4App");
    /**
     * The compiler does not check this class name, so it must be kept in step with the tasklet's
     * package and class name.
     */
    private static String tasklet = "com.ibm.hwmca.base.arcslogs.ArcSLogsTasklet";



    public ArcSLogsApp(PresentationTaskParms taskParms)
        throws TaskletException
    {
        super(taskParms, tasklet);
    }


    /***********************************************************
     * Log an exception
     ***********************************************************/

    public void logException(java.lang.Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "--> logException(" + throwable + ")");

        // Only TASK_GENERAL_ERROR is used here; the tasklet logs its own failures under separate
        // codes.
        new FrameworkLog(logInfo, TASK_GENERAL_ERROR, throwable).log();

        Trace.trace(TRACE_MASKT, "<-- logException()");
    }


}
