package com.ibm.hsc.auiml.databeans.sfp.addremove;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Random;

/**
 *  Data bean for the remove enclosure panel
 *
 */
public class RemoveEnclosureBean extends PanelBean implements TaskSelectionListener, RemoveHardwareConstants {
     
     private static final String TRACE_MASKD = "JRMENBND";
     /**
      * TRACE_MASKT tags entry and exit traces at level 1 or above, and TRACE_MASKF tags detail
      * traces at level 2 or above.
      */
     private static final String TRACE_MASKF = "JRMENBNF";
     private static final String TRACE_MASKT = "JRMENBNT";

     /**
      *  Table names (as defined in the XML page) and corresponding
      *  information
      */
     protected static final String ENCLOSURE_TABLE_NAME = "EnclosureTable";
     /**
      * These names must match the table names on the panel. Listener registration and every row
      * call use them.
      */
     protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";

     /**
      *  Contains the array locCodes of the installed enclosures
      */
     private ArrayList m_alInstalledEnclosureLocCodes = null;
     
     /**
      *  Contains the array mtms of the installed enclosures
      */
     private ArrayList m_alInstalledEnclosureMTMS = null;
     
     /**
      *  Contains the array descriptions of the installed enclosures
      */
     private String[] m_sInstalledEnclosureTypes = null;
     
     /**
      *  Contains the array locCodes of the pending actions on enclosures
      */
     private ArrayList m_alPendingEnclosureLocCodes = null;
     
     /**
      *  Contains the array descriptions of the pending actions on enclosures
      */
     private ArrayList m_alPendingEnclosureDescription = null;
     
     /**
      *  Contains the selected system
      */
     private String m_sSelectedSystem;

     /**
      * The descriptor and sort fields are transient and are not serialized with the bean. The two
      * selection arrays are serialized.
      */
     private transient ItemDescriptor[][] m_idEnclosureTable;
     private transient ColumnDescriptor[] m_cdEnclosureTableStructure;
     private int[] m_iEnclosureTableSelection;
     private transient ColumnSortDescriptor[] m_csdEnclosureTable;
     private transient ItemDescriptor[][] m_idPendingActionsTable;
     private transient ColumnDescriptor[] m_cdPendingActionsTableStructure;
     private int[] m_iPendingActionsTableSelection;
     private transient ColumnSortDescriptor [] m_csdPendingActionsTable;

     /**
      * Sets installed enclosure type strings
      *
      * @param data  installed enclosure type strings
      *
      * @throws IllegalUserDataException
      */
     public void setInstalledEnclosureTypes (String[] data) 
         throws IllegalUserDataException 
     {
         // The caller's array itself is stored, not a copy. prepare reads it by index alongside
         // the two installed lists.
         m_sInstalledEnclosureTypes = data;
     }

     public String[] getInstalledEnclosureTypes () {
         return (m_sInstalledEnclosureTypes);
     }
     
     public void setInstalledEnclosureLocCodes (ArrayList data)
         throws IllegalUserDataException
     {
         m_alInstalledEnclosureLocCodes = data;
     }
     
     public ArrayList getInstalledEnclosureLocCodes ()
     {
         return (m_alInstalledEnclosureLocCodes);
     }
     
     public void setInstalledEnclosureMTMS (ArrayList data)
         throws IllegalUserDataException
     {
         m_alInstalledEnclosureMTMS = data;
     }
     
     public ArrayList getInstalledEnclosureMTMS ()
     {
         return (m_alInstalledEnclosureMTMS);
     }

     public void setPendingEnclosureLocCodes (ArrayList data)
         throws IllegalUserDataException
     {
         m_alPendingEnclosureLocCodes = data;
     }
     
     public ArrayList getPendingEnclosureLocCodes ()
     {
         return (m_alPendingEnclosureLocCodes);
     }
     
     public void setPendingEnclosureDescription (ArrayList data)
         throws IllegalUserDataException
     {
         m_alPendingEnclosureDescription = data;
     }
     
     public ArrayList getPendingEnclosureDescription ()
     {
         return (m_alPendingEnclosureDescription);
     }

     public void setSelectedSystem (String data)
         throws IllegalUserDataException
     {
         m_sSelectedSystem = data;
     }
     
     public String getSelectedSystem ()
     {
         return (m_sSelectedSystem);
     }


     /**
      * Sets the sort criteria on the Enclosure table


      *
      * @param data the sort criteria
      *
      */
     public void setEnclosureTableSortCriteria (ColumnSortDescriptor[] data) {
       m_csdEnclosureTable = data;
     }

