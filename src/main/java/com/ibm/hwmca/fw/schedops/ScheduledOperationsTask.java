package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**  
 *  This class models the top level UI Task and is the primary entry point
 *  into the Task.
 *
 *  It manages the initialization and execution of all associated resources.
 */

public final class ScheduledOperationsTask extends PanelTask {
    /** Define the Class Name for debug output. */
    private final static String CLASS_NAME = "[ScheduledOperationsTask] ";

    /** Define the Trace mask for this class. */
    private final static String TRACE_MASKT = "XTIMxxxT";
    private final static String TRACE_MASKF= "XTIMxxxF";
    private final static String TRACE_MASKD= "XTIMxxxD";

    /** Name of the Tasklet class associated with this class. */
    private final static String TASKLET = 
        "com.ibm.hwmca.fw.schedops.ScheduledOperationsTasklet";

    /**  
     *  Constructor.
     *
     *  @param parms object containing the data structure for this task
     */

    public ScheduledOperationsTask(PresentationTaskParms parms) 
        throws TaskletException {
        // The tasklet is named by a string, not a class reference, so the compiler does not check
        // that ScheduledOperationsTasklet exists under this name when it is moved or renamed.
        super(parms, TASKLET);
        Trace.trace(TRACE_MASKT, 
            CLASS_NAME+"<> ScheduledOperationsTask()");
    }

    /**
     *  Method invoked for any internal exceptions.
     *
     *  This method will log the Throwable to the ServerFW Log file for later
     *  analysis.
     *
     *  @param t Throwable containing the exception of interest.
     */

    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKT, 
            CLASS_NAME+"<> logException()");
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "\tException = "+t);
        // Every exception passed here is logged with the same error id and the same code, so
        // entries from this task cannot be told apart by id alone; the Throwable itself is carried
        // inside an HException.
        FrameworkLog fwlog = new FrameworkLog(
            ScheduledOperationsErrorIDs.LOGINFO,
            (short) 257,
            new HException(t));
        fwlog.log();
    }
}
