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
 * The bean class for Wizard 1 panel of the Internal Code Update task flow. <p>
 */
public class Wizard1Bean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDWOBT";
   private static final String TRACE_MASKF = "XUPDWOBF";
   private static final String TRACE_MASKD = "XUPDWOBD";
   
   // Class Member variables and fields
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "Wizard1Bean");
   
   // Public methods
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
    * Method invoked when an action event is captured including Cancel and Next buttons
    * @param e action event
    */
   public void panelAction( TaskActionEvent e )
   {
      Trace.trace(TRACE_MASKT, "-> Wizard1Bean.panelAction()");

      try
      {
         // Extract the event's action command
         String sCommand = e.getActionCommand();
       
         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sCommand + "'.");
         // Cancel disposes the panel directly and posts no request to the tasklet.
         if(sCommand.endsWith("CancelButton") || sCommand.endsWith("CANCEL"))
         {
            Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
            dispose();
         }
         else if(sCommand.endsWith("NextButton"))
         {
            // This is the Next button - hand control back to the tasklet to continue on...
            PanelTaskletRequest pr = new PanelTaskletRequest();
            // The Next request carries no data. Posting it is itself the signal for the tasklet to
            // continue.
            postTaskletRequest(pr);
         } else {
            // Ignore the unexpected action command.
            Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
         }
      }//try
      catch (Exception ex) {
         // ERROR: Unexpected exception occurred while processing the panelAction.
         // Log a FrameworkLog with error ID -1540
      
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + ex);
         // Failures are logged with ID -1540 and the panel is disposed, so the wizard cannot stay
         // stuck on this panel.
         FrameworkLog errLog = new FrameworkLog(classLogInfo
               , WIZARD1_PANEL_ACTION_ERROR
               , ex
               );
         errLog.log();

         // At the least, we must dispose the panel!
         dispose();
      }//catch
      Trace.trace(TRACE_MASKT, "<- Wizard1Bean.panelAction()");
   }//panelAction
   
}//class Wizard1Bean
