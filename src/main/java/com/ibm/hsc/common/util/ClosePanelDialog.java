/*
 * Shows a confirmation message with a caller-supplied title in a panel built from the confirmation
 * panel definition. Every overload ends in the four-argument showDialog. With no listener, the
 * commit closes the panel and any parent through ClosePanelCommitListener; otherwise the given
 * listener handles the commit.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ClosePanelDialog
{
   public static void showDialog(String title, String message,
      UserTaskManager utm, ActionListener listener)
   {
      // The cast on null selects the PanelManager overload, since a bare null would fit both
      // four-argument overloads.
      showDialog(title, message, (PanelManager) null, listener);
   }

   public static void showDialog(String title, String message,
      PanelManager parentPM)
   {
      showDialog(title, message, parentPM, null);
   }

   public static void showDialog(String title, String message,
      PanelManager parentPM, ActionListener listener)
   {
      HSCConfirmation confirmBean = new HSCConfirmation();
      confirmBean.load();
      confirmBean.setMessage(message);
      JFrame jf = new JFrame();
      DataBean [] dataBeans = {confirmBean};

      HMCDynamicPanelManager pm = null;
      try
      {
         HMCDynamicPanelManager.setMetalLookAndFeel();
         pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.common.ConfirmationMessageAuiml", "HSCConfirmationPANEL", dataBeans, null);
         pm.setTitle(title);
      }
      catch(DisplayManagerException exc)
      {
         exc.printStackTrace();
         // If the panel cannot be built, nothing is shown and no listener is attached.
         return;
      }
      pm.setExitOnClose(false);

      // A given listener is added in place of ClosePanelCommitListener, so in that case this class
      // disposes neither the panel nor the parent.
      if (listener == null)
      {
         pm.addCommitListener(new ClosePanelCommitListener(parentPM, pm));
      }
      else
      {
         pm.addCommitListener(listener);
      }
      pm.setVisible(true);
   }
}
