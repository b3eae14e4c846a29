package com.ibm.hwmca.fw.tasklet.impl;

import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.util.Trace;

/**
 * 
 * <p>
 * This Object is used to pass the initial data needed to start the Tasklet.
 * This Object contains all the common properties as well as the Tasklet specific
 * initialization data that can be retrieved using the getData method inherited
 * from it's superclass.
 * </p>
 */
public class TaskletInitialRequest extends TaskletRequest
{
    private static final String TRACE_MASKT = "XTSKOIQT";  // Trace exceptions
    private static final String TRACE_MASKF = "XTSKOIQF";  // flows
    private static final String TRACE_MASKD = "XTSKOIQD";  // diagnostics

    /**
     * Both fields are set only in the constructor and have no setters.
     */
    private TaskletData taskletData;
    private String managerName;


    /**
     * Constructs the object based on the values needed for an initial request.
     * 
     * @param taskletData this is the object description of the Tasklet that needs to be created
     * @param managerName the fully qualified Java name of the Manager that is to handle this
     *                    request 
     */
    public TaskletInitialRequest(TaskletData taskletData, String managerName)
    {
        this.taskletData = taskletData;
        this.managerName = managerName;

        // Called after both fields are assigned, so the trace shows the real manager name and
        // tasklet data.
        Trace.trace(TRACE_MASKF,toString() + " <init>");

        // Mark as initial request so the server side spawns the tasklet.
		setInitialRequest(true);
    }


    //-------- public accessors (getters) ----------


    public TaskletData getTaskletData()
    {
        return taskletData;
    }


    public String getManagerName()
    {
        return managerName;
    }
    public void debugToTrace()
    {
        Trace.trace(XFrameUtils.TRACE_MASKD_EYECATCHER,"\tmanagerName = "+managerName);
        Trace.trace(XFrameUtils.TRACE_MASKD_EYECATCHER,"\ttaskletData = "+taskletData);
        // This request's own fields are traced first, then the inherited key/value pairs.
        super.debugToTrace();
    }

    public String toString()
    {
        // The tasklet data part shows only its server class name.
        return new StringBuffer().append("TaskletInitialRequest[Mgr=").append(managerName).append(", TD=").append(taskletData).append("]").toString();
    }

}
