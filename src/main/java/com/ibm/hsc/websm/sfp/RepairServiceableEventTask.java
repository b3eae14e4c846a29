/*
 * Starts the repair task as a panel task bound by class name to RepairServiceableEventTasklet, and
 * overrides logException with an empty body.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class RepairServiceableEventTask extends PanelTask {

    private final static String TRACE_MASKT  = "JRPRSRET";
	private final static String TRACE_MASKD  = "JRPRSRED";
	private final static String TRACE_MASKF  = "JRPRSREF";

	/**
	 * Passed to PanelTask at construction; it must name the tasklet class in this package.
	 */
	private static final String TASKLET_NAME = "com.ibm.hsc.websm.sfp.RepairServiceableEventTasklet";

    
    public RepairServiceableEventTask(PresentationTaskParms ptp)
        throws TaskletException
    {
        super(ptp, TASKLET_NAME);
        Trace.trace(TRACE_MASKT, "<> RepairServiceableEventTask constructor");
    }


    public void logException(Throwable t)
    {
        // Exceptions are not logged by this task.
    }
}
