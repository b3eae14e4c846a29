/*
 * Backs a panel with two radio-button groups, one for the drive and one for the kind of update,
 * and turns OK into a tasklet request that names the selected item in each group. load sets the
 * default selections. Flags that a caller sets before prepare can then disable items and move a
 * selection off a disabled item. On OK, panelAction stores the panel's values and posts the first
 * entry of each selection array; Cancel disposes the panel. Any exception is logged and the panel
 * is disposed.
 */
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

public class RetrieveBean
   extends PanelBean
   implements FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDRTBT";
   private static final String TRACE_MASKF = "XUPDRTBF";
   private static final String TRACE_MASKD = "XUPDRTBD";

   // Class name to be used by FrameworkLog.
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo( (byte) 2, "RetrieveBean" );

   /**
    * Only passed through its getter and setter; nothing else in this class reads it.
    */
   private String m_sLocationOutput;
   /**
    * Both selection arrays hold mount-prefixed item IDs, and panelAction sends only element 0 of
    * each.
    */
   private String[] m_sDriveBGSelection;
   private String[] m_sUpdateBGSelection;

   /**
    * With these defaults and no setter called, prepare disables nothing and keeps the selections
    * set by load.
    */
   private boolean isConcurrentUpdateEnabled = true;
   private boolean isFromHardDrive = false;
   private boolean isFromDvd = false;


   public RetrieveBean()
   {
      super();
   }


   public void setLocationOutput( String location ) throws IllegalUserDataException
   {
      m_sLocationOutput = location;
   }

   public String getLocationOutput()
   {
      return m_sLocationOutput;
   }


   public void setDriveBGSelection( String[] selection ) throws IllegalUserDataException
   {
      // Keeps the caller's array itself, not a copy.
      m_sDriveBGSelection = selection;
   }

   public String[] getDriveBGSelection()
   {
      return m_sDriveBGSelection;
   }


   public void setUpdateBGSelection( String[] selection ) throws IllegalUserDataException
   {
      m_sUpdateBGSelection = selection;
   }

   public String[] getUpdateBGSelection()
   {
      return m_sUpdateBGSelection;
   }


   public void setConcurrentUpdateEnabledStatus( boolean value )
   {
      Trace.trace( TRACE_MASKD, "<> RetrieveBean.setConcurrentUpdateEnabledStatus()" );
      isConcurrentUpdateEnabled = value;
   }


   /**
    * This flag and the other two take effect only if they are set before prepare runs.
    */
   public void setFromHardDriveFlag( boolean value )
   {
      Trace.trace( TRACE_MASKD, "<> RetrieveBean.setFromHardDriveFlag()" );
      isFromHardDrive = value;
   }


   public void setFromDvdFlag( boolean value )
   {
      Trace.trace( TRACE_MASKD, "<> RetrieveBean.setFromDvdFlag()" );
      isFromDvd = value;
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
      // Set default selections for the radio buttons.
      m_sDriveBGSelection = new String[] { getMountPrefix() + "HardDriveItem" };
      // The defaults are HardDriveItem and LatestConItem under this panel's mount prefix; prepare
      // may replace either one.
      m_sUpdateBGSelection = new String[] { getMountPrefix() + "LatestConItem" };
   }

   @Override
   public void prepare()
   {
      Trace.trace( TRACE_MASKT, "<> RetrieveBean.prepare()" );

      UserTaskManager utm = getUserTaskManager();

      // The hard-drive flag is checked first, so if both flags are set only HardDriveItem is
      // disabled. When DvdDriveItem is disabled instead, the selection is left alone and stays on
      // load's HardDriveItem default.
      if( true == isFromHardDrive )
      {
         utm.setEnabled( getMountPrefix() + "HardDriveItem", false );
         // Moves the preset selection off the item that was just disabled.
         m_sDriveBGSelection = new String[] { getMountPrefix() + "DvdDriveItem" };
      }
      else if( true == isFromDvd )
      {
         utm.setEnabled( getMountPrefix() + "DvdDriveItem", false );
      }

      if( false == isConcurrentUpdateEnabled )
      {
         utm.setEnabled( getMountPrefix() + "LatestConItem", false );
         // With isFromHardDrive true and concurrent update disabled, OK sends DvdDriveItem as
         // button and LatestItem as addtlButton, each with the mount prefix, unless the stored
         // panel values change them.
         m_sUpdateBGSelection = new String[] { getMountPrefix() + "LatestItem" };
      }
   }

   @Override
   public void save()
   {
      // Do nothing here.
   }

   @Override
   public void panelAction( TaskActionEvent event )
   {
      Trace.trace( TRACE_MASKT, "-> RetrieveBean.panelAction()" );

      try
      {
         // Get action command from the action event.
         String cmd = event.getActionCommand();
         Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + cmd + "'." );

         // CANCEL action command: dismiss panel.
         if( cmd.endsWith( "CancelButton" ) || cmd.endsWith( "CANCEL" ) )
         {
            Trace.trace( TRACE_MASKD, " [panelAction()] CANCEL action command was received." );
            dispose();
         }

         // OK action command: post tasklet request to continue the firmware update process.
         else if( cmd.endsWith( "OKButton" ) )
         {
            // Store all elements for the panel.
            UserTaskManager utm = getUserTaskManager(); 
            // Runs before the selections are read, so that the request reflects the choices now on
            // the panel.
            utm.storeAllElements();

            // Create tasklet request.
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData( "command", "OKButton" );
            // An empty selection array throws here and ends in the catch block.
            request.setData( "button", m_sDriveBGSelection[0]);
            request.setData( "addtlButton", m_sUpdateBGSelection[0]);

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
         // Logs under RETRIEVE_PANEL_ACTION_ERROR, then disposes the panel, so a failed OK does
         // not leave the panel open.
         new FrameworkLog( classLogInfo, RETRIEVE_PANEL_ACTION_ERROR, ex ).log();
         dispose();
      }

      Trace.trace( TRACE_MASKT, "<- RetrieveBean.panelAction()" );
   }
}
