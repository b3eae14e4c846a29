package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
* The <code>ViewActivationProfileListTasklet</code> redirects to the
* <code>ActivationProfileListTasklet</code> in view-only mode.
* 
*/
public class ViewActivationProfileListTasklet extends PanelTasklet implements ActivationProfileListErrorIds, ActivationProfileListConstants {

   /**
    The name of the tasklet to redirect to.
    */
   private static final String       TASKLET_NAME =
      "com.ibm.hwmca.base.actprof.ActivationProfileListTasklet";
      
   private static final String TRACE_MASKT = "XPROTSVT";
   private static final String TRACE_MASKF = "XPROTSVF";
   private static final String TRACE_MASKD = "XPROTSVD";

   /**
    Logs the specified exception.
    @param throwable The throwable that should be logged.
    @see com.ibm.hwmca.fw.tasklet.Tasklet#logException(Throwable).
    */
   public void logException(Throwable throwable) {
      new FrameworkLog(
         ActivationProfileListErrorIds._logInfo,
         (short) -23296,
         throwable).log();
   }
   
   private Object hwmcaPanelTaskletData;
   
   @Override
   public void init(Object target) throws TaskletException {
      Trace.trace(TRACE_MASKF,   "<> ViewActivationprofileListTasklet.init");         
      // The redirect data is read before super.init and kept for service, which forwards it
      // unchanged.
      hwmcaPanelTaskletData = getRedirectData();
      super.init(target);
   }

   /**
    On the initial request, redirects to the activation profile list tasklet
    with the view-only flag set; otherwise terminates.
    @see com.ibm.hwmca.fw.tasklet.Tasklet#service(TaskletRequest, TaskletResponse)
    */
   public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
      Trace.trace(TRACE_MASKT, "-> ViewActivationProfileListTasklet.service()");
      // Only the first request redirects. Any later request terminates this tasklet, so it never
      // shows a panel of its own.
      if (request.isInitialRequest()) {    
         Map<String, Object> parms = new HashMap<String, Object>();
         // The target gets viewOnly=TRUE in its parms, while the target data and task parms pass
         // through as received.
         parms.put("viewOnly", Boolean.TRUE);
         // TASKLET_NAME is a string, so moving or renaming ActivationProfileListTasklet means
         // updating it here.
         response.redirect(TASKLET_NAME, hwmcaPanelTaskletData, presentationTaskParms, parms);
      }
      else {
         response.terminate();
      }
      Trace.trace(TRACE_MASKT, "<- ViewActivationProfileListTasklet.service()");
   }
}
