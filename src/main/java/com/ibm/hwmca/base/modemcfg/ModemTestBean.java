package com.ibm.hwmca.base.modemcfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean to support modem window testing.  This is mainly a dummy to show
 * what is needed to use the tasklet API for panel style tasks.
 */
public class ModemTestBean extends PanelBean
                                  implements ModemConfigErrorIds,
                                             ModemConfigActions
{

    /**
     * trace masks
     */
    private static final String TRACE_MASKT="HMCGTBNT";
    private static final String TRACE_MASKF="HMCGBENF";
    private static final String TRACE_MASKD="HMCGTBND";
    
    /**
     * The byte and name identify this class's records in the framework log; the FrameworkLog in
     * panelAction is built from this object.
     */
    private static FrameworkClassLogInfo logInfo =
                        new FrameworkClassLogInfo((byte)0xa7,"ModemCfgTBen");

    //debug infrastructure
    private transient boolean changed = false;

    //
    // data structure
    //
    private ItemDescriptor[] m_idQueryTable;
    private int[] m_iQueryTableSelection;

    /**
     * Query table row status. Returns indication of whether data table rows are
     * editable, selectable, or neither.
     * 
     * @return value indicating row status
     */
    public int getQueryTableRowStatus()
    {
        // Fixed status value, the same one MOMDebugBean returns for its properties table.
        return 3;
    }

    /**
     * Query table row count. Returns the number of rows currently available in
     * the table.
     * 
     * @return number of rows available
     */
    public int getQueryTableRowCount()
    {
        // Always reports an empty table, whatever m_idQueryTable holds.
        return 0;
    }

    /**
     * Query table row at
     * 
     * @param index
     *            table row index
     * 
     * @return Object array describing a table row
     */
    public ItemDescriptor[] getQueryTableRowAt(int index)
    {
        // The index is ignored. m_idQueryTable is never assigned in this class, so this returns
        // null for any index.
        return m_idQueryTable;
    }

    /**
     * Get Capabilities.
     * 
     * @return capabilities of this bean.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Does anything necessary to verify all changes for this bean.
     * 
     * @exception IllegalUserDataException
     *                if verification fails.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Saves all changes of this bean; e.g., to the persistent database for the
     * task.
     */
    public void save()
    {
    }

    /**
     * Loads the bean, clearing the changed flag.
     */
    public void load()
    {
        Trace.trace(TRACE_MASKT,"--> load()");

        // Clears the debug flag every time the bean is loaded or reloaded.
        changed = false;

        Trace.trace(TRACE_MASKT,"<-- load()");
    }

    /**
     * Causes the panel bean to perform all necessary pre-presentation
     * initialization, before it is presented to the user. Changes to the
     * contents of any user interface elements will generally occur only
     * following this method call, or others initiated internally by the panel.
     * 
     * This panel bean method is generally called automatically by the framework
     * and should not be called by panel beans directly.
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT,"--> prepare()");

        Trace.trace(TRACE_MASKT,"<-- prepare()");
    }

    /**
     * Called by the framework upon occurrence of a user interaction event on
     * the panel associated with this bean.
     * 
     * This panel bean method is generally called automatically by the framework
     * and should not be called by panel beans directly.
     * 
     * @param event
     *            objected describing the detected action
     */
    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT,"--> panelAction(" + event + ")");

        try
        {
            String strElement = event.getElementName();
            Trace.trace(TRACE_MASKT,"element=" + strElement);

            // The element name must match exactly; events from any other element are ignored. A
            // null name throws here, and the generic catch below then logs the error and disposes
            // the bean.
            if (strElement.equals("OkButton"))
            {
                //store all data
                userTaskManager.storeAllElements();

                //send a cancel request from the test panel
                PanelTaskletRequest toReturn = new PanelTaskletRequest();
                // OK closes the test panel by posting a cancel request tagged with source "test".
                // It does not save anything.
                toReturn.setData("source","test");
                toReturn.setData("action","cancel");
                postTaskletRequest(toReturn);
            }
        }
        catch (IllegalUserDataException e)
        {
            // IllegalUserDataException is unchecked here, because panelAction declares no throws.
            // Rethrowing it lets bad user data reach the caller. Otherwise the catch below would
            // log it and dispose the bean.
            throw (e);
        }
        catch (Exception e)
        {
            // Any other failure is logged with error id 7 and the bean is disposed. The exit trace
            // after this block still runs.
            FrameworkLog l = new FrameworkLog(logInfo,
                                              (short)7,e);
            l.log();
            dispose();
        }

        Trace.trace(TRACE_MASKT,"<-- panelAction()");
    }
}
