/*
 * Starts the system information panel task by passing SysInfoTasklet as the tasklet class to the
 * PanelTask superclass, and keeps the task parameters it was built with. logException wraps any
 * throwable in an HException and writes it to the framework log under message number 24.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task that launches the system information tasklet
 */

public class SysInfoTask extends PanelTask implements SysInfoErrorIds  {
    // Trace
    private static final String TRACE_MASKT = "HSYITSKT";
    private static final String TRACE_MASKF = "HSYITSKF";
    private static final String TRACE_MASKD = "HSYITSKD";

    // Logging
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xCB, "SysInfoTask");

    PresentationTaskParms parms;
    /**
     * This is the fully qualified class name handed to super in the constructor, so renaming or
     * moving SysInfoTasklet requires changing this string.
     */
    private static String tasklet = "com.ibm.hwmca.base.sysinfo.SysInfoTasklet";

    public SysInfoTask(PresentationTaskParms parms) throws TaskletException {
        // super must be the first statement, so the entry trace is written only after the
        // superclass has been set up.
        super(parms, tasklet);
        Trace.trace(TRACE_MASKT,"SysInfoTask.SysInfoTask()-->");
        this.parms = parms;

        Trace.trace(TRACE_MASKT,"<- SysInfoTask.SysInfoTask()");
    }
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT,"-> " + "SysInfoTask.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
        HException hexc = new HException(throwable);
        FrameworkLog logger = new FrameworkLog(logInfo, (short) 24, hexc);
        logger.log();
        Trace.trace(TRACE_MASKT,"<- " + "SysInfoTask.logException()");
     }
}
