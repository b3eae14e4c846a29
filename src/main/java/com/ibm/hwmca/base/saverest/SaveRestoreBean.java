/*
 * Backs the save/restore panel: it holds the table of saveable items, the selected rows and the
 * file name field, and turns panel actions into PanelTaskletRequests for the tasklet. The tasklet
 * must call setItemDescriptorInfo before the table is shown, because the row count and rows come
 * from those arrays. Save and Restore first pull the page values in, then check the input. With no
 * row selected, or a blank file name while checkFileName is true, the request only asks for a
 * message. Otherwise the request carries the button id, the selected keys and the file name. Menu
 * items pass just their item name as the event.
 */
package com.ibm.hwmca.base.saverest;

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
import com.ibm.ui.framework.UserTaskManager;

/** 
 * Java Bean (UI Layer) for the Save/Restore Console Preferences task.
*/

public class SaveRestoreBean extends PanelBean implements SaveRestoreConstants
{        
   // Panel Elements
   private String m_sFNameEdit; 
   private transient ItemDescriptor[] m_idSaveRestTable;
   private transient ColumnDescriptor[] m_cdSaveRestTableStructure;
   /**
    * Row indices into names, as last stored from the page.
    */
   private int[] m_iSaveRestTableSelection;

   // tracing
   private final static String TRACE_MASKT = "XSRDSRBT";
   private final static String TRACE_MASKF = "XSRDSRBF";
   private final static String TRACE_MASKD = "XSRDSRBD";

