/*
 * Backs a menu that opens a separate window of configuration panels. The constructor picks the
 * configuration bean out of the owning panel manager, and each action event builds a new panel
 * manager around that bean and shows it. The descriptor arrays are emptied by load and replaced
 * only through the selection setter.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SMAConfigMenu extends EventHandler
   implements DataBean, ActionListener {

   private ActionDescriptor[] m_adWindowAssignment;
   private ActionDescriptor[] m_adRadioGroup;
   private ActionDescriptor[] m_adRadioGroupSelection;
   private PanelManager configMainPM;
   private SMAConfiguration smaBean = null;

   /**
    * If several SMAConfiguration beans are present, the last one wins; with none, smaBean stays
    * null and is passed as null to the new window.
    */
   public SMAConfigMenu (PanelManager pm) {
      super(pm);
      configMainPM = pm;
      DataBean[] db = configMainPM.getDataBeans();
      for (int i = 0; i < db.length; i++)
         if (db[i] instanceof SMAConfiguration)
            smaBean = (SMAConfiguration) db[i];
   }

   public ActionDescriptor[] getWindowAssignmentList() {
      return m_adWindowAssignment;
   }

   public ActionDescriptor[] getRadioGroupList() {
      return m_adRadioGroup;
   }

   public ActionDescriptor[] getRadioGroupSelection() {
      return m_adRadioGroupSelection;
   }

   public void setRadioGroupSelection(ActionDescriptor[] adVal)
      throws IllegalUserDataException {
      m_adRadioGroupSelection = adVal;
   }

   public Capabilities getCapabilities() {
      return null;
   }

   public void verifyChanges()
      throws IllegalUserDataException {
   }

   public void save() {
   }

   public void load() {
      m_adWindowAssignment = new ActionDescriptor[0];

      m_adRadioGroup = new ActionDescriptor[0];

      m_adRadioGroupSelection = new ActionDescriptor[0];

   }

   /**
    * Each event opens a fresh window rather than reusing an earlier one; a display failure is only
    * printed, so the user sees no window and no message.
    */
   public void actionPerformed(ActionEvent ae) {
      try {
         PanelManager pm = null;
         pm = new PanelManager("com.ibm.hsc.auiml.databeans.profile.SMAConfigAuiml", "SMAWindows", new DataBean[] {smaBean}, null);
         pm.setVisible(true);
      } catch (DisplayManagerException de) {
         de.printStackTrace();
      }
   }

}
