/*
 * Panel-task entry point for the authorize-internal-code-change task. The constructor passes the
 * presentation parameters to PanelTask together with the fully qualified name of
 * AuthInternalCodeChangeTasklet. That tasklet shows the panel and does the work. logException
 * traces any throwable it is given and records it as a framework log entry, using the shared
 * LOGINFO and the app main error id from the implemented error-id interface.
 */
package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class AuthInternalCodeChangeApp extends PanelTask
                                       implements AuthInternalCodeChangeErrorIds
{ 
   //------------------------------------------------------------------------
   // Trace statics 
   //------------------------------------------------------------------------
   private static final String TRACE_MASKT = "XMCMACMT";
   private static final String TRACE_MASKF = "XMCMACMF";
   private static final String TRACE_MASKD = "XMCMACMD";   
   /**
    * Plain string naming the tasklet class, so it has to stay in step with that class's package
    * and name by hand.
    */
   private static final String tasklet =
	  "com.ibm.hwmca.base.authcode.AuthInternalCodeChangeTasklet";
   
   //------------------------------------------------------------------------
   // Constructor
   //------------------------------------------------------------------------
   public AuthInternalCodeChangeApp(PresentationTaskParms parms)
	 throws TaskletException
   {
      super(parms, tasklet);
   }

   //------------------------------------------------------------------------
   // -------------------------
   // AuthInternalCodeChangeApp
   // -------------------------
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT,"-> AuthInternalCodeChangeApp.logException()");

      Trace.trace(TRACE_MASKT, "processing exception: " + throwable);

      // LOGINFO and AUTHCODE_APP_MAIN_ERROR come from the implemented
      // AuthInternalCodeChangeErrorIds interface, so no qualifier is needed.
      new FrameworkLog(LOGINFO, AUTHCODE_APP_MAIN_ERROR, throwable).log();

      Trace.trace(TRACE_MASKT,"<- AuthInternalCodeChangeApp.logException()");
   }
   
} // End
