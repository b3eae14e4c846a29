package com.ibm.hwmca.base.logoff;

import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet program for HMCA Logoff task.
 */
public class LogoffTasklet extends Tasklet
{
    /*
     * This is the trace mask prefix for traces within this task.
     */
    private static final String TRACE_MASKT = "XLOGOFST";
    /*
     * This is the trace mask prefix for function/process traces.
     */
    private static final String TRACE_MASKF = "XLOGIFSF";
    /*
     * This is the trace mask prefix for data traces.
     */
    private static final String TRACE_MASKD = "XLOGOFSD";
    
    /* Indicates whether to perform 'logoff' or 'disconnect' */
    private String operation;

    
    /**
     * Initialize this tasklet.
     *
     * @param serviceId The operation to perform, "logoff" or "disconnect".
     */
    public void init(Object serviceId)
    {
    	// The service id must be a String, as Client passes it: "logoff" or "disconnect".
    	operation = (String)serviceId;
    	Trace.trace(TRACE_MASKT,
                "<> LogoffTasklet.init(), for operation==\"" + operation + '"');
    }
    
    
    /**
     * Service a programmatic request.
     *
     * @param treq The request message.
     * @param tresp the response message to be filled.
     * @exception TaskletException indicates an internal tasklet error.  The
     * exception should be translated into a bad result in the response.
     */
    public void service(TaskletRequest treq, TaskletResponse tresp)
     throws TaskletException
    {
        Trace.trace(TRACE_MASKT,
                        "-> LogoffTasklet.service()");
                          
        // Any other operation string performs neither call; the response is still marked no
        // action.
        if (operation.equals("logoff"))
        	LogonManager.logOff();
        else if (operation.equals("disconnect"))
        	LogonManager.disconnect();
        	        
        // The caller gets no panel action back, only completion.
        tresp.noAction();
        
        Trace.trace(TRACE_MASKT,
                        "<- LogoffTasklet.service()");
    }

    
    /**
     * Logs an throwable as an error message.
     *
     *@param  t The throwable.
     */
    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT,
                        "Error in LogoffTasklet.logException(): " + t);

    }

}
