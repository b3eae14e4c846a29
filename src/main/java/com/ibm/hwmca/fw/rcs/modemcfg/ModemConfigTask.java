package com.ibm.hwmca.fw.rcs.modemcfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class ModemConfigTask extends PanelTask {

   // Define the trace masks.
   private static final String TRACE_MASKT = "XRCSMCTT";  // trace
   private static final String TRACE_MASKF = "XRCSMCTF";  // flow
   private static final String TRACE_MASKD = "XRCSMCTD";  // data

   // Define the class information for log messages
   private static final FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte)85, "RCS-MCfgTask");

   /**
    * Construct <code>ModemConfigTask</code> object
    *
    * @param parms
    *   <code>PresentationTaskParms</code> object
    * @exception TaskletException
    *   Thrown on a tasklet instantiation error
    */
   public ModemConfigTask(PresentationTaskParms parms)
	    throws TaskletException
   {
      // PanelTask instantiates the tasklet from this fully qualified name, so it must match the
      // name of ModemConfigTasklet.
      super(parms, "com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigTasklet");
  }

     /**
     * Hook method called by base class on tasklet exception in order to log
     * a message.
     *
     * @param throwable <code>Throwable</code> object
     */
    public void logException(Throwable throwable)
    {
       Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");

       // Message 1939 separates task failures from tasklet failures (1940) and manager persistence
       // errors (1938).
       FrameworkLog log = new FrameworkLog(classLogInfo,
                               RcsErrorIds.TASK_ERROR,
                               throwable);
       log.log();
       Trace.trace(TRACE_MASKT, "<- logException()");
    }

}
