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
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Collections;
import java.util.List;

/**
 * <code>SelectChangeLevelBean</code> is a model or controlling element for the "Update
 * Firmware - Select Change Level" UI panel.  <code>SelectChangeLevelBean</code>'s
 * primary duties are (1) to receive the <code>List</code> of change levels when it
 * is set, (2) to supply the rows of the change level table, and (3) to handle the
 * OK and Cancel actions of the panel.  The table selection is passed on via a
 * <code>PanelTaskletRequest</code>.
 */
public class SelectChangeLevelBean extends PanelBean implements FirmwareUpdateConstants,
    PIUpdateErrorIds {
    private static final String TRACE_MASKT = "XUPDSLBT";
    private static final String TRACE_MASKF = "XUPDSLBF";
    private static final String TRACE_MASKD = "XUPDSLBD";
    private static FrameworkClassLogInfo classLogInfo = 
        new FrameworkClassLogInfo((byte)2, "SelectChangeLevelBean");
    
    // This variable holds the List of change levels (Integers)
    private java.util.List m_idChangeLevelTable = Collections.EMPTY_LIST;

    // This is the Descriptor information about the table
    private ColumnDescriptor[] m_cdChangeLevelTableStructure;
    
    // The field used to hold the table selection
    private int[] m_iChangeLevelTableSelection;

    /**
     * Constructor
     */
    public SelectChangeLevelBean() {
    }
    

    /**
     * This method sets the java.util.List of Change Level (Integers) into the
     * model.
     *
     * @param v Change Level List set into the model
     */
    public void setSelectChangeLevelTableList( java.util.List v) {
        // v is dereferenced for the trace, so a null list throws here and the field keeps its old
        // value.
        Trace.trace(TRACE_MASKD, 
        			"<> SelectChangeLevelBean.setSelectChangeLevelTableList(), table size: " + 
                    v.size());
        
        m_idChangeLevelTable = v;
    }
     
    
    /**
     * This method sets the Change Level table selection into the model.
     *
     * @param iChangeLevelList ChangeLevel table selection set into the model.
     */
    public void setChangeLevelTableSelection(final int[] iChangeLevelList) throws IllegalUserDataException {
        m_iChangeLevelTableSelection = iChangeLevelList;
    }

    
    /**
     * This returns the Change Level table selection from this object to the caller.
     *
     * @return the int[] containing the indices of selected rows in the 
     * ChangeLevelTable.
     */
    public int[] getChangeLevelTableSelection() {
        // Return the table selection to the caller
        return m_iChangeLevelTableSelection;
    }


    /**
     * <code>setChangeLevelTableRowAt</code> is required by the framework; it does
     * nothing here.
     */
    public void setChangeLevelTableRowAt( final int rowInteger, final ItemDescriptor[] rowDescriptor) {
    }

    
    /**
     * When Framework calls for data in the Change Level table UI object, this
     * method returns an <code>ItemDescriptor[]</code> to the caller. 
     *
     * @return ItemDescriptor[] that holds the table row data for the change level
     * UI panel.
     */
    public ItemDescriptor[] getChangeLevelTableRowAt( final int index) {
        Trace.trace(TRACE_MASKD, 
        			"<> SelectChangeLevelBean.getChangeLevelTableRowAt() index: " + 
                    index);
        // Framework asks for a row, at a time.  This creates a single element
        // array, for return to the caller.
        ItemDescriptor[] int_id = new ItemDescriptor[NUM_COLS_SELECT_LEVELS_TABLE];
        
        // Get a Change Level from the table list so we can get something to wrap
        // in the ItemDescriptor.
        Integer changeLevel = (Integer) m_idChangeLevelTable.get(index);
        
        // A change level of -1 is shown as the localized NONE_TEXT string rather than as a number.
        if (changeLevel.intValue() == CHANGE_LEVEL_TABLE_NO_UPDATE) {
            // The item key joins "Column1" with the row index, so row 4 gets "Column14".
            int_id[0] = new ItemDescriptor("Column1" + index,
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "NONE_TEXT").
                                                            toString());
        } else {
            int_id[0] = new ItemDescriptor("Column1" + index, 
                                           changeLevel.toString());
        }
        
        return int_id;
    }

    
    /**
     * When Framework calls about how many rows there are in the table List; this
     * returns that value.
     *
     * @return int that holds the table row count. 
     */
    public int getChangeLevelTableRowCount() {
        // Reports zero rows when no list is held.
        return null == m_idChangeLevelTable ? 0 : m_idChangeLevelTable.size();
    }

    
    /**
     * @return the status of the table rows.
     */
    public int getChangeLevelTableRowStatus() {
        return 3;
    }
    
    
    /**
     * This returns the ColumnDescriptor from this object to the caller.
     *
     * @return the ColumnDescriptors of the Change Level table.
     */
    public ColumnDescriptor[] getChangeLevelTableRowStructure() {
        // Return the descriptors to the caller.
        return m_cdChangeLevelTableStructure;
    }


    /**
     * Nullify the getCapabilities method for this panel.
     *
     * @return null
     */
    public Capabilities getCapabilities() {
        return null;
    }


    /**
     * Implement verifyChanges.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }


    /**
     * Implement load.
     */
    public void load() {
        // The selection is reset to an empty array, so an OK before any row is chosen takes the
        // no-row branch and shows the message box.
        m_cdChangeLevelTableStructure = null;
        m_iChangeLevelTableSelection = new int[0];
     }


    /**
     * Implement save.
     */
    public void save() {
    }


    /**
     * This handles action events left over from the framework.  This method 
     * decides whether to ignore the event or handle it;
     * then gets the source of the event and takes an appropriate action.  
     * <p>
     * This overrides <code>panelAction</code> from <code>PanelBean</code>.
     *
     */
    public void panelAction(TaskActionEvent taskActionEvent) {
        Trace.trace(TRACE_MASKT, "-> SelectChangeLevelBean.panelAction()");
        try {
            String actionCommand = taskActionEvent.getActionCommand();
            Trace.trace(TRACE_MASKF, 
                        " [panelAction()] action command: '" + actionCommand + 
                        "'.");

           // Matched by suffix, so prefixed command names still count as Cancel or OK.
           if (actionCommand.endsWith("CancelButton") || 
               actionCommand.endsWith("CANCEL")) {
               // CANCEL is an exit operation, so take the necessary cleanup
               // step.
               Trace.trace(TRACE_MASKD, 
                           " [panelAction()] CANCEL action command was received.");
               this.dispose();
            } else if (actionCommand.endsWith("OKButton")) {
                // Update the data model for each field in the UI panel.
                getUserTaskManager().storeAllElements();

                // Get the selected table information
                int[] indices = getChangeLevelTableSelection();
                
                // Only allow one row to be selected from the table
                if ((indices == null) || (indices.length != 1)) {
                    if (indices != null && indices.length > 1) {
                        Trace.trace(TRACE_MASKF, 
                                    " [panelAction()] Ignore the action. More than one row was selected in the table.");
                    } else {
                        Trace.trace(TRACE_MASKF, 
                                    " [panelAction()] Ignore the action. No row was selected in the table.");

                        // A failure to show the message box is only traced, and the action still
                        // ends without posting a request.
                        try {
                            // Show a info message box
                            CommonMsgApp.showMessageBox(getUserTaskManager(),
                            		new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
                            		new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0011"));
                        } catch (HException e) {
                            Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", e);
                        }
                    }
                } else {
                    // Wrap the selected row index in an Integer.
                    Integer rowIndex = new Integer(indices[0]);

                    Trace.trace(TRACE_MASKF, " [panelAction()] Selected row: " + 
                                                                   rowIndex.toString());

                    // Create a tasklet request as the listener of this event.
                    PanelTaskletRequest tr = new PanelTaskletRequest();

                    tr = new PanelTaskletRequest();

                    // Create an attribute/value pair in the TR and post it.
                    tr.setData("command", "OKButton");
                    tr.setData("tableSelection", rowIndex);
                    this.postTaskletRequest(tr);
                }
            } else {
                Trace.trace(TRACE_MASKF, 
                            "[panelAction()] Ignore the unexpected action command.");
            }
        } catch (Exception e) {
             // Any failure, including one from storing elements or posting the request, is traced
             // and logged with this class's context and message number, and the panel is disposed.
             Trace.trace(TRACE_MASKT, 
                         " [panelAction()] exception: " + e);
             // Use framework logging with the classLogInfo as a context.
             short messageNumber = SELECT_CHANGE_LEVEL_PANEL_ACTION_ERROR;
             new FrameworkLog(classLogInfo, messageNumber, e).log();
             this.dispose();
        }

        Trace.trace(TRACE_MASKT, "<- SelectChangeLevelBean.panelAction()");
    }
}
