package com.ibm.hwmca.base.eventmon;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * @class EventMonitorTask
 * 
 * Task description class for the event monitor task.
 * 
 */
public class EventMonitorTask extends PanelTask implements EventMonitorErrorIds
{
    /**
     * The fully qualified class name of the tasklet the superclass runs for this task; it must
     * match that class's package and name exactly.
     */
    private static final String TASKLET_NAME = "com.ibm.hwmca.base.eventmon.EventMonitorTasklet";
    private static final String TRACE_MASKT = "XLISTENT";
    private static final String TRACE_MASKF = "XLISTENF";
    private static final String TRACE_MASKD = "XLISTEND";

    
    /**
     * @see
     *  Constructor for the event monitor task class.
     *
     *  @param parms PresentationTaskParms object containing required information.
     *             
     *  @exception com.ibm.hwmca.fw.tasklet.TaskletException
     */
    public EventMonitorTask( PresentationTaskParms parms ) throws TaskletException
    {
        // Only the parms and the tasklet name are passed on; trace masks are not used in this
        // class.
        super( parms, TASKLET_NAME );
    }

    /**
     * @see
     *  Logs an exception/message in the standard log format.
     *
     *  @param throwable Throwable exception to be logged.
     *             
     */
    public void logException(Throwable throwable) 
    {
     	// log the error in the standard format
        new FrameworkLog(CLASS_LOG_INFO, NTFY_ERR_TASK, throwable).log();             
    }
}
