/*
 * Serves the inbound connectivity panel across its requests. The initial request reads the stored
 * settings, keeps them in a field and shows them through a new InboundConnectivityBean. A Commit
 * request copies the bean's values into that same settings object and stores it. Disposed or
 * canceled requests end the task, and any other request does nothing. Runtime errors from the
 * settings or the bean are rethrown as TaskletException.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigManager;
import com.ibm.hwmca.fw.rcs.inconn.InboundConnectivityConstants;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Shows the console's inbound connectivity settings (InboundConfigManager) in the InboundConnPanel
 * of InboundConnectivityConstants.RES_AUIML and saves them on OK.
 */
public class InboundConnectivityTasklet extends PanelTasklet implements InboundConnectivityConstants
{
   private static final String TRACE_MASKT = "JRSICTLT";
   private static final String TRACE_MASKF = "JRSICTLF";

   private static final FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte)85, "RCS-ICfgTskl");

   /**
    * The order matters. The stored duration type is an index into this array (0 continuous, 1
    * automatic, 2 temporary), and Commit maps a selection back to an index by position.
    */
   private static final String[] DURATION_TYPES =
       { "ContinuousRadioButton", "AutomaticRadioButton", "TemporaryRadioButton" };

   /**
    * Set on the initial request and reused on Commit, so a Commit relies on the initial request
    * having run on this tasklet.
    */
   private InboundConfigData inboundConfigData;

   public void init() throws TaskletException
   {
   }

   public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");
      try {
         if (request.isInitialRequest()) {
            inboundConfigData = InboundConfigManager.getInboundConfigManager().getInboundConfig();
            Trace.trace(TRACE_MASKF, inboundConfigData.toString());
            InboundConnectivityBean bean = new InboundConnectivityBean();
            bean.setBeanName("InboundConnectivityBean");
            bean.setAllowCallAnswer(inboundConfigData.isAllowCallAnswer());
            bean.setAllowUnattendedService(inboundConfigData.isAllowUnattendedService());
            // A stored type outside 0 to 2 raises an index error, which the catch below turns into
            // a TaskletException.
            bean.setInitDurationTypeSelection(DURATION_TYPES[inboundConfigData.getUnattendedDurationType()]);
            bean.setUnattendedAutoDays(inboundConfigData.getUnattendedAutoDays());
            bean.setTempStartDate(inboundConfigData.getUnattendedTempStart());
            bean.setTempEndDate(inboundConfigData.getUnattendedTempEnd());
            bean.setModemPhoneNumber(inboundConfigData.getModemPhoneNumber());
            response.replace(RES_AUIML, "InboundConnPanel", bean);
         } else if (request.isDisposed() || request.isCanceled()) {
            response.terminate();
         } else if (!"Commit".equals(request.getData("Command"))) {
            // Requests without the Commit command leave the panel as it is.
            response.noAction();
         } else {
            InboundConnectivityBean bean = (InboundConnectivityBean) request.getData("Bean");
            inboundConfigData.setAllowCallAnswer(bean.isAllowCallAnswer());
            inboundConfigData.setAllowUnattendedService(bean.isAllowUnattendedService());
            String[] selection = bean.getDurationTypeSelection();
            // Each type is tested as the ending of the first selected name; for example, a name
            // ending in TemporaryRadioButton gives index 2. No type name is the ending of another,
            // so at most one index is set. An empty or unmatched selection keeps the stored type.
            for (int i = 0; i < DURATION_TYPES.length; i++) {
               if (selection.length >= 1 && selection[0].endsWith(DURATION_TYPES[i])) {
                  inboundConfigData.setUnattendedDurationType(i);
               }
            }
            inboundConfigData.setUnattendedAutoDays(bean.getUnattendedAutoDays());
            inboundConfigData.setUnattendedTempStart(bean.getTempStartDate());
            inboundConfigData.setUnattendedTempEnd(bean.getTempEndDate());
            inboundConfigData.setModemPhoneNumber(bean.getModemPhoneNumber());
            // The whole settings object is written back, and then the task ends.
            InboundConfigManager.getInboundConfigManager().setInboundConfig(inboundConfigData);
            response.terminate();
         }
      } catch (RuntimeException e) {
         // Unchecked failures are wrapped so that they reach the framework as the checked
         // TaskletException that service declares.
         throw new TaskletException(e);
      }
      Trace.trace(TRACE_MASKT, "<- service()");
   }

   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
      new FrameworkLog(classLogInfo, (short)1940, throwable).log();
      Trace.trace(TRACE_MASKT, "<- logException()");
   }
}
