package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p>Panel task for obtaining and displaying customer information for this HMC.
 * <p>The customer information is stored in an instance of
 * <code>CustomerInfoData</code> so that listeners that are interested in
 * knowing when the data changes can be notified via a
 * <code>CustomerInfoEvent</code>.
 */
public class CustomerInfoTask extends PanelTask implements CustomerInfoConstants {

    //--- debugging support
    private static final String TRACE_MASKT = "XSETCITT";
    private static final String TRACE_MASKF = "XSETCITF";
    private static final String TRACE_MASKD = "XSETCITD";
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "CustInfoTask");

    //-- constructor



    /** 
     * Constructor for the task. 
     * @param parms user and task information
     * @throws TaskletException if unable to start up task
     */
    public CustomerInfoTask(PresentationTaskParms parms) 
        throws TaskletException {

        // The tasklet class is named by a string, so renaming or moving that class is not caught
        // at compile time.
        super(parms, "com.ibm.hwmca.base.custinfo.CustomerInfoTasklet");
    } // end of constructor



    /**
     * Log the exception as a task error.
     */
    public void logException(Throwable throwable){
        Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");

        // Logged under TASK_ERROR with the same log id byte as the manager. The throwable is not
        // rethrown.
        new FrameworkLog(classLogInfo, CustomerInfoErrorIds.TASK_ERROR, throwable).log();

        Trace.trace(TRACE_MASKT, "<- logException()");
    }



}
