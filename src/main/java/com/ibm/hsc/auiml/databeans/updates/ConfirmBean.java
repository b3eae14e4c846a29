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
import com.ibm.ui.framework.UserTaskManager;

import java.util.Collections;

/**
 * Databean for the Confirm Updates panel. It shows a top message, an optional table of targets
 * with View Levels, and an optional table of impacted systems. Which sections appear is decided in
 * prepare from the flags and list sizes.
 */
public class ConfirmBean
    extends PanelBean
    implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    //---------------------------------------------------------------------------
    // WHAT          - Confirm Updates panel databean.
    //---------------------------------------------------------------------------

    //---------------------------------------------------------------------------
    // CONSTANTS
    //---------------------------------------------------------------------------
    private static final String TRACE_MASKT = "XUPDCMBT"; // Trace mask
    private static final String TRACE_MASKF = "XUPDCMBF"; // Trace mask
    private static final String TRACE_MASKD = "XUPDCMBD"; // Trace mask

    //---------------------------------------------------------------------------
    // CLASS VARIABLES
    //---------------------------------------------------------------------------
    private static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo(
                (byte) 2,
                "ConfirmBean");

    //---------------------------------------------------------------------------
    // MEMBERS
    //---------------------------------------------------------------------------

    // Top message text.
    private String m_sMsgOutput;

    // Store the table information (List of 2-element arrays: target name and real row index)
    private java.util.List m_idTargetTable = Collections.EMPTY_LIST;

    // Descriptor for the structure (columns) of the table.
    private ColumnDescriptor[] m_cdTargetTableStructure;

    // Keeps the indexes of the selected row in the table (Array should have one element).
    private int[] m_iTargetTableSelection;

    // Used for storing sort order information about the list.
    private ColumnSortDescriptor[] m_csdTargetTable;

    // Store the table information (List of system description strings)
    private java.util.List m_idSystemTable = Collections.EMPTY_LIST;

    // Descriptor for the structure (columns) of the table.
    private ColumnDescriptor[] m_cdSystemTableStructure;

    // Keeps the indexes of the selected row in the table (Array should have one element).
    private int[] m_iSystemTableSelection;

    // Indicates if the "View Levels" button section is hidden on this panel.
    private boolean hideViewLevel = false;

    // Indicates if everything except the top message is hidden.
    private boolean hideEverything = false;

    // Indicates if the "OK" button should be enabled.
    private boolean enableOkButton = true;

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
    // Method load resets the table structures, selections and sort criteria.
    //******************************************************************************
    public void load()
    {
        // Selections are reset to empty arrays, so View Levels before a choice shows the "no row
        // selected" message. The system table has no sort criteria to reset.
        m_cdTargetTableStructure = null;
        m_cdSystemTableStructure = null;
        m_iTargetTableSelection = new int[0];
        m_iSystemTableSelection = new int[0];
        m_csdTargetTable = new ColumnSortDescriptor[0];
    }

    //******************************************************************************
    // Method prepare.
    //******************************************************************************
    public void prepare()
    {
        // Run the flag setters before prepare, because the flags are read only here.
        UserTaskManager utm = getUserTaskManager();

        // ==== Enable/disable according to the display flags set on this bean.
        // Enable or disable OK button.
        utm.setEnabled(getMountPrefix()+"OKButton",enableOkButton);

        // A disabled OK button means everything except the top message is hidden.
        if ( !enableOkButton ) hideEverything = true;

        // Once a disabled OK button has forced hideEverything to true, it stays true on later
        // prepare calls. Only setHideEverythingFlag(false) clears it.
        if (!hideEverything)
        {
            // ==== Determine what combination of sub-sections we are showing.
            boolean haveTargets = (m_idTargetTable.size() > 0);
            // Both lists start as empty lists, and the setters reject null, so size() is safe
            // unless a list is set some other way.
            boolean haveImpact = (m_idSystemTable.size() > 0);

            // Set section visibility according to display parameters and configuration.
            if (!haveTargets) // Then no targets, so hide the first two messages, the table and the View Levels button, but keep the top message.
            {
                // With no targets there is nothing to view, so the View Levels button is hidden
                // too. The hideViewLevel flag is then not consulted.
                utm.setShown(getMountPrefix()+"Msg1Label", false);
                utm.setShown(getMountPrefix()+"Msg2Label", false);
                utm.setShown(getMountPrefix()+"TargetTable", false);
                utm.setShown(getMountPrefix()+"ViewLevelsButton", false);
                Trace.trace(TRACE_MASKD," [prepare()] Hide table of targets, 2 intro sentences, and View Levels button.");
            }
            else if (hideViewLevel) // Normal operation, but hide "View Levels".
            {
                // Msg1Label and the table stay visible, and only the sentence and button about
                // View Levels are hidden.
                utm.setShown(getMountPrefix()+"Msg2Label", false);
                utm.setShown(getMountPrefix()+"ViewLevelsButton", false);
                Trace.trace(TRACE_MASKD," [prepare()] Hide View Levels, button and sentence mentioning it.");
            }
            // This runs whether or not targets exist. Group3 is only ever shown here and never
            // hidden, so with no impact rows it keeps whatever visibility it already had.
            if (haveImpact) // Normal operation, but show the impact section because we have systems impact.
            {
                utm.setShown(getMountPrefix()+"Group3", true);
                Trace.trace(TRACE_MASKD," [prepare()] Show impact section.");
            }
        } else { // Only show the top message.
            // The same four elements as the no-target case are hidden. Group3 is not touched here,
            // so it keeps its current visibility.
            utm.setShown(getMountPrefix()+"Msg1Label", false);
            utm.setShown(getMountPrefix()+"Msg2Label", false);
            utm.setShown(getMountPrefix()+"TargetTable", false);
            utm.setShown(getMountPrefix()+"ViewLevelsButton", false);
            Trace.trace(TRACE_MASKD," [prepare()] Hide everything except top message.");
        }
    }

    //******************************************************************************
    // Method save.  Not used.
    //******************************************************************************
    public void save()
    {
    }

    //******************************************************************************
    // Method panelAction, which processes action events from the GUI.
    //******************************************************************************
    public void panelAction(TaskActionEvent taskactionevent)
    {
        Trace.trace(TRACE_MASKT,"-> ConfirmBean.panelAction()");

        try {
            // Retrieve the panel action command.
            String sActionCommand = taskactionevent.getActionCommand();
            Trace.trace(TRACE_MASKF," [panelAction()] action command: '"+sActionCommand+"'.");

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
                // OK carries no selection; the tasklet gets only the command.
                ptrOKRequest.setData("command", "OKButton");
                postTaskletRequest(ptrOKRequest);
            }
            else if( sActionCommand.endsWith("ViewLevelsButton") )
            {
                // Save any current input to the databeans.
                getUserTaskManager().storeAllElements();

                // A null selection falls through to the no-row branch, the same as an empty one.
                int[] tableSelection = getTargetTableSelection();
                if (null != tableSelection && tableSelection.length == 1)
                {
                    int rowIndex = tableSelection[0];
                    Object[] desc = (Object[]) m_idTargetTable.get(rowIndex);
                    // desc[1] is the index the tasklet knows, and the shown row position is not
                    // sent. Example: a selected row {"T", 7} posts 7 under "row".
                    Integer selectedRow = (Integer)desc[1];
                    String targetDesc = (String)desc[0];
                    Trace.trace(TRACE_MASKF," [panelAction()] User selected row is '"+rowIndex+"', which is target '"+targetDesc+"' with a real index of '"+selectedRow+"'");

                    // Update the modal task with the selected table index and launch view levels.
                    PanelTaskletRequest ptrVL = new PanelTaskletRequest();
                    ptrVL.setData("command", "ViewLevelsButton");
                    // The key is "row" here, while ChangeLevelsBean posts its index under
                    // "tableSelection".
                    ptrVL.setData("row", selectedRow);
                    postTaskletRequest(ptrVL);
                }
                else if (null != tableSelection && tableSelection.length > 1)
                {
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
            // This also catches an out-of-range selection index or a wrongly typed element. Either
            // one is logged, and the panel is disposed.
            new FrameworkLog(
                    classLogInfo, CONFIRM_PANEL_ACTION_ERROR, e).log();

            // Tell the panel to exit nicely after the exception.
            dispose();
        }

        Trace.trace(TRACE_MASKT,"<- ConfirmBean.panelAction()");
    }

    //---------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------------------------------------

    //******************************************************************************
    // Set the "Messages"
    //******************************************************************************
    public void setMsgOutput(String sNewOutput)
        throws IllegalUserDataException
    {
        // The top message is stored as given, and null is accepted.
        m_sMsgOutput = sNewOutput;
    }

    //******************************************************************************
    // Get the "Messages"
    //******************************************************************************
    public String getMsgOutput()
    {
        return m_sMsgOutput;
    }

    //******************************************************************************
    // Set the "Target Table" Field.
    //******************************************************************************
    public void setTargetTableList(java.util.List olTableValue)
    {
        // Value is a list of updatable target descriptions (each element is an array of 2 elements:
        //        1)  The name or short description of the target (String)
        //        2)  The real row index of the target in the table (Integer, used to indicate selected target).
        Trace.trace(TRACE_MASKD,"<> ConfirmBean.setTargetTableList(), table size: "+olTableValue.size());
        // The list is kept by reference. Each element must be an Object[] of {String, Integer}, or
        // the row and action code fails when casting. A null argument throws NullPointerException
        // in the trace above.
        m_idTargetTable = olTableValue;
    }

    //******************************************************************************
    // Set the "Target Table" Sort Criteria
    //******************************************************************************
    public void setTargetTableSortCriteria(ColumnSortDescriptor[] csdTableValue)
    {
        m_csdTargetTable = csdTableValue;
    }

    //******************************************************************************
    // Get the "Target Table" Sort Criteria
    //******************************************************************************
    public ColumnSortDescriptor[] getTargetTableSortCriteria()
    {
        return m_csdTargetTable;
    }

    //******************************************************************************
    // Set the "Target Table" Selection
    //******************************************************************************
    public void setTargetTableSelection(int[] iTableSelection) throws IllegalUserDataException
    {
        m_iTargetTableSelection = iTableSelection;
    }

    //******************************************************************************
    // Get the "Target Table" Selection
    //******************************************************************************
    public int[] getTargetTableSelection()
    {
        return m_iTargetTableSelection;
    }

    //******************************************************************************
    // Set the "Target Table" Row At
    //******************************************************************************
    public void setTargetTableRowAt(int iIndex, ItemDescriptor[] idRowData)
    {
        // Skip, as table should be read only.
    }

    //******************************************************************************
    // Get the "Target Table" Row At
    //******************************************************************************
    public ItemDescriptor[] getTargetTableRowAt(int iIndex)
    {
        // Organize the data into its respective columns, where m_idTargetTable is a list of 2-element arrays:
        //   1)  The name or short description of the target
        Object[] desc = (Object[]) m_idTargetTable.get(iIndex);
        // The single column shows only the name. The real index in desc[1] stays hidden.
        ItemDescriptor[] rc = new ItemDescriptor[NUM_COLS_CONFIRM_TARGET_TABLE];
        rc[0] = new ItemDescriptor("Column1"+iIndex, (String) desc[0]);

        return rc;
    }

    //******************************************************************************
    // Get the "Target Table" Row Count
    //******************************************************************************
    public int getTargetTableRowCount()
    {
         // The null check lets the row count be read even if the list reference is null.
         return (null == m_idTargetTable) ? 0
                 : m_idTargetTable.size();
    }

    //******************************************************************************
    // Get the "Target Table" Row Status
    //******************************************************************************
    public int getTargetTableRowStatus()
    {
        return 3;
    }

    //******************************************************************************
    // Get the "Target Table" Row Structure
    //******************************************************************************
    public ColumnDescriptor[] getTargetTableRowStructure()
    {
        return m_cdTargetTableStructure;
    }

    //******************************************************************************
    // Set the "System Impact Table" Field.
    //******************************************************************************
    public void setSystemTableList(java.util.List olTableValue)
    {
        // Value is a list of systems impacted (each element is a String describing the system).
        Trace.trace(TRACE_MASKD,"<> ConfirmBean.setSystemTableList(), table size: "+olTableValue.size());
        // Elements must be Strings, because getSystemTableRowAt casts them. A null argument throws
        // NullPointerException in the trace above.
        m_idSystemTable = olTableValue;
    }

    //******************************************************************************
    // Set the "System Impact Table" Selection
    //******************************************************************************
    public void setSystemTableSelection(int[] iTableSelection) throws IllegalUserDataException
    {
        m_iSystemTableSelection = iTableSelection;
    }

    //******************************************************************************
    // Get the "System Impact Table" Selection
    //******************************************************************************
    public int[] getSystemTableSelection()
    {
        return m_iSystemTableSelection;
    }

    //******************************************************************************
    // Set the "System Impact Table" Row At
    //******************************************************************************
    public void setSystemTableRowAt(int iIndex, ItemDescriptor[] idRowData)
    {
        // Skip, as table should be read only.
    }

    //******************************************************************************
    // Get the "System Impact Table" Row At
    //******************************************************************************
    public ItemDescriptor[] getSystemTableRowAt(int iIndex)
    {
        // Organize the data into its respective columns
        String desc = (String) m_idSystemTable.get(iIndex);
        ItemDescriptor[] rc = new ItemDescriptor[NUM_COLS_CONFIRM_SYSTEM_TABLE];
        // The "Column5" prefix keeps these ids apart from the target table's "Column1" ids.
        // Example: row 2 gives "Column52".
        rc[0] = new ItemDescriptor("Column5"+iIndex, desc);

        return rc;
    }

    //******************************************************************************
    // Get the "System Impact Table" Row Count
    //******************************************************************************
    public int getSystemTableRowCount()
    {
         return (null == m_idSystemTable) ? 0
                 : m_idSystemTable.size();
    }

    //******************************************************************************
    // Get the "System Impact Table" Row Status
    //******************************************************************************
    public int getSystemTableRowStatus()
    {
        return 3;
    }

    //******************************************************************************
    // Get the "System Impact Table" Row Structure
    //******************************************************************************
    public ColumnDescriptor[] getSystemTableRowStructure()
    {
        return m_cdSystemTableStructure;
    }

    //******************************************************************************
    // Set the "Hide View Levels" flag.
    //******************************************************************************
    public void setHideViewLevelFlag(boolean bFlagValue)
    {
        // This takes effect at the next prepare. It is ignored when there are no targets or when
        // everything is hidden.
        hideViewLevel = bFlagValue;
    }

    //******************************************************************************
    // Set the "Hide Everything" flag.
    //******************************************************************************
    public void setHideEverythingFlag(boolean bFlagValue)
    {
        // Setting this to false does not bring the sections back if the OK button is still
        // disabled, because prepare forces it to true again.
        hideEverything = bFlagValue;
    }

    //******************************************************************************
    // Set the "OK Button" Status.
    //******************************************************************************
    public void setOkButtonStatus(boolean bFlagValue)
    {
        // False also hides everything except the top message at the next prepare.
        enableOkButton = bFlagValue;
    }
}
