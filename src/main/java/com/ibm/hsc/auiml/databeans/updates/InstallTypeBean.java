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

/**
 * 
 * This is the bean class for the Install type panel of the Power System
 * Firmware update wizard.
 */
public class InstallTypeBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{

   private static final String TRACE_MASKT = "XUPDITBT"; // Trace mask key
   private static final String TRACE_MASKF = "XUPDITBF";
   private static final String TRACE_MASKD = "XUPDITBD";

   // Used for capturing all log exceptions
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
         "InstallTypeBean");

   /**
    * Holds the mounted id of the chosen install type radio item. panelAction sends only element 0,
    * so a null or empty array ends in the catch block.
    */
   private String[] m_sTypeBGSelection;

   public InstallTypeBean()
   {
      super();
   }// end of InstallTypeBean

   /**
    * Typebglist get/set methods.
    */
   public void setTypeBGSelection(String[] valueList) throws IllegalUserDataException
   {
      m_sTypeBGSelection = valueList;
      return;
   }

   public String[] getTypeBGSelection()
   {
      return m_sTypeBGSelection;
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
    * Selects the disruptive install type by default.
    */
   public void load()
   {
      StringBuffer tmpSB = new StringBuffer();

      tmpSB.append(this.getMountPrefix());
      tmpSB.append("DisruptiveItem");

      // A one-element array with the full mounted id: a mount prefix of "Ab" gives
      // "AbDisruptiveItem".
      m_sTypeBGSelection = new String[] { tmpSB.toString() };
   } // end of load()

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

      Trace.trace(TRACE_MASKT, "-> InstallTypeBean.panelAction()");

      // Any failure in here, including a null command or a missing selection, is traced, logged
      // with id -1550 and closes the panel; nothing is rethrown.
      try
      {

         // Get the command code
         String cmd = evt.getActionCommand();

         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + cmd + "'.");

         // Commit all non-stored UI components to the DataBean
         this.getUserTaskManager().storeAllElements();

         // switch on the command to be handled ...
         if (cmd.endsWith("CancelButton") ||
               cmd.endsWith("CANCEL"))
         {
            // The test is a suffix match, so a mount-prefixed "CancelButton" id and a bare
            // "CANCEL" both close the panel. Elements were already stored above, but no request is
            // posted.
            Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");

            this.dispose();
         }
         else if (cmd.endsWith("OKButton"))
         {
            // Create a data bean and set the command in it
            PanelTaskletRequest tr = new PanelTaskletRequest();

            // This runs after storeAllElements, so element 0 is the user's committed choice, or
            // the load default if the user made none.
            tr.setData("command", "OKButton");
            tr.setData("button", m_sTypeBGSelection[0]);

            // Post the data bean over to the tasklet
            this.postTaskletRequest(tr);
         }
         else
         {
            // Other commands are only traced; the element values stored above remain in the bean.
            Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
         }
      } // end of try block
      catch (Exception e)
      {
         // If an exception occurs during panel click
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
         // Capture exception in log
         new FrameworkLog(classLogInfo, INSTALL_TYPE_PANEL_ACTION_ERROR, e).log();

         // Close the panel when an exception occurs
         this.dispose();
      } // end of try-catch block

      Trace.trace(TRACE_MASKT, "<- InstallTypeBean.panelAction()");
   } // end of panelAction()

} // end of InstallTypeBean class
