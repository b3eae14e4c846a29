/*
 * Commit handler for a confirmation panel: it disposes the parent panel first, when one was given,
 * and then the panel this listener was built for.
 */
package com.ibm.hsc.common.util;

import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClosePanelCommitListener extends EventHandler implements ActionListener
{
   private PanelManager _parentPM;
   private HMCDynamicPanelManager _pm;
   private boolean DEBUG_ON = true;

   public ClosePanelCommitListener(PanelManager pm1, HMCDynamicPanelManager pm2)
   {
      super(pm2);
      _pm = pm2;
      _parentPM = pm1;
   }

   public void actionPerformed(ActionEvent e)
   {
      if (_parentPM != null)
      {
         _parentPM.dispose();
      }
      _pm.dispose();
   }
}
