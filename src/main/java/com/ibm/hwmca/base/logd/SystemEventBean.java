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

/**
 * Panel bean for the system event panel.
 */
public class SystemEventBean extends PanelBean implements LogErrorIdsLogD 
{
    //--------------------------------------------------------------------------------------
    //Trace Masks
    //--------------------------------------------------------------------------------------
    private static final String   TRACE_MASKT = "XLOGDBYT";           // Entry/Exit
    private static final String   TRACE_MASKF = "XLOGDBYF";           // Functional
    private static final String   TRACE_MASKD = "XLOGDBYD";           // Error

    private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                                    "LogDisplayer");

    /**
     * These view fields are transient, so they are not serialized with the bean. load() rebuilds
     * all of them from _systemEventInfo.
     */
    private   transient   ItemDescriptor[]   m_idEventLogTable;
    private   transient   ColumnDescriptor[] m_cdEventLogTableStructure;
    private   transient   int[]              m_iEventLogTableSelection;
    private   transient   String             m_sSystemEventMsgOutput;

    /**
     * setSystemEventInfo must be called before load(). load() reads this field with no null check.
     */
    private   SystemEventInfo   _systemEventInfo;

    /** ID of the OK button */
    public static final String BUTTON_OK                  = "OkButton";

    /**
     * This method is used to set the information need for the sytem event panel
     * including the event log data and the base text portion of the system event.
     * @param systemEventInfo contains the system event log record and the base text system event.
     */
    public void setSystemEventInfo(SystemEventInfo systemEventInfo)
    throws IllegalUserDataException
    {
        this._systemEventInfo = systemEventInfo;
    }

    /**
     * Returns metadata for the EventLogTable.
     *
     * @return Metadata for the EventLogTable.
     * @see ItemDescriptor
     */
    public ColumnDescriptor[] getEventLogTableRowStructure()
    {
        return m_cdEventLogTableStructure;
    }

    /**
     * Returns the status of the rows in the EventLogTable.
     *
     * @return Table status
     */
    public int getEventLogTableRowStatus()
    {
        // The same status is returned on every call. It does not depend on the loaded record.
        return 3;
    }

    /**
     * Returns the number of rows in the EventLogTable.
     *
     * @return Number of rows in the table
     */
    public int getEventLogTableRowCount()
    {
        // The panel always shows exactly one event log record. That is why the row index is
        // ignored by the row getter and setter.
        return 1;
    }

    /**
     * Returns an item of the EventLogTable.
     *
     * @param  row                The row number of the item in the table (not used; the table has one row).
     * @return ItemDescriptor[]   An array of objects. The objects correspond to the columns of the row.
     * @see    ColumnDescriptor
     *
     */
    public ItemDescriptor[] getEventLogTableRowAt(int row)
    {
        // Every index returns the same array, which matches the fixed row count of 1.
        return m_idEventLogTable;
    }

    /**
     * Sets the row of the EventLogTable.
     *
     * @param       row            Index of the row to be modified (not used).
     * @param       values         New contents for the row.
     */
    public void setEventLogTableRowAt(int row, ItemDescriptor[] values) throws IllegalUserDataException
    {
        // Replaces the whole single row. The row index has no effect.
        m_idEventLogTable = values;
    }

    /**
     * Returns the current EventLogTable selection.
     *
     * @return indices of the selected items
     */
    public int[] getEventLogTableSelection()
    {
        return m_iEventLogTableSelection;
    }

    /**
     * Sets the selection for the EventLogTable.
     *
     * @param newSelection      Index of the items that should be selected.
     */
    public void setEventLogTableSelection(int[] newSelection) throws IllegalUserDataException
    {
        m_iEventLogTableSelection = newSelection;
    }

    /**
     * Returns the contents of the SystemEventMsgOutput.
     *
     * @return System event message to be displayed.
     */
    public String getSystemEventMsgOutput()
    {
        return m_sSystemEventMsgOutput;
    }

    /**
     * Sets the contents of the SystemEventMsgOutput.
     *
     * @param newText  New value for the text.
     */
    public void setSystemEventMsgOutput(String newText) throws IllegalUserDataException
    {
        m_sSystemEventMsgOutput = newText;
    }

    /**
     * No capabilities are provided.
     */
     public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Nothing to verify.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Nothing to save.
     */
    public void save()
    {
    }

    /**
     * Initializes the data for the various GUI controls.
     */
    public void load()
    {
        //----------------------------------------------------------
        // Initialize the SystemEventBean. Set the data to be displayed.
        //----------------------------------------------------------
        m_sSystemEventMsgOutput = _systemEventInfo.getSystemEventLog();

        // Both the message text and the table data come from the same SystemEventInfo, so the text
        // and the table always describe one record.
        EventLogData eventLogData = _systemEventInfo.getEventLogData();

        //-------------------------------------------------------------------------
        // Set up the column data used for the Event Log table.
        //-------------------------------------------------------------------------
        m_cdEventLogTableStructure = new ColumnDescriptor[0];

        //--------------------------------------------------------------------------
        // Set up Event Log table for the system event.
        //--------------------------------------------------------------------------
        m_iEventLogTableSelection = new int[0];
        // The column structure and the selection are empty arrays, so no row starts selected. The
        // one row's items are built from the record's EventLogData.
        EventLogInitTable eventLogInitTable = new EventLogInitTable();
        m_idEventLogTable = eventLogInitTable.setEventTableData(eventLogData);
    }

    /**
     * Handle actions (commands) from the user interface.
     *
     * @param evt  The event.
     */
    public void panelAction(TaskActionEvent evt)
    {
        // The request is declared outside the try so the catch block can post the error on it.
        PanelTaskletRequest request=null;
        try
        {
            Trace.trace(TRACE_MASKT, "-> SystemEventBean.panelAction()");
            //------------------------------------------------------------------
            // Pass the event to the tasklet via a tasklet request.
            //------------------------------------------------------------------
            String command = evt.getActionCommand();
            Trace.trace(TRACE_MASKF, "command = " + command);

            request = new PanelTaskletRequest();
            // SystemEventExpanderTasklet reads this entry back under the key "event" and casts it
            // to TaskActionEvent.
            request.setData("event" , evt);
            postTaskletRequest(request);
        }
        catch(Exception e)
        {
            Trace.trace(TRACE_MASKF, "Error caught in SystemEventBean.panelAction() exc = " + e);
            HException he = new HException(e);
            // The failure is logged first. Then "panelError" is posted, so the tasklet terminates
            // instead of reading "event".
            new FrameworkLog(_logInfo, (short) 1303, he).log();

            request.setData("panelError", "terminate");
            postTaskletRequest(request);
        }
        Trace.trace(TRACE_MASKT, "<- SystemEventBean.panelAction()");
    }
}
