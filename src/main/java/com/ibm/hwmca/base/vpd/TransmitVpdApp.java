package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task for Transmit VPD. It reaches TransmitVpdTasklet by the name in TASKLET_NAME, which
 * must match that class's full name.
 */
public class TransmitVpdApp extends PanelTask implements VpdErrorIds
{
    /** The <code>TRACE_MASK</code> tracing constant.*/
    private final static String TRACE_MASKT = "HCONTVAT";
    /** The <code>TRACE_MASK</code> tracing constant.*/
    private final static String TRACE_MASKF = "HCONTVAF";
    /** The <code>TRACE_MASK</code> tracing constant.*/
    private final static String TRACE_MASKD = "HCONTVAD";
   /** This is the name of tasklet to identify the Tasklet that the PanelTask
     *  will talk to. */
    private final static String TASKLET_NAME =
    "com.ibm.hwmca.base.vpd.TransmitVpdTasklet";

    /**
     * Creates a new Transmit VPD Panel Task
     * @param parms the task parameters.
     * @exception TaskletException if an error occurs during intialization.
     *
     */
    public TransmitVpdApp(PresentationTaskParms parms)
        throws TaskletException
    {
        super(parms, TASKLET_NAME);
    } // end constructor(PresentationTaskParms)

    /**
     * This is the Log Exception method for the class.
     * It will log the exception and tracing associated
     * with this exception.
     * @param throwable the exception
     */
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "-> TransmitVpdApp.logException()");
      // Logs with 30721 under the shared TRANSMITVPD_LOGINFO.
      new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 30721, throwable).log();
      Trace.trace(TRACE_MASKT, "<- TransmitVpdApp.logException()");
   }
}
