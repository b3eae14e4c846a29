/*
 * Creates a panel task that runs the tasklet class named by LAUNCHER_TASKLET and hands it the
 * numeric task id as initial data. Exceptions passed to logException are traced and written to the
 * framework log under LAUNCHER_TASK_ERROR.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class LauncherTask
    extends PanelTask
    implements TaskErrorIds
{

    // trace ids
    private final static String TRACE_MASKT = "XFRMLTKT";
    private final static String TRACE_MASKF = "XFRMLTKF";
    private final static String TRACE_MASKD = "XFRMLTKD";

    // class log
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "LauncherTask");

    /**
     * Fully qualified tasklet class name that the constructor passes to PanelTask.
     */
    static String LAUNCHER_TASKLET =
        "com.ibm.hwmca.fw.task.LauncherTasklet";
            
    public LauncherTask(PresentationTaskParms parms, long id)
        throws TaskletException
    {
        super(parms, LAUNCHER_TASKLET); 
        
        // Pass the task id to the tasklet
        setInitialData("TASK_ID", new Long(id));
    }
    
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "-> LauncherTask.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
        
        // The throwable is only logged here, not rethrown.
        FrameworkLog log = 
            new FrameworkLog(
                classLogInfo, 
                LAUNCHER_TASK_ERROR, 
                throwable);
        log.log();
        Trace.trace(TRACE_MASKT, "<- LauncherTask.logException()");
    }
   
}
