/*
 * Serves the console trace panel. On the initial request it reads the current settings twice from
 * native code and gives both copies to a ConsoleTraceBean, along with a flag taken from a SIM
 * read, then replaces the response with TracePanel. Later requests end the task when disposed,
 * cancelled or carrying any action other than Save. A Save writes the submitted
 * ConsoleTraceControlDataP back through setConsoleTrace and leaves the panel open. getConsoleTrace
 * and setConsoleTrace convert between the serializable settings and ConsoleTraceControlData, and
 * each builds a new native-backed instance that reads the current settings first.
 */
package com.ibm.hwmca.base.trace;

import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * define ConsoleTraceTasklet class , which extends PanelTasklet class
 */



public class ConsoleTraceTasklet extends PanelTasklet implements ConsoleTraceErrorIds
{
    
     private static final String TRACE_MASKT = "XTRCTKLT";
     private static final String TRACE_MASKF = "XTRCTKLF";
     private static final String TRACE_MASKD = "XTRCTKLD";

    
     private static FrameworkClassLogInfo  logInfo = 
        new FrameworkClassLogInfo((byte) 0xf0, "ConsoleTraceTasklet");

    /**
     * The literal RESOURCE bundle name of the AWT resource to load with
     * this panel.
     */
    private static final String	AUIML_FILE_NAME =
                    "com.ibm.hwmca.base.trace.res.ConsoleTraceRes";

    /**
     * The name of the panel to load and display.
    */
    private static final String PANEL_NAME =  "TracePanel";
   
   	private ConsoleTraceBean bean;
	public ConsoleTraceControlDataP _ctcdpMyData;
    public ConsoleTraceControlDataP startData;
	

    /**
     * Constructor
     */
    public ConsoleTraceTasklet() 
    {
    	Trace.trace(TRACE_MASKT, "<> ConsoleTraceTasklet constructor");
    }

    /**
     * Processes a request from the client.
     * @param taskletRequest the request
     * @param taskletResponse the response
     */
    public void service(PanelTaskletRequest   taskletRequest,
                        PanelTaskletResponse  taskletResponse)
                        throws TaskletException
    {
    	Trace.trace(TRACE_MASKT, "-> ConsoleTraceTasklet.service()");
            
    	try
    	{
    		if (taskletRequest.isInitialRequest())
    		{   
    			bean = new ConsoleTraceBean();
    			bean.setBeanName("ConsoleTraceBean");
                
                // Two separate reads give the bean a working copy and a starting snapshot that
                // share no template objects, so changes to one do not show in the other.
                _ctcdpMyData = getConsoleTrace();
                startData = getConsoleTrace();
                bean.setStartData(startData);
                bean.setData(_ctcdpMyData);

                SimServer simServer = SimServer.getSimServer();
                // Only the first byte of the returned data is used: 2 or 4 sets the flag true, any
                // other value sets it false, and a null or empty result also sets it true.
                byte[] type = simServer.readSim(5);
                if (type != null && type.length > 0)
                {
                    if ((type[0] == 2) || (type[0] == 4))
                    {
                        bean.setHMCFlag(true);
                    }
                    else
                    {
                        bean.setHMCFlag(false);
                    }
                }
                else
                    bean.setHMCFlag(true);

                                                        
                taskletResponse.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
    		}
    		else if (taskletRequest.isDisposed()
                || taskletRequest.isCanceled())
    		{
    			// Request is no longer valid.
    			taskletResponse.terminate();
    		}
    		else
    		{
    			// A null action makes action.equals throw; the catch block below wraps that in a
    			// TaskletException.
    			String action = (String) taskletRequest.getData("action");
    			Trace.trace(TRACE_MASKF, "ConsoleTraceTasklet.service client requested action is: "+ action);
                
    			if (action.equals("Save"))
    			{   
    				Trace.trace(TRACE_MASKF, "ConsoleTraceTasklet.service need to save parms");
                    
    				ConsoleTraceControlDataP currentData = 
    					(ConsoleTraceControlDataP) taskletRequest.getData("ConsoleTraceControlDataP");
    				setConsoleTrace(currentData);

    				// A Save keeps the panel open; any other action closes it.
    				taskletResponse.noAction();
    			}

    			else
    			{
                    taskletResponse.terminate();
    			}
                
    		}
    	}
    	catch (Exception e)
    	{
    		Trace.trace(TRACE_MASKF, "Exception during service: " + e);
    		e.printStackTrace();
        
    		// A TaskletException passes through unchanged and anything else is wrapped, so callers
    		// only ever see TaskletException; the exit trace line is skipped on this path.
    		if (e instanceof TaskletException)
    		{
    			throw (TaskletException) e;
    		} 
    		else
    		{
    			throw new TaskletException(e);
    		}

    	}
    	
    	Trace.trace(TRACE_MASKT, "<- ConsoleTraceTasklet.service()");
    }

    /**
     * Copies the scalar fields and the template references from a freshly read
     * ConsoleTraceControlData, so the result holds the same template objects that the native read
     * filled. If the library did not load, the result has zero size, false flags and default
     * templates.
     */
    public ConsoleTraceControlDataP getConsoleTrace()
    {
        ConsoleTraceControlData ctcdObj = new ConsoleTraceControlData();
        ConsoleTraceControlDataP ctcdpObj = new ConsoleTraceControlDataP();
        int iSz; 

        ctcdpObj._lMaxFileSize = ctcdObj._lMaxFileSize;
        ctcdpObj._bTraceToFile = ctcdObj._bTraceToFile;
        ctcdpObj._bMemoryTraceEnabled = ctcdObj._bMemoryTraceEnabled;

        iSz = ctcdpObj._ctcdtTemplate.length;

        for(int i = 0; i < iSz; i++)
        {
            ctcdpObj._ctcdtTemplate[i] = ctcdObj._ctcdtTemplate[i];
        }  

        return(ctcdpObj);
    }

    /**
     * The new ConsoleTraceControlData first reads the current native settings, then every field is
     * overwritten from ctcdpObj before setControlData writes them back and may start the trace
     * process. The copy loop runs over the length of ctcdpObj's array, so it relies on that array
     * having no more than the ten slots created here.
     */
    public void setConsoleTrace(ConsoleTraceControlDataP ctcdpObj)
    {
        ConsoleTraceControlData ctcdObj = new ConsoleTraceControlData();
        int iSz; 

        ctcdObj._lMaxFileSize = ctcdpObj._lMaxFileSize;
        ctcdObj._bTraceToFile = ctcdpObj._bTraceToFile;
        ctcdObj._bMemoryTraceEnabled = ctcdpObj._bMemoryTraceEnabled;

        iSz = ctcdpObj._ctcdtTemplate.length;

        for(int i = 0; i < iSz; i++)
        {
            ctcdObj._ctcdtTemplate[i] = ctcdpObj._ctcdtTemplate[i];
        }  

        ctcdObj.setControlData();
    }





    /**
     * Logs the specified exception.
     * @param throwable the exception to log
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "-> ConsoleTraceTasklet.logException(" + throwable + ")");
        FrameworkLog fl = new FrameworkLog(logInfo, CONSOLE_TRACE_TASKLET_MAIN_ERROR,
                                           throwable);
        fl.log();
        Trace.trace(TRACE_MASKT, "<- ConsoleTraceTasklet.logException()");
    }

}