     /**
      * Gets the sort criteria on the Enclosure table
      *
      *
      * @return ColumnSortDescriptor[] the sort criteria
      *
      */
     public ColumnSortDescriptor[] getEnclosureTableSortCriteria () {
          return (m_csdEnclosureTable);
     }

     /**
      * Sets the row selection for the Enclosure table
      *
      * @param data  row indexes to select in table
      *
      * @throws IllegalUserDataException  
      */
     public void setEnclosureTableSelection (int[] data) 
         throws IllegalUserDataException 
     {
       m_iEnclosureTableSelection = data;
     }

     /**
      * Gets the row selection for the Enclosure table
      *
      * @return int[]  row indexes to select in table
       
      */
     public int[] getEnclosureTableSelection () {
        return (m_iEnclosureTableSelection);
     }

     /**
      * Sets the array of values in a row of the Enclosure table
      *
      * @param rowIndex   the index of the row
      * @param rowData    the array of values in a row of the table
      *
      * @throws IllegalUserDataException 
       
      */
     public void setEnclosureTableRowAt (int rowIndex, ItemDescriptor[] rowData) 
         throws IllegalUserDataException 
     {
         m_idEnclosureTable[rowIndex] = rowData;
     }

     /**
      * Gets the array of values in a row of the Enclosure table
      *
      * @param  rowIndex  the index of the row
      *
      * @return the array of row values
      *
      */
     public ItemDescriptor[] getEnclosureTableRowAt (int rowIndex) {
        return (m_idEnclosureTable[rowIndex]);
     }
     
     /**
      * Returns the number of rows in the Enclosure table
      *
      * @return the number of rows in the table
       
      */
     public int getEnclosureTableRowCount () {
         return( 0 );
     }

     /**
      * Gets the modification status of the Enclosure table 
      *
      * @return the modification status flags
       
      */
     public int getEnclosureTableRowStatus () {
       return (3); 
     }

     /**
      * Gets the descriptors for the elements which appear in the columns of the 
      * Enclosure table
      *
      * @return the array of column descriptors
      *
      */
     public ColumnDescriptor[] getEnclosureTableRowStructure () {
         return (m_cdEnclosureTableStructure);
     }


     /**
      * Sets the sort criteria on the PendingActions Table
      *
      * @param data the sort criteria
      *
       
      */
     public void setPendingActionsTableSortCriteria (ColumnSortDescriptor[] data) {
        m_csdPendingActionsTable = data;
     }

     /**
      * Gets the sort criteria on the PendingActions Table
      *
      * @return ColumnSortDescriptor[] the sort criteria
       
      */
     public ColumnSortDescriptor[] getPendingActionsTableSortCriteria () {
        return (m_csdPendingActionsTable);
     }

     /**
      * Sets the row selection for the PendingActions Table
      *
      * @param data  row indexes to select in table
      *
      * @throws IllegalUserDataException  
       
      */
     public void setPendingActionsTableSelection (int[] data) 
         throws IllegalUserDataException 
     {
       m_iPendingActionsTableSelection = data;
     }

     /**
      * Gets the row selection for the PendingActions Table
      *
      * @return int[]  row indexes to select in table
       
      */
     public int[] getPendingActionsTableSelection () {
        return (m_iPendingActionsTableSelection);
     }

     /**
      * Sets an array of values in a row of the PendingActions Table
      *
      * @param rowIndex   the index of the row
      * @param rowData    the array of values in a row of the table
      *
      * @throws IllegalUserDataException 
       
      */
     public void setPendingActionsTableRowAt (int rowIndex, ItemDescriptor[] rowData) 
         throws IllegalUserDataException 
     {
         m_idPendingActionsTable[rowIndex] = rowData;
     }

     /**
      * Gets the array of values in a row of the PendingActions Table
      *
      * @param  rowIndex  the index of the row
      *
      * @return ItemDescriptor[] the array of row values
       
      */
     public ItemDescriptor[] getPendingActionsTableRowAt (int rowIndex) {
        return (m_idPendingActionsTable[rowIndex]);
     }

     /**
      * Returns the number of rows in the PendingActions Table
      *
      * @return int the number of rows in the table
       
      */
     public int getPendingActionsTableRowCount () {
         return( 0 );
     }

     /**
      * Gets the modification status of the PendingActions Table
      *
      * @return int            the modification status flags
       
      */
     public int getPendingActionsTableRowStatus () {
        return (3); 
     }

     /**
      * Gets the descriptors for the elements which appear in the columns of the 
      * PendingActions Table
      *
      * @return the array of column descriptors
      *
       
      */
     public ColumnDescriptor[] getPendingActionsTableRowStructure () {
         return m_cdPendingActionsTableStructure;
     }

