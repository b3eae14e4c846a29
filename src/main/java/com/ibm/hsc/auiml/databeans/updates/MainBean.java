package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * 
 * This is the bean class for the main panel of the Power Systems Firmware update
 * wizard.
 */
public class MainBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{

   private static final String TRACE_MASKT = "XUPDMABT"; // Trace mask key
   private static final String TRACE_MASKF = "XUPDMABF";
   private static final String TRACE_MASKD = "XUPDMABD";

   // Used for capturing all log exceptions
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
         "MainBean");

   /**
    * Selected action radio id. load sets WizardItem, and setupActionChoices overwrites it on every
    * prepare.
    */
   private String[] m_sActionBGSelection;

   // Initialize status flag of CCM (Concurrent Code Maintenance) capability
   private boolean isConcurrentUpdateEnabled = true;

   /**
    * A public constructor. Sets the bean name used by the UITaskAgent.
    */
   public MainBean()
   {
      super();
      this.setBeanName("MainPanel");
   }// end of MainBean

   /**
    * Actiobglist get/put methods.
    */
   public void setActionBGSelection(String[] valueList) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKD, "<> MainBean.setActionBGSelection()");
      m_sActionBGSelection = valueList;
      return;
   }

   public String[] getActionBGSelection()
   {
      Trace.trace(TRACE_MASKD, "<> MainBean.getActionBGSelection()");
      return m_sActionBGSelection;
   }

   /**
    * Concurrent Code Maintenance (CCM) enabled status - set method.
    */
   public void setConcurrentUpdateEnabledStatus(boolean status)
   {
      Trace.trace(TRACE_MASKD, "<> MainBean.setConcurrentUpdateEnabledStatus()");
      
      // The flag is read only by setupActionChoices, so the new value applies at the next prepare.
      // Until this is called the flag is true and the wizard stays enabled.
      isConcurrentUpdateEnabled = status;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }// end of getCapabilities() method

   /**
    * Is called when new data is set for a specified element. Override this
    * method if you want to verify these changes.
    */
   public void verifyChanges() throws IllegalUserDataException
   {
   } // end of verifyChanges()

   /**
    * Selects the wizard item by default.
    */
   public void load()
   {
      Trace.trace(TRACE_MASKT, "<> MainBean.load()");

      StringBuffer tmpSB = new StringBuffer();
      tmpSB.append(this.getMountPrefix());
      tmpSB.append("WizardItem");
      // Each prepare replaces this default through setupActionChoices.
      m_sActionBGSelection = new String[] { tmpSB.toString() };

   } // end of load()

   /**
    * Perform preparations before creating panel view.
    */
   public void prepare()
   {

      Trace.trace(TRACE_MASKT, "<> MainBean.prepare()");

      // Based on the current status of CCM related settings, proper display
      // components need to be shown or hidden.
      this.setupActionChoices();
   }

   /**
    * Enables or disables the wizard choice, shows or hides the wizard
    * disabled note and sets the default selection, depending on the CCM
    * (Concurrent Code Maintenance) status flag.
    */

   public void setupActionChoices()
   {
      Trace.trace(TRACE_MASKT, "<> MainBean.setupActionChoices()");

      UserTaskManager umgr = getUserTaskManager();

      // Depending on the status of CCM capability flag, disable or re-enable
      // wizard and display corresponding notes.
      if (isConcurrentUpdateEnabled)
      {
         Trace.trace(TRACE_MASKD, " [setupActionChoices()] enable wizard; hide wizard disabled note.");

         StringBuffer tmpString = new StringBuffer();
         tmpString.append(this.getMountPrefix());
         tmpString.append("WizardItem");
         // Both branches set enabled and shown explicitly, so switching the flag between prepares
         // restores the matching state either way.
         umgr.setEnabled(tmpString.toString(), true);
         // A fresh buffer is needed; appending to the old one would give the prefix, "WizardItem",
         // the prefix again and "Msg2Label".
         tmpString = new StringBuffer();

         tmpString.append(this.getMountPrefix());
         tmpString.append("Msg2Label");
         umgr.setShown(tmpString.toString(), false);

         // Set the wizard item as default.
         StringBuffer tmpSB = new StringBuffer();
         tmpSB.append(this.getMountPrefix());
         tmpSB.append("WizardItem");

         m_sActionBGSelection = new String[] { tmpSB.toString() };
      }
      else
      {
         Trace.trace(TRACE_MASKD, " [setupActionChoices()] disable wizard; show wizard disabled note.");

         StringBuffer tmpString = new StringBuffer();
         tmpString.append(this.getMountPrefix());
         tmpString.append("WizardItem");
         // With the wizard item disabled, the default selection set below points at SysInfoItem
         // instead.
         umgr.setEnabled(tmpString.toString(), false);
         tmpString = new StringBuffer();
         tmpString.append(this.getMountPrefix());
         tmpString.append("Msg2Label");
         umgr.setShown(tmpString.toString(), true);

         // Set the SysInfo item as default.
         StringBuffer tmpSB = new StringBuffer();
         tmpSB.append(this.getMountPrefix());
         tmpSB.append("SysInfoItem");

         m_sActionBGSelection = new String[] { tmpSB.toString() };
      }

   }

   /**
    * Stores and saves all changes in the model. Nothing to do for this panel.
    */
   public void save()
   {
   } // end of save()

   /**
    * Is called when the user or a chained panel called the method update on the
    * panel using the paneltaskletRequest.
    */
   public void update(Object obj)
   {
      Trace.trace(TRACE_MASKT, "-> MainBean.update()");

      UserTaskManager umgr = getUserTaskManager();

      // obj is not read. The action group and Group1 are disabled unconditionally, and nothing in
      // this class enables them again; setupActionChoices toggles only WizardItem.
      umgr.setEnabled(this.getMountPrefix() + "ActionBG", false);
      umgr.setEnabled(this.getMountPrefix() + "Group1", false);

      this.getUserTaskManager().refreshAllElements();

      Trace.trace(TRACE_MASKT, "<- MainBean.update()");
   }

   /**
    * Is called when an action on the panel during a automatical paint cycle
    * happens
    */
   public void panelAction(TaskActionEvent evt)
   {

      Trace.trace(TRACE_MASKT, "-> MainBean.panelAction()");

      try
      {
         // Get the command code
         String cmd = evt.getActionCommand();

         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + cmd + "'.");

         // switch on the command to be handled ...
         if (cmd.endsWith("CancelButton") ||
               cmd.endsWith("CANCEL"))
         {
            Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");

            this.dispose();
         }
         else if (cmd.endsWith("OKButton"))
         {
            // Commit all non-stored UI components to the DataBean
            this.getUserTaskManager().storeAllElements();

            // Find the selected Action Radio Button (the user selected)
            String[] selectedItem = this.getActionBGSelection();

            // selectedItem[0] throws if the selection is null or empty; the catch block logs id
            // -1547 and closes the panel.
            Trace.trace(TRACE_MASKF, "[panelAction()] The selected action radio button is: " + selectedItem[0]);

            // Create a data bean and set the command in it
            PanelTaskletRequest tr = new PanelTaskletRequest();
            tr.setData("command", "OKButton");
            // The full mounted id is sent, that is the prefix followed by an item name such as
            // "SysInfoItem".
            tr.setData("action", selectedItem[0]);
            // Post the data bean over to the tasklet
            this.postTaskletRequest(tr);

         }
         else
         {
            Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
         }
      } // end of try block
      catch (Exception e)
      {
         // If an exception occurs during panel click
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
         // Capture exception in log
         new FrameworkLog(classLogInfo, MAIN_PANEL_ACTION_ERROR, e).log();
         // Close the panel when an exception occurs
         this.dispose();
      } // end of try-catch block

      Trace.trace(TRACE_MASKT, "<- MainBean.panelAction()");
   } // end of panelAction()
}
