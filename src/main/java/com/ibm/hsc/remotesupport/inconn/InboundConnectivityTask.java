/*
 * Starts the panel task that hosts InboundConnectivityTasklet, which is named by its class to the
 * PanelTask constructor. Exceptions the task reports are written to the framework log with this
 * class's log info.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Customize Inbound Connectivity: the panel task that the remote support plug-in starts, hosting
 * InboundConnectivityTasklet.
 */
public class InboundConnectivityTask extends PanelTask
{
   private static final String TRACE_MASKT = "JRSICTKT";

   private static final FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte)85, "RCS-ICfgTask");

   public InboundConnectivityTask(PresentationTaskParms parms)
        throws TaskletException
   {
      // The tasklet is named by its fully qualified class name.
      super(parms, "com.ibm.hsc.remotesupport.inconn.InboundConnectivityTasklet");
   }

   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
      // Log id 1939 sets this task apart from the tasklet (1940) and the bean (1941), which log
      // under their own ids.
      new FrameworkLog(classLogInfo, (short)1939, throwable).log();
      Trace.trace(TRACE_MASKT, "<- logException()");
   }
}
