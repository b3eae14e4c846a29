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

import java.util.List;

/**
 * This is the bean implementation for Wizard 2 panel of the Internal Code Update task. The panel
 * is displayed after checking firmware levels failed the CHECKLEVEL prerequisite. The panel focuses
 * the user on the failed prerequisite. The target can be selected and the level details can be obtained.<p>
 */
public class Wizard2Bean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDWTBT";
   private static final String TRACE_MASKF = "XUPDWTBF";
   private static final String TRACE_MASKD = "XUPDWTBD";
   
   // Class Member variables and fields
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "Wizard2Bean");
   
   
   // Class Member variables 
   
   private String m_sLocationOutput;
   private boolean m_bCecPowerToggle;
   private String m_sStatusOutput;
   private String m_sTypeOutput;
   
   /**
    * Constructor.
    */
   public Wizard2Bean()
   {
      // Fixed bean name used for this panel.
      this.setBeanName("Wizard2Panel");
   }//Wizard2Bean

   /**
    * Sets the location of the target
    * @param location location of the target
    */
   public void setLocationOutput(String location) throws IllegalUserDataException
   {
      // For debug only
      Trace.trace(TRACE_MASKD, "<> Wizard2Bean.setLocationOutput()");
      m_sLocationOutput = location;
   }//setLocationOutput
  
   /**
    * Returns the location of the target
    * @return location of the target
    */
   public String getLocationOutput()
   {
      return m_sLocationOutput;
   }//getLocationOutput

   /**
    * Sets the checkbox corresponding with the powering off the selected processor box.
    * @param value true if checked otherwise false
    */
   public void setCecPowerToggle(boolean value) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKD, "<> Wizard2Bean.setCecPowerToggle() to " + value);
      m_bCecPowerToggle = value;
   }//setCecPowerToggle

   /**
    * Returns the current state of the checkbox
    * @return true if checked otherwise false
    */
   public boolean isCecPowerToggle()
   {
      return m_bCecPowerToggle;
   }//isCecPowerToggle

   /**
    * Sets the status message corresponding with the selected target
    * @param message status message warning the user that some targets cannot be updated
    */
   public void setStatusOutput(String message) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKD, "<> Wizard2Bean.setStatusOutput()");
      m_sStatusOutput = message;
   }//setStatusOutput
  
   /**
    * Returns the status message
    * @return status message
    */
   public String getStatusOutput()
   {
      return m_sStatusOutput;
   }//getStatusOutput

   /**
    * Sets the type of the selected target
    * @param type type of the selected target
    */
   public void setTypeOutput(String type) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKD, "<> Wizard2Bean.setTypeOutput()");
      m_sTypeOutput = type;
   }//setTypeOutput
  
   /**
    * Returns the type of the selected target
    * @return type of the selected target
    */
   public String getTypeOutput()
   {
      return m_sTypeOutput;
   }//getTypeOutput
   
   /****************************************************************/
   // Public methods
   /****************************************************************/
   /**
    * Returns the capabilities of this object
    * @return capabilities
    */
   public Capabilities getCapabilities()
   {
      return null;
   }//getCapabilities

   /**
    * Verifies that data is correct
    * @exception com.ibm.ui.framework.IllegalUserDataException data is not correct
    */
   public void verifyChanges() throws IllegalUserDataException
   {
      //do nothing
   }//verifyChanges

   /**
    * Loads all data
    */
   public void load()
   {
      //do nothing
   }//load

   /**
    * Saves all data
    */
   public void save()
   {
      //do nothing
   }//save

   // Public override and implementation of the PanelBean
   /**
    * Method invoked when there is a significant update to the objects state.  
    * Retrieves the status and type from the given list.
    */
   public void update(Object objState)
   {
      Trace.trace(TRACE_MASKT, "-> Wizard2Bean.update()");
      // objState must be a List holding the status String at index 0 and the type String at index
      // 1. Anything else throws here, uncaught, and if index 1 fails the status has already been
      // replaced.
      setStatusOutput ((String)((List)objState).get(0));
      setTypeOutput ((String)((List)objState).get(1));
   
      UserTaskManager utm = this.getUserTaskManager();
      // The user task manager can be null when update is called. The values are still stored in
      // the bean, but no refresh is requested.
      if(null != utm)
      {
         // Refresh the UI elements with the new values.
         utm.refreshElement("StatusOutput");
         utm.refreshElement("TypeOutput");
      }
      Trace.trace(TRACE_MASKT, "<- Wizard2Bean.update()");
   }//update

   /**
    * Method invoked when an action event is captured including: Next, Cancel, BackButton  
    * @param e action event
    */
   public void panelAction( TaskActionEvent e )
   {
      Trace.trace(TRACE_MASKT, "-> Wizard2Bean.panelAction()");
      try
      {
         // Extract the event's action command
         String sCommand = e.getActionCommand();
       
         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sCommand + "'.");
         // Cancel is checked before storeAllElements, so invalid input on the panel cannot block
         // cancelling.
         if(sCommand.endsWith("CancelButton") || sCommand.endsWith("CANCEL"))
         {
            Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
            dispose();
         } else {
            // Save all current values contained on the panel components into the bean
            // for this particular panel.  This call also invokes individual validation
            // of the elements.  If illegal data is found, the element's user interface is
            // notified so that it can notify the user, using it's own technique, what is wrong.
            this.getUserTaskManager().storeAllElements();
            Trace.trace(TRACE_MASKF, "[panelAction()] The CEC/Power checkbox is "
               + (this.isCecPowerToggle() ? "checked." : "unchecked."));

            PanelTaskletRequest pr = null;
            if(sCommand.endsWith("NextButton"))
            {
               pr = new PanelTaskletRequest();
               pr.setData("command", "NextButton");
               // Every request posted from this panel carries both a command and the toggle state,
               // whichever button was pressed.
               pr.setData("toggle", new Boolean(this.isCecPowerToggle()));
            } else if(sCommand.endsWith("BackButton")) {
               // User selected the Back button
               pr = new PanelTaskletRequest();
               pr.setData("command", "BackButton");
               pr.setData("toggle", new Boolean(this.isCecPowerToggle()));
            } else if(sCommand.endsWith("CecPowerDetailsButton")) {
             
               pr = new PanelTaskletRequest();
               pr.setData("command", "CecPowerDetailsButton");
               pr.setData("toggle", new Boolean(this.isCecPowerToggle()));
            } else {
               // Ignore the unexpected action command.
               Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
            // Unrecognised commands leave pr null. The panel values have still been stored, but
            // nothing is posted.
            if(null != pr)
            {
               postTaskletRequest(pr);
            }//if
         }
      }//try
      catch (Exception ex) {
         // ERROR: Unexpected exception occurred while processing the panelAction.
         // Log a FrameworkLog with error ID -1539
        
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + ex);
         // Failures are logged with ID -1539 and the panel is disposed.
         FrameworkLog errLog = new FrameworkLog(classLogInfo
                                                , WIZARD2_PANEL_ACTION_ERROR
                                                , ex
                                                );
         errLog.log();

         // At the least, we must dispose the panel!
         dispose();
      }//catch
      Trace.trace(TRACE_MASKT, "<- Wizard2Bean.panelAction()");
   }//panelAction
   
}//class Wizard2Bean
