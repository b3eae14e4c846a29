/*
 * Backs a two-column table panel listing log classes, each shown as a name and a byte value in
 * hex. setClassList supplies a flat list that alternates String names and Byte values. load turns
 * it into one flat array of items, and the row accessors map a row index to a pair of consecutive
 * entries in that array. On OK the selected row indexes are forwarded to the tasklet as Integers,
 * or an information box is shown when none are chosen. Cancel forwards without data, and failures
 * become a terminate request.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;

/*
Description: This bean shows a table of log classes (name and
             value) and lets the user select one or more of them.
*/

public class ClassSelectionBean extends PanelBean implements LogErrorIdsLogD
{
   private static final String TRACE_MASKT = "XLOGDBCT";
   private static final String TRACE_MASKF = "XLOGDBCF";
   private static final String TRACE_MASKD = "XLOGDBCD";

   private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");

   public static final String BUTTON_OK           = "OkButton";
   public static final String BUTTON_CANCEL       = "CancelButton";
   public static final String CLASS_SELECTED      = "classSelected";

   /**
    * Entries per row in the flat item array: a name followed by its value.
    */
   public static final int NUM_COLUMNS = 2;

   private ItemDescriptor[] m_idClassSelectionTable;
   private ColumnDescriptor[] m_cdClassSelectionTableStructure;
   private int[] m_iClassSelectionTableSelection;
   private int _numClasses;

   /**
    * Flat list whose elements pair up by position, a String name followed by its Byte value;
    * load() casts every non-String element to Byte.
    */
   ArrayList _classList;

   // Mutator methods (for bean)
   public void setClassList(ArrayList classList)
   {
       _classList = classList;
   }

   /**
    * One shared row buffer, refilled by each getClassSelectionTableRowAt call, so a row already
    * returned changes on the next call.
    */
   ItemDescriptor _rowAt[] = new ItemDescriptor[NUM_COLUMNS];
   // Methods for bean manager actions
   public ColumnDescriptor[] getClassSelectionTableRowStructure()
   {
       return m_cdClassSelectionTableStructure;
   }

   public int getClassSelectionTableRowStatus()
   {
       return 3;
   }

   public int getClassSelectionTableRowCount()
   {
       return _numClasses;
   }

   public ItemDescriptor[] getClassSelectionTableRowAt(int index)
   {
      for(int i=0; i<NUM_COLUMNS; i++)
      {
         // A row index maps to flat positions index*2 and index*2+1, so row 2 reads items 4 and 5.
         _rowAt[i] = m_idClassSelectionTable[index*NUM_COLUMNS+i];
      }
      return _rowAt;
   }
 
   public void   setClassSelectionTableRowAt(int index, ItemDescriptor[] valValue)
      throws IllegalUserDataException
   {
       for(int i=0; i<NUM_COLUMNS; i++)
       {
          // Writes back into the same two flat slots the getter reads, so rows and the flat array
          // stay aligned.
          m_idClassSelectionTable[index*NUM_COLUMNS+i] = valValue[i];
       }
   }

   public int[] getClassSelectionTableSelection()
   {
       return m_iClassSelectionTableSelection;
   }

   public void   setClassSelectionTableSelection(int[] valValue)
      throws IllegalUserDataException
   {
       m_iClassSelectionTableSelection = valValue;
   }

   public Capabilities getCapabilities()
   {

       return null;
   }

   public void   verifyChanges()
      throws IllegalUserDataException
   {
   }

   public void   save()
   {
   }

   public void   load()
   {
      // Init structure
      m_cdClassSelectionTableStructure = new ColumnDescriptor[0];

      m_iClassSelectionTableSelection = new int[0];
      for(int i=0; i<NUM_COLUMNS; i++)
      {
         _rowAt[i] = new ItemDescriptor();
      }

      // Init data
      int numElements = _classList.size();

      // Integer division: a list of 6 elements gives 3 rows, while an odd-sized list leaves its
      // last element outside any row.
      _numClasses = numElements/NUM_COLUMNS;
      m_idClassSelectionTable = new ItemDescriptor[numElements];
      int i=0;
      for (Iterator it = _classList.iterator(); it.hasNext(); )
      {
         Object obj = it.next();
         m_idClassSelectionTable[i] = new ItemDescriptor();

         if(obj instanceof String) // Class name
         {
            // Item names carry the flat index, so element 4 becomes "4logClass" and element 5
            // "5logValue".
            m_idClassSelectionTable[i].setName(i+"logClass");
            m_idClassSelectionTable[i].setTitle((String)obj);
         }
         else // Class value
         {
            m_idClassSelectionTable[i].setName(i+"logValue");
            // The Byte is rendered by HexString.toHex and upper-cased for display.
            m_idClassSelectionTable[i].setTitle(HexString.toHex(((Byte)obj).byteValue(),true).toUpperCase());
         }

         i++;
      }
   }

   public void panelAction(TaskActionEvent taskActionEvent) 
   {

      Trace.trace(TRACE_MASKT, "-> ClassSelectionBean.panelAction()");
      PanelTaskletRequest request = null;
      try
      {
         String fileName = null;
         UserTaskManager utm = (UserTaskManager) taskActionEvent.getSource();
         // Stores the table element before its selection is read below.
         utm.storeElement("ClassSelectionTable");

         String command = taskActionEvent.getActionCommand();
         Trace.trace(TRACE_MASKF, "command = "+command);

         request = new PanelTaskletRequest();
         request.setData("event", taskActionEvent);
         request.setData("panelName","ClassSelectionNamePanel");

         if (command.equals(BUTTON_OK) )
         {
            Trace.trace(TRACE_MASKF,"Type in filename - OK button selected");
            int sel[] = this.getClassSelectionTableSelection();
            if ((sel == null) || (sel.length == 0))
            {
               Trace.trace(TRACE_MASKF,"No classes were selected.");
               MessageText myMess = new BaseMessageText("LOGDSECL");
               LocalizableText lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.file.title");
               CommonMsgApp.showMessageBox(userTaskManager, lStrTitle, myMess, MsgType.INFORMATION_MESSAGE);
            }
            else
            {
               int numSelected = sel.length;
               Integer[] selected = new Integer[numSelected];
               for (int i = 0; i < numSelected; i++)
               {
                  // Selections are table row indexes, boxed as Integers; through the row mapping,
                  // row i stands for the name at list position i*2.
                  selected[i] = new Integer(sel[i]);
               }
               request.setData(CLASS_SELECTED, selected);
               postTaskletRequest(request);
            }
         }
         else
         { // Assume CANCEL button selected
            postTaskletRequest(request);
         }

         Trace.trace(TRACE_MASKT, "<- ClassSelectionBean.panelAction()");
      }
      catch (Exception exc)
      {
            Trace.trace(TRACE_MASKF,"Error caught in ClassSelectionBean.panelAction() exc = "+exc);
            HException he = new HException(exc);
            new FrameworkLog(_logInfo, (short) 1305, he).log();

            // Handle unexpected errors
            if (request == null) request = new PanelTaskletRequest();
            request.setData("panelError","terminate");
            postTaskletRequest( request );
      }
   }
}