   // logging
   private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
      (byte) 37, 
      "SaveRestCustData");
   
   /**
    * names and titles are parallel: entry i of each makes table row i, with names holding the keys
    * sent to the tasklet.
    */
   private String names[];
   private String titles[];
   
   // if true, we require a file name to save to
   protected boolean checkFileName = true;

   /**
    * Get the column descripters for the table.
    * @return ColumnDescriptor[].
    */
   public ColumnDescriptor[] getSaveRestTableRowStructure()
   {
      return m_cdSaveRestTableStructure;
   }

   /**
    * Return the status of the table rows.
    * @return int.
    */
   public int getSaveRestTableRowStatus()
   {
      // Fixed value, the same for every row and unaffected by the data.
      return 3;
   }
   
   public int getSaveRestTableRowCount()
   {
      // Throws NullPointerException if setItemDescriptorInfo has not run yet.
      return names.length;
   }

   public ItemDescriptor[] getSaveRestTableRowAt(int index)
   {
      ItemDescriptor[] id = new ItemDescriptor[1];
      // Each row has one cell pairing the item key with its displayed title.
      id[0] = new ItemDescriptor(names[index], titles[index]);
      return id;
   }

   /**
    * Edits from the page are ignored, so the rows stay as supplied.
    */
   public void setSaveRestTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException
   {
      // do nothing
   }

   public int[] getSaveRestTableSelection()
   {
      return m_iSaveRestTableSelection;
   }

   public void setSaveRestTableSelection(int[] selected) throws IllegalUserDataException
   {
      m_iSaveRestTableSelection = selected;
   }

   public String getFNameEdit()
   {
      return m_sFNameEdit;
   }
   public void setFNameEdit(String s)
   {
      m_sFNameEdit = s;
   }
   
   // UserTaskInitialization
   public Capabilities getCapabilities()
   {
      return null;
   }

   // UserTaskParameterPersistence
   public void verifyChanges()
   {
   }

   public void save()
   {
   }
   
   /**
    * Resets the selection to empty and the file field to its default path each time the bean is
    * loaded.
    */
   public void load()
   {
      // Clears any existing table rows.
      m_idSaveRestTable = new ItemDescriptor[0];
      m_iSaveRestTableSelection = new int[0];

      m_sFNameEdit = "/media/floppy/ccdata.dat";
   }
   
   public void setItemDescriptorInfo(String[] names, String[] titles)
   {
      Trace.trace(TRACE_MASKT,"setting item descriptor info");

      this.names = names;
      this.titles = titles;
   }
   
   /**
    * <code>prepare</code> method lets the bean set up its strings before 
    * display.
    */
   public void prepare()
   {
      Trace.trace(TRACE_MASKD,"setting menu");

      // When the technology type string lacks "Facade", the task menu is forced to local mode by
      // clearing the network item and selecting the local item.
      if (UserTaskManager.getTechnologyType().indexOf("Facade") < 0)
      {
         // Default to local mode
         userTaskManager.setSelected(getMountPrefix() + 
            SaveRestoreConstants.TASK_MENU + "." + 
            SaveRestoreConstants.NETWORK_MODE_ITEM, false);
         userTaskManager.setSelected(getMountPrefix() + 
            SaveRestoreConstants.TASK_MENU + "." + 
            SaveRestoreConstants.LOCAL_MODE_ITEM, true);
      }
      
      // Hide menu bars
      userTaskManager.setShown("MenuBar1", false);
   }
   
   // UserTaskActionProcessing
   public void panelAction(TaskActionEvent e)
   {
      Trace.trace(TRACE_MASKT,"-> SaveRestoreBean.actionPerformed()");

      try
      {
         // The request is addressed by mount prefix plus this bean's class name.
         PanelTaskletRequest request = new PanelTaskletRequest(getMountPrefix() + getClass().getName());   
      
         if (e.getActionCommand().equals(CANCEL_BUTTON))
         {
            request.setCanceled();
            postTaskletRequest(request);
         }
         else if (e.getActionCommand().equals(SAVE_BUTTON) 
               || e.getActionCommand().equals(RESTORE_BUTTON))
         {
            // storeAllElements on the event's source copies the page values into this bean, so the
            // selection and file name read below are current.
            UserTaskManager utm = (UserTaskManager) e.getSource();

            // Get the latest data from the page.
            utm.storeAllElements();            

            // Preparing to pass the chosen items to Tasklet.
            int[] z = m_iSaveRestTableSelection;

            // An empty selection does not reach the tasklet as a save or restore; it only asks for
            // the make-selection message.
            if (z.length > 0)
            {
               String[] selections = new String[z.length];

               for (int i = 0; i < z.length; i++)
               {
                  // Maps row indices to keys; e.g. selection {0, 2} with names {"a", "b", "c"}
                  // gives {"a", "c"}.
                  selections[i] = names[z[i]];
               }

               String fileName = getFNameEdit();
               
               // A null, empty or whitespace-only name is rejected only while checkFileName is
               // true; otherwise it is passed on as is, possibly null.
               if ((fileName == null || fileName.trim().equals("")) && 
                   checkFileName)
               {
                  fileName = "";
                  request.setData(TASKLET_EVENT_NAME, SHOW_MESSAGE);
                  request.setData(SHOW_MESSAGE, ENTER_FILENAME_MSG);
                  postTaskletRequest(request);
               }
               else
               {
                  // The event name is the button id itself, which the tasklet compares against
                  // SAVE_BUTTON and RESTORE_BUTTON.
                  request.setData(TASKLET_EVENT_NAME, e.getActionCommand());
                  request.setData(TASKLET_SELECTED_ITEMS_NAME, selections);
                  request.setData(TASKLET_FILE_NAME, fileName);
                  postTaskletRequest(request);
               }
            }
            else
            {
               request.setData(TASKLET_EVENT_NAME, SHOW_MESSAGE);
               request.setData(SHOW_MESSAGE, MAKE_SELECTION_MSG);
               postTaskletRequest(request);
            }
         }
         else if (e.getActionCommand().equals(getMountPrefix() + TASK_MENU + "." +
                                              LOCAL_MODE_ITEM))
         {
            request.setData(TASKLET_EVENT_NAME, LOCAL_MODE_ITEM);
            postTaskletRequest(request);
         }
         else if (e.getActionCommand().equals(getMountPrefix() + TASK_MENU + "." +
                                              NETWORK_MODE_ITEM))
         {
            request.setData(TASKLET_EVENT_NAME, NETWORK_MODE_ITEM);
            postTaskletRequest(request);
         }
         else if (e.getActionCommand().endsWith(CONFIGURE_ITEM))
         {
            request.setData(TASKLET_EVENT_NAME, CONFIGURE_ITEM);
            postTaskletRequest(request);
         }
         else
         {
            // Unrecognised commands post nothing and are only traced.
            Trace.trace(TRACE_MASKF,"command:" + e.getActionCommand());
         }
      }
      catch (Exception exc)
      {
         // Unable to process, log
         HException hexc = new HException(exc);
         // Logged with code 5, the value of SAVEREST_ACTION_HANDLER_ERROR, after which the bean is
         // disposed.
         new FrameworkLog(_logInfo, (short) 5, 
            hexc).log();

         // Unable to process, close response area
         dispose();                
      }
   }
}
