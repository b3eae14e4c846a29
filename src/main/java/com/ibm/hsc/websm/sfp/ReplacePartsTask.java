package com.ibm.hsc.websm.sfp;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
    This class implements the task needed to launch the Replace Parts panel.  
 */
public class ReplacePartsTask extends PanelTask {
    // Trace Keys
    private static final String TRACE_MASKD = "JRPLCPTD";
    private static final String TRACE_MASKF = "JRPLCPTF";
    private static final String TRACE_MASKT = "JRPLCPTT";

    // The name of the single tasklet which executes within this task.
    private static final String TASKLET_NAME = "com.ibm.hsc.common.util.GetTargetTasklet";


    /**
     * This task runs only the GetTargetTasklet named above. Its trace uses the framework Trace
     * class and is written with no level check.
     */
    public ReplacePartsTask(PresentationTaskParms presentationParms)throws TaskletException {   
        super(presentationParms, TASKLET_NAME);
        Trace.trace(TRACE_MASKT,"<> ReplacePartsTask constructor");

     }

     public void logException(Throwable t) {
     
    }
}
