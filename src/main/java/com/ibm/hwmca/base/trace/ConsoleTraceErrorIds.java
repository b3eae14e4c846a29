/*
 * Short ids that ConsoleTraceApp and ConsoleTraceTasklet pass to FrameworkLog to tag the console
 * trace errors they log.
 */
package com.ibm.hwmca.base.trace;

public interface ConsoleTraceErrorIds
{
    
    public static final short CONSOLE_TRACE_TASKLET_MAIN_ERROR = 1;
    
    public static final short CONSOLE_TRACE_TASKLET_SERVICE_ERROR = 3;
        
    public static final short CONSOLE_TRACE_MAIN_ERROR = 4;
    
    public static final short CONSOLE_TRACE_PANEL_ACTION_ERROR = 5;

    public static final short CONSOLE_TRACE_PREPARE_ERROR = 6;


}
