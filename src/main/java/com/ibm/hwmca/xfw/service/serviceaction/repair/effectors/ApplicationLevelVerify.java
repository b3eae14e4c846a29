/*
 * Verifies elements at application level and reports the outcome. fire asks each element in
 * SELECTED_FRUS to verify itself, then runs VerifyUtils.defaultVerify on the shared user data. On
 * success it shows the common verify-successful panel through the GenericGui stored under
 * DISPLAY_HANDLE. A VerifyException from any of these steps is not passed to the caller; it is
 * turned into a value for the overall status variable, while other failures are rethrown as
 * EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonVerifySuccessful;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplicationLevelVerify implements Effector
{
   private static final String TRACE_MASKT = "XRVXALVT";
   private static final String TRACE_MASKF = "XRVXALVF";
   private static final String TRACE_MASKD = "XRVXALVD";
   
   protected LocalizableText verifyDoneHeading = new LocalizableText("Verification progress");
   protected LocalizableText verifyDoneBody = new LocalizableText("Verification completed with no errors detected.");
   
   public void fire(Context context) throws EffectorException
   {
      Trace.trace(TRACE_MASKT, "-> ApplicationLevelVerify.fire");
      try
      {
         Map userData = context.getUserData();
         List fruList = (List)userData.get("SELECTED_FRUS");
         Iterator it = fruList.iterator();

         // The inner try separates verification failures from all other exceptions. A verification
         // failure sets the status and lets fire return normally; any other exception falls to the
         // outer catch.
         try {
            while(it.hasNext()) {
               ServiceableElement se = (ServiceableElement)it.next();
               se.applicationLevelVerify(userData);
            }

            // This runs only after every element verified without throwing, so a failure in one
            // element skips both this check and the success panel.
            VerifyUtils.defaultVerify(userData);
   
            GenericGui displayHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
            CommonDataBean bean = new PBCommonVerifySuccessful();
            try {
               displayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", bean.getTemplateName(), bean, userData);
            }
            catch(Exception toss) {
               // A failure showing the success panel is ignored
            }
            finally {
               // The busy dialog is removed even when the panel replace fails, and errors while
               // removing it are ignored too. Trouble with the display therefore never turns a
               // passed verification into a failure.
               try {
                  displayHandle.destroyBusyDialog(userData);
               }
               catch(Exception toss) {
               }
            }
         }
         catch(VerifyException e) {
            // Instead of propagating the failure, this stores the value that
            // VerifyUtils.evaluateException derives from it in the overall status variable.
            context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(VerifyUtils.evaluateException(userData,e));
         }
      }
      catch(Exception e) {
         Trace.trace(TRACE_MASKT, "<-! ApplicationLevelVerify.fire exception caught: "+e);
         Trace.trace(TRACE_MASKT, e);
         // An EffectorException is rethrown as it is, so it never gets wrapped a second time.
         if (!(e instanceof EffectorException))
            throw new EffectorException(e);
         else
            throw (EffectorException)e;
      }

      Trace.trace(TRACE_MASKT, "<- ApplicationLevelVerify.fire");
   }
}
