/*
 * Shows a panel of on/off settings for console services and saves the user's changes. init reads
 * each setting and stores it in the bean as an "Enabled…Item" or "Disabled…Item" id. The settings
 * come from HmcServicesData, the console remote support facility, HMC and BaseTower. service sends
 * that bean on the initial request. On "commit" it turns each id back into a boolean and writes it
 * to the same source. It then closes the panel, first telling the parent tasklet if there is one.
 * init must run before the initial request, or a null bean is sent.
 */
package com.ibm.hwmca.base.hmcservc;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class HmcServicesTasklet extends PanelTasklet
   implements HmcServicesErrorIds {

   private static final String TRACE_MASKT = "HSRVTLTT"; // Trace entry/exits
   private static final String TRACE_MASKF = "HSRVTLTF"; // Normal traces
   private static final String TRACE_MASKD = "HSRVTLTD"; // Debug/diagnostic/detail traces

   /**
    * Shared by all three log paths, which pass different short codes: 1 in logException, 2 in
    * init, 3 in service.
    */
   private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
      (byte) -42, "HmcServcTklt");

   private static final String AUIML =
      "com.ibm.hwmca.base.hmcservc.res.HmcServicesRes"; // Panel AUIML file
   private static final String PANEL = "HmcSrvsPanel"; // Panel name
   /**
    * Key under which the "panel disposed" request is posted to the parent tasklet.
    */
   private static final String PARENT_BEAN = "BASETOWERSETTINGSBEAN";

   /**
    * Filled by init, then replaced on commit by the bean the panel sends back.
    */
   private HmcServicesBean bean; // The bean containing information that can be
                                 // changed in the panel

   public HmcServicesTasklet() {
      Trace.trace(TRACE_MASKT, "<> HmcServicesTasklet()");
   }

   public void init() throws TaskletException {
      Trace.trace(TRACE_MASKT, "-> init()");
      try {
         // Populate bean with information
         bean = new HmcServicesBean();
         bean.setBeanName("HmcServicesBean");
         HmcServicesData data = HmcServicesData.getHmcServicesData();
         // Each boolean becomes one of two item ids so the panel can select the matching choice.
         // service compares against the same literals, so both sides must be changed together.
         bean.setRemoteOperationId(data.isRemoteOperationEnabled()
            ? "EnabledRemoteOperationItem" : "DisabledRemoteOperationItem");
         RemoteSupportFacility rsf =
            RsfManager.getRsfManager().getConsoleRsf();
         // With no console RSF the setting shows as disabled, e.g. null rsf gives
         // "DisabledPhoneServerItem".
         bean.setPhoneServerId(rsf != null && rsf.isCallHomeServerEnabled()
            ? "EnabledPhoneServerItem" : "DisabledPhoneServerItem");
         bean.setOpticalId(data.isOpticalEnabled() ? "EnabledOpticalItem"
            : "DisabledOpticalItem");
         bean.setCallAnsId(data.isCallAnsEnabled() ? "EnabledCallAnsItem"
            : "DisabledCallAnsItem");
         bean.setLICChangeId(HMC.getHMC().getLiccEnabled()
            ? "EnabledLICChangeItem" : "DisabledLICChangeItem");
         bean.setCIMManagementId(BaseTower.getBaseTower().isCimEnabled()
            ? "EnabledCIMManagementItem" : "DisabledCIMManagementItem");

         // Set access based on authority user has or doesn't have
         bean.setAccess(!User.getUser().hasAuth("base.rolegroup.operator"));
         // The two checks are independent. Access is true only when the user lacks the operator
         // role group. Limited access is true when the user has the advanced role group, so both
         // can be true at once.
         bean.setLimitedAccess(
            User.getUser().hasAuth("base.rolegroup.advanced"));
      }
      // Handle exception
      catch (Exception e) {
         // Any failure while reading settings is wrapped, logged with code 2 and rethrown, so the
         // framework sees init fail.
         TaskletException texc = new TaskletException(e);
         new FrameworkLog(logInfo, (short) 2, texc).log();
         throw texc;
      }
      Trace.trace(TRACE_MASKT, "<- init()");
   }

   public void service(PanelTaskletRequest request,
      PanelTaskletResponse response) throws TaskletException {
      Trace.trace(TRACE_MASKT,
         "-> service(" + request + ", " + response + ")");
      try {
         // Three cases: first display, a live post from the panel, or a panel that was disposed or
         // canceled.
         if (request.isInitialRequest()) {
            // Send initial panel
            response.replace(AUIML, PANEL, bean);
         } else if (!request.isDisposed() && !request.isCanceled()) {
            String action = (String) request.getData("action");
            Trace.trace(TRACE_MASKF, "action = " + action);
            // Handle action
            if (action.equals("commit")) {
               // The posted bean holds the user's edited choices; it replaces the field before
               // values are written back.
               bean = (HmcServicesBean) request.getData("bean");
               HmcServicesData data = HmcServicesData.getHmcServicesData();
               data.setRemoteOperationEnabled(bean.getRemoteOperationId()
                  .equals("EnabledRemoteOperationItem"));
               RemoteSupportFacility rsf =
                  RsfManager.getRsfManager().getConsoleRsf();
               // Without a console RSF the phone-server choice is not stored anywhere.
               if (rsf != null) {
                  rsf.setCallHomeServerEnabled(bean.getPhoneServerId()
                     .equals("EnabledPhoneServerItem"));
               }
               data.setOpticalEnabled(
                  bean.getOpticalId().equals("EnabledOpticalItem"));
               data.setCallAnsEnabled(
                  bean.getCallAnsId().equals("EnabledCallAnsItem"));
               HMC.getHMC().setLiccEnabled(
                  bean.getLICChangeId().equals("EnabledLICChangeItem"));
               BaseTower.getBaseTower().setCimEnabled(bean
                  .getCIMManagementId().equals("EnabledCIMManagementItem"));
               // The disposed child request lets the parent know this panel closed. It is posted
               // only for a subtasklet, since a top-level tasklet has no parent.
               PanelTaskletRequest child = new PanelTaskletRequest();
               child.setDisposed();

               // Tell the parent tasklet that this panel is gone
               if (isSubtasklet()) {
                  getParent().postRequest(PARENT_BEAN, child);
               }

               response.terminate();
            } else {
               // Any action other than "commit" leaves the panel open and unchanged.
               response.noAction();
            }
         }
         // The panel has been disposed or canceled
         else {
            // Same parent notice as the commit path, so the parent learns of the close however the
            // panel ends.
            PanelTaskletRequest child = new PanelTaskletRequest();
            child.setDisposed();

            // Tell the parent tasklet that this panel is gone
            if (isSubtasklet()) {
               getParent().postRequest(PARENT_BEAN, child);
            }
            response.terminate();
         }
      }
      // Handle exception
      catch (Exception e) {
         TaskletException texc = new TaskletException(e);
         // Errors during request handling are logged with code 3 and rethrown as TaskletException.
         new FrameworkLog(logInfo, (short) 3, texc).log();
         throw texc;
      }
      Trace.trace(TRACE_MASKT, "<- service()");
   }

   public void logException(Throwable throwable) {
      Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");
      // Logged with code 1, which separates these reports from init (2) and service (3) failures.
      new FrameworkLog(logInfo, (short) 1, throwable).log();
      Trace.trace(TRACE_MASKT, "<- logException()");
   }

}
