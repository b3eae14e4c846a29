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
 * This is the bean class for the main panel of the Repository selection for
 * the Power Systems Firmware update wizard.
 */
public class MainReposBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{

   private static final String TRACE_MASKT = "XUPDMRBT"; // Trace mask key
   private static final String TRACE_MASKF = "XUPDMRBF";
   private static final String TRACE_MASKD = "XUPDMRBD";

   // Used for capturing all log exceptions
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
         "MainReposBean");

   // Store selected repository location information data
   private String[] m_sLocationBGSelection;

   // Flag that is set if the SystemInfo page is set
   private boolean isSysInfoTrack = false;

   /**
    * The public constructor.
    */
   public MainReposBean()
   {
      super();
   }// end of MainReposBean

   /**
    * LocationBGlist get/set methods.
    */
   public void setLocationBGSelection(String[] valueList) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKD, "<> MainReposBean.setLocationBGSelection()");
      m_sLocationBGSelection = valueList;
      return;
   }

   public String[] getLocationBGSelection()
   {
      Trace.trace(TRACE_MASKD, "<> MainReposBean.getLocationBGSelection()");
      return m_sLocationBGSelection;
   }

   /**
    * Set the status of SystemInfo page (shown or hidden) so that an appropriate
    * UI element can be set as the default repository location selected.
    */
   public void setSysInfoTrackStatus(boolean status)
   {
      // The flag is read only in prepare, so it takes effect at the next prepare. Until it is set
      // it stays false, so NoneItem is hidden and IbmServiceItem is the default.
      this.isSysInfoTrack = status;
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
    * Populates the panel data. Only traces for this panel.
    */
   public void load()
   {
      // The location selection stays null here. Until prepare or the setter fills it, OK ends in
      // the catch block through selectedItem[0].
      Trace.trace(TRACE_MASKT, "<> MainReposBean.load()");
   } // end of load()

   /**
    * Perform preparations before creating panel view.
    */
   public void prepare()
   {
      Trace.trace(TRACE_MASKT, "<> MainReposBean.prepare()");

      // Based on the status of SysInfoTrack, choose the location choices
      // to be displayed and the default item to be selected.
      // a) The "None" item is only displayed (selected by default) if the
      // SysInfo page is set.
      // b) Otherwise the "None" item is hidden and the "IBM Service" item
      // is selected by default.

      UserTaskManager umgr = this.getUserTaskManager();

      // Every prepare resets the selection to the default for the current flag, replacing any
      // value stored earlier.
      if (isSysInfoTrack)
      {
         // NoneItem is shown or hidden explicitly in both branches, so a flag change between
         // prepares is reflected.
         umgr.setShown(this.getMountPrefix() + "NoneItem", true);

         // Set the None item as default
         StringBuffer tmpSB = new StringBuffer();
         tmpSB.append(this.getMountPrefix());
         tmpSB.append("NoneItem");
         m_sLocationBGSelection = new String[] { tmpSB.toString() };
      }
      else
      {
         umgr.setShown(this.getMountPrefix() + "NoneItem", false);

         // Set the IBM Service item as default
         StringBuffer tmpSB = new StringBuffer();
         tmpSB.append(this.getMountPrefix());
         tmpSB.append("IbmServiceItem");
         m_sLocationBGSelection = new String[] { tmpSB.toString() };
      }

   }

   /**
    * Stores and saves all changes in the model. Nothing to do for this panel.
    */
   public void save()
   {
   } // end of save()

   /**
    * Is called when an action on the panel during a automatical paint cycle
    * happens
    */
   public void panelAction(TaskActionEvent evt)
   {

      Trace.trace(TRACE_MASKT, "-> MainReposBean.panelAction()");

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

            // Find the selected repository (the user selected)
            String[] selectedItem = this.getLocationBGSelection();

            // Element 0 is read after storeAllElements; a null or empty selection throws, is
            // logged with id -1546 and the panel closes.
            Trace.trace(TRACE_MASKF, "[panelAction()] The selected location radio button is: " + selectedItem[0]);

            // Create a data bean and set the command in it
            PanelTaskletRequest tr = new PanelTaskletRequest();
            tr.setData("command", "OKButton");

            // Carries the full mounted id, such as the prefix followed by "IbmServiceItem".
            tr.setData("location", selectedItem[0]);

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
         new FrameworkLog(classLogInfo, MAIN_REPOS_PANEL_ACTION_ERROR, e).log();

         // Close the panel when an exception occurs
         this.dispose();
      } // end of try-catch block

      Trace.trace(TRACE_MASKT, "<- MainReposBean.panelAction()");
   } // end of panelAction()
}
