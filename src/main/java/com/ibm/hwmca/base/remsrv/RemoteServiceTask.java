/*
 * Starts the remote service configuration panel task by passing the RemoteServiceTasklet class
 * name to the PanelTask framework, and logs any failure the framework reports to it under
 * TASK_GENERAL_ERROR.
 */
package com.ibm.hwmca.base.remsrv;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This task runs the remote service configuration tasklet.
 */
public class RemoteServiceTask extends PanelTask implements RemoteServiceErrorIds {
    
    private static final String TRACE_MASKT = "HREMTSKT";
    private static final String TRACE_MASKF = "HREMTSKF";
    private static final String TRACE_MASKD = "HREMTSKD";
        
    private static FrameworkClassLogInfo logInfo = 
        new FrameworkClassLogInfo((byte) -110,"RemServTask");

    /**
     * Names the tasklet by its fully qualified class name, so renaming or moving
     * RemoteServiceTasklet needs this string changed too.
     */
    private static String tasklet = "com.ibm.hwmca.base.remsrv.RemoteServiceTasklet";
     
    /**
     * Constructs an instance of this class. 
     */
    public RemoteServiceTask(PresentationTaskParms parameters) throws TaskletException {
       super(parameters,tasklet);
    }
    
    
    /**
     * Records the throwable in the framework log only; nothing is rethrown.
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT,"--> logException("+throwable+")");
        
        new FrameworkLog(logInfo,
                RemoteServiceErrorIds.TASK_GENERAL_ERROR, throwable).log();
        
        Trace.trace(TRACE_MASKT,"<-- logException()");
    }

}
