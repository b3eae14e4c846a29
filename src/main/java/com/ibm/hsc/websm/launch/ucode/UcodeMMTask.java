/*
 * Panel task that passes its presentation parameters and a fixed tasklet class name to PanelTask,
 * tracing on construction; its exception hook does nothing. The Change Internal Code action
 * launches it by name when megamouthHMC() is true.
 */
package com.ibm.hsc.websm.launch.ucode;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * 
 * Licensed Internal Code Update Object Task
 */

public class UcodeMMTask extends PanelTask {
    
    private static final String TRACE_MASKD = "JUCODEMD";
    private static final String TRACE_MASKF = "JUCODEMF";
    private static final String TRACE_MASKT = "JUCODEMT";
    /**
     * Given to the superclass as a plain string, so renaming that tasklet class will not be caught
     * at compile time.
     */
    private static final String TASKLET_NAME = "com.ibm.hsc.common.util.GetTargetTasklet";
    
    /*****************************************************************************************/
    //UcodeMMTask
    /*****************************************************************************************/
    public UcodeMMTask(PresentationTaskParms tp) throws TaskletException {
        super(tp, TASKLET_NAME);
        Trace.trace(TRACE_MASKT,"<> UcodeMMTask constructor");
        
    }

    /*****************************************************************************************/
    //logException
    /*****************************************************************************************/
    public void logException(Throwable th){
        
    }
}
