package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.List;

/**
 * Panel bean for the console internal code fixes table. Rows come only from refreshData(), and
 * table actions are passed on to the tasklet through PanelTaskletRequest objects.
 */
public class AnalyzeConsoleIntCodeBean extends PanelBean implements AnalyzeConsoleIntCodeConstants, UpdatesErrorIds
{
   // Tracing facilities
   private static final String TRACE_MASKT = "XMCFACBT";
   private static final String TRACE_MASKF = "XMCFACBF";
   private static final String TRACE_MASKD = "XMCFACBD";

   // Console internal codes
   private String m_sChngManServOutput;
   /**
    * Each element is a String[] row holding at least NUM_COLUMNS entries. It stays null until
    * refreshData() runs, and prepare() treats null as an empty table.
    */
   private List m_idInterCodeFixesTable = null;

   private ColumnDescriptor[] m_cdInterCodeFixesTableStructure = null;

   /**
    * Reset to an empty array on every refresh, so an old selection never points into a new table.
    */
   private int[] m_iInterCodeFixesTableSelection = null;

   /**
    * When true, prepare() changes the captions and hides the delete, retrieve and accepted-fixes
    * actions.
    */
   private boolean isChangeConsoleSubtasklet;

   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "AnalyzeConsoleIntCodeBean");


   public AnalyzeConsoleIntCodeBean()
   {
      setBeanName(ANALYZE_INTERNAL_CODE_PANEL_NAME);

      return;
   } // end constructor


   public String getChngManServOutput()
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.getChngManServOutput()");

      return m_sChngManServOutput;
   }


   public void setChngManServOutput(String i_sChngManServOutput)
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.setChngManServOutput()");
      m_sChngManServOutput = i_sChngManServOutput;
      return;
   }


   public ColumnDescriptor[] getInterCodeFixesTableRowStructure()
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.getInterCodeFixesTableRowStructure()");

      return m_cdInterCodeFixesTableStructure;
   }


   public int getInterCodeFixesTableRowStatus()
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.getInterCodeFixesTableRowStatus()");

      return 3;
   }


   public int getInterCodeFixesTableRowCount()
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.getInterCodeFixesTableRowCount()");

      // A table that has not been loaded counts as zero rows, not an error.
      return (null == m_idInterCodeFixesTable) ? 0 : m_idInterCodeFixesTable.size();
   }


   public ItemDescriptor[] getInterCodeFixesTableRowAt(int index)
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.getInterCodeFixesTableRowAt(), index: " + index);

      // The index must be below getInterCodeFixesTableRowCount(), and every row needs seven
      // entries or this throws. Cell names get the row index added to stay unique; for example,
      // column 1 of row 4 is "IDCol4".
      String[] stringArrayRow = (String[])m_idInterCodeFixesTable.get(index);
      ItemDescriptor[] rowData = new ItemDescriptor[NUM_COLUMNS];

      rowData[0] = new ItemDescriptor("ECNumPCol" + index, stringArrayRow[0]);
      rowData[1] = new ItemDescriptor("IDCol" + index, stringArrayRow[1]);
      rowData[2] = new ItemDescriptor("LevelCol" + index, stringArrayRow[2]);
      rowData[3] = new ItemDescriptor("StatusCol" + index, stringArrayRow[3]);
      rowData[4] = new ItemDescriptor("DateCol" + index, stringArrayRow[4]);
      rowData[5] = new ItemDescriptor("TimeCol" + index, stringArrayRow[5]);
      rowData[6] = new ItemDescriptor("DescripCol" + index, stringArrayRow[6]);

      return rowData;
   }


   /**
    * Edits from the panel are dropped. Table contents change only through refreshData().
    */
   public void setInterCodeFixesTableRowAt(int index, ItemDescriptor[] item)
   {
      return;
   }


   public int[] getInterCodeFixesTableSelection()
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.getInterCodeFixesTableSelection()");

      return m_iInterCodeFixesTableSelection;
   }


   public void setInterCodeFixesTableSelection(int[] selection)
   {
      Trace.trace(TRACE_MASKD, "<> AnalyzeConsoleIntCodeBean.setInterCodeFixesTableSelection()");

      m_iInterCodeFixesTableSelection = selection;
      return;
   }


   public void setChangeConsoleSubtaskletStatus(boolean status)
   {
      this.isChangeConsoleSubtasklet = status;
      return;
   }


   public Capabilities getCapabilities()
   {
      return null;
   }


   public void verifyChanges()
   {
      return;
   }


   public void save()
   {
      return;
   }


   public void load()
   {
      Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeBean.load()");

      return;
   }


   /**
    * A table that has not been loaded counts as empty. An empty
    * table disables every action that works on a selected row.
    */
   public void prepare()
   {
      UserTaskManager utm = getUserTaskManager();

      if (getInterCodeFixesTableRowCount() == 0)
      {
         utm.setEnabled(AnalyzeConsoleIntCodeConstants.DELETE, false);
         utm.setEnabled(AnalyzeConsoleIntCodeConstants.ACTIVATE_INTERNAL_CODE_FIX, false);
         utm.setEnabled(AnalyzeConsoleIntCodeConstants.DEACTIVATE_INTERNAL_CODE_FIX, false);
         utm.setEnabled(AnalyzeConsoleIntCodeConstants.INTERNAL_CODE_FIX_INFO, false);
      }

      // Runs after the empty-table check, so DELETE can be both disabled and hidden.
      if (isChangeConsoleSubtasklet)
      {
         LocalizableText title = new LocalizableText(BaseTextBundle.getBundleName(), "updates.changecons.configspecific.title");
         utm.setCaptionText(ANALYZE_INTERNAL_CODE_PANEL_NAME, title.toString());

         LocalizableText panelText = new LocalizableText(BaseTextBundle.getBundleName(), "updates.changecons.configspecific.panel.text");
         utm.setCaptionText("SelectOneLabel", panelText.toString());

         utm.setShown(AnalyzeConsoleIntCodeConstants.DELETE, false);
         utm.setShown(AnalyzeConsoleIntCodeConstants.RETRIEVE_DISKETTE, false);
         utm.setShown(AnalyzeConsoleIntCodeConstants.RETRIEVE_DVD, false);
         utm.setShown(AnalyzeConsoleIntCodeConstants.ACCEPTED_INTERNAL_CODE_FIXES, false);
      }
      return;
   } // end prepare()


   public void update(Object data)
   {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeBean.update()");

      // Refresh panel's fields based on the information got from response
      // data. This information is the Internal Code Ids and the Change
      // Management State.
      refreshData((AnalyzeConsoleIntCodeResponseData)data);

      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeBean.update()");
   } // end update()


   // This method refreshes panel's fields based on the information got from
   // response data.
   public void refreshData(AnalyzeConsoleIntCodeResponseData response)
   {
      // The response table may be null. The row count and prepare() both allow that.
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeBean.refreshData()");

      // Internal Code Ids table data.
      m_idInterCodeFixesTable = response.getTableData();

      // Reset internal code fixes table selection.
      setInterCodeFixesTableSelection(new int[0]);

      // Change Management status.
      setChngManServOutput(response.getChangeManagementStatus());

      UserTaskManager utm = getUserTaskManager();

      // There may be no task manager yet if data arrives before the panel is shown. In that case
      // the fields are set and nothing is redrawn.
      if (null != utm)
      {
         utm.refreshAllElements();
      }

      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeBean.refreshData()");
   } // end refreshData()


   public void panelAction(TaskActionEvent event)
   {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeBean.panelAction()");

      try
      {
         // Process the specified action
         // Get action command.
         String command = event.getActionCommand();

         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + command + "'.");

         if (command.equalsIgnoreCase("CANCEL"))
         {
            Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");

            // Close panel.
            dispose();
         } // end if (cancel)
         else if (command.equalsIgnoreCase(ACCEPTED_INTERNAL_CODE_FIXES) || command.equalsIgnoreCase(RETRIEVE_DISKETTE) || command.equalsIgnoreCase(RETRIEVE_DVD))
         {
            // These actions do not depend on the table, so only the event is sent.
            PanelTaskletRequest request = new PanelTaskletRequest();

            request.setData("event", event);

            postTaskletRequest(request);

         } // end if (menu option without table selection)
         else
         {
            // Store table data specified by the user.
            getUserTaskManager().storeAllElements();

            // Get the selected index/indexes from the table.
            int[] selectedRows = getInterCodeFixesTableSelection();

            // The selection is read only after the panel elements are stored. A null selection
            // throws here, and the outer catch then logs the error and closes the panel.
            Trace.trace(TRACE_MASKF, " [panelAction()] selected rows = " + selectedRows.length + ".");

            // If option View Internal Code Fix Information and the selected rows
            // are not exactly one, show a message.
            if (command.equalsIgnoreCase(INTERNAL_CODE_FIX_INFO) && 1 != selectedRows.length)
            {
               Trace
                     .trace(TRACE_MASKF, " [panelAction()] Ignore the action. The number of updates selected in the table was" + selectedRows.length
                           + ".");

               // Show an information message.
               try
               {
                  CommonMsgApp.showMessageBox(getUserTaskManager(), new BaseMessageTitle("MCF8005"), new BaseMessageText("MCF0005"));
               } // end try (exception)
               catch (HException e)
               {
                  Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", e);
               }
            } // end if (View Internal Code Fix Information option and not exactly one row)
            else if ((null != selectedRows) && (selectedRows.length > 0))
            {
               // Every other command accepts one or more rows. The selected indexes travel with
               // the event.
               Trace.trace(TRACE_MASKD, " [panelAction()] number of selected rows: " + selectedRows.length);

               PanelTaskletRequest request = new PanelTaskletRequest();

               request.setData("event", event);
               request.setData("selected", selectedRows);

               postTaskletRequest(request);
            } // end if (update selected)
            else
            {
               Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. No updates were selected in the table.");

               // Show an information message.
               try
               {
                  CommonMsgApp.showMessageBox(getUserTaskManager(), new BaseMessageTitle("MCF8004"), new BaseMessageText("MCF0004"));
               } // end try (exception)
               catch (HException e)
               {
                  Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", e);
               }
            } // end if (no selected rows)
         } // end if (selected rows)
      } // end try
      catch (Exception e)
      {
         // Any unexpected failure is logged as -4350 and closes the panel instead of leaving it
         // half-handled.
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
         new FrameworkLog(classLogInfo, (short) -4350, e).log();
         dispose();
      } // end catch (all exceptions)

      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeBean.panelAction()");
   } // end panelAction()

}
