package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task for Rebuild VPD. It reaches its tasklet by the name in TASKLET_NAME.
 */
public class RebuildVpdApp extends PanelTask implements VpdErrorIds
{
    /** The <code>TRACE_MASK</code> tracing constant.*/
    private final static String TRACE_MASKT = "HCONRVAT";
    /** The <code>TRACE_MASK</code> tracing constant.*/
    private final static String TRACE_MASKF = "HCONRVAF";
    /** The <code>TRACE_MASK</code> tracing constant.*/
    private final static String TRACE_MASKD = "HCONRVAD";
    /** The <code>FrameworkClassLogInfo</code> for this class.*/
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 97, "RebuildVpdApp");
    /** This is the name of tasklet to identify the Tasklet that the PanelTask
     *  will talk to. */
    private final static String TASKLET_NAME =
    "com.ibm.hwmca.base.vpd.RebuildVpdTasklet";



    /**
     * Creates a new Rebuild VPD Panel Task.
     *
     * @param parms the task parameters.
     * @exception TaskletException if an error occurs during intialization.
     *
     */
    public RebuildVpdApp(PresentationTaskParms parms)
        throws TaskletException
    {
        super(parms, TASKLET_NAME);

   }

   /**
     * This is the Log Exception method for the class.
     * It will log the exception and tracing associated
     * with this exception.
     * @param throwable the exception
     */
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "-> RebuildVpdApp.logException()");
      // Logs with 30977 under this class's log info.
      new FrameworkLog(logInfo, (short) 30977, throwable).log();
      Trace.trace(TRACE_MASKT, "<- RebuildVpdApp.logException()");
   }

}
