/*
 * Starts the console trace panel task by giving PanelTask its parameters and the tasklet class
 * name, and logs failures through the framework log. logException wraps a throwable in a
 * FrameworkLog entry tagged CONSOLE_TRACE_MAIN_ERROR and writes trace lines on the T mask before
 * and after logging it.
 */
package com.ibm.hwmca.base.trace;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * define the ConsoleTraceApp class which extends PanelTask
 */


public class ConsoleTraceApp extends PanelTask implements ConsoleTraceErrorIds
{
    
    private static final String TRACE_MASKT = "XTRCTAPT";
    private static final String TRACE_MASKF = "XTRCTAPF";
    private static final String TRACE_MASKD = "XTRCTAPD";
    
    private static FrameworkClassLogInfo  logInfo = 
            new FrameworkClassLogInfo((byte) 0xf0, "ConsoleTraceApp");
    

    /**
     * Fully qualified name of ConsoleTraceTasklet, passed to the PanelTask constructor as this
     * task's tasklet.
     */
    private static String tasklet = "com.ibm.hwmca.base.trace.ConsoleTraceTasklet";
   
    
    /**
     * Constructor
     */
    public ConsoleTraceApp(PresentationTaskParms parms) throws TaskletException
    {
    	super(parms, tasklet);
        
        
    }
    
    
    
    /**
     * Logs the specified exception.
     * @param throwable the exception to log
     */
    public void logException(Throwable throwable)
    {
    	Trace.trace(TRACE_MASKT, "-> ConsoleTraceApp.logException()");
        FrameworkLog fl = new FrameworkLog(logInfo, CONSOLE_TRACE_MAIN_ERROR,
                                           throwable);
        fl.log();
        Trace.trace(TRACE_MASKT, "<- ConsoleTraceApp.logException()");
    }
}
