package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Panel bean for the Specify Internal Code Changes panel of the Change Console
 * Internal Code task. Each table row holds an EC number and a level ("ALL" for
 * all levels); OK posts the rows as a List of UpdateLevel under "userData".
 */
public class SpecifyIntCodeChgsBean extends PanelBean implements ChangeConsoleIntCodeConstants,
                                                                 UpdatesErrorIds
{
   /**
    * Trace mask
    */
   private static final String TRACE_MASKT = "XMCLSPBT";
   private static final String TRACE_MASKF = "XMCLSPBF";
   private static final String TRACE_MASKD = "XMCLSPBD";

   /**
    * Number of table's columns: EC number and level.
    */
   final int NUM_COLUMNS = 2;

   /**
    * The number of rows for this panel.
    */
   final int NUM_ROWS = 50;

   /**
    * Table ID
    */
   private static final String TABLE_NAME = "ECLevelTable";

   /**
    * Private class-specific framework logging information.
    */
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo( ( byte ) 0x02, "SpecifyIntCodeChgsBean" );

   /**
    * Rows of the table, each a String[NUM_COLUMNS]: EC number, level.
    */
   private List m_ecLevelTable = null;

   /**
    * Selected rows of the table.
    */
   private int[] m_ecLevelTableSelection = new int[ 0 ];

   /**
    * Constructor for SpecifyIntCodeChgsBean.
    */
   public SpecifyIntCodeChgsBean()
   {
      super();
      setBeanName( SPECIFY_UPDATES_PANEL_NAME );
      initializeWithServerData( null );
   }

   /**
    * Fills the table with the given update levels, the remaining rows empty.
    * @param updateLevelsList list of UpdateLevel objects, may be null.
    */
   public void initializeWithServerData( List updateLevelsList )
   {
      Trace.trace( TRACE_MASKT, "-> SpecifyIntCodeChgsBean.initializeWithServerData()" );
      m_ecLevelTable = new ArrayList( NUM_ROWS );
      if ( null != updateLevelsList )
      {
         Iterator it = updateLevelsList.iterator();
         while ( it.hasNext() )
         {
            UpdateLevel ul = ( UpdateLevel ) it.next();
            String level = ( ul.getLevel() == UpdateLevel.ALL ) ? "ALL" : Integer.toString( ul.getLevel() );
            m_ecLevelTable.add( new String[] { ul.getUpdateableComponentECNumber(), level } );
         }
      }
      for ( int i = m_ecLevelTable.size(); i < NUM_ROWS; i++ )
      {
         m_ecLevelTable.add( new String[] { "", "" } );
      }
      Trace.trace( TRACE_MASKT, "<- SpecifyIntCodeChgsBean.initializeWithServerData()" );
   }

   public ColumnDescriptor[] getECLevelTableRowStructure()
   {
      return null;
   }

   public int getECLevelTableRowStatus()
   {
      return 3;
   }

   public int getECLevelTableRowCount()
   {
      return NUM_ROWS;
   }

   /**
    * Returns one row of the table; a level of one or two digits is shown
    * padded with zeros to three.
    */
   public ItemDescriptor[] getECLevelTableRowAt( int index )
   {
      String[] row = ( String[] ) m_ecLevelTable.get( index );
      String level = row[ 1 ];
      if ( level.length() > 0 && level.length() < 3 )
      {
         level = "000".substring( 0, 3 - level.length() ) + level;
      }
      return new ItemDescriptor[] { new ItemDescriptor( "EngChgCol" + index, row[ 0 ] ),
                                    new ItemDescriptor( "LevelCol" + index, level ) };
   }

   public void setECLevelTableRowAt( int index, ItemDescriptor[] items )
   {
      String[] row = new String[ NUM_COLUMNS ];
      for ( int i = 0; i < NUM_COLUMNS; i++ )
      {
         row[ i ] = items[ i ].getTitle().trim().toUpperCase();
      }
      m_ecLevelTable.set( index, row );
   }

   public int[] getECLevelTableSelection()
   {
      return m_ecLevelTableSelection;
   }

   public void setECLevelTableSelection( int[] selected )
   {
      m_ecLevelTableSelection = selected;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }

   public void verifyChanges()
   {
   }

   public void save()
   {
   }

   public void load()
   {
      setECLevelTableSelection( new int[ 0 ] );
   }

   /**
    * Builds the list of UpdateLevel objects from the filled rows. Shows the
    * message for the first bad row and returns null; an empty table gives an
    * empty list.
    */
   List getUpdateLevels()
   {
      List ulList = new ArrayList();
      HashSet ecNumbers = new HashSet();
      Iterator it = m_ecLevelTable.iterator();
      while ( it.hasNext() )
      {
         String[] row = ( String[] ) it.next();
         String ecNumber = row[ 0 ];
         String level = row[ 1 ];
         if ( ecNumber.length() == 0 )
         {
            if ( level.length() != 0 )
            {
               showMessage( "MCL8027", "MCL0028", null );
               return null;
            }
            continue;
         }
         if ( level.length() == 0 )
         {
            showMessage( "MCL8027", "MCL0029", null );
            return null;
         }
         int intLevel;
         if ( level.equalsIgnoreCase( "ALL" ) )
         {
            intLevel = UpdateLevel.ALL;
         }
         else
         {
            try
            {
               intLevel = Integer.parseInt( level );
            }
            catch ( NumberFormatException nfe )
            {
               showMessage( "MCL8027", "MCL0033", null );
               return null;
            }
            if ( intLevel <= 0 )
            {
               showMessage( "MCL8027", "MCL0029", null );
               return null;
            }
         }
         if ( !ecNumbers.add( ecNumber ) )
         {
            showMessage( "MCL8027", "MCL0031", new String[] { ecNumber } );
            return null;
         }
         ulList.add( new UpdateLevel( ecNumber, intLevel ) );
      }
      return ulList;
   }

   /**
    * Displays a message box.
    */
   private void showMessage( String title, String message, String[] inserts )
   {
      Trace.trace( TRACE_MASKT, "<> SpecifyIntCodeChgsBean.showMessage " + message );
      try
      {
         CommonMsgApp.showMessageBox( getUserTaskManager(),
                                      new BaseMessageTitle( title ),
                                      ( inserts == null ) ? new BaseMessageText( message )
                                                          : new BaseMessageText( message, inserts ) );
      }
      catch ( HException he )
      {
         Trace.trace( TRACE_MASKF, "[showMessage] Exception working with message box: ", he );
      }
   }

   /**
    * OKButton posts the entered update levels to the tasklet, ClearButton
    * empties the table, CANCEL closes the panel.
    */
   public void panelAction( TaskActionEvent tap )
   {
      Trace.trace( TRACE_MASKT, "-> SpecifyIntCodeChgsBean.panelAction()" );
      try
      {
         String ac = tap.getActionCommand();
         Trace.trace( TRACE_MASKF, "[panelAction()] action command: '" + ac + "'." );
         if ( ac.equalsIgnoreCase( "CANCEL" ) )
         {
            dispose();
         }
         else if ( ac.equalsIgnoreCase( "OKButton" ) )
         {
            getUserTaskManager().storeAllElements();
            List ulList = getUpdateLevels();
            if ( ulList != null )
            {
               if ( ulList.isEmpty() )
               {
                  showMessage( "MCL8032", "MCL0032", null );
               }
               else
               {
                  PanelTaskletRequest ptr = new PanelTaskletRequest();
                  ptr.setData( "event", tap );
                  ptr.setData( "userData", ulList );
                  postTaskletRequest( ptr );
               }
            }
         }
         else if ( ac.equalsIgnoreCase( "ClearButton" ) )
         {
            initializeWithServerData( null );
            getUserTaskManager().refreshElement( TABLE_NAME );
         }
         else
         {
            Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command." );
         }
      }
      catch ( Exception e )
      {
         Trace.trace( TRACE_MASKT, "[panelAction()] exception: " + e );
         new FrameworkLog( classLogInfo, ANALYZE_ACTION_HANDLER_ERROR, e ).log();
         dispose();
      }
      Trace.trace( TRACE_MASKT, "<- SpecifyIntCodeChgsBean.panelAction()" );
   }
}
