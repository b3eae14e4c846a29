package com.ibm.hwmca.base.rsf;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

/**
 * Panel bean for the call home servers table. The table is read only: the row and selection
 * setters ignore what they are given. Only the OK and Cancel panel actions are handled.
 */
public class CallHomeServersBean extends PanelBean implements RsfRequestsErrorIds
{
   // introduction of tagged trace constants
   private static final String TRACEMASK_T = "XCHSBENT";
   private static final String TRACEMASK_F = "XCHSBENF";
   private static final String TRACEMASK_D = "XCHSBEND";

   /**
    * Group and console start as empty strings, so their getters never return null before a setter
    * runs.
    */
   private String group = "";
   private String console = "";

   /**
    * This stays null until setCallHomeServersTable() is called. The row count and row getters call
    * size() on it, so it must be set before the panel reads the table.
    */
   private List callHomeServersTable;

   //
   // constructors
   //

   /**
   *   The default constructor of the CallHomeServersBean class
   *
   */
   public CallHomeServersBean()
      {
         super();
         
         return;
      }


   //
   // methods
   //


   /**
    * The getGroupOutput() method returns a string defining a group name
    * 
    */

   public String getGroupOutput()
   {
      Trace.trace(TRACEMASK_D, "<--> getGroupOutput() (return: " + group + ")");

      return group;
   }

   /**
    * The setGroupOutput(String group) method sets the group name text to the parameter value
    * 
    * @param group The group name
    */
   
   public void setGroupOutput(String group)
   {
      Trace.trace(TRACEMASK_D, "<--> setGroupOutput(" + group + ")");

      this.group = group;
   }

   /**
    * The getConsoleOutput() method returns a string defining a console name
    * 
    */

   public String getConsoleOutput()
   {
      Trace.trace(TRACEMASK_D, "<--> getConsoleOutput() (return: " + console + ")");

      return console;
   }

   /**
    * The setConsoleOutput(String console) method sets the console name text to the parameter value
    * 
    * @param console The console name that manages the server
    */
   
   public void setConsoleOutput(String console)
   {
      Trace.trace(TRACEMASK_D, "<--> setConsoleOutput(" + console + ")");

      this.console = console;
   }

   /**
    * The setCallHomeServersTable() method sets the names of defined call home servers to the parameter value
    * 
    * @param  hmcNames  The names of defined call home servers
    */ 

   public void setCallHomeServersTable(List hmcNames)
   {
      Trace.trace(TRACEMASK_T, "<--> setCallHomeServersTable(" + hmcNames + ")");

      callHomeServersTable = hmcNames;
   }

   /**
    * The getCallHomeServersTableRowStatus() method returns the table
    * row status for the request call home servers table.
    * 
    * @return Returns the row status, which is the mixed status (3).
    * 
    */

   public int getCallHomeServersTableRowStatus()
   {
      int status = 3;
      
      Trace.trace(TRACEMASK_D, "<--> getCallHomeServersTableRowStatus() (return: " + status + ")");

      return status;
   }

   /**
    * The getCallHomeServersTableRowCount() method returns the table
    * row count for the request call home servers table.
    * 
    * @return Returns the row count.
    * 
    */

   public int getCallHomeServersTableRowCount()
   {
      // If the table has not been set yet, this throws a NullPointerException.
      Trace.trace(TRACEMASK_D, "<--> getCallHomeServersTableRowCount() (return: " + callHomeServersTable.size() + ")");

      return callHomeServersTable.size();
   }

   /**
    * The getCallHomeServersTableRowAt() method returns an array of 
    * item descriptors for columns in a row in the request call
    * home servers table, i.e. the data object for the specified
    * list row.
    * 
    * @param index The index of the request to be retrieved.
    * @return Returns the list row data object or null if the
    *              row does not exist.
    * 
    */
     
   public ItemDescriptor[] getCallHomeServersTableRowAt(int index)
   {
      Trace.trace(TRACEMASK_T, "<--> getCallHomeServersTableRowAt(" + index + ")");

      // An out-of-range index returns null rather than throwing. For example, with 2 servers,
      // index 2 or -1 gives null.
      boolean isValidIndex = index >= 0 && index < callHomeServersTable.size();

      // Each row has a single column. The list element is cast to String, so the list passed to
      // setCallHomeServersTable() must hold only Strings.
      return isValidIndex ? new ItemDescriptor[] { new ItemDescriptor(null, (String)callHomeServersTable.get(index)) } : null;
   }

   /**
    * The setCallHomeServersTableRowAt() method sets an array of 
    * item descriptors for columns in a row in the request call
    * home servers table, i.e. the data object for the specified
    * list row.
    * The call home server (HMC) information cannot be updated on
    * as current design requires the call home setup to occur from
    * the HMC.
    * 
    * @param index The index of the request to be returned.
    * @param rowData The list row data to be set.
    * 
    */

   public void setCallHomeServersTableRowAt(int index, ItemDescriptor[] rowData)
   {
   }

   /**
    * The getCallHomeServersTableSelection() method returns array
    * of integers representing the row index of the rows currently
    * selected.  Empty array if no selections.
    * Note that selections within the call home servers table are
    * not passed to the XRSF APIs.
    * 
    * @return  Returns the currently selected row index in the
    *          call home servers table.
    * 
    */
     
   public int[] getCallHomeServersTableSelection()
   {
      // A new empty array is returned on every call, so no row ever shows as selected.
      return new int[0];
   }

   /**
    * The setCallHomeServersTableSelection(int[] selection) method
    * sets the array of integers representing the row index of the
    * rows currently selected.  Empty array if no selections.
    * Note that selections within the call home servers table are
    * not passed to the XRSF APIs.
    * 
    * @param selection  The currently selected row indexes in the
    *                   call home servers table.
    * 
    */

   public void setCallHomeServersTableSelection(int[] selection)
   {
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
    * displayed in the panel.
    * 
    */

   public void load()
   {
      Trace.trace(TRACEMASK_D, "<--> load()");
   }

   /**
    * Turns an element ending in "OkButton" into a dispose request and the "CANCEL" action into a
    * cancel request. Any other event, including a null element name, lands in the catch block,
    * which logs it and disposes the panel.
    */
   public void panelAction(TaskActionEvent event)
   {
      final String        METHODNAME = "panelAction()";
      PanelTaskletRequest request = null;
      String              elementName = null;
      
      Trace.trace(TRACEMASK_T, "--> panelAction(" + event + ")");

      try
      {
         request = new PanelTaskletRequest();
         // Without the source, the tasklet cannot call back to this bean.
         request.setSource(getBeanName()); // set identity of this Bean for Tasklet callback
   
         elementName = event.getElementName();

         // The test uses endsWith, so any qualified element name with this suffix matches.
         if (elementName.endsWith("OkButton"))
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
            throw new Exception("Unknown element or action caused event!");
         }
         // Only reached when one of the two branches above matched, so a request is never posted
         // without a disposed or canceled flag.
         postTaskletRequest(request);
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
   // instance variables
   //

   private FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)-44, "RSFBean");

}
