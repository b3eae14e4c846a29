package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCUpdatePassword;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.ui.framework.swing.PropertySheetManager;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.BitSet;

/**
 * This class handles the creation of the Update Password propertySheet
 * window and contained dynamic panels dialogs to the user.
 *
 * @see HSCUpdatePassword
 */

public class UpdatePasswordCecDialog
{
   /**
    * These fields are static and shared by every call, not held per dialog.
    */
   public static WPlugin mCecPlugin = null;
   /**
    * This is true only while a call made through the two-argument entry runs. In that case the
    * catch logs without showing an error dialog.
    */
   static boolean mCalledFromCecContainer = false;

   /**
    * This method must be called in order to create and run the update password
    * dialog for CEC container objects.
    *
    * @param obj - The CEC Container Object on which the update password operation
    *              will be run.
    * @param cecPlugin - The CEC Plugin, stored in mCecPlugin.
    */
   public static void showDialog(MOXContainerObj obj, WPlugin cecPlugin)
   {
      mCecPlugin = cecPlugin;
      // The flag is set before delegating; every exit path of showDialog(obj) resets it to false.
      mCalledFromCecContainer = true;
      showDialog(obj);
   }

   /**
    * This is the main controlling method called by the showDialog(obj, WPlugin)
    * method.  This method instantiates HSCUpdatePassword DataBean and creates
    * the panels that are shown on the GUI.
    * @param obj - The CEC Container Object on which the update password operation
    *              will be run.
    */
   public static void showDialog(MOXContainerObj obj)
   {
      DynamicPanelManager dpm = null;
      BitSet passwordStatus = null;
      PropertySheetManager psm = null;

      HSCUpdatePassword passwords = null;
      String managedSysName = null;
      String managedSysIntName = null;
      String hostName = null;
      MOXReference moxReference = null;
      int state = 0;

      try
      {
         passwords = new HSCUpdatePassword();
         passwords.load();

         // state_PROP must be an Integer. A null value or another type throws and is handled by
         // the outer catch.
         state = ((Integer)obj.getPropertyValue("state_PROP")).intValue();
         managedSysName = (String)obj.getPropertyValue("name");
         managedSysIntName = (String)obj.getPropertyValue("Name");
         moxReference = obj.getMOXReference();
         hostName = obj.getMOClass().getHost().getName();
         
         /* Save the needed information in the HSCUpdatePassword */
         passwords.setMOXContainerObj(obj);
         passwords.setManagedSysName(managedSysName);
         passwords.setManagedSysIntName(managedSysIntName);
         passwords.setHostName(hostName);
         passwords.setMoxRef(moxReference);

         DataBean[] beans = new DataBean[] { passwords };

         // Instantiate the necessary GUI panels
         try
         {
            HMCDynamicPanelManager.setMetalLookAndFeel();
            psm = new PropertySheetManager("com.ibm.hsc.auiml.databeans.cec.UpdatePwPendingAuiml", "UpdatePasswordMainPanel", beans);
            passwords.setPsm(psm);

            // State 241 selects the failed-update panel; every other state selects the passed one.
            if (state == 241)
            {
               dpm = new DynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.UpdatePwFailedAuiml", "Panel1", beans, (Dimension)null);
               passwords.setDpm(dpm);
            }
            else
            {
               dpm = new DynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.UpdatePwPassedAuiml", "Panel1", beans, (Dimension)null);
               passwords.setDpm(dpm);
            }
         }
         catch (DisplayManagerException e)
         {
            e.printStackTrace();
            try {
               HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
            } catch (java.lang.Throwable t) {}
            HSCLogUtils.displayError(e, DisplayManagerException.getAppTitle(), e.getLocalizedMessage());
            mCalledFromCecContainer = false;
            return;
         }

         // only show the panels in the property sheet if they are relevant,
         // don't show panels that are in the passed state
         if (state == 242)
         {
            passwordStatus = (BitSet)obj.getPropertyValue("passwordStatus_PROP");
            // Bits 13, 14 and 15 each decide one page: a set bit enables it and a clear bit
            // removes it. A null BitSet throws into the outer catch.
            if (passwordStatus.get(13))
               psm.setEnabled("ASMAdminPanel", true);
            else
               psm.removePage("ASMAdminPanel");
            if (passwordStatus.get(14))
               psm.setEnabled("ASMGeneralPanel", true);
            else
               psm.removePage("ASMGeneralPanel");
            if (passwordStatus.get(15))
               psm.setEnabled("PlatformPasswordPanel", true);
            else
               psm.removePage("PlatformPasswordPanel");

            psm.setExitOnClose(false);

            psm.setVisible(true);
            mCalledFromCecContainer = false;
         }
         else
         {
            dpm.setExitOnClose(false);

            dpm.setVisible(true);
            mCalledFromCecContainer = false;
         }
      }
      catch (java.lang.Throwable t)
      {
         try {
            HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
         } catch (java.lang.Throwable t2) {}

         // When called through the plugin entry, the failure is only logged, with no trace and no
         // dialog.
         if (!mCalledFromCecContainer)
         {
            t.printStackTrace();
            HSCLogUtils.displayError(t,
               HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWORD_CEC"),
               new MessageFormat(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", "0624")).format(new String[] {obj.getName()}));
         }
         // The flag is reset so later single-argument calls report their errors.
         mCalledFromCecContainer = false;
      }
   }
}
