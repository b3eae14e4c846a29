package com.ibm.hwmca.base.rsf;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Panel bean for the active and waiting request tables. setQueues() fills each table with
 * RsfRequestInfo objects. load() then replaces each table with ItemDescriptor[] rows and builds an
 * ID list with the same order, so row i and ID i always describe the same request.
 */
public class
   RsfRequestsBean
   extends PanelBean implements RsfRequestsConstants, RsfRequestsErrorIds
{
   // introduction of tagged trace constants
   private static final String TRACEMASK_T = "XRSFBENT";
   private static final String TRACEMASK_F = "XRSFBENF";
   private static final String TRACEMASK_D = "XRSFBEND";

   // used to determine the size of the rows in the column
   // for use in the RSFRequestsBean.
   public static final int ATABLE_NUMCOLS = 5;
   /**
    * Waiting rows leave out the state and call home server columns, so they have 5 - 2 = 3
    * columns.
    */
   public static final int WTABLE_NUMCOLS = 3;

   private List activeTable;
   private int[] activeTableSelection;
   /**
    * These ID lists must change together with their tables. The insert and delete helpers always
    * touch both at the same index.
    */
   private List activeRequestIds;

   private List waitingTable;
   private int[] waitingTableSelection;
   private List waitingRequestIds;


   //
   // constructors
   //

   /**
   *   The default constructor of the RsfRequestsBean class
   *
   */
   public RsfRequestsBean()
   {
      super();
      
      return;
   }


   //
   // methods
   //


   /**
    * The getActiveTableRowStatus() methods returns the table
    * row status for the active requests table.
    * 
    * @return Returns the row status, which is MIXED (3) to have
    *         the "Ctrl" and "Shift" keys enabled.
    * 
    */

   public int getActiveTableRowStatus()
   {
      Trace.trace(TRACEMASK_D, "<--> getActiveTableRowStatus() (return: 3)");
      return 3;
   }

   /**
    * The getActiveTableRowCount() methods returns the table
    * row count for the active requests table.
    * 
    * @return Returns the row count.
    * 
    */

   public int getActiveTableRowCount()
   {
      Trace.trace(TRACEMASK_D, "<--> getActiveTableRowCount() (return: " + activeTable.size() + ")");
      return activeTable.size();
   }

   /**
    * The getActiveTableRowAt() methods returns an array of 
    * item descriptors for columns in a row in the active
    * requests table, i.e. the data object for the specified
    * list row.
    * 
    * @param index The index of the request to be returned.
    * @return Returns the list row data object or null if the
    *              row does not exist.
    * 
    */
     
   public ItemDescriptor[] getActiveTableRowAt(int index)
   {
      Trace.trace(TRACEMASK_D, "<--> getActiveTableRowAt(" + index + ")");

      boolean isValidIndex = (index >= 0 && index < activeTable.size());

      StringBuffer stringBuffer = new StringBuffer("active requests table row at " + index + ": ");
      if (isValidIndex)
      {
         stringBuffer.append(arrayToString((ItemDescriptor[])activeTable.get(index)));
      }
      else
      {
         stringBuffer.append("does not exist");
      }

      Trace.trace(TRACEMASK_D, stringBuffer.toString());

      // Returns the stored row array itself, not a copy.
      return isValidIndex ? (ItemDescriptor[])activeTable.get(index) : null;
   }

   /**
    * The setActiveTableRowAt() method sets an array of 
    * item descriptors for columns in a row in the active
    * requests table, i.e. the data object for the specified
    * list row.
    * The requests cannot be updated on as current design
    * requires communication on requests to be through the
    * XCF interface.
    * 
    * @param index The index of the request to be returned.
    * @param rowData The list row data to be set.
    * 
    */

   public void setActiveTableRowAt(int index, ItemDescriptor[] rowData)
   {
   }

   /**
    * The getActiveTableSelection() method returns array
    * of integers representing the row index of the rows currently
    * selected.  Empty array if no selections.
    * 
    * @return Returns the currently selected row index in the
    *          active request table.
    * 
    */
     
   public int[] getActiveTableSelection()
   {
      Trace.trace(TRACEMASK_D, "<--> getActiveTableSelection() (return: " +
                                 arrayToString(activeTableSelection) + ")");
      // Null until load() or the setter runs.
      return activeTableSelection;
   }

   /**
    * The setActiveTableSelection(int[] selection) method
    * sets the array of integers representing the row index of the
    * rows currently selected.  Empty array if no selections.
    * 
    * @param selection The currently selected row indexes in the
    *                   active requests table.
    * 
    */

   public void setActiveTableSelection(int[] selection)
   {
      Trace.trace(TRACEMASK_D, "<--> setActiveTableSelection(" +
                                 arrayToString(selection) + ")");

      this.activeTableSelection = selection;
   }


   /**
    * The getWaitingTableRowStatus() methods returns the table
    * row status for the waiting requests table.
    * 
    * @return Returns the row status, which is MIXED (3) to have
    *         the "Ctrl" and "Shift" keys enabled.
    * 
    */

   public int getWaitingTableRowStatus()
   {
      Trace.trace(TRACEMASK_D, "<--> getWaitingTableRowStatus() (return: 3)");
      return 3;
   }

   /**
    * The getWaitingTableRowCount() methods returns the table
    * row count for the waiting requests table.
    * 
    * @return Returns the row count.
    * 
    */
   
   public int getWaitingTableRowCount()
   {
      Trace.trace(TRACEMASK_D, "<--> getWaitingTableRowCount() (return: " + waitingTable.size() + ")");
      return waitingTable.size();
   }

   /**
    * The getWaitingTableRowAt() methods returns an array of 
    * item descriptors for columns in a row in the waiting
    * requests table, i.e. the data object for the specified
    * list row.
    * 
    * @param index The index of the request to be returned.
    * @return Returns the list row data object or null if the
    *              row does not exist.
    * 
    */
     
   public ItemDescriptor[] getWaitingTableRowAt(int index)
   {
      Trace.trace(TRACEMASK_D, "<--> getWaitingTableRowAt(" + index + ")");

      boolean isValidIndex = (index >= 0 && index < waitingTable.size());

      StringBuffer stringBuffer = new StringBuffer("waiting requests table row at " + index + ": ");
      if (isValidIndex)
      {
         stringBuffer.append(arrayToString((ItemDescriptor[])waitingTable.get(index)));
      }
      else
      {
         stringBuffer.append("does not exist");
      }

      Trace.trace(TRACEMASK_D, stringBuffer.toString());

      return isValidIndex ? (ItemDescriptor[])waitingTable.get(index) : null;

   }

   /**
    * The setWaitingTableRowAt() method sets an array of 
    * item descriptors for columns in a row in the waiting
    * requests table, i.e. the data object for the specified
    * list row.
    * The requests cannot be updated on as current design
    * requires communication on requests to be through the
    * XCF interface.
    * 
    * @param index The index of the request to be returned.
    * @param rowData The list row data to be set.
    * 
    */

   public void setWaitingTableRowAt(int index, ItemDescriptor[] rowData)
   {
   }

   /**
    * The getWaitingTableSelection() method returns array
    * of integers representing the row index of the rows currently
    * selected.  Empty array if no selections.
    * 
    * @return Returns the currently selected row index in the
    *          waiting requests table.
    * 
    */

   public int[] getWaitingTableSelection()
   {
      Trace.trace(TRACEMASK_D, "<--> getWaitingTableSelection() (return: " +
                                 arrayToString(this.waitingTableSelection) + ")");

      return this.waitingTableSelection;
   }

   /**
    * The setWaitingTableSelection(int[] selection) method
    * sets the array of integers representing the row index of the
    * rows currently selected.  Empty array if no selections.
    * 
    * @param selection The currently selected row indexes in the
    *                   waiting requests table.
    * 
    */

   public void setWaitingTableSelection(int[] selection)
   {
      Trace.trace(TRACEMASK_D, "<--> setWaitingTableSelection(" +
                                 arrayToString(selection) + ")");

      this.waitingTableSelection = selection;
   }

   /**
    * The setQueues() method sets the active requests table
    * and the waiting requests table with items in the parameter
    * array: the first list holds the active requests, the
    * second the waiting requests.
    * 
    * @param queues  The list of active and waiting requests.
    * 
    */

   public void setQueues(List[] queues)
   {
      final String METHODNAME = "setQueues()";

      // queues must be non-null: this trace line runs outside the try block.
      Trace.trace(TRACEMASK_T, "--> setQueues(" + arrayToString(queues) + ")");

      try
      {
         // set the active and waiting request tables
         activeTable  = queues[0];
         // If the array has fewer than 2 lists, the exception is caught and the panel disposed.
         // activeTable may already hold queues[0] by then.
         waitingTable = queues[1];
      }
      catch (Exception ex)
      {
         Trace.trace(TRACEMASK_T, "Exception in " + METHODNAME + "!  Error logged and closing panel!");
         new FrameworkLog(logInfo, (short)5, ex).log();
         dispose();
      }

      Trace.trace(TRACEMASK_T, "<-- " + METHODNAME);

      return;
   }

   /**
    * The verifyChanges() method validates the contents
    * of the panel.
    * 
    */

   public void verifyChanges()
   {
      Trace.trace(TRACEMASK_D, "<--> verifyChanges()");
   }

   /**
    * The save() method sends the input data to the model to
    * be saved.
    * 
    */

   public void save()
   {
      Trace.trace(TRACEMASK_D, "<--> save()");
   }

   /**
    * The load() method obtains data from the model to be
    * displayed in the panel.  Forces the initial load of the
    * waiting and active request list.
    * 
    */

   public void load()
   {
      // Must run exactly once after setQueues(). The iterators below cast each element to
      // RsfRequestInfo, so a second call would meet ItemDescriptor[] rows, fail, and dispose the
      // panel.
      final String METHODNAME = "load()";

      Trace.trace(TRACEMASK_T, "--> " + METHODNAME);

      RsfRequestInfo request = null;
      ListIterator info = null ;

      try
      {
         // initialize all data and build the
         // request table rows
         activeTableSelection  = new int[0] ;
         waitingTableSelection = new int[0] ;

         // The iterator is taken from the old list before the field is swapped for the new row
         // list.
         info = activeTable.listIterator();
         activeTable = new ArrayList();
         activeRequestIds = new ArrayList();

         while (info.hasNext())
         {
            request = (RsfRequestInfo) info.next();
            // The ID goes in before its row, in the same order, which keeps index i matched across
            // both lists.
            activeRequestIds.add(request.getId());
            activeTable.add(buildQueueEntry(request, ATABLE_NUMCOLS));
         }

         info = waitingTable.listIterator();
         waitingTable = new ArrayList();
         waitingRequestIds = new ArrayList();

         while (info.hasNext())
         {
            request = (RsfRequestInfo) info.next();
            waitingRequestIds.add(request.getId());
            waitingTable.add(buildQueueEntry(request, WTABLE_NUMCOLS));
         }         
      }
      catch (Exception ex)
      {
         Trace.trace(TRACEMASK_T, "Exception in " + METHODNAME + "!  Error logged and closing panel!");
         new FrameworkLog(logInfo, (short)5, ex).log();
         dispose();
      }

      Trace.trace(TRACEMASK_T, "<-- " + METHODNAME);

      return;
   }

   /**
    * The update(Object) method interprets the
    * passed in Object as a List containing
    * updates to the requests panel.
    * NOTE:  It is important to note that since
    * every update operation in the bean requires
    * an entire list build, it is optimal to perform
    * this operation once with the entire list of
    * updates in an aggregate update message, once
    * the new listis built successfully, we update
    * the request model and refresh the list in the
    * panel.  Failure in any of these steps is possibly
    * sufficient cause to close the panel.
    * 
    * @param obj -- List of Maps describing the request updates.
    * 
    */

   public void update(Object obj)
   {
      final String METHODNAME = "update()";
      Trace.trace(TRACEMASK_T, "--> update(<List of Maps>)");

      int listLength, position;
      listLength = position = 0;
      RsfRequestInfo request = null;
      Map updateInfo = null;
      String requestId = null;
      String updateType = null;
      List updateList = null;

      try
      {
         // First, we determine the actual size of the list to use as the loop index
         updateList = (List)obj;
         // One pass applies the whole batch of updates. The panel is refreshed once, at the end.
         listLength = updateList.size();
         for (int i = 0; i < listLength; i++)
         {     

            // Each map needs an "updateType" String and a "requestObject" RsfRequestInfo. An
            // unknown updateType is ignored.
            updateInfo = (Map)updateList.get(i);
            updateType = (String)updateInfo.get("updateType");
            request = (RsfRequestInfo)updateInfo.get("requestObject");
            
            Trace.trace(TRACEMASK_F, "panel update info (Map): " + updateInfo);
            
            // Second, we determine what updateType was specified and translate that into the
            // operation performed on the panel tables.
         
            if (updateType.equals("activeRequestChanged"))
            {
               // The entry is replaced in place, so the row keeps its position. The position is
               // not checked. If the ID is missing, -1 reaches remove(), which throws, and the
               // catch disposes the panel.
               position = findQueueEntry(activeRequestIds, request.getId());
               deleteQueueEntry(activeTable, activeRequestIds, position);
               insertQueueEntry(activeTable, buildQueueEntry(request, ATABLE_NUMCOLS),
                                activeRequestIds, request.getId(), position);
            }
            else if (updateType.equals("addedToWaiting"))
            {
               // New waiting requests are appended at the end of the table.
               insertQueueEntry(waitingTable, buildQueueEntry(request, WTABLE_NUMCOLS),
                                waitingRequestIds, request.getId(), waitingTable.size());
            }
            else if (updateType.equals("movedFromWaitingToActive"))
            {
               // The request is added to the active table even if it was not found in the waiting
               // table.
               position = findQueueEntry(waitingRequestIds, request.getId());
               if (position >= 0) deleteQueueEntry(waitingTable, waitingRequestIds, position);
               insertQueueEntry(activeTable, buildQueueEntry(request, ATABLE_NUMCOLS),
                                activeRequestIds, request.getId(), activeTable.size());
            }
            else if (updateType.equals("removedFromActive"))
            {
               // A request that is already gone is skipped without error.
               position = findQueueEntry(activeRequestIds, request.getId());
               if (position >= 0) deleteQueueEntry(activeTable, activeRequestIds, position);
            }
            else if (updateType.equals("removedFromWaiting"))
            {
               position = findQueueEntry(waitingRequestIds, request.getId());
               if (position >= 0) deleteQueueEntry(waitingTable, waitingRequestIds, position);
            }
         }
         // lastly, tell the UI managers to refresh
         userTaskManager.refreshAllElements();
      }
      catch (Exception ex)
      {
         Trace.trace(TRACEMASK_T, "Exception in " + METHODNAME + "!  Error logged!");
         new FrameworkLog(logInfo, (short)5, ex).log();
         // Updates applied earlier in the batch stay in place. The panel is disposed without a
         // refresh.
         dispose();
      }
      Trace.trace(TRACEMASK_T, "<-- " + METHODNAME);

      return;
   }

   /**
    * The panelAction() method is called by the UserTaskBroker
    * when the RsfRequests panel is taken down
    * by a button. 
    * 
    */

   public void panelAction(TaskActionEvent event)
   {
      final String METHODNAME = "panelAction()";
      
      Trace.trace(TRACEMASK_T, "--> panelAction(" + event + ")");

      String[]            selectedRequestIds = null;
      PanelTaskletRequest request = null;
      String              elementName = null;
      
      try
      {
         // The tables are stored before the selection arrays are read below.
         userTaskManager.storeElement("ActiveTable");
         userTaskManager.storeElement("WaitingTable");
      
         request = new PanelTaskletRequest();
         request.setSource(getBeanName()); // set identity of this Bean for Tasklet callback

         elementName = event.getElementName();

         if (elementName.endsWith("ViewCallHomeItem"))
         {
            request.setData("command", "ViewCallHomeItem");
         }
         else if (elementName.endsWith("CancelSelectedItem"))
         {
            // The ID array holds both selections, active IDs first and then waiting IDs. For
            // example, active {0, 2} and waiting {1} give [activeIds[0], activeIds[2],
            // waitingIds[1]].
            selectedRequestIds = new String[activeTableSelection.length + waitingTableSelection.length];
            int i, j;
            for (i = 0; i < activeTableSelection.length; i++)
            {
               selectedRequestIds[i] = (String)activeRequestIds.get(activeTableSelection[i]);
            }
            // j continues from where the active part ended.
            j = i;
            for (i = 0; i < waitingTableSelection.length; i++)
            {
               selectedRequestIds[j++] =
                  (String)waitingRequestIds.get(waitingTableSelection[i]);
            }
            request.setData("requestids", selectedRequestIds);
            request.setData("command", "CancelRequests");
         }
         else if (elementName.endsWith("CancelActiveItem"))
         {
            // Every active request is canceled, whatever is selected.
            request.setData("requestids", listToArrayOfStrings(activeRequestIds));
            request.setData("command", "CancelRequests");
         }
         else if (elementName.endsWith("CancelWaitingItem"))
         {
            request.setData("requestids", listToArrayOfStrings(waitingRequestIds));
            request.setData("command", "CancelRequests");
         }
         else if (elementName.endsWith("ExitItem"))
         {
            request.setDisposed();
         }
         else if (event.getActionCommand().equals("CANCEL"))
         {
            request.setCanceled();
         }
         else
         {
            // Unsupported element (button/menu item) or object received an event that we're not
            // interested in or recognize.
            throw new Exception("Unknown action or element generated event!");
         }
         postTaskletRequest(request);           
         userTaskManager.refreshAllElements();

      }
      catch (IllegalUserDataException iudEx)
      {
         // Passed out unchanged rather than logged and disposed. The method declares no throws
         // clause, so this exception must be unchecked.
         throw iudEx;
      }
      catch (Exception ex)
      {
         Trace.trace(TRACEMASK_T, "Exception in " + METHODNAME + "!  Error logged!");
         new FrameworkLog(logInfo, (short)5, ex).log();
         dispose();
      }

      Trace.trace(TRACEMASK_T, "<-- " + METHODNAME);

      return;
   }

   //
   // private methods
   //


   /**
    * Converts an int[] to String for Tracing purposes.
    * 
    *  @param intArray -- The int array to generate the string from.
    * 
    */
   private String arrayToString(int[] intArray)
   {
      // A null array throws. {1, 2} gives "{ 1, 2 }" and an empty array gives "{  }".
      Trace.trace(TRACEMASK_D, "<-> arrayToString(<int[]>)");
      StringBuffer stringBuffer = new StringBuffer("{ ");

      for (int i = 0; i < intArray.length; i++)
      {
         stringBuffer.append(intArray[i]);
         if (i < intArray.length - 1)
         {
            stringBuffer.append(", ");
         }
      }
      stringBuffer.append(" }");

      return stringBuffer.toString();
   }

   /**
    * Converts an Object[] to String for Tracing purposes.
    * 
    *  @param objArray -- The Object array to generate the string from.
    * 
    */
   private String arrayToString(Object[] objArray)
   {
      Trace.trace(TRACEMASK_D, "<-> arrayToString(<Object[]>)");
      StringBuffer stringBuffer = new StringBuffer("{ ");

      for (int i = 0; i < objArray.length; i++)
      {
         stringBuffer.append(objArray[i]);
         if (i < objArray.length - 1)
         {
            stringBuffer.append(", ");
         }
      }
      stringBuffer.append(" }");

      return stringBuffer.toString();
   }

   /**
    * Converts a List of Strings to an array of Strings.
    * 
    * @param strings -- The list of Strings to convert.
    * 
    */
   private String[] listToArrayOfStrings(List strings)
   {

      Trace.trace(TRACEMASK_D, "<-> vectorToArrayOfStrings(" + strings + ")");
      // Copies in list order. Every element must be a String, or the cast throws.
      String[] stringArray = new String[strings.size()];

      for (int i = 0; i < stringArray.length; i++)
      {
         stringArray[i] = (String)strings.get(i);
      }

      return stringArray;
   }

   /**
    * Builds the queue entry.
    *
    *  @param requestInfo -- RequestInfo object to
    *  display in the queue list.
    *
    *  @param numCols -- Number of columns to build the
    *  list based on active and waiting tables.
    */

   private  ItemDescriptor[] buildQueueEntry(RsfRequestInfo requestInfo, int numCols)
   {
      // Five columns give state, server, date, time and description. Any other count gets only
      // date, time and description, from column 0. A count under 3 overruns the array, and a count
      // over 3 (other than 5) leaves trailing nulls.
      Trace.trace(TRACEMASK_T, "-> buildQueueEntry(" + requestInfo + ", " + numCols + ")");

      int index = 0;
      ItemDescriptor queueEntry[] = null;

      queueEntry = new ItemDescriptor[numCols];

      // take action depending on the number of columns
      // state and call home server are omitted for the waiting requests table.
      if (numCols == ATABLE_NUMCOLS) 
      {
         // The state text is null for codes that getState() does not recognize.
         queueEntry[index] = new ItemDescriptor(null,requestInfo.getState());
         index++;
         queueEntry[index] = new ItemDescriptor(null,requestInfo.getCallHomeServer());
         index++;
      }

      // A null submit date makes getDate() throw here.
      queueEntry[index] = new DateItemDescriptor(null,requestInfo.getDate());
      index++;
      queueEntry[index] = new TimeItemDescriptor(null,requestInfo.getDate());
      index++;
      queueEntry[index] = new ItemDescriptor(null,requestInfo.getDescription());

      Trace.trace(TRACEMASK_T, "<- " + "buildQueueEntry()" + " (return: " + queueEntry + ")");

      return queueEntry;
   }

   /**
    * Deletes the queue entry from the passed in
    * queue table and id list at the
    * indicated position, synchronized.
    *
    *  @param table -- The table of request list items.
    *
    *  @param idList -- The ID list in sync with the table.
    *
    *  @param position -- The position to delete from the lists.
    */
   private void deleteQueueEntry(List table, List idList, int position)
   {
      Trace.trace(TRACEMASK_T, "-> deleteQueueEntry(<queue table>, " + arrayToString(idList.toArray()) + ", " + position + ")");
      // remove(int) removes by index. Using the same index on both lists keeps them matched. The
      // position must be from 0 to size - 1.
      table.remove(position);
      idList.remove(position);
      Trace.trace(TRACEMASK_T, "<- " + "deleteQueueEntry()");
   }

   /**
    * Finds an entry in the ID list based on the passed
    * in ID String.  The algorithm will return the
    * position in the waiting or active Id list where this
    * entry can be found.
    *
    *  @param idList -- The ID list to search in.
    *
    *  @param id -- The ID attempted to find.
    */
   private int findQueueEntry(List idList, String id)
   {
      // A linear search that returns the first match, or -1 when the ID is absent. Callers must
      // check for -1 before deleting.
      Trace.trace(TRACEMASK_T, "<-> findQueueEntry(" + arrayToString(idList.toArray()) + ", " + id + ")");

      int index = 0;

      while (index < idList.size())
      {
         if (idList.get(index).equals(id)) return index;
         else index++;
      }

      // we couldn't find it, so return in index failure
      return -1;
   }

   /**
    * Inserts a queue entry into a queue table and list,
    * at the specified position.  This method automatically
    * synchronizes the operations producing a consistent view
    * of the tables that the process works with.
    *
    * @param table -- Table of list items to be modified.
    *
    * @param row -- The row data to insert into the table.
    *
    * @param idList -- The ID list associated with the tables.
    *
    * @param id -- The newly added ID so the list stays in sync.
    *
    * @param position -- The position to add the entry at.
    */

   private void insertQueueEntry(List table, ItemDescriptor[] row, List idList, String id, int position)
   {
      Trace.trace(TRACEMASK_T, "-> insertQueueEntry(<queue table>, " + arrayToString(row) + ", " +
                                arrayToString(idList.toArray()) + ", " + id + ", " + position + ")" );
      // The position may be from 0 to size. Passing size appends the entry.
      table.add(position, row);
      idList.add(position, id);
      Trace.trace(TRACEMASK_T, "<- " + "insertQueueEntry()");
   }

   // variables

   private FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)-44, "RSFBean");
}
