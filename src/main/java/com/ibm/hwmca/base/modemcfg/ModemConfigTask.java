package com.ibm.hwmca.base.modemcfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class provides the entry point for the <b>Modem Configuration</b> task.
 * 
 * As part of construction, the tasklet class that is to be used with this
 * "container" task is specified, <code>ModemConfigTasklet</code> in this
 * case.  Aside from the tasklet specification, construction is handled
 * totally by the <code>PanelTask</code> base class.
 * 
 * This class also provides the hook that allows runtime exceptions to be
 * logged by this class.
 *
 */
public class ModemConfigTask extends PanelTask implements
        ModemConfigErrorIds {

    /*
     * Trace mask for debug information.
     */
    private final static String TRACE_MASKT = "HMCGTSKT";

    private final static String TRACE_MASKF = "HMCGTSKF";

    private final static String TRACE_MASKD = "HMCGTSKD";

    /*
     * Logging information defined for this task
     */
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
            (byte) 0xa7, "ModemCfgTask");

    /* Holds the name of the associated tasklet */
    private static String tasklet = "com.ibm.hwmca.base.modemcfg.ModemConfigTasklet";

    /**
     * Construct context for the <code>ModemConfig</code> task. All of this
     * work is handled by the <code>PanelTask</code> class.
     * 
     * @param params parameters for this task
     */
    public ModemConfigTask(PresentationTaskParms params) throws TaskletException
    {
        // The tasklet is named only by the string in tasklet. Renaming or moving
        // ModemConfigTasklet therefore means updating that string as well.
        super(params, tasklet);
    }

    /**
     * Method that handles the logging of runtime exceptions thrown by this task.
     *
     * @param   throwable    runtime exception that occurred
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelTask#logException(java.lang.Throwable)
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "--> logException(" + throwable + ")");
        // Uses the same log byte as the bean and the tasklet. The class name text and
        // TASK_GENERAL_ERROR tell the entries apart.
        new FrameworkLog(logInfo, TASK_GENERAL_ERROR, throwable)
                .log();
        Trace.trace(TRACE_MASKT, "<-- logException()");
    }
}
