package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implements a tasklet-based task for the outbound connectivity panel.
 *
 */
public class OutboundConnectivityTask extends PanelTask {

    /**
     * Trace mask (tasklet initialization).
     */
    private static final String TRACE_MASKT = "XRCSOCOT";


    /**
     * Trace mask (factory initialization).
     */
    private static final String TRACE_MASKF = "XRCSOCOF";


    /**
     * Trace mask (data broker).
     */
    private static final String TRACE_MASKD = "XRCSOCOD";


    /** The <code>FrameworkClassLogInfo</code>. */
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 0xA7, "RCS-OConTask");


    /**
     * Creates an instance of the outbound connectivity task.
     *
     * @param parms  The   <code>PresentationTaskParms</code>.
     *
     * @throws TaskletException  A tasklet error occurred.
     */
    public OutboundConnectivityTask (PresentationTaskParms parms)
        throws TaskletException {

        // The tasklet is named by a fully qualified class name string, not a class literal. If
        // OutboundConnectivityTasklet is renamed or moved, TASKLET_OUTBOUND_CONNECTIVITY must be
        // updated by hand, because the compiler does not check the string.
        super (parms, OutboundConnectivityConstants.TASKLET_OUTBOUND_CONNECTIVITY);

    }  // ctor

    
    /**
     * Logs an exception.
     *
     * @param exc  The unexpected exception.
     */
    public void logException (Throwable exc) {

        // String concatenation turns a null exc into the text "null" here, so this trace line
        // itself never fails on a null argument.
        Trace.trace (TRACE_MASKT, "-> logException(" + exc + ")");
        // The hex literal is an int, so the cast to short is required. 0x0793 fits in a short
        // without change. The log object is used once and not kept.
        new FrameworkLog (classLogInfo, RcsErrorIds.TASK_ERROR, exc).log ();
        // This is reached only if log() returns normally; with no try/finally, a throw from log()
        // skips the exit trace.
        Trace.trace (TRACE_MASKT, "<- logException()");

    }  // logException

}  // class OutboundConnectivityTask
