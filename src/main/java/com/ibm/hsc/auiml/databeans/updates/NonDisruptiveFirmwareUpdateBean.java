/*
 * Holds four checkbox toggles and a target-output string for a firmware update panel, and turns
 * the buttons the user presses into tasklet requests. load clears the toggles, and prepare hides
 * the AdvancedButton and TargetOutput elements and traces the toggle states. On OK, panelAction
 * stores the panel's element values first. It then shows a message box if no toggle is set, or
 * otherwise posts a request that carries each toggle as a Boolean. Cancel disposes the panel, and
 * AdvancedButton posts a request that carries only that command.
 */
package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * The data bean class to be used by the Non-disruptive Firmware Update panel.
 */
public class NonDisruptiveFirmwareUpdateBean
   extends PanelBean
   implements FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDNDBT";
   private static final String TRACE_MASKF = "XUPDNDBF";
   private static final String TRACE_MASKD = "XUPDNDBD";

   // Class name to be used by FrameworkLog.
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo( (byte) 2, "NonDisruptiveFirmwareUpdateBean" );

   /**
    * Each toggle is false after load. They are read only in prepare's trace and in panelAction's
    * OK branch.
    */
   private boolean m_bCecToggle;
   private boolean m_bPartitionToggle;
   private boolean m_bPhypToggle;
   private boolean m_bBpcToggle;

   /**
    * load does not reset this, so it keeps whatever setTargetOutput last stored. prepare hides the
    * TargetOutput element.
    */
   private String m_sTargetOutput;


   public NonDisruptiveFirmwareUpdateBean()
   {
      super();
      // Fixes the bean name at construction, before any load or prepare call.
      setBeanName( "NonDisruptiveFirmwareUpdatePanel" );
   }


   /**
    * The declared IllegalUserDataException is never thrown here; every value is accepted, as in
    * the other toggle setters.
    */
   public void setCecToggle( boolean value ) throws IllegalUserDataException
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.setCecToggle() " + value );
      m_bCecToggle = value;
   }

   public boolean isCecToggle()
   {
      return m_bCecToggle;
   }


   public void setPartitionToggle( boolean value ) throws IllegalUserDataException
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.setPartitionToggle() " + value );
      m_bPartitionToggle = value;
   }

   public boolean isPartitionToggle()
   {
      return m_bPartitionToggle;
   }


   public void setPhypToggle( boolean value ) throws IllegalUserDataException
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.setPhypToggle() " + value );
      m_bPhypToggle = value;
   }

   public boolean isPhypToggle()
   {
      return m_bPhypToggle;
   }


   public void setBpcToggle( boolean value ) throws IllegalUserDataException
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.setBpcToggle() " + value );
      m_bBpcToggle = value;
   }

   public boolean isBpcToggle()
   {
      return m_bBpcToggle;
   }


   public void setTargetOutput( String str ) throws IllegalUserDataException
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.setTargetOutput()" );
      // Stores the reference as given; null is accepted.
      m_sTargetOutput = str;
   }

   public String getTargetOutput()
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.getTargetOutput()" );
      return m_sTargetOutput;
   }


   @Override
   public Capabilities getCapabilities()
   {
      return null;
   }

   @Override
   public void verifyChanges() throws IllegalUserDataException
   {
      // Do nothing here.
   }

   @Override
   public void load()
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.load()" );

      // Initialize toggles to false.
      m_bCecToggle = false;
      m_bPartitionToggle = false;
      m_bPhypToggle = false;
      m_bBpcToggle = false;
   }

   @Override
   public void save()
   {
      // Do nothing here.
   }

   @Override
   public void prepare()
   {
      Trace.trace( TRACE_MASKF, "<> NonDisruptiveFirmwareUpdateBean.prepare()" );

      // Both elements are hidden on every prepare call, whatever state they were in before.
      UserTaskManager utm = getUserTaskManager();

      // Hide the advanced option button and target output data.
      utm.setShown( getMountPrefix() + "AdvancedButton", false );
      utm.setShown( getMountPrefix() + "TargetOutput", false );

      // Print out check box selection status.
      Trace.trace( TRACE_MASKF, "in prepare, checkbox selection status -" );
      Trace.trace( TRACE_MASKF, "  CEC FSP: " + isCecToggle() + ", Partition: " + isPartitionToggle() );
      Trace.trace( TRACE_MASKF, "  PHYP: " + isPhypToggle() + ", BPC FSP: " + isBpcToggle() );
   }

   @Override
   public void panelAction( TaskActionEvent event )
   {
      Trace.trace( TRACE_MASKT, "-> NonDisruptiveFirmwareUpdateBean.panelAction()" );

      try
      {
         // Get action command from the action event.
         String cmd = event.getActionCommand();
         Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + cmd + "'." );

         // CANCEL action command: dismiss panel.
         if( cmd.endsWith( "CancelButton" ) || cmd.endsWith( "CANCEL" ) )
         {
            Trace.trace( TRACE_MASKF, " [panelAction()] CANCEL action command was received." );
            dispose();
         }

         // OK action command: post tasklet request, too.
         else if( cmd.endsWith( "OKButton" ) )
         {
            // Store all elements for the panel.
            UserTaskManager utm = getUserTaskManager(); 
            // Runs before the toggle checks, so that they see the values now on the panel rather
            // than the false values left by load.
            utm.storeAllElements();

            // Print out check box selection status.
            Trace.trace( TRACE_MASKF, "checkbox selection status -" );
            Trace.trace( TRACE_MASKF, "  CEC FSP: " + isCecToggle() + ", Partition: " + isPartitionToggle() + ", PHYP: " + isPhypToggle() + ", BPC FSP: " + isBpcToggle() );

            // At least one of the checkboxes from the panel is required to continue.
            if( (false == isCecToggle()) && (false == isPartitionToggle()) && (false == isPhypToggle()) && (false == isBpcToggle()) )
            {
               // When all four toggles are false, no request is posted and the panel stays open. A
               // message box built from UPD8001 and UPD0001 in the updates message bundle is shown
               // over it.
               Trace.trace( TRACE_MASKF, " [panelAction()] Ignore the action. No checkboxes are selected on the panel." );
               try
               {
                  // An HException from the message box is only traced, so the user gets no
                  // feedback. Any other exception reaches the outer catch and disposes the panel.
                  CommonMsgApp.showMessageBox( getUserTaskManager(), new LocalizableText( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001" ), new MessageText( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0001" ) );
               }
               catch( HException hex )
               {
                  // We will not show the error message box on top of the current panel.
                  Trace.trace( TRACE_MASKF, " [panelAction()] Exception working with message box: ", hex );
               }
            }

            // The panel data is valid. Continue.
            else
            {
               // Create tasklet request and add panel data to be used by the tasklet.
               PanelTaskletRequest request = new PanelTaskletRequest();
               // Anything that reads the request must use these exact keys, isBpcTpggle included,
               // and each toggle is boxed as a Boolean. With only the CEC toggle set, the request
               // holds command=OKButton, isCECFSP=true, and false for the other three keys.
               request.setData( "command", "OKButton" );
               request.setData( "isCECFSP", new Boolean(isCecToggle()) );
               request.setData( "isPartition", new Boolean(isPartitionToggle()) );
               request.setData( "isPHYP", new Boolean(isPhypToggle()) );
               request.setData( "isBpcTpggle", new Boolean(isBpcToggle()) );

               // Post tasklet request.
               postTaskletRequest( request );
            }
         }

         // AdvancedButton action command: post tasklet request.
         else if( cmd.endsWith( "AdvancedButton" ) )
         {
            // Create tasklet request.
            PanelTaskletRequest request = new PanelTaskletRequest();
            // Unlike OK, this branch stores no element values and sends no toggle values.
            request.setData( "command", "AdvancedButton" );

            // Post tasklet request.
            postTaskletRequest( request );
         }
         
         // Ignore the unexpected action command.
         else
         {
            Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command." );
         }
      }
      catch( Exception ex )
      {
         Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + ex );
         // Logs under NONDISRUPT_FIRMWARE_PANEL_ACTION_ERROR and then disposes, so any exception
         // in a branch, including one from a null command, closes the panel.
         new FrameworkLog( classLogInfo, NONDISRUPT_FIRMWARE_PANEL_ACTION_ERROR, ex ).log();
         dispose();
      }

      Trace.trace( TRACE_MASKT, "<- NonDisruptiveFirmwareUpdateBean.panelAction()" );
   }
}
