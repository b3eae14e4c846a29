package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * Base class for code that is run at startup for a restart request.
 * Subclasses implement service() and report their completion through
 * finished(). The completion value is initially NOT_FINISHED. The
 * completion values are:
 *
 * NOT_FINISHED,
 * RESTART_NONE,
 * RESTART_APPLICATION,
 * RESTART_PLATFORM
 *
 */
public abstract class StartupHook {

	private static final String TRACE_MASKT = "XFRMLCHT"; // Framework StartupHook Trace
    private static final String TRACE_MASKF = "XFRMLCHF"; // Framework StartupHook Flow Detail
    private static final String TRACE_MASKD = "XFRMLCHD"; // Framework StartupHook Data

	/**
	 * Stays NOT_FINISHED (0) until a subclass calls finished(). finished() stores any int without
	 * checking it against the four defined values.
	 */
	protected int completionValue = NOT_FINISHED;
	
	protected PanelTasklet tasklet = null;

	// Completion definitions
    public static final int NOT_FINISHED = 0;
    public static final int RESTART_NONE = 1;
    public static final int RESTART_APPLICATION = 2;
    public static final int RESTART_PLATFORM = 3;

    // class resource manager and log info
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "StartupHook");
    

    /**
     * handle a restart request
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    public abstract void service(PanelTaskletRequest request, PanelTaskletResponse response)   throws TaskletException;

    /**
     * Get the last completion value that was set relative to
     * the startup hook desired restart request.
     * 
     * @return completion value indicating our restart intentions
     */
    public int getCompletionValue()
    {
    	return(completionValue);
    }
    
    /**
     * Save the current completion value indicating
     * the startup hook has finished its processing.
	 *
     * @param completionValue - Completion Value to be saved
     */
    protected void finished(int completionValue)
    {
    	this.completionValue = completionValue;
    }

    /**
     * Constructor
     * 
     * @param tasklet - PanelTasklet that is running this Tasklet
     */
    public StartupHook(PanelTasklet tasklet)
    {
    	this.tasklet = tasklet;
    	Trace.trace(TRACE_MASKT, "<> StartupHook ctor");
    }

    /**
     * call this method when a method on a client-based object needs to be run.
     * the request includes the name of the object and any data to be passed
     * to it.
     * 
     * @param className  - name of client-based object to get the method run on
     * @param data		 - data to be passed with request
     * @param respModel	 - the response model to this request
     */
    public void runOnClient(String className, Object data, PanelTaskletResponse respModel)
    {
        // we need to run something on the client
        Trace.trace(TRACE_MASKT, "-> StartupHook.runOnClient for class [" + className + "]");

        // construct a display request map
        HashMap map = new HashMap();
        // REQUEST_DATA holds {className, data} in that order. Keep the key names, the order and
        // the "LOGO_BEAN" target in step with whatever handles these updates.
        map.put("REQUEST_TYPE", "RUN_ON_CLIENT");
        Object[] objs = {className, data};
        map.put("REQUEST_DATA", objs);
        respModel.update("LOGO_BEAN", map);

        Trace.trace(TRACE_MASKT, "<- StartupHook.runOnClient");
    }

    public PanelTasklet getPanelTasklet(){
    	return tasklet;
    }
}