     public Capabilities getCapabilities (){ return null; }

     public void verifyChanges ()
      throws IllegalUserDataException{
     }

     public void load() {
     
         if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.load()");


       // Establish default values for selected system if it doesn't already have one
       if ( m_sSelectedSystem == null)
       {
         // A default is set only when no system was stored. The "UNKNOWN" key of SFPResourceBundle
         // is used, with "Unknown" as the fallback text.
         m_sSelectedSystem = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
       }

       if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.load()");
       return;

     }

     public void save(){  }

     public void prepare()
     {
       if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.prepare()");

       try
       {
         UserTaskManager utm = getUserTaskManager();

         utm.addTaskSelectionListener(this, ENCLOSURE_TABLE_NAME);
         utm.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);

         // Disable the add, remove, and commit buttons (via setEnabled())
         utm.setEnabled(ADD_BUTTON, false);
         utm.setEnabled(REMOVE_BUTTON, false);
         utm.setEnabled(COMMIT_BUTTON, false);

         /**
          * At this point, the bean has stored data through
          *   setInstalledEnclosureLocCodes,
          *   setInstalledEnclosureMTMS, and
          *   setInstalledEnclosureTypes
          *
          * We're going to use their contents to populate the
          * appropriate table on the panel
          *
          */
         int tableSize = getInstalledEnclosureLocCodes().size();
         if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- enclosure table size is: " + tableSize);
         ArrayList alEnclosureRows = new ArrayList(tableSize);

         Random generator = new Random();
         int itemId;
         String sDescription = null;
         String sLocCode = null;
         String sMtms = null;
         // Index i of the locCode list, the MTMS list and this array must describe the same
         // enclosure.
         String[] sInstalledEnclosureTypes = getInstalledEnclosureTypes();

         // do the actual loop to populate the enclosure table
         for (int i=0; i<tableSize; i++)
         {
          ItemDescriptor[] idEnclosureRow = new ItemDescriptor[3];
          sLocCode = (String)getInstalledEnclosureLocCodes().get(i);
          sMtms = (String)getInstalledEnclosureMTMS().get(i);
          // Rows are built before the table is cleared. If the MTMS list or the types array is
          // shorter than the locCode list, the error goes to the outer catch and the old table
          // contents stay as they were.
          sDescription = sInstalledEnclosureTypes[i];
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- input locCode/mtms/description is: " +
                                                                   sLocCode + "/" + sMtms + "/" + sDescription);
          // A random int makes the element names differ between rows. Collisions are not checked.
          // An itemId of -42 gives "locCode-42".
          itemId = generator.nextInt();
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- itemId is "+itemId);
          idEnclosureRow[0] = new ItemDescriptor("locCode" + itemId, sLocCode);
          idEnclosureRow[1] = new ItemDescriptor("mtms" + itemId, sMtms);
          idEnclosureRow[2] = new ItemDescriptor("description" + itemId, sDescription);
          alEnclosureRows.add(idEnclosureRow);
         }

