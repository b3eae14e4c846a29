package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collections;
import java.util.List;

/**
 * Databean for the Change Levels panel. It shows one row per LIC type with its current level. OK,
 * Change Level and View Levels are passed to the tasklet, and only the last two need a row to be
 * selected.
 */
public class ChangeLevelsBean
    extends PanelBean
    implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    //---------------------------------------------------------------------------
    // WHAT          - Change Levels panel databean.
    //---------------------------------------------------------------------------

    //---------------------------------------------------------------------------
    // CONSTANTS
    //---------------------------------------------------------------------------
    private static final String TRACE_MASKT = "XUPDCLBT"; // Trace mask
    private static final String TRACE_MASKF = "XUPDCLBF"; // Trace mask
    private static final String TRACE_MASKD = "XUPDCLBD"; // Trace mask

    //---------------------------------------------------------------------------
    // CLASS VARIABLES
    //---------------------------------------------------------------------------
    private static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo(
                (byte) 2,
                "ChangeLevelsBean");

    //---------------------------------------------------------------------------
    // MEMBERS
    //---------------------------------------------------------------------------

    // Store the change level table information (a list of 3-element arrays)
    private java.util.List m_idChangeLevelTable = Collections.EMPTY_LIST;

    // Descriptor for the structure (columns) of the change levels table.
    private ColumnDescriptor[] m_cdChangeLevelTableStructure;

    // Keeps the indexes of the selected row in the change levels table (Array should have one element).
    private int[] m_iChangeLevelTableSelection;

    // Used for storing sort order information about the change levels list.
    private ColumnSortDescriptor[] m_csdChangeLevelTable;

    //---------------------------------------------------------------------------
    // CONSTRUCTORS
    //---------------------------------------------------------------------------
    //******************************************************************************
    // Constructor sets the name of the datapanel.
    //******************************************************************************
    public ChangeLevelsBean()
    {
        super();
        // The bean name must match the name the panel definition uses for this bean.
        setBeanName("ChangeLevelsPanel");
    }

    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    //******************************************************************************
    // Method getCapabilities returns the capabilities of the bean.  Not used.
    //******************************************************************************
    public Capabilities getCapabilities()
    {
        // Special nothing capabilities.
        return null;
    }

    //******************************************************************************
    // Method verifyChanges.  Not used.
    //******************************************************************************
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    //******************************************************************************
    // Method load resets the table structure, selection and sort criteria.
    //******************************************************************************
    public void load()
    {
        // Selection and sort are reset to empty arrays, not null. An action before any row is
        // chosen therefore takes the no-row branch and shows the message box.
        m_cdChangeLevelTableStructure = null;
        m_iChangeLevelTableSelection = new int[0];
        m_csdChangeLevelTable = new ColumnSortDescriptor[0];
    }

    //******************************************************************************
    // Method save.  Not used.
    //******************************************************************************
    public void save()
    {
    }

    //******************************************************************************
    // Method update.
    //******************************************************************************
    public void update(Object oTableList)
    {
        Trace.trace(TRACE_MASKT,"-> ChangeLevelsBean.update()");

        // The cast is not checked. Each element must be an Object[] of at least three entries in
        // the order that setChangeLevelTableList describes, or later reads fail.
        @SuppressWarnings("unchecked")
        List<Object[]> changeLevelsList = (List<Object[]>) oTableList;
        setChangeLevelTableList(changeLevelsList);

        // Refresh the change levels table to show the current contents.
        getUserTaskManager().refreshElement("ChangeLevelTable");

        Trace.trace(TRACE_MASKT,"<- ChangeLevelsBean.update()");
    }

    //******************************************************************************
    // Method panelAction, which processes action events from the GUI.
    //******************************************************************************
    public void panelAction(TaskActionEvent taskactionevent)
    {
        Trace.trace(TRACE_MASKT,"-> ChangeLevelsBean.panelAction()");

        try {
            // Retrieve the panel action command.
            String sActionCommand = taskactionevent.getActionCommand();
            Trace.trace(TRACE_MASKF," [panelAction()] action command: '"+sActionCommand+"'.");

            // Cancel is tested before the other suffixes, so it takes priority.
            if( sActionCommand.endsWith("CancelButton") || sActionCommand.endsWith("CANCEL") )
            {
                Trace.trace(TRACE_MASKD," [panelAction()] CANCEL action command was received.");

                // Tell panel to exit without doing anything else.
                dispose();
            }
            else if( sActionCommand.endsWith("OKButton") )
            {
                // Send the "OK" event to the modal task.
                PanelTaskletRequest ptrOKRequest = new PanelTaskletRequest();
                ptrOKRequest.setData("command", "OKButton");
                postTaskletRequest(ptrOKRequest);
            }
            else if( sActionCommand.endsWith("ChangeLevelButton") ||
                     sActionCommand.endsWith("ViewLevelsButton"))
            {
                // Save any current input to the databeans.
                getUserTaskManager().storeAllElements();

                // A null selection is handled like an empty one, with the "no row selected"
                // message box.
                int[] tableSelection = getChangeLevelTableSelection();
                if (null != tableSelection && tableSelection.length == 1)
                {
                    int rowIndex = tableSelection[0];
                    // rowIndex is a position in the list as shown. desc[2] is the index the
                    // tasklet knows, and only that index is sent. Example: if the selected row is
                    // {"X", 5, 3}, the request carries 3, not the shown position.
                    Object[] desc = (Object[]) m_idChangeLevelTable.get(rowIndex);
                    Integer selectedRow = (Integer)desc[2];
                    String licType = (String)desc[0];
                    Trace.trace(TRACE_MASKF," [panelAction()] User selected row is '"+rowIndex+"', which is LIC type '"+licType+"' with a real index of '"+selectedRow+"'");

                    // Update the modal task with the selected table index (launch view levels if selected, or launch change levels otherwise).
                    PanelTaskletRequest ptrUpdate = new PanelTaskletRequest();
                    // Both buttons share the selection handling and differ only in the command
                    // posted.
                    if (sActionCommand.endsWith("ChangeLevelButton"))
                    {
                        ptrUpdate.setData("command", "ChangeLevelButton");
                    } else {
                        ptrUpdate.setData("command", "ViewLevelsButton");
                    }
                    // The key is "tableSelection" here, while ConfirmBean posts its index under
                    // "row". Each tasklet must read the key its own bean uses.
                    ptrUpdate.setData("tableSelection", selectedRow);
                    postTaskletRequest(ptrUpdate);
                }
                else if (null != tableSelection && tableSelection.length > 1)
                {
                    // A multiple selection is dropped without any message to the user.
                    Trace.trace(TRACE_MASKF," [panelAction()] Ignore the action. More than one row was selected in the table.");
                }
                else // No row selected, display popup error message.
                {
                    Trace.trace(TRACE_MASKF," [panelAction()] Ignore the action. No row was selected in the table.");

                    // If the message box fails, this is only traced, and the panel stays open.
                    try {
                        CommonMsgApp.showMessageBox(
                                getUserTaskManager(),
                                new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
                                new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0011"));
                    } catch ( HException he ) {
                        Trace.trace(TRACE_MASKF," [panelAction()] Exception working with message box: ",he);
                    }
                }
            }
            else {
                Trace.trace(TRACE_MASKF,"[panelAction()] Ignore the unexpected action command.");
            }
        } catch ( Exception e ) {
            Trace.trace(TRACE_MASKT," [panelAction()] exception: "+e);
            // This also catches an out-of-range selection index or a wrongly typed row element.
            // Either one is logged, and the panel is disposed.
            new FrameworkLog(
                    classLogInfo, CHANGE_LEVELS_PANEL_ACTION_ERROR, e).log();

            // Tell the panel to exit nicely after the exception.
            dispose();
        }

        Trace.trace(TRACE_MASKT,"<- ChangeLevelsBean.panelAction()");
    }

    //---------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------------------------------------

    //******************************************************************************
    // Set the "Change Level Table" Field.
    //******************************************************************************
    public void setChangeLevelTableList(java.util.List olTableValue)
    {
        // Value is a list of LIC type descriptions (each element is an array of 3 elements:
        //        1)  The type of LIC (String)
        //        2)  The current level (Integer, -1 if there is none)
        //        3)  The real row index in the table (used to indicate the selected row).
        Trace.trace(TRACE_MASKD,"<> ChangeLevelsBean.setChangeLevelTableList(), table size: "+olTableValue.size());
        // The list is kept by reference, not copied. A null argument throws NullPointerException
        // in the trace call above, before this assignment.
        m_idChangeLevelTable = olTableValue;
    }

    //******************************************************************************
    // Set the "Change Level Table" Sort Criteria
    //******************************************************************************
    public void setChangeLevelTableSortCriteria(ColumnSortDescriptor[] csdTableValue)
    {
        m_csdChangeLevelTable = csdTableValue;
    }

    //******************************************************************************
    // Get the "Change Level Table" Sort Criteria
    //******************************************************************************
    public ColumnSortDescriptor[] getChangeLevelTableSortCriteria()
    {
        return m_csdChangeLevelTable;
    }

    //******************************************************************************
    // Set the "Change Level Table" Selection
    //******************************************************************************
    public void setChangeLevelTableSelection(int[] iTableSelection) throws IllegalUserDataException
    {
        m_iChangeLevelTableSelection = iTableSelection;
    }

    //******************************************************************************
    // Get the "Change Level Table" Selection
    //******************************************************************************
    public int[] getChangeLevelTableSelection()
    {
        return m_iChangeLevelTableSelection;
    }

    //******************************************************************************
    // Set the "Change Level Table" Row At
    //******************************************************************************
    public void setChangeLevelTableRowAt(int iIndex, ItemDescriptor[] idRowData)
    {
        // Skip, as table should be read only.
    }

    //******************************************************************************
    // Get the "Change Level Table" Row At
    //******************************************************************************
    public ItemDescriptor[] getChangeLevelTableRowAt(int iIndex)
    {
        Trace.trace(TRACE_MASKD,"<> ChangeLevelsBean.getChangeLevelTableRowAt() index: "+iIndex);

        // Organize the data into its respective columns, where m_idChangeLevelTable is a list of 3-element arrays:
        //   1)  The type of LIC
        //   2)  The current level (-1 if there is none)
        Object[] desc = (Object[]) m_idChangeLevelTable.get(iIndex);
        // Only two columns are built. The third element, the real index, is never shown.
        ItemDescriptor[] rc = new ItemDescriptor[NUM_COLS_CHANGE_LEVELS_TABLE];

        // Item ids join the column prefix and the row index, e.g. row 4 gives "Column14".
        rc[0] = new ItemDescriptor("Column1"+iIndex, (String) desc[0]);

        Integer level = ((Integer) desc[1]);
        // A level of -1 is shown as the localized NONE text. A null level throws
        // NullPointerException here.
        if (level.intValue() == CHANGE_LEVEL_TABLE_NO_UPDATE)
        {
             // For this target, there is no current level.
            rc[1] = new ItemDescriptor("Column2"+iIndex, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","NONE_TEXT").toString());
        } else {
            rc[1] = new ItemDescriptor("Column2"+iIndex, level.toString());
        }

        return rc;
    }

    //******************************************************************************
    // Get the "Change Level Table" Row Count
    //******************************************************************************
    public int getChangeLevelTableRowCount()
    {
         // The null check lets the row count be read even if the list reference is null.
         return (null == m_idChangeLevelTable) ? 0
                 : m_idChangeLevelTable.size();
    }

    //******************************************************************************
    // Get the "Change Level Table" Row Status
    //******************************************************************************
    public int getChangeLevelTableRowStatus()
    {
        // Every row reports the same status value.
        return 3;
    }

    //******************************************************************************
    // Get the "Change Level Table" Row Structure
    //******************************************************************************
    public ColumnDescriptor[] getChangeLevelTableRowStructure()
    {
        // load resets this to null, and nothing in this class sets it again.
        return m_cdChangeLevelTableStructure;
    }
}
