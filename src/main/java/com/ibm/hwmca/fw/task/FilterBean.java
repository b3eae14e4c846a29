/*
 * Holds the data behind a two-column result table and passes the chosen button back to a
 * TargetFilteringApp. load() builds one row per entry of the names array: the name goes in the
 * first column and the matching report's text in the second. A failed report, or one with no text,
 * is wrapped in HTML with a red background. Rows are stored in one flat array, two descriptors per
 * row, so load must run before any row accessor. actionPerformed stores the panel's values,
 * disposes the task manager, and then calls app.doButton with the command.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;

/**

  Class for holding required data and operations for the TargetFilter Panel.

*/
public class FilterBean
  implements DataBean, TaskActionListener, TaskErrorIds
{
   // trace ids
   private static final String TRACE_MASKT = "XFRMFBNT";	
   /**
    * Mask for the flow messages traced in actionPerformed, including commands that match no known
    * button.
    */
   private static final String TRACE_MASKF = "XFRMFBNF";	
   private static final String TRACE_MASKD = "XFRMFBND";	

   //the following is formatting text to change the font color
   private static final String highlightText =
        "<html><body bgcolor=\"RED\">" +
        "<font color=\"BLACK\">{0}</font></body></html>";
    
   // class log
   private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "FilterBean");

   private LocalizableText taskName = null;
   private CompletionReport[] targetInfo = null;
   private LocalizableText[] targetData = null;
   private UserTaskManager utm;
   private TargetFilteringApp app;
   private PresentationTaskParms parms = null;
   	
   // filter table data
   private ItemDescriptor[] m_idFilterTable;  
   /**
    * load sets this to an empty array, so no column descriptors are supplied.
    */
   private ColumnDescriptor[] m_cdFilterTableStructure;
   /**
    * Indices of the selected rows; load sets an empty array and setFilterTableSelection replaces
    * it with a copy.
    */
   private int[] m_iFilterTableSelection;

   /**
    * names and report are parallel arrays: load reads report[i] for each i below names.length, so
    * report must be at least as long as names.
    */
   public FilterBean(LocalizableText[] names, CompletionReport[] report, TargetFilteringApp app) {
      Trace.trace(TRACE_MASKT, "<> FilterBean:ctr()");
      targetInfo = report;
      targetData = names;
      this.app = app;
   }

   // methods to get to filter table
   public ColumnDescriptor[] getFilterTableRowStructure() {
      return m_cdFilterTableStructure;
   }

   public int getFilterTableRowStatus() {
      return 3;
   }

   public int getFilterTableRowCount() {
      // The flat array holds two descriptors per row, so four names give eight descriptors and a
      // count of 4; before load the array is null and this throws NullPointerException.
      return (m_idFilterTable.length)/2;
   }

   public ItemDescriptor[] getFilterTableRowAt(int index) {
      // Row index maps to flat positions index*2 and index*2+1, so row 3 reads entries 6 and 7; an
      // index at or past the row count runs off the array.
      ItemDescriptor[] rowAt= new ItemDescriptor[2];
      for (int i=0; i<2; i++){
         rowAt[i]=m_idFilterTable[index*2+i];
      }
      return rowAt;
   }
    
   public void setFilterTableRowAt(int index, ItemDescriptor[] items)
      throws IllegalUserDataException {
      // Only items[0] and items[1] are written into the row's two slots; any further items are
      // ignored.
      for (int i=0; i<2; i++){
         m_idFilterTable[index*2+i] = items[i];
      }
      return;
   }

   public int[] getFilterTableSelection() {
      Trace.trace(TRACE_MASKT, "-> getFilterTableSelection()");
      return m_iFilterTableSelection;
   }

   public void setFilterTableSelection(int[] selected)
      throws IllegalUserDataException {
      // Copies the values so later changes to the caller's array do not alter the stored
      // selection; a null array throws NullPointerException.
      m_iFilterTableSelection = new int[selected.length];
      for (int i=0; i<selected.length; i++){
         m_iFilterTableSelection[i] = selected[i];
      }
      return;
   }

   public Capabilities getCapabilities() {
      return null;
   }

   public void verifyChanges() throws IllegalUserDataException {
   //nothing to do
   }

   public void save() {
   // nothing to do
   }

   public void load() {
      Trace.trace(TRACE_MASKT, "-> load");
      Trace.trace(TRACE_MASKT, "length = " 
         + targetData.length);
      int numRows = targetData.length;
      // Two descriptors per name: one for the name and one for the report text.
      m_idFilterTable = new ItemDescriptor[numRows*2];
      m_cdFilterTableStructure = new ColumnDescriptor[0];      
      m_iFilterTableSelection = new int[0];
      // for each line we need two fields (name and value); since the
      // objects have been filtered we need to display all of them

      for (int i = 0; i < numRows; i++) {
         
         ItemDescriptor[] newRow = new ItemDescriptor[2];

         // First column, keyed "Report" plus the row index, shows the name's text.
         newRow[0] = new ItemDescriptor( ("Report" + i),
                           targetData[i].toString() );
         if (targetInfo[i].getText() != null) {
            if (targetInfo[i].getCompletionCode().equals
                ( CompletionReportCode.SUCCESS )) {
               newRow[1] = new ItemDescriptor( ("Names" + i),
                                 targetInfo[i].getText().toString() );
            } else {
               // Newlines in a failed report's text become colons before it goes into the HTML
               // cell, so "a\nb" is shown as "a:b".
               Object[] subst = {targetInfo[i].getText().toString().replace('\n', ':')};
               newRow[1] = new ItemDescriptor( "Names" + i,
                                 MessageFormat.format(highlightText, subst) );
            }
         } else {
            // A report with null text shows the localized target.filter.no.data message,
            // highlighted in the same way as a failure.
            String noData = (new LocalizableText
               (BaseTextBundle.getBundleName(), "target.filter.no.data")).toString();
            Object[] subst = {noData};
            newRow[1] = new ItemDescriptor( "Names" + i,
                              MessageFormat.format(highlightText, subst) );
         }
         setFilterTableRowAt(i, newRow);
      }
      Trace.trace(TRACE_MASKT, "<- load");
   }

   public void prepare() {
      Trace.trace(TRACE_MASKT, "<> FilterBean:prepare()");
   }

   public void actionPerformed(TaskActionEvent evt)
   {
      Trace.trace(TRACE_MASKT, "-> FilterBean:panelAction()");
      try {
        // Extract the action command from the event
        String command = evt.getActionCommand();
        Trace.trace(TRACE_MASKT, "-> FilterBean for command: ["
                                 + command + "].");
        // save away changes to user task manager
        utm = (UserTaskManager)evt.getSource();
        utm.storeAllElements();
        // have the utm dispose itself
        utm.dispose();
        Trace.trace(TRACE_MASKF, "command = " + command);
        //provide call back to the app based on the panel button pressed
        if ( command.equals("CancelButton") ) {
           app.doButton( command, null);
        } else if ( command.equals("NoButton") ) {
           app.doButton( command, null);
           utm.dispose();
        } else if ( command.equals("YesButton") ) {
           // Only YesButton passes the selected row indices; every other command passes null.
           app.doButton( command, getFilterTableSelection());
           utm.dispose();
        } else {
           Trace.trace(TRACE_MASKF, 
              "command = " + command + " not covered by PanelAction");
           app.doButton( command, null);
           utm.dispose();
        }
      }
      catch ( Exception ex ) {
         // Any exception here, including a failed cast of the event source, is traced and logged
         // with TASK_BEAN_FILTER_ERROR and not rethrown.
         Trace.trace(TRACE_MASKT,
                     "FilterBean.panelAction exception: " + ex);
         FrameworkLog log = new FrameworkLog(classLogInfo,
                                             TASK_BEAN_FILTER_ERROR,
                                             ex);
         log.log();
      }
   }
   public void setUTM(UserTaskManager utm) {
      this.utm = utm;
   }
  
}