         // Now clear the table, just in case anything has been there previously
         try
         {
           // The only way out of this loop is removeRow throwing, taken to mean the table is
           // empty. The new rows are added only inside the catch, so the table is filled only
           // after that exception. Any exception from removeRow ends the clearing the same way.
           while(true)
             utm.removeRow(ENCLOSURE_TABLE_NAME, 0);
         }
         catch (Exception eRemoveRow)
         {    // catch the (expected) exception once the table is empty
           if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- (expected) removeRow exception: " + eRemoveRow);

           // add the info to the table
           for (int i=0; i<tableSize; i++)
           {
             if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- now adding row #" + i);
             utm.addRow(ENCLOSURE_TABLE_NAME, i, (ItemDescriptor[])alEnclosureRows.get(i));
           }
         }
       }
       catch (Exception e1)
       {
          // Ignore the exception, but issue a trace statement
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,
              "-- unexpected exception during prepare(): " + e1);
       }

       if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.prepare()");
       return;
     }

   /**
    * Action listener for the enclosures task
    * Manages the buttons
    * This is called any time ANY button on the panel is pressed
    */
   public void panelAction (TaskActionEvent event)
   {

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.panelAction(TaskActionEvent) for "
                                        +getBeanName());
      String elementName = event.getElementName();
      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- element name is: " + elementName
                                                  + ", 'this (bean)' is: " + this);

      try
      {
        PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();
        panelTaskletRequest.setData(KEY_COMMAND, elementName);
        panelTaskletRequest.setData(KEY_BEAN, this);

        UserTaskManager utm = getUserTaskManager();

        // Cancel is matched either by a suffix of the element name or by the CANCEL action
        // command. It is checked before the other buttons.
        if( elementName.endsWith(CANCEL_BUTTON) || event.getActionCommand().equals(CANCEL) )
        {
          panelTaskletRequest.setDisposed();
          postTaskletRequest(panelTaskletRequest);
        }
        else if (elementName.equals(ADD_BUTTON))
        {
          // add the locCode/description from the top table to the appropriate
          // row in the bottom table
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");

          // Only the first selected row is added. If nothing is selected, sel[0] throws and the
          // outer catch disposes the bean. selectionChanged keeps Add disabled while nothing is
          // selected.
          int sel[] = utm.getSelectedRows(ENCLOSURE_TABLE_NAME);
          ItemDescriptor [] row = utm.getRow(ENCLOSURE_TABLE_NAME, sel[0]);

          // Column 0 is the locCode and column 2 the description, in the order prepare builds the
          // enclosure rows. Column 1 (mtms) is not copied.
          String sLocCodeToAdd = row[0].getTitle();
          String sDescriptionToAdd = row[2].getTitle();
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- locCode/description to add are: " +
                                                                  sLocCodeToAdd + "/"+ sDescriptionToAdd);

          // Pending rows have two columns, locCode then description. Commit reads them back as [0]
          // and [1], and selectionChanged matches on [0].
          ItemDescriptor[] idRowValues = new ItemDescriptor[2];
          Random rand = new Random();
          String sItemId = String.valueOf(rand.nextInt());
          idRowValues[0] = new ItemDescriptor("locCode"+sItemId, sLocCodeToAdd);
          idRowValues[1] = new ItemDescriptor("desescription"+sItemId, sDescriptionToAdd);

          // let's get the number of rows currently in the bottom table
          int i=0;
          try
          {
            // This counts the rows by calling getRow until it throws. i is incremented even on the
            // call that throws, so with 2 rows i ends at 3 and iTempVal is 2.
            while (true)
            {  // we loop until an exception is thrown
              utm.getRow (PENDING_ACTIONS_TABLE_NAME, i++);
            }
          }
          catch (Exception eExpected)
          {
            // exception is expected & valid here

            // take off the extra +1 from the while loop
            int iTempVal = i-1;
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- add: number of rows in "+
                                                       "lower table is: " + iTempVal);

            // now we can add the row
            utm.addRow (PENDING_ACTIONS_TABLE_NAME, iTempVal, idRowValues);

            // If 0 != i then we have at least 1 row, so we can
            // enable the "Commit" button
            if ( 0 != i )
            {
              utm.setEnabled(COMMIT_BUTTON, true);
            }

            // Disable the add button
            utm.setEnabled(ADD_BUTTON, false);
          } // added the row

        }
        else if (elementName.equals(REMOVE_BUTTON))
        {
          // remove the selected row(s) from the bottom table
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,  "-- panelAction <Remove> selected...");

          // Get an array of the selected rows indices
          int iSelectedIndices[] = utm.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);

          // remove in reverse order of the selected row indices
          for (int i = iSelectedIndices.length - 1; i >= 0; i--)
          {
            utm.removeRow(PENDING_ACTIONS_TABLE_NAME, iSelectedIndices[i]);
          }

          // Now, first, make sure that we still have rows in the tables...
          try
          {
              // get the first row
              utm.getRow(PENDING_ACTIONS_TABLE_NAME, 0);
            // deselect, just in case anything is
            // there after removing row(s)
            utm.setSelectedRows(PENDING_ACTIONS_TABLE_NAME, null);
          }
          catch (Exception eExpected)
          {
            // Since getting the zeroth element threw an exception,
            // there are no more rows in the table, so disable the
            // "Commit" button
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,  "-- remove: number of rows in lower table is now 0");
            utm.setEnabled(COMMIT_BUTTON, false);
          }

          // Now, disable the "Remove" button
          utm.setEnabled(REMOVE_BUTTON, false);
        }
        else if (elementName.equals(COMMIT_BUTTON))
        {
          // The rows in the lower table are committed, so send all the
          // information on with a tasklet request

          // First, we need to store all the values in the table
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,  "-- panelAction <Commit> selected...");
          utm.storeAllElements();

          ArrayList alLocCodes = new ArrayList();
          ArrayList alDescriptions = new ArrayList();

          // now, iterate through all the rows & extract the info...
          int i=0;
          try
          {
            String sLocCode;
            String sDescription;

            // This loop ends only when getRow throws, whether from running past the last row or
            // from a row with fewer than two items. The rows read before that point are committed
            // in table order. Index k of alLocCodes and alDescriptions refers to the same row.
            // With 3 rows, i ends at 4 and iTempVal is 3.
            while (true)
            {   // exception will be thrown once we don't get anymore rows
              ItemDescriptor[] idCurrentRow = utm.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
              sLocCode = idCurrentRow[0].getTitle();
              sDescription = idCurrentRow[1].getTitle();
              alLocCodes.add(sLocCode);
              alDescriptions.add(sDescription);
              if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,  "-- description/locCode are: " + sDescription+ "/"+
                                                                sLocCode);
            }
          }
          catch (Exception eExpected)
          {
            // exception is expected & valid here

            // take off the extra +1 from the while loop
            int iTempVal = i-1;

            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- commit: number of rows of info to commit is: " +
                                                       iTempVal);

            // set the array values...
            setPendingEnclosureLocCodes(alLocCodes);
            setPendingEnclosureDescription(alDescriptions);
            panelTaskletRequest.setData(KEY_COMMAND, elementName);
            panelTaskletRequest.setData(KEY_BEAN, this);
            postTaskletRequest(panelTaskletRequest);

          } // successully extracted & stored all rows of info
        } // end "Commit" button selection
        else
        {
             if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- unknown cmd selected: <" + elementName + ">");
        }
      }
      catch (IllegalUserDataException iude)
      {
         throw iude;
      }
      catch (Exception e)
      {
         // Any exception other than IllegalUserDataException disposes the bean, for example Add
         // pressed with no selection. The exit trace still runs afterwards.
         if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panelAction() exception, " + e);
         dispose();
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.panelAction()");
      return;
   }

   /**
    * Action listener for row selections on the 2 tables
    * Enables/Disables buttons as necessary
    */
   public void selectionChanged (TaskSelectionEvent event)
   {
     if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.selectionChanged()");

     // Determine which table's selection changed.
     String tn = event.getElementName();
     if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- event is from: " + tn);
     UserTaskManager utm = getUserTaskManager();

     // Any event not named ENCLOSURE_TABLE_NAME is handled as coming from the pending actions
     // table.
     if( tn.equals(ENCLOSURE_TABLE_NAME) )
     {
         /**
          * This is when a selection is done in the top table, so
          * let's check (first) if there's any selection,
          * and (second) if the selected row is already in the lower table
          */

         int selRowIndexes[] = utm.getSelectedRows(ENCLOSURE_TABLE_NAME);
         if((selRowIndexes == null) || (selRowIndexes.length == 0))
         {  // no rows selected in the table, so disable the add button
            utm.setEnabled(ADD_BUTTON, false);
         }
         else
         {  // at least one row is selected, but is the row already in the lower table?
            // Only the first selected row is checked, by comparing its column 0 title with column
            // 0 of each pending row.
            ItemDescriptor[] idCurrentRow = utm.getRow(ENCLOSURE_TABLE_NAME, selRowIndexes[0]);
            String sLocCodeToCheck = idCurrentRow[0].getTitle();
            boolean bAlreadyInTable = false;

            try
            {
              int i = 0;
              ItemDescriptor[] idLowerRow;
              // The scan stops at the first matching locCode, or when getRow throws past the last
              // row. With an empty lower table the first getRow throws, so Add is enabled.
              do
              {
                idLowerRow = utm.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
                String sLocCode = idLowerRow[0].getTitle();
                if (sLocCode.equals(sLocCodeToCheck))
                {
                  bAlreadyInTable = true;
                }
              } while ((!bAlreadyInTable)); // an exception ends the loop once no more rows are left
            }
            catch (Exception eExpected)
            {
              // expected & valid exception - reached end of table without finding match
            }
            if (bAlreadyInTable)
            {
              utm.setEnabled(ADD_BUTTON, false);
            }
            else
            {
              utm.setEnabled(ADD_BUTTON, true);
            }
         } // end handling selection change on top table
     }
     else
     {
         /**
          * This is when a selection is done in the lower table, so
          * let's enable the "Remove" button (if the user selected at least
          *  one row), and the commit button (we now have at least 1 row).
          */
         int selRowIndexes[] = utm.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
         if((selRowIndexes == null) || (selRowIndexes.length == 0))
         {
            // the user deselected everything in the table, so disable the remove button
            utm.setEnabled(REMOVE_BUTTON, false);
         }
         else
         { // the user selected something...
            // A selection in the lower table means it has at least one row, so Commit is enabled
            // along with Remove.
            utm.setEnabled(REMOVE_BUTTON, true);
            utm.setEnabled(COMMIT_BUTTON, true);
         } //  end handling selection change
     }

     if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.selectionChanged()");
     return;
   } // end selectionChanged()

} // End com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveEnclosureBean
