/*
 * Backs a single-column table panel that lists file names held in a List of Strings. setBadFiles
 * supplies the list. load then sizes the table from it and allocates one reusable item, and the
 * table getters build each row on demand from the list. Every panel action, whatever its command,
 * is forwarded to the tasklet as a request tagged with the panel name. A failure is logged and a
 * terminate request is posted instead.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.HException;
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

import java.util.List;

/*
Description: This bean shows a table listing the names of the
             bad files.
*/

public class BadFilesBean extends PanelBean implements LogErrorIdsLogD
{
   private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");

   private static final String TRACE_MASKT = "XLOGDBBT";
   private static final String TRACE_MASKF = "XLOGDBBF";
   private static final String TRACE_MASKD = "XLOGDBBD";

   public static final String BUTTON_OK           = "OkButton";
   public static final String BUTTON_CANCEL       = "CancelButton";

   /**
    * Must hold Strings and be set before load(), which reads its size; getFilesTableRowAt casts
    * each element it reads to String.
    */
   private List _badFiles;

   // Panel items
   private transient int  _numFiles;
   /**
    * A single item reused for every row: each call to getFilesTableRowAt overwrites its name and
    * title, so a returned row is only valid until the next call.
    */
   private transient ItemDescriptor[] m_idFilesTable;
   private transient ColumnDescriptor[] m_cdFilesTableStructure;
   private transient int[]    m_iFilesTableSelection;

   // Mutator methods (for bean)
   public void setBadFiles (List badFiles) throws IllegalUserDataException
   {
       _badFiles = badFiles;
   }
   
   // Methods for bean manager actions
   public ColumnDescriptor[] getFilesTableRowStructure()
   {
       return m_cdFilesTableStructure;
   }

   public int getFilesTableRowStatus()
   {
       return 3;
   }

   public int getFilesTableRowCount()
   {
       return _numFiles;
   }

   public ItemDescriptor[] getFilesTableRowAt(int index)
   {
      Trace.trace(TRACE_MASKF,"-> getFilesTableRowAt()");
      String fileName = (String)_badFiles.get(index);
      Trace.trace(TRACE_MASKF,"BadFile["+index+"]="+fileName);
      // Row names follow the index, so row 2 becomes "BadFileName2", with the file name from the
      // list as its title.
      m_idFilesTable[0].setName("BadFileName"+index);
      m_idFilesTable[0].setTitle(fileName);
      Trace.trace(TRACE_MASKF,"<- getFilesTableRowAt()");
      return m_idFilesTable;
   }
 
   public void   setFilesTableRowAt(int index, ItemDescriptor[] valValue)
      throws IllegalUserDataException
   {
       m_idFilesTable = valValue;
   }

   public int[] getFilesTableSelection()
   {
       return m_iFilesTableSelection;
   }

   public void   setFilesTableSelection(int[] valValue)
      throws IllegalUserDataException
   {
       m_iFilesTableSelection = valValue;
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
      Trace.trace(TRACE_MASKF,"BadFilesBean.load()");
      // One item is enough because the table has a single column of file names; its content is
      // filled per row in getFilesTableRowAt.
      m_idFilesTable = new ItemDescriptor[1];
      m_idFilesTable[0] = new ItemDescriptor();
      m_cdFilesTableStructure = new ColumnDescriptor[0];
      m_iFilesTableSelection = new int[0];
      // The row count is taken once here, so later changes to the list do not change the table
      // size until load runs again.
      _numFiles = _badFiles.size();
      Trace.trace(TRACE_MASKF,"number of bad files="+_numFiles);
   }

   public void panelAction(TaskActionEvent taskActionEvent) 
   {

      Trace.trace(TRACE_MASKT, "-> BadFilesBean.panelAction()");
      PanelTaskletRequest request = null;
      try
      {
         String command = taskActionEvent.getActionCommand();
         Trace.trace(TRACE_MASKF, "command = "+command);

         // No command check here: OK, Cancel and any other action are all handed on unchanged
         // inside the event data.
         request = new PanelTaskletRequest();
         request.setData("panelName","BadFilesNamePanel");
         request.setData("event", taskActionEvent);
         postTaskletRequest( request );
         Trace.trace(TRACE_MASKT, "<- BadFilesBean.panelAction()");
      }
      catch (Exception exc)
      {
            Trace.trace(TRACE_MASKF,"Error caught in BadFilesBean.panelAction() exc = "+exc);
            // The exception is wrapped and written to the framework log before the same request is
            // reused to tell the tasklet to terminate.
            HException he = new HException(exc);
            new FrameworkLog(_logInfo, (short) 1307, he).log();

            // Handle unexpected errors
            request.setData("panelError","terminate");
            postTaskletRequest( request );
      }
   }
}
