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
import com.ibm.hwmca.xfw.updates.UpdateRange;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Panel bean for common EC Change Console application.
 */
public class StartChgEndChgBean extends PanelBean implements ChangeConsoleIntCodeConstants,
                                                             UpdatesErrorIds
{

   /*
    * Constants ----------------------------------------------------------
    */

   /**
    * Trace mask
    */
   private static final String TRACE_MASKT = "XMCLSCBT";
   private static final String TRACE_MASKF = "XMCLSCBF";
   private static final String TRACE_MASKD = "XMCLSCBD";

   /*
    * Instance Data Members ----------------------------------------------
    */

   /**
    * List of strings that represent a single row in the table.
    * Each row, order is EC#, Start Level and End Level - all of them Strings.
    */
   private List m_idECChgTable = null;

   /**
    * Descriptors of the table columns.
    */
   private ColumnDescriptor[] m_cdECChgTableStructure = null;

   /**
    * List of selections on the EC Change Table.
    */
   private int[] m_iECChgTableSelection;

   /**
    * Number of table's columns - matches the number of variables in each
    * row.
    */
   final int NUM_COLUMNS = 3;

   /**
    * The number of selectable rows for this panel.
    */
   final int NUM_ROWS = 50;

   /**
    * Table ID
    */
   private static final String TABLE_NAME = "ECChgTable";


   /**
    * Private class-specific framework logging information.
    */
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo( ( byte ) 0x02, "StartChgEndChgBean" );


   /*
    * Public Methods ----------------------------------------------------------
    */

   /**
    * Constructor for StartChgEndChgBean.
    */
   public StartChgEndChgBean()
   {
      // The table stays null until load() or initializeWithServerData() runs, and every table
      // method below dereferences it.
      super();
      setBeanName( "StartChgEndChgPanel" );
   }


   //////////////////////////////EC Change Table Methods//////////////////////////////////

   /**
    * Returns the column structure for the table.
    * @return the tables column structure descriptor.
    */
   public ColumnDescriptor []getECChgTableRowStructure()
   {
      Trace.trace( TRACE_MASKD, "<> StartChgEndChgBean.getECChgTableRowStructure()" );
      return m_cdECChgTableStructure;
   }

   /**
    * Returns the mode of the table.
    * @return the mode for the table, always 3
    */
   public int getECChgTableRowStatus()
   {
      Trace.trace( TRACE_MASKD, "<> StartChgEndChgBean.getECChgTableRowStatus()" );
      return 3;
   }

   /**
    * Returns the number of rows in the table.
    * @return the number of rows
    */
   public int getECChgTableRowCount()
   {
      Trace.trace( TRACE_MASKD, "<> StartChgEndChgBean.getECChgTableRowCount()" );
      // Always NUM_ROWS, not the list size, so the list must hold at least NUM_ROWS rows. load(),
      // initializeWithServerData() and removeEmptyTableRowsBeforeData() pad it to that count, and
      // rows past NUM_ROWS are never reported.
      return ( NUM_ROWS );
   }

   /**
    * Returns one row in the table at the given index.
    * @param index the row number for which to get the data
    * @return an array of items for the row
    */
   public ItemDescriptor []getECChgTableRowAt( int index )
   {
      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.getECChgTableRowAt(), index: " + index );

      // Each row is a String[NUM_COLUMNS] with no null cells. index must be below the list size or
      // get() throws IndexOutOfBoundsException.
      String [] stringArrayRow = ( String [] ) m_idECChgTable.get( index );
      ItemDescriptor [] rowData = new ItemDescriptor [ NUM_COLUMNS ];

      rowData[ 0 ] = new ItemDescriptor( "EngChgPCol" + index, stringArrayRow[ 0 ] );
      String outLevel = stringArrayRow[ 1 ];
      int levelLength = outLevel.length();
      // A level of one or two characters is left-padded with zeros to three, e.g. "7" becomes
      // "007" and "42" becomes "042". Empty cells and values of three or more characters, such as
      // "ALL", pass unchanged.
      if ( levelLength > 0 && levelLength < 3 )
      {
         outLevel = "000".substring( 0, 3 - levelLength ) + outLevel;
      }
      rowData[ 1 ] = new ItemDescriptor( "StartChgCol" + index, outLevel );
      outLevel = stringArrayRow[ 2 ];
      levelLength = outLevel.length();
      // Same padding as the start level.
      if ( levelLength > 0 && levelLength < 3 )
      {
         outLevel = "000".substring( 0, 3 - levelLength ) + outLevel;
      }
      rowData[ 2 ] = new ItemDescriptor( "EndChgCol" + index, outLevel );

      return ( rowData );
   }

   /**
    * Sets the data for a row in the table at the given index with the given
    * data.
    * @param index the row number for which to set this data
    * @param items the array of items for this row
    */
   public void setECChgTableRowAt( int index, ItemDescriptor [] items )
   {
      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.setECChgTableRowAt(), index: " + index );

      String [] stringArrayRow = new String [ NUM_COLUMNS ];

      /*
       * Convert each item descriptor to its corresponding String object,
       * and store the converted value into our list of tables variables objects.
       */
      for ( int i = 0; i < NUM_COLUMNS; i++ )
      {
         Trace.trace( TRACE_MASKD, "[setECChgTableRowAt()] item #" + i + ": " + items[ i ] );
         // Cells are trimmed and upper-cased before they are stored. So an end level typed as
         // "all" is kept as "ALL", and EC numbers that differ only in case or surrounding blanks
         // count as duplicates later. items must hold at least NUM_COLUMNS entries, each with a
         // non-null title.
         stringArrayRow[ i ] = items[ i ].getTitle().trim().toUpperCase();
      }

      // List.set() only replaces an existing row, so index must be below the current size; the
      // list never grows here.
      m_idECChgTable.set( index, stringArrayRow );
   }

   /**
    * Returns the selected rows in the data as a list of indices.
    * @return an array of indices in the data that are selected
    */
   public int [] getECChgTableSelection()
   {
      Trace.trace( TRACE_MASKD, "<> StartChgEndChgBean.getECChgTableSelection()" );
      return ( m_iECChgTableSelection );
   }

   /**
    * Sets the currently selected rows in the data at a list of indices.
    * @param selected - an array of indices in the data that are selected
    */
   public void setECChgTableSelection( int [] selected )
   {
      Trace.trace( TRACE_MASKD, "<> StartChgEndChgBean.setECChgTableSelection()" );
      int rowno;
      // The loop only traces. A null array throws NullPointerException at selected.length.
      for ( int i = 0; i < selected.length; i++ )
      {
         rowno = selected[ i ];
         Trace.trace( TRACE_MASKD, "[setECChgTableSelection()] selected row #" + i + ": " + rowno );
      }
      // The caller's array is kept as is, not copied, and getECChgTableSelection() returns that
      // same array.
      m_iECChgTableSelection = selected;
   }

   /**
    * Returns the capabilities for this UserTaskInterface.
    * @return the capabilities object
    */
   public Capabilities getCapabilities()
   {
      return null;
   }

   /**
    * Validate the changes made to the state of the task object.
    */
   public void verifyChanges()
   {
   }


   /**
    * Save any changes made to the state of the task object.
    */
   public void save()
   {
   }


   /**
    * Load any values needed by the user interface.
    */
   public void load()
   {
      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.load()" );

      /*
       * Create a new empty list of the needed size, unless the
       * table has been already created.
       */
      if ( null == m_idECChgTable )
      {
         // An existing table is kept, so rows set by initializeWithServerData() before load()
         // survive; only the selection is reset.
         m_idECChgTable = new ArrayList( NUM_ROWS );

         /*
          * Add the number of table's rows as defined in the initial creation.
          */
         for ( int i = 0; i < NUM_ROWS; i++ )
         {
            m_idECChgTable.add( new String [] { "", "", "" } );
         }
      }

      /*
       * Clear all the previous table selections,
       * so we always start the session with no selections in the table.
       */
      setECChgTableSelection( new int [ 0 ] );
   }

   /**
    * Initialize table data.
    */
   public void initializeWithServerData( List updateLevelsList )
   {
      int numDefaultRows;

      Trace.trace( TRACE_MASKT, "-> StartChgEndChgBean.initializeWithServerData()" );

      // Always replaces the table, discarding earlier rows. Example: three update levels give
      // three filled rows and 47 empty ones. With more than NUM_ROWS levels every level is still
      // added and no padding follows, but only the first NUM_ROWS rows are counted by
      // getECChgTableRowCount().
      m_idECChgTable = new ArrayList( NUM_ROWS );

      /*
       * Copy the default selections into the EC Change table lines.
       */
      if ( null != updateLevelsList )
      {
         Iterator it = updateLevelsList.iterator();

         while ( it.hasNext() )
         {
            // Every element must be an UpdateLevel, or the cast throws ClassCastException. The end
            // level defaults to "ALL" and the start level is the decimal text of getLevel(), e.g.
            // 5 becomes "5", shown as "005".
            UpdateLevel ul = (UpdateLevel)it.next();
            String ecNumber = ul.getUpdateableComponentECNumber();
            int intStartLevel = ul.getLevel();

            m_idECChgTable.add( new String[] { ecNumber,
                                               Integer.toString( intStartLevel ),
                                               "ALL" } );
         }
         numDefaultRows = updateLevelsList.size();
      }
      else
      {
         numDefaultRows = 0;
         Trace.trace( TRACE_MASKD, "[initializeWithServerData()] The List object passed in is NULL." );
      }

      Trace.trace( TRACE_MASKD, "[load()] The number of rows filled with default data: " +
                   numDefaultRows );

      /*
       * Add the remaining empty rows
       */
      for ( int i = numDefaultRows; i < NUM_ROWS; i++ )
      {
         m_idECChgTable.add( new String[] {"", "", ""} );
      }

      Trace.trace( TRACE_MASKT, "<- StartChgEndChgBean.initializeWithServerData()" );
   }

   /**
    * Resets the table data to empty.
    */
   public void clearTable()
   {
      // Collections.fill() keeps the list size and puts one shared array into every row. Rows in
      // this class are only replaced, never written in place, so the sharing has no effect. The
      // table must already exist.
      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.clearTable()" );

      /*
       * Fill every row of the list with empty Strings.
       */
      Collections.fill( m_idECChgTable, new String[] { "", "", "" } );

      /*
       * Remove all the selections on the EC Change table.
       */
      setECChgTableSelection( new int[0]  );

      /*
       * Refresh the appearance of the table in the panel, to
       * reflect the changes.
       */
      getUserTaskManager().refreshElement( TABLE_NAME );
   }


   /**
    * Remove all the empty rows, so the real data begins at the top of the table.
    */
   private void removeEmptyTableRowsBeforeData()
   {
      String ecNumber, startLevel, endLevel;
      String [] rowData;

      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.removeEmptyTableRowsBeforeData()" );

      /*
       * Remove the empty rows.
       */
      Iterator it = m_idECChgTable.iterator();

      // Fully empty rows are removed wherever they are, not only above the data, so filled rows
      // move up in their original order. For example, [empty, A, empty, B] becomes [A, B] before
      // padding. A row with any non-empty cell stays.
      while ( it.hasNext() )
      {
         rowData = ( String [] ) it.next();
         ecNumber = rowData[ 0 ];
         startLevel = rowData[ 1 ];
         endLevel = rowData[ 2 ];
         if ( ecNumber.length() == 0 && startLevel.length() == 0 && endLevel.length() == 0 )
         {
            it.remove();
         }
      }
      /*
       * Restore the table rows count back to its original state.
       */
      for ( int i = m_idECChgTable.size(); i < NUM_ROWS; i++ )
      {
         // Inserting at an index equal to the size appends, so this pads the list back to
         // NUM_ROWS. With NUM_ROWS or more filled rows nothing is added.
         m_idECChgTable.add( i, new String [] {"", "", ""} );
      }

      /*
       * Remove all the selections on the EC Change table.
       */
      setECChgTableSelection( new int[0]);

      /*
       * Refresh the appearance of the table in the panel, to
       * reflect the changes.
       */
      getUserTaskManager().refreshElement( TABLE_NAME );
   }

   /**
    * Check if there are no duplicates of EC Numbers in the table.
    * Return a duplicate EC number in case there were duplicates, or null if
    * there were none.
    */
   private String findDuplicateECNumber()
   {
      String ecNumber;
      String duplicate = null;

      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.isDuplicateECNumber()" );

      // Returns the first EC number seen a second time, scanning in row order; rows with an empty
      // EC number are skipped. The comparison is exact and relies on the trimming and upper-casing
      // in setECChgTableRowAt().
      HashSet hs = new HashSet( NUM_ROWS );
      Iterator it = m_idECChgTable.iterator();

      while ( it.hasNext() )
      {
         String [] rowData = ( String [] ) it.next();
         ecNumber = rowData[ 0 ];
         /*
          * Skip the empty line, we only care for non-empty ones.
          */
         if ( ecNumber.length() == 0 )
         {
            continue;
         }

         if ( hs.contains( ecNumber ) )
         {
            /*
             * Found a duplicate. Save it for the caller,
             * then break out of the loop.
             */
            duplicate = new String( ecNumber );
            break;
         }
         hs.add( ecNumber );
      }
      return ( duplicate );
   }

   /**
    * Displays the message box.
    * @param title - the key to the title in the resource
    * @param message - the key to the message in the resource
    */
   private void showMessage( String title, String message )
   {
      Trace.trace( TRACE_MASKT, "<> StartChgEndChgBean.showMessage" );

      // A failure to show the box is only traced; the caller carries on as if the message had been
      // shown.
      try
      {
         //show the message box
         CommonMsgApp.showMessageBox( getUserTaskManager(),
                                      new BaseMessageTitle( title ),
                                      new BaseMessageText( message ) );
      }
      catch ( HException he )
      {
         Trace.trace( TRACE_MASKF, "[showMessage] Exception working with message box: ", he );
      }
   }


   /**
    * Overrides panelAction() method of PanelBean class to run a tasklet.
    */
   public void panelAction( TaskActionEvent tap )
   {
      Trace.trace( TRACE_MASKT, "-> StartChgEndChgBean.panelAction()" );

      boolean gotError = false;

      try
      {
         // A null action command throws NullPointerException here, which the catch at the end logs
         // before disposing the panel.
         String ac = tap.getActionCommand();

         Trace.trace( TRACE_MASKF, "[panelAction()] action command: '" + ac + "'." );

         if ( ac.equalsIgnoreCase( "CANCEL" ) )
         {
            Trace.trace( TRACE_MASKD, "[panelAction()] CANCEL action command was received." );

            dispose();
         }
         else if ( ac.equalsIgnoreCase( "OKButton" ) )
         {
            /*
             * Collect the EC Change Table data in the ArrayList.
             */
            getUserTaskManager().storeAllElements();

            /*
             * Remove the empty lines before the real data
             */
            removeEmptyTableRowsBeforeData();

            /*
             * Create array list of UpdateRange objects that holds the user's
             * selection for the updates.
             */
            List urList = new ArrayList();

            // The table was compacted first, so the first row without an EC number marks the end
            // of the entered data. Empty rows between entries cannot stop the loop early.
            Iterator it = m_idECChgTable.iterator();

            while ( it.hasNext() )
            {
               String [] rowData = ( String [] ) it.next();
               String ecNumber = rowData[ 0 ];
               String startLevel = rowData[ 1 ];
               String endLevel = rowData[ 2 ];

               Trace.trace( TRACE_MASKD, "[panelAction()] EC number: '" + ecNumber +
                                         "', start: '" + startLevel + "', end: '" + endLevel + "'" );
               /*
                * Check the EC Number field.
                */
               if ( ecNumber.length() == 0 )
               {
                  /*
                   * All the empty rows were already removed by removeEmptyTableRowsBeforeData(),
                   * so a row without an EC number ends the data. It is an error only if the
                   * row still holds a start or end level.
                   */
                  if ( startLevel.length() != 0 || endLevel.length() != 0 )
                  {
                     /**
                      * Something went wrong.
                      */
                     showMessage( "MCL8027", "MCL0028" );
                     // Each error shows one message and stops at the first bad row. gotError then
                     // keeps the ranges gathered so far from being posted.
                     gotError = true;
                  }
                  /*
                   * Either way, stop processing the table here.
                   */
                  break;
               }

               /*
                * Start level must exist, else it is an error condition.
                */
               if ( startLevel.length() == 0 )
               {
                  /*
                   * The EC Number with no Start level: report the error and stop.
                   */
                  showMessage( "MCL8027", "MCL0029" );
                  gotError = true;
                  break;
               }

               /*
                * End can not be an empty String.
                */
               if ( endLevel.length() == 0 )
               {
                  /**
                   * The End level is missing: report the error and stop.
                   */
                  showMessage( "MCL8027", "MCL0034" );
                  gotError = true;
                  break;
               }

               int intStartLevel;
               UpdateRange ur;

               /*
                * At this point we've got a full (possibly valid) line of input.
                * Parse out the start and end levels.
                */
               try
               {
                  // Parsing accepts the zero-padded form shown in the table, so "007" gives 7. A
                  // start level of 0 gets the same message as a missing one. Only zero is
                  // rejected; a negative number passes this check.
                  intStartLevel = Integer.parseInt( startLevel );
                  if ( intStartLevel == 0 )
                  {
                     showMessage( "MCL8027", "MCL0029" );
                     gotError = true;
                     break;
                  }
               }
               catch ( NumberFormatException nfe )
               {
                  showMessage( "MCL8027", "MCL0033" );
                  gotError = true;
                  break;
               }

               // An end level of "ALL" becomes -1 in the UpdateRange.
               if ( endLevel.equalsIgnoreCase("ALL") )
               {
                  ur = new UpdateRange( ecNumber, intStartLevel, -1 );
               }
               else
               {
                  try
                  {
                     int intEndLevel = Integer.parseInt( endLevel );

                     // The start may equal the end: 5 to 5 is accepted, 7 to 5 is rejected.
                     if ( intStartLevel > intEndLevel )
                     {
                        showMessage( "MCL8027", "MCL0027" );
                        gotError = true;
                        break;
                     }
                     ur = new UpdateRange( ecNumber, intStartLevel, intEndLevel );
                  }
                  catch ( NumberFormatException nfe )
                  {
                     showMessage( "MCL8027", "MCL0033" );
                     gotError = true;
                     break;
                  }
               }


               /*
                * Now that we have a valid UpdateRange object from
                * the user's input, add that object to the list.
                */
               urList.add( ur );
            }
            /*
             * If no error was found in the table, check for an empty selection and for
             * duplicate EC numbers, then post the tasklet request.
             */
            if ( !gotError )
            {
               // Empty only when the first compacted row is blank, which means the whole table was
               // empty.
               if ( urList.isEmpty() )
               {
                  /*
                   * No ranges were entered.
                   */
                  showMessage( "MCL8032", "MCL0032" );
               }
               else
               {
                  String duplicate;
                  /*
                   * Check for the EC Number duplicates
                   */
                  duplicate = findDuplicateECNumber();
                  if ( null != duplicate )
                  {
                     try
                     {
                        // Calls CommonMsgApp directly because the message needs the duplicate EC
                        // number as an insert, which showMessage() cannot pass.
                        CommonMsgApp.showMessageBox( getUserTaskManager(),
                                                     new BaseMessageTitle( "MCL8027" ),
                                                     new BaseMessageText( "MCL0031",
                                                                          new String [] { duplicate } ) );
                     }
                     catch ( HException he )
                     {
                        Trace.trace( TRACE_MASKF, "[showMessage] Exception working with message box: ", he );
                     }
                  }
                  else
                  {
                     /*
                      * Posts the tasklet request to the request queue for the given task.
                      */
                     PanelTaskletRequest ptr = new PanelTaskletRequest();
                     // The tasklet receives the original action event and the UpdateRange objects
                     // in table order.
                     ptr.setData( "event", tap );
                     ptr.setData( "userData", urList );
                     postTaskletRequest( ptr );
                  }
               }
            }
         }
         else if ( ac.equalsIgnoreCase( "ClearButton" ) )
         {
            clearTable();
         }
         else
         {
            Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command." );
         }
      }
      catch( Exception e )
      {
         // Any unexpected exception is logged under ANALYZE_ACTION_HANDLER_ERROR and closes the
         // panel.
         Trace.trace( TRACE_MASKT, "[panelAction()] exception: " + e );
         new FrameworkLog( classLogInfo, ANALYZE_ACTION_HANDLER_ERROR, e ).log();
         dispose();
      }
      Trace.trace( TRACE_MASKT, "<- StartChgEndChgBean.panelAction()" );
   }
}
