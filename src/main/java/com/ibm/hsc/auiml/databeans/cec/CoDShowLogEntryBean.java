/*
 * Loads the capacity-on-demand history log of a managed object into two parallel display columns,
 * one for time stamps and one for entry text, plus a wrapped flag. `load` sets empty arrays and
 * clears the flag. `setInfo` then fetches the log entries through a static method on the object's
 * class and `setTable` rebuilds both columns from them. `save`, `verifyChanges` and
 * `actionPerformed` do nothing.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICodHistLogEntryDataBean;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

public class CoDShowLogEntryBean extends AuimlDataBeanAdapter implements TaskActionListener
{
    public void             setEntryColumnSelection(String[] entryCol)
                                 throws IllegalUserDataException { m_sEntryColumn = entryCol; }
    public String[]         getEntryColumnSelection() { return(m_sEntryColumn); }
    public void             setEntryColumnList(ItemDescriptor[] entryCol)
                                 throws IllegalUserDataException { m_idEntryColumn = entryCol; }
    public ItemDescriptor[] getEntryColumnList() { return(m_idEntryColumn); }

    public void    setTimeStampColumnSelection(String[] timeStampCol)
                       throws IllegalUserDataException { m_sTimeStampColumn = timeStampCol; }
    public String[] getTimeStampColumnSelection() { return(m_sTimeStampColumn); }
    public void    setTimeStampColumnList(ItemDescriptor[] timeStampCol)
                       throws IllegalUserDataException { m_idTimeStampColumn = timeStampCol; }
    public ItemDescriptor[] getTimeStampColumnList() { return(m_idTimeStampColumn); }

    /**
     * Set by `setTable` from the log entries' wrap value, so it reflects the log, not user input.
     */
    public void    setWrapped(boolean wrap) { m_bWrapped = wrap; }
    public boolean isWrapped() { return(m_bWrapped); }

    public Capabilities getCapabilities() { return null; }

    public void verifyChanges() throws IllegalUserDataException {}

    public void load()
    {
        m_sTimeStampColumn = new String[]{};
        m_idTimeStampColumn = new ItemDescriptor[]{};
        m_sEntryColumn = new String[]{};
        m_idEntryColumn = new ItemDescriptor[]{};
        m_bWrapped = false;
    }

    public void save() {}

    /**
     * Returns true only if the log is fetched and `setTable` finishes; a result that is not a
     * `Vector` fails the cast and is caught below.
     */
    public boolean setInfo(MOXContainerObj obj)
    {
        boolean success = false;
        m_obj = obj;

        try
        {
            // Get the data bean
            Object[] obParas = new Object[1];
            obParas[0] = obj;
            Vector dbVec = (Vector)obj.getMOClass().invokeStaticMethod(
                "getCoDHistoryLog", obParas);
            setTable(dbVec);

            success = true;

        } catch(Throwable t)
        {
            if(IDebug.enabled) { t.printStackTrace(); }
        }

        return success;
    }

    /**
     * Builds one time-stamp item and one entry item per log entry at the same index, so row i of
     * both columns describes entry i.
     */
    private void setTable(Vector dataVec)
    {
        int vecSize = dataVec.size();
        PICodHistLogEntryDataBean db = null;

        String dateStr;
        String timeStr;
        String textStr;

        // Both column lists are replaced on every call; the selection arrays are left as they
        // were.
        m_idTimeStampColumn = new ItemDescriptor[vecSize];
        m_idEntryColumn     = new ItemDescriptor[vecSize];


        for(int i = 0; i < vecSize; i++)
        {
            db = (PICodHistLogEntryDataBean)dataVec.elementAt(i);

            try
            {
                // Each entry gets one item in each column.
                dateStr = GeneralUtil.getStringFromMethod(db, "getLogEntryDate");
                timeStr = GeneralUtil.getStringFromMethod(db, "getLogEntryTime");
                textStr = GeneralUtil.getStringFromMethod(db, "getLogEntryText");

                // For entry 2, the items get the IDs "Date2" and "Entry2", and the time-stamp text
                // is the date and time joined by a colon, such as "d:t".
                m_idTimeStampColumn[i] =
                    new ItemDescriptor("Date" + i, dateStr + ":" + timeStr);
                m_idEntryColumn[i] =
                    new ItemDescriptor("Entry" + i, textStr);
            } catch(Exception e)
            {
                // If reading one entry fails, its slots in both columns stay null and the loop
                // moves on to the next entry.
                if(IDebug.enabled) { e.printStackTrace(); }
            }

            // Overwritten on every pass, so the last entry's value decides the flag; an empty
            // vector leaves the flag as it was.
            m_bWrapped = (db.m_logWrapVal.intValue() != 0);

        } // end for
    } // end setTable

    public void actionPerformed(TaskActionEvent e)
    {
    }

    private MOXContainerObj m_obj = null;
    private String[] m_sTimeStampColumn;
    private ItemDescriptor[] m_idTimeStampColumn;
    private String[] m_sEntryColumn;
    private ItemDescriptor[] m_idEntryColumn;
    private boolean m_bWrapped;

}
