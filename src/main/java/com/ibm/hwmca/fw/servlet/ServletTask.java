/*
 * Opens a browser window on the client for a task. runTask first stores the task in a static map
 * under the decimal string of its task id. It then builds a script that loads a client script file
 * and calls showServletWindow with the escaped title, the portal's window name, a URL carrying the
 * task id, the id itself and the subclass's width and height. The script goes out through the
 * session's task controller queue, and getTask finds the task again by the same id string.
 */
package com.ibm.hwmca.fw.servlet;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

public abstract class ServletTask extends PresentationTask
{

	//**********************************************************************
	//* Trace.trace( TRACE_MASKT ) and Trace.trace( TRACE_MASKF ) and Trace.trace( TRACE_MASKD ) will be invoked
    //* throughout this class.  The first parameter of every such call must be either TRACE_MASKT
    //* or TRACE_MASKF or TRACE_MASKD in order for the trace to be considered enabled.
	//**********************************************************************

    private static final String TRACE_MASKT = "XFRMSVTT";
    private static final String TRACE_MASKF = "XFRMSVTF";
    private static final String TRACE_MASKD = "XFRMSVTD";

    /**
     * The map is shared by all instances and threads, and each access locks on the map itself.
     */
    private static HashMap instanceMap = new HashMap();

    /**
     * Returns null for an id that no runTask has stored, so callers must pass the id in the same
     * decimal form that runTask uses.
     */
    public static ServletTask getTask(String taskId)
    {
        synchronized (instanceMap) {
            return (ServletTask)instanceMap.get(taskId);
        }
    }

	/**************************************************************************
	 * Creates the task from the given presentation task parameters.
	 **************************************************************************/
	public ServletTask(
		PresentationTaskParms parms
	) throws IllegalArgumentException {
		super(parms);
	}

    /**
     * runTask adds "?taskid=" and the id straight onto this value.
     */
    public abstract String getServletUrl();
     
    public abstract LocalizableText getWindowTitle();
        
    public abstract int getWindowWidth();
    
    public abstract int getWindowHeight(); 

    protected Object runTask() throws Exception {
        Trace.trace(TRACE_MASKT, "-> servletTask.runTask(); taskid=" + getTaskId());
        synchronized (instanceMap) {
            // The task is stored before the script is sent, so the id in the URL can already be
            // looked up through getTask.
            instanceMap.put(Long.toString(getTaskId()), this);
        }

        PanelModelTaskPortal pmtp = getPanelModelTaskPortal();
        // Newlines become spaces because the title is placed inside a JavaScript string literal.
        String title = getWindowTitle().toString().replace('\n', ' ');
        // Backslashes are doubled before quotes are escaped; in the other order, the backslashes
        // added for quotes would be doubled too. For example, a"b\c becomes a\"b\\c.
        title = title.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
        String winname = pmtp.getWindowName();
        
        // construct url string (servlet_url?taskid=the_task_id)
        String url = getServletUrl() + "?taskid=" + getTaskId();
        
        Trace.trace(TRACE_MASKT, "title=" + title);       
        Trace.trace(TRACE_MASKT, "winname=" + winname);       
        Trace.trace(TRACE_MASKT, "url=" + url);

        // send generated JavaScript code to client to open window
        String scripttext = 
            "<SCRIPT src=\"/js/servlettask/servlet.js\" type=\"text/javascript\"></SCRIPT>" +
            "<SCRIPT language='JavaScript'>" +
            "showServletWindow(" +
                "\"" + title + "\"," +
                "\"" + winname + "\"," +
                "\"" + url + "\"," +
                "\"" + getTaskId() + "\"," +
                "\"" + getWindowWidth() + "\"," +
                "\"" + getWindowHeight() + "\");" +
            "</SCRIPT>";
        
        TaskControllerQueue taskControllerQueue = TaskControllerQueue.getTaskControllerQueue(getHMCSession());
        taskControllerQueue.sendRawScript(scripttext, pmtp);
        
        Trace.trace(TRACE_MASKT, "<- servletTask.runTask(); taskid=" + getTaskId());
        // The result is always null.
        return null;
    }
}
