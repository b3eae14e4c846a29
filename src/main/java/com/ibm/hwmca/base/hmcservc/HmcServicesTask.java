package com.ibm.hwmca.base.hmcservc;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * HmcServicesTask 
 *
 * Task class for HMC Services
 */

public class HmcServicesTask extends PanelTask implements HmcServicesErrorIds {

	/** Trace mask for temporary tracing */
	private static final String TRACE_MASKT = "HSRVTSKT";
	/** Trace mask for flow trace */
	private static final String TRACE_MASKF = "HSRVTSKF";
	/** Trace mask for data dump trace */
	private static final String TRACE_MASKD = "HSRVTSKD";

	
    /** The framework log information for HmcServicesTask */
    private static FrameworkClassLogInfo logInfo = 
                    new FrameworkClassLogInfo((byte)-42, "HmcServcTask");

    /**
     * The tasklet class is passed to PanelTask as a string, so renaming HmcServicesTasklet is not
     * caught at compile time.
     */
    private static String tasklet = 
		 "com.ibm.hwmca." + "base." + "hmcservc." + "HmcServicesTasklet";
    
    /**
     * Creates the HmcServicesTask.
     * @param parms  This is the parms object containing the parmeters
     *               necessary to create the HmcServicesTask.
     */
    public HmcServicesTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, tasklet);
    }

    /**
     * Exceptions from task handlers must be handled by this method.
     *
     * @param t  This is the throwable exception.
     */
    public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
        // Every throwable is logged under TASK_GENERAL_ERROR and not rethrown.
        FrameworkLog fwlog = new FrameworkLog(logInfo, TASK_GENERAL_ERROR, t);
        fwlog.log();
		Trace.trace(TRACE_MASKT, "<- logException()");
    }


}
