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
 * Panel bean for the hex displayer panel: the event log record in a one row
 * table and its primary data block as a hex dump.
 */
public class HexDisplayerBean extends PanelBean implements LogErrorIdsLogD
{
    //--------------------------------------------------------------------------------------
    //Trace Masks
    //--------------------------------------------------------------------------------------
    private static final String   TRACE_MASKT = "XLOGDBHT";           // Entry/Exit
    private static final String   TRACE_MASKF = "XLOGDBHF";           // Functional
    private static final String   TRACE_MASKD = "XLOGDBHD";           // Error

    private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                                    "LogDisplayer");

    /** Number of data bytes shown on one line of the dump. */
    private static final int BYTES_PER_LINE = 16;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private   transient   ItemDescriptor[]   m_idEventLogTable;
    private   transient   ColumnDescriptor[] m_cdEventLogTableStructure;
    private   transient   int[]              m_iEventLogTableSelection;
    private   transient   String             m_sHexDataOutput;

    /**
     * setHexInfo must be called before load().
     */
    private   HexInfo   _hexInfo;

    /** ID of the OK button */
    public static final String BUTTON_OK                  = "OkButton";

    /**
     * Sets the event log record and the data block to be displayed.
     * @param hexInfo contains the event log record and the primary data block.
     */
    public void setHexInfo(HexInfo hexInfo)
    {
        this._hexInfo = hexInfo;
    }

    /**
     * Returns metadata for the EventLogTable.
     *
     * @return Metadata for the EventLogTable.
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
        return 3;
    }

    /**
     * Returns the number of rows in the EventLogTable; the panel shows one record.
     *
     * @return Number of rows in the table
     */
    public int getEventLogTableRowCount()
    {
        return 1;
    }

    /**
     * Returns the item of the EventLogTable.
     *
     * @param  row                The row number of the item in the table (not used; the table has one row).
     * @return ItemDescriptor[]   The objects of the columns of the row.
     */
    public ItemDescriptor[] getEventLogTableRowAt(int row)
    {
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
     * Returns the hex dump of the data block.
     *
     * @return Hex dump to be displayed.
     */
    public String getHexDataOutput()
    {
        return m_sHexDataOutput;
    }

    /**
     * Sets the hex dump text.
     *
     * @param newText  New value for the text.
     */
    public void setHexDataOutput(String newText) throws IllegalUserDataException
    {
        m_sHexDataOutput = newText;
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
        Trace.trace(TRACE_MASKT, "-> HexDisplayerBean.load()");
        m_sHexDataOutput = formatHex(_hexInfo.getHexData());

        m_cdEventLogTableStructure = new ColumnDescriptor[0];
        m_iEventLogTableSelection = new int[0];
        m_idEventLogTable = EventLogInitTable.setEventTableData(_hexInfo.getEventLogData());
        Trace.trace(TRACE_MASKT, "<- HexDisplayerBean.load()");
    }

    /**
     * Formats data as lines of an offset, sixteen hex bytes and their
     * printable characters, e.g. "00000000  41 42 ...  AB...".
     *
     * @param data the bytes to format; null gives an empty string.
     * @return the hex dump
     */
    static String formatHex(byte[] data)
    {
        StringBuffer out = new StringBuffer();
        if (data == null)
        {
            return "";
        }
        for (int offset = 0; offset < data.length; offset += BYTES_PER_LINE)
        {
            String address = Integer.toHexString(offset).toUpperCase();
            for (int pad = address.length(); pad < 8; pad++)
            {
                out.append('0');
            }
            out.append(address).append("  ");
            StringBuffer chars = new StringBuffer();
            for (int i = offset; i < offset + BYTES_PER_LINE; i++)
            {
                if (i < data.length)
                {
                    int b = data[i] & 0xFF;
                    out.append(HEX_DIGITS[b >> 4]).append(HEX_DIGITS[b & 0x0F]).append(' ');
                    chars.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
                }
                else
                {
                    out.append("   ");
                }
            }
            out.append(' ').append(chars).append('\n');
        }
        return out.toString();
    }

    /**
     * Handle actions (commands) from the user interface.
     *
     * @param evt  The event.
     */
    public void panelAction(TaskActionEvent evt)
    {
        PanelTaskletRequest request=null;
        try
        {
            Trace.trace(TRACE_MASKT, "-> HexDisplayerBean.panelAction()");
            String command = evt.getActionCommand();
            Trace.trace(TRACE_MASKF, "command = " + command);

            request = new PanelTaskletRequest();
            // The expander tasklets read the event under "event" and route on "panelName".
            request.setData(LogDisplayer.TASKLET_BEAN_EVENT, evt);
            request.setData(LogDisplayer.TASKLET_BEAN_PANEL_NAME, LogDisplayer.HEX_PANEL);
            postTaskletRequest(request);
        }
        catch(Exception e)
        {
            Trace.trace(TRACE_MASKF, "Error caught in HexDisplayerBean.panelAction() exc = " + e);
            HException he = new HException(e);
            new FrameworkLog(_logInfo, ERID_HEX_BEAN, he).log();

            request.setData(LogDisplayer.TASKLET_BEAN_PANEL_ERROR, LogDisplayer.TASKLET_BEAN_PANEL_ERROR_TERM);
            postTaskletRequest(request);
        }
        Trace.trace(TRACE_MASKT, "<- HexDisplayerBean.panelAction()");
    }
}
