/*
 * Backs a panel that shows two read-only tables and lets the user either cancel or continue. A
 * caller fills the tables through setECTableList and setQuiesceTableList. The row getters then
 * turn each list element into ItemDescriptor cells on demand, and prepare uses the size of the
 * quiesce list to decide whether Group3 is shown. Both lists start as empty immutable lists, so
 * both row counts are zero until a list is set. On OK, panelAction posts a tasklet request that
 * carries only the command, so no table data goes back with it.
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
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Collections;
import java.util.List;

public class MesUpgradeBean
   extends PanelBean
   implements FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT        = "XUPDMUBT";
   private static final String TRACE_MASKF        = "XUPDMUBF";
   private static final String TRACE_MASKD        = "XUPDMUBD";

   // Class name to be used by FrameworkLog.
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo( (byte) 2, "MesUpgradeBean" );

   // Data used for populating the Impact on Active Partitions table.
   private List m_idECTable = Collections.EMPTY_LIST;
   /**
    * Set to null by load, and nothing in this class gives it another value, so
    * getECTableRowStructure returns null.
    */
   private ColumnDescriptor[] m_cdECTableStructure;

   // Data used for populating the Quiesce Concurrent Affected Partitions table.
   private List m_idQuiesceTable = Collections.EMPTY_LIST;
   private ColumnDescriptor[] m_cdQuiesceTableStructure;


   public void setECTableList( List list )
   {
      // The trace calls list.size(), so the list must be non-null here even though
      // getECTableRowCount tolerates null.
      Trace.trace( TRACE_MASKD, "<> MesUpgradeBean.setECTableList(), table size: " + list.size() );
      // Keeps the caller's list by reference, so later changes to that list show up in the row
      // getters.
      m_idECTable = list;
   }

   /**
    * Rows written back by the framework are discarded, so the table changes only through
    * setECTableList.
    */
   public void setECTableRowAt( int row, ItemDescriptor rowItems[] )
    throws IllegalUserDataException
   {
      // We can never set a value for a table row! 
   }

   public ItemDescriptor[] getECTableRowAt( int row )
   {
      Trace.trace( TRACE_MASKD, "<> MesUpgradeBean.getECTableRowAt() index: " + row  );

      // Each element must be a String[] with at least four entries. Any other element type fails
      // this cast, and a shorter array fails one of the indexes below.
      String[] tableRowData = (String[])m_idECTable.get( row );

      // NUM_COLS_MES_UPGRADE_EC_TABLE must be at least four for the four assignments. Each ID
      // joins a column name with the row index, so row 2 gives Column1A2, Column2A2, Column3A2 and
      // Column10A2; the fourth array entry fills the Column10A column.
      ItemDescriptor[] items = new ItemDescriptor[NUM_COLS_MES_UPGRADE_EC_TABLE];
      items[0] = new ItemDescriptor( "Column1A" + row, tableRowData[0] );
      items[1] = new ItemDescriptor( "Column2A" + row, tableRowData[1] );
      items[2] = new ItemDescriptor( "Column3A" + row, tableRowData[2] );
      items[3] = new ItemDescriptor( "Column10A" + row, tableRowData[3] );

      Trace.trace( TRACE_MASKD, " [getECTableRowAt()] row data: " + items[0] + ", " + items[1] + ", " + items[2] + ", " + items[3] );

      return items;
   }

   public int getECTableRowCount()
   {
      // The field starts as an empty list, so this gives zero rows until a list is set.
      return (null == m_idECTable) ? 0 : m_idECTable.size();
   }

   public int getECTableRowStatus()
   {
      // Returns the same fixed value for every row, whatever the table holds.
      return 3;
   }

   public ColumnDescriptor[] getECTableRowStructure()
   {
      return m_cdECTableStructure;
   }


   public void setQuiesceTableList( List list )
   {
      Trace.trace( TRACE_MASKD, "<> MesUpgradeBean.setQuiesceTableList(), table size: " + list.size() );
      m_idQuiesceTable = list;
   }

   public void setQuiesceTableRowAt( int row, ItemDescriptor rowItems[] )
    throws IllegalUserDataException
   {
      // We can never set a value for a table row! 
   }

   public ItemDescriptor[] getQuiesceTableRowAt( int row )
   {
      Trace.trace( TRACE_MASKD, "<> MesUpgradeBean.getQuiesceTableRowAt() index: " + row  );

      // Unlike the EC table, each element here is a single String. It becomes the only cell, with
      // the ID Column11 plus the row index, so row 0 gives Column110.
      String tableRowData = (String)m_idQuiesceTable.get( row );

      ItemDescriptor[] items = new ItemDescriptor[NUM_COLS_MES_UPGRADE_QUIESCE_TABLE];
      items[0] = new ItemDescriptor( "Column11" + row, tableRowData );

      return items;
   }

   public int getQuiesceTableRowCount()
   {
      return (null == m_idQuiesceTable) ? 0 : m_idQuiesceTable.size();
   }

   public int getQuiesceTableRowStatus()
   {
      return 3;
   }

   public ColumnDescriptor[] getQuiesceTableRowStructure()
   {
      return m_cdQuiesceTableStructure;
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
      // Set as null, which is the default value.
      m_cdECTableStructure = null;
      m_cdQuiesceTableStructure = null;
   }

   @Override
   public void prepare()
   {
      Trace.trace( TRACE_MASKT, "<> MesUpgradeBean.prepare()" );

      UserTaskManager utm = getUserTaskManager();

      // Only the quiesce list decides this. An empty list leaves Group3 as it was, because nothing
      // here hides it. setQuiesceTableList must run before prepare for the section to appear.
      boolean show = m_idQuiesceTable.size() > 0;
      if( show )
      {
         utm.setShown( getMountPrefix() + "Group3", true ); // Impact
         Trace.trace( TRACE_MASKD, " [prepare()] Show impact section." );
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
      Trace.trace( TRACE_MASKT, "-> MesUpgradeBean.panelAction()" );

      try
      {
         // Get action command from the action event.
         String cmd = event.getActionCommand();
         // The branches below match by suffix, so mount-prefixed button IDs still match. A null
         // command throws at the first endsWith and goes to the catch block.
         Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + cmd + "'." );

         // CANCEL action command: dismiss panel.
         if( cmd.endsWith( "CancelButton" ) || cmd.endsWith( "CANCEL" ) )
         {
            Trace.trace( TRACE_MASKD, " [panelAction()] CANCEL action command was received." );
            dispose();
         }

         // OK action command: post tasklet request to continue the MES upgrade process.
         else if( cmd.endsWith( "OKButton" ) )
         {
            // Create tasklet request.
            PanelTaskletRequest request = new PanelTaskletRequest();
            // The request carries only the command; the table data is not passed on.
            request.setData( "command", "OKButton" );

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
         // Any exception from the branches above is logged under MES_UPGRADE_PANEL_ACTION_ERROR
         // and then the panel is disposed.
         new FrameworkLog( classLogInfo, MES_UPGRADE_PANEL_ACTION_ERROR, ex ).log();
         dispose();
      }

      Trace.trace( TRACE_MASKT, "<- MesUpgradeBean.panelAction()" );

   }
}
