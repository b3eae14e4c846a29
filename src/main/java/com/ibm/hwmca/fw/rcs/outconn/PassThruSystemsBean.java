package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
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

import java.util.HashMap;
import java.util.List;

/**
 * <code>PassThruSystemsBean</code> is used to support the Pass Thru Systems
 * panel.
 * 
 */
public class PassThruSystemsBean extends PanelBean implements OutboundConnectivityConstants
{

    /* Trace fields */
    private static final String TRACE_MASKT = "XRCSPTBT";

    private static final String TRACE_MASKF = "XRCSPTBF";

    private static final String TRACE_MASKD = "XRCSPTBD";

    /* Log fields */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
            (byte) 85, "RCS-PThrBean");

    private boolean callHomeServer;

    private List passThruSystems;

    private List callHomeServers;

    // ---------- GUI variables ----------

    /**
     * Allow Pass Thru of HMCs Checkbox
     */
    private boolean m_bAllowPassThru;

    /**
     * Discovered Servers table (target table component)
     */
    private transient ItemDescriptor[][] m_idDiscoveredServersTable;

    /**
     * The table structure for the Discovered Servers table
     */
    private transient ColumnDescriptor[] m_cdDiscoveredServersTableStructure;

    /**
     * The selection for the Discovered Servers table
     */
    private int[] m_iDiscoveredServersTableSelection;

    /**
     * Pass Thru Systems table (target table component)
     */
    private transient ItemDescriptor[][] m_idPassThruSystemsTable;

    /**
     * The table structure for the Pass Thru Systems table
     */
    private transient ColumnDescriptor[] m_cdPassThruSystemsTableStructure;

    /**
     * The selection for the Pass Thru Systems table
     */
    private int[] m_iPassThruSystemsTableSelection;

    // End of GUI variables

    public PassThruSystemsBean()
    {
        Trace.trace(TRACE_MASKT, "<> PassThruSystemsBean()");
    }

    // ==========================================================================
    //
    // JAVABEAN GETTER/SETTER METHODS
    //
    // ==========================================================================

    /*
     * Set Allow Pass Thru of HMCs
     * @param allow true if passing thru of HMCs is allowed, false if not
     */
    public void setAllowPassThru(final boolean allow) throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "-> setAllowPassThru(" + allow + ")");
        m_bAllowPassThru = allow;
        // Every change to the checkbox value recomputes which elements are selected and enabled.
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- setAllowPassThru()");
    }

    /*
     * Get Allow Pass Thru of HMCs
     * @return true if passing thru of HMCs is allowed, false if not
     */
    public boolean isAllowPassThru()
    {
        return m_bAllowPassThru;
    }

    /*
     * Set selection for Discovered Servers table (target table component)
     */
    public void setDiscoveredServersTableSelection(final int[] selections)
            throws IllegalUserDataException
    {
        if ((selections != null) && (selections.length > 0))
        {
            Trace.trace(TRACE_MASKT, "-> setDiscoveredServersTableSelection(" + selections[0]
                    + ")");
        }
        else
        {
            Trace.trace(TRACE_MASKT, "-> setDiscoveredServersTableSelection(none)");
        }
        m_iDiscoveredServersTableSelection = selections;
        // Changing the selection immediately recomputes which buttons are enabled.
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- setDiscoveredServersTableSelection()");
    }

    /**
     * Get the selected object in the Discovered Servers table (target table
     * component)
     */
    public int[] getDiscoveredServersTableSelection()
    {
        return m_iDiscoveredServersTableSelection;
    }

    /**
     * Set the row at the given index (target table component)
     */
    public void setDiscoveredServersTableRowAt(final int rowIndex, final ItemDescriptor[] rowObject)
            throws IllegalUserDataException
    {
        // rowIndex must lie within the table built by the last updateDataBeanInfo call, and the
        // stored row is lost at the next rebuild.
        m_idDiscoveredServersTable[rowIndex] = rowObject;
    }

    /**
     * Get the row at the given index (target table component)
     */
    public ItemDescriptor[] getDiscoveredServersTableRowAt(final int rowIndex)
    {
        return m_idDiscoveredServersTable[rowIndex];
    }

    /**
     * Get the number of rows on this table (target table component)
     */
    public int getDiscoveredServersTableRowCount()
    {
        return m_idDiscoveredServersTable.length;
    }

    /**
     * Get the status of the rows
     */
    public int getDiscoveredServersTableRowStatus()
    {
        return 3;
    }

    /**
     * Get the current structure of the rows on this table (target table
     * component)
     */
    public ColumnDescriptor[] getDiscoveredServersTableRowStructure()
    {
        return m_cdDiscoveredServersTableStructure;
    }

    /*
     * Set selection for Pass Thru Systems table (target table component)
     */
    public void setPassThruSystemsTableSelection(final int[] selections)
            throws IllegalUserDataException
    {
        if ((selections != null) && (selections.length > 0))
        {
            Trace.trace(TRACE_MASKT, "-> setPassThruSystemsTableSelection(" + selections[0] + ")");
        }
        else
        {
            Trace.trace(TRACE_MASKT, "-> setPassThruSystemsTableSelection(none)");
        }
        m_iPassThruSystemsTableSelection = selections;
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- setPassThruSystemsTableSelection()");
    }

    /**
     * Get the selected object in the Pass Thru Systems table (target table
     * component)
     */
    public int[] getPassThruSystemsTableSelection()
    {
        return m_iPassThruSystemsTableSelection;
    }

    /**
     * Set the row at the given index (target table component)
     */
    public void setPassThruSystemsTableRowAt(final int rowIndex, final ItemDescriptor[] rowObject)
            throws IllegalUserDataException
    {
        m_idPassThruSystemsTable[rowIndex] = rowObject;
    }

    /**
     * Get the row at the given index (target table component)
     */
    public ItemDescriptor[] getPassThruSystemsTableRowAt(final int rowIndex)
    {
        return m_idPassThruSystemsTable[rowIndex];
    }

    /**
     * Get the number of rows on this table (target table component)
     */
    public int getPassThruSystemsTableRowCount()
    {
        return m_idPassThruSystemsTable.length;
    }

    /**
     * Get the status of the rows
     */
    public int getPassThruSystemsTableRowStatus()
    {
        return 3;
    }

    /**
     * Get the current structure of the rows on this table (target table
     * component)
     */
    public ColumnDescriptor[] getPassThruSystemsTableRowStructure()
    {
        return m_cdPassThruSystemsTableStructure;
    }

    // End of JavaBean getter/setter methods

    // ==========================================================================
    //
    // JAVABEAN LIFETIME METHODS
    //
    // ==========================================================================

    /**
     * Obtain the capabilities of the panel. A task can define capabilities which
     * will not be handled by the AgentTaskManager. These capabilities will
     * returned by this method
     * 
     * @return the implemented capabilities
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Verify changes before commit.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    /**
     * Load initial layout, prior to commit
     */
    public void load()
    {
        Trace.trace(TRACE_MASKT, "-> load()");

        // Initialize GUI variables
        m_idDiscoveredServersTable = new ItemDescriptor[0][0];
        // Empty arrays let the row counts return 0 and the selection length checks work before
        // prepare() builds real tables.
        m_cdDiscoveredServersTableStructure = new ColumnDescriptor[0];
        m_iDiscoveredServersTableSelection = new int[0];

        m_idPassThruSystemsTable = new ItemDescriptor[0][0];
        m_cdPassThruSystemsTableStructure = new ColumnDescriptor[0];
        m_iPassThruSystemsTableSelection = new int[0];

        Trace.trace(TRACE_MASKT, "<- load()");
    }

    /**
     * Save the current configuration. Gets called during a commit
     */
    public void save()
    {
        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    // End of JavaBean lifetime methods

    // ==========================================================================
    //
    // CUSTOM GETTER/SETTER METHODS
    //
    // ==========================================================================

    /**
     * Indicate whether or not the Outconn task is operating as a call home
     * server.
     */
    public void setCallHomeServer(boolean value)
    {
        Trace.trace(TRACE_MASKT, "<> setCallHomeServer(" + value + ")");
        // Only the flag is stored here. The UI is not refreshed until the next call that runs
        // updateUTMElements.
        this.callHomeServer = value;
    }

    /**
     * Get pass thru systems.
     */
    public List getPassThruSystems()
    {
        return this.passThruSystems;
    }

    /**
     * Set pass thru systems.
     */
    public void setPassThruSystems(List passThruSystems)
    {
        // size() is read for the trace, so a null list throws a NullPointerException here. The
        // list is kept by reference, so Add, Remove, Up, Down and Update change the caller's list
        // in place.
        Trace.trace(TRACE_MASKT, "<> setPassThruSystems(" + passThruSystems.size() + ")");
        this.passThruSystems = passThruSystems;
    }

    /**
     * Set call home servers.
     */
    public void setCallHomeServers(List callHomeServers)
    {
        // As with setPassThruSystems, a null list fails on the trace, and the reference is kept
        // rather than copied.
        Trace.trace(TRACE_MASKT, "<> setCallHomeServers(" + callHomeServers.size() + ")");
        this.callHomeServers = callHomeServers;
    }

    // End of custom getter/setter methods

    // ==========================================================================
    //
    // ANY OTHER METHODS
    //
    // ==========================================================================

    /**
     * Prepare the decks
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // The tables and the first-time selection must be built before updateUTMElements reads the
        // list size and the selection length.
        updateDataBeanInfo(true); // initial update
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Handle Task actions
     */
    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");

        try
        {
            String elementName = event.getElementName();

            // Element names are matched by suffix, so the mount prefix that updateUTMElements puts
            // in front of each name does not affect the match.
            if (elementName.endsWith("AddButton"))
            {
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setSource("PassThruSystemsBean");
                request.setData("Source", "PassThruSystemsPanel");
                request.setData("Command", "OpenAddPanel");
                postTaskletRequest(request);
            }
            else if (elementName.endsWith("EditButton"))
            {
                int[] selectedSystems = getPassThruSystemsTableSelection();
                if (selectedSystems.length >= 1)
                {
                    // Only the first selected index is used. It indexes passThruSystems directly,
                    // which works because updateDataBeanInfo builds the table rows in list order.
                    int rowIndex = selectedSystems[0];
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("PassThruSystemsBean");
                    request.setData("Source", "PassThruSystemsPanel");
                    request.setData("Command", "OpenEditPanel");

                    // Pass the selected passthru system's info
                    request.setData("PassThruInfo", passThruSystems.get(rowIndex));
                    postTaskletRequest(request);
                }
            }
            else if (elementName.endsWith("RemoveButton"))
            {
                int[] selectedSystems = getPassThruSystemsTableSelection();
                if (selectedSystems.length >= 1)
                {
                    int rowIndex = selectedSystems[0];
                    // Order matters here. The list shrinks first, the tables are rebuilt from it,
                    // and only then is the selection moved, so the new index is checked against
                    // the new size.
                    passThruSystems.remove(rowIndex);
                    updateDataBeanInfo(false); // not an initial update
                    // After a removal the selection moves to the row above, or stays on row 0 if
                    // the first row was removed. With 5 rows, removing index 3 selects index 2.
                    // Removing the last remaining row leaves an empty selection, which disables
                    // Edit, Remove, Test, Up and Down.
                    if (passThruSystems.size() >= 1)
                    {
                        if (rowIndex > 0)
                        {
                            selectedSystems[0] = rowIndex - 1;
                        }
                        else
                        {
                            selectedSystems[0] = 0; // first row selected
                        }
                    }
                    else
                    {
                        selectedSystems = new int[0]; // nothing selected
                    }
                    // selectedSystems is the same array the field holds, so its first entry has
                    // already changed. The setter is still called so the button states are
                    // recomputed.
                    setPassThruSystemsTableSelection(selectedSystems);
                }
            }
            else if (elementName.endsWith("TestButton"))
            {
                int[] selectedSystems = getPassThruSystemsTableSelection();
                if (selectedSystems.length >= 1)
                {
                    int rowIndex = selectedSystems[0];
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("PassThruSystemsBean");
                    request.setData("Source", "PassThruSystemsPanel");
                    request.setData("Command", "OpenTestPanel");

                    // Pass the selected passthru system's info
                    request.setData("PassThruInfo", passThruSystems.get(rowIndex));
                    postTaskletRequest(request);
                }
            }
            else if (elementName.endsWith("UpButton"))
            {
                int[] selectedSystems = getPassThruSystemsTableSelection();
                if (selectedSystems.length >= 1)
                {
                    int rowIndex = selectedSystems[0];
                    // A move up from row 0 is ignored.
                    if (rowIndex > 0)
                    {
                        // This swaps the selected row with the one above and keeps the moved
                        // system selected. With rows [A, B, C] and B selected, the list becomes
                        // [B, A, C] and index 0 is selected.
                        PassthruInfo aboveRow = (PassthruInfo) passThruSystems.get(rowIndex - 1);
                        passThruSystems.set(rowIndex - 1, passThruSystems.get(rowIndex));
                        passThruSystems.set(rowIndex, aboveRow);
                        updateDataBeanInfo(false); // not an initial update
                        selectedSystems[0] = rowIndex - 1;
                        setPassThruSystemsTableSelection(selectedSystems);
                    }
                }
            }
            else if (elementName.endsWith("DownButton"))
            {
                int[] selectedSystems = getPassThruSystemsTableSelection();
                if (selectedSystems.length >= 1)
                {
                    int rowIndex = selectedSystems[0];
                    // A move down from the last row is ignored. With 3 rows only indexes 0 and 1
                    // can move down.
                    if (rowIndex < (passThruSystems.size() - 1))
                    {
                        PassthruInfo belowRow = (PassthruInfo) passThruSystems.get(rowIndex + 1);
                        passThruSystems.set(rowIndex + 1, passThruSystems.get(rowIndex));
                        passThruSystems.set(rowIndex, belowRow);
                        updateDataBeanInfo(false); // not an initial update
                        selectedSystems[0] = rowIndex + 1;
                        setPassThruSystemsTableSelection(selectedSystems);
                    }
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF, "Unknown element");
            }
        }
        catch (RuntimeException rte)
        {
            // Runtime failures in any branch are logged under message 1941 and not rethrown, so
            // the panel stays up with whatever state was reached before the failure.
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Handle actions from parent panel
     */
    public void parentalAction(TaskActionEvent event, PanelBean parent)
    {
        Trace.trace(TRACE_MASKT, "-> parentalAction(" + event + ")");

        try
        {
            String command = event.getActionCommand();
            // A missing action command is treated the same as an empty one.
            if (command == null)
                command = "";
            Trace.trace(TRACE_MASKF, "command=" + command);

            if (command.equals(""))
            {
                // No command here
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else if (command.endsWith("ParentalValidate"))
            {
                // The minimum-count check runs only when this task is a call home server and pass
                // thru is allowed. Otherwise validation adds nothing.
                if (callHomeServer && m_bAllowPassThru)
                {
                    // Check if minimum requirements met
                    if (passThruSystems.size() < 1)
                    {
                        Integer minSystems = new Integer(1);
                        // numToAdd is 1 minus the current count, for example 1 when the list is
                        // empty.
                        Integer numToAdd = new Integer(1
                                - passThruSystems.size());

                        // Retrieve parameters for the error message to display
                        // if caught
                        String msgcode = "MIN_PASSTHRU_SYSTEMS";
                        LocalizableText msgTitle = new LocalizableText(
                                "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", msgcode
                                + ".TITLE");
                        Object[] messageValues = new Object[] { minSystems, numToAdd };
                        MessageText msgText = new MessageText(
                                "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", msgcode + ".MSG",
                                messageValues);
                        // Validation does not throw. It hands a title and message to the parent,
                        // which must be an OutboundConnectivityBean. Any other parent raises a
                        // ClassCastException, which the catch below logs.
                        Object[] info = { msgTitle, msgText };
                        ((OutboundConnectivityBean) parent).setValidateErrorMsgInfo(info);
                    }
                }
            }
            else if (command.endsWith("ParentalCommit"))
            {
                try
                {
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("PassThruSystemsBean");
                    request.setData("Source", "PassThruSystemsPanel");
                    request.setData("Command", "Commit");
                    // The bean itself goes with the commit request so the receiver can read the
                    // current lists and settings from it.
                    request.setData("Bean", this);
                    postTaskletRequest(request);
                }
                catch (IllegalUserDataException iude)
                {
                    // Ignored
                }
            }
            else if (command.endsWith("ParentalUpdate"))
            {
                // The call home state is copied from the parent and the UI is refreshed at once,
                // unlike setCallHomeServer, which only stores the value.
                OutboundConnectivityBean outConnBean = (OutboundConnectivityBean) parent;
                if (outConnBean.isCallHomeServer())
                {
                    callHomeServer = true;
                }
                else
                {
                    callHomeServer = false;
                }
                updateUTMElements();
            }
            else
            {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        }
        catch (RuntimeException rte)
        {
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
        }

        Trace.trace(TRACE_MASKT, "<- parentalAction()");
    }

    /**
     * Updates the panel with the given data.
     * 
     * @param newData
     *            HashMap containing the data to load the panel with
     */
    public void update(Object newData)
    {
        Trace.trace(TRACE_MASKT, "-> update()");

        try
        {
            // newData must be a HashMap. Any other type raises a ClassCastException, which is
            // logged below and leaves the panel unchanged.
            HashMap data = (HashMap) newData;
            String command = (String) data.get("Command");
            if (command == null)
                command = "";
            Trace.trace(TRACE_MASKF, "command=" + command);

            if (command.equals(""))
            {
                // No command here
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else // Valid command
            {
                if (command.equals("AddPassThruSystem"))
                {
                    PassthruInfo newPassthruInfo = (PassthruInfo) data.get("PassThruInfo");
                    if (newPassthruInfo != null)
                    {
                        Trace.trace(TRACE_MASKF, "newSystem=" + newPassthruInfo);
                        // A new system is appended and becomes the selected row. With 2 existing
                        // rows, index 2 is selected. The count limit is not checked here; it is
                        // applied only through the Add button state.
                        passThruSystems.add(newPassthruInfo);
                        updateDataBeanInfo(false); // not an initial update
                        setPassThruSystemsTableSelection(new int[]{passThruSystems.size() - 1});
                    }
                }
                else if (command.equals("UpdatePassThruSystem"))
                {
                    PassthruInfo newPassthruInfo = (PassthruInfo) data.get("PassThruInfo");
                    if (newPassthruInfo != null)
                    {
                        Trace.trace(TRACE_MASKF, "updatedSystem=" + newPassthruInfo);
                        
                        int[] selectedSystems = this.getPassThruSystemsTableSelection();
                        if (selectedSystems.length >= 1)
                        {
                            int rowIndex = selectedSystems[0];
                            // The edited system replaces the row that is currently selected, so
                            // the selection must still point at the row that was opened for
                            // editing.
                            passThruSystems.set(rowIndex, newPassthruInfo);
                        }
                        // The tables and buttons are refreshed even when nothing was selected and
                        // no row was replaced.
                        updateDataBeanInfo(false); // not an initial update
                        updateUTMElements();
                    }
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "Unknown command");
                }
            }
        }
        catch (RuntimeException rte)
        {
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
        }

        Trace.trace(TRACE_MASKT, "<- update()");
    }

    /*
     * Update table-related data bean information
     */
    private void updateDataBeanInfo(boolean firstTime)
    {
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + firstTime + ")");

        // PassThru Systems table update
        int numOfPassthruSys = passThruSystems.size();
        Trace.trace(TRACE_MASKF, "numOfPassthruSys=" + numOfPassthruSys);
        // Both tables are rebuilt from scratch on every call, with two columns per row: IP
        // address, then description. Rows stored earlier through the RowAt setters are replaced.
        // Both passThruSystems and callHomeServers must already be set, since their size is read
        // without a null check.
        m_idPassThruSystemsTable = new ItemDescriptor[numOfPassthruSys][2];
        for (int i = 0; i < numOfPassthruSys; i++)
        {
            // Get PassthruInfo for a particular row
            PassthruInfo systemInfo = (PassthruInfo) passThruSystems.get(i);

            String ipAddress = systemInfo.getIpAddress();
            m_idPassThruSystemsTable[i][0] = new ItemDescriptor(null, ipAddress);

            String comment = systemInfo.getDescription();
            m_idPassThruSystemsTable[i][1] = new ItemDescriptor(null, comment);
        }

        // Row 0 is preselected only on the first build of a non-empty list. Otherwise the
        // selection stays as it is, which after load() is an empty array.
        if (firstTime && (passThruSystems.size() >= 1))
        {
            m_iPassThruSystemsTableSelection = new int[]{0}; // first row selected for
                                                             // later initial display
        }

        // Discovered Servers table update
        int numOfCallHomeServers = callHomeServers.size();
        Trace.trace(TRACE_MASKF, "numOfCallHomeServers=" + numOfCallHomeServers);
        m_idDiscoveredServersTable = new ItemDescriptor[numOfCallHomeServers][2];
        for (int i = 0; i < numOfCallHomeServers; i++)
        {
            // Get PassthruInfo for a particular row
            PassthruInfo serverInfo = (PassthruInfo) callHomeServers.get(i);

            String ipAddress = serverInfo.getIpAddress();
            m_idDiscoveredServersTable[i][0] = new ItemDescriptor(null, ipAddress);

            String comment = serverInfo.getDescription();
            m_idDiscoveredServersTable[i][1] = new ItemDescriptor(null, comment);
        }

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    /*
     * Update GUI elements (enabled xor disabled, selected xor unselected)
     */
    private void updateUTMElements()
    {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

        // Update only if UTM elements exist
        if (userTaskManager != null)
        {
            // Nothing below runs until userTaskManager is set, so setters called before mounting
            // only store values. The checkbox is enabled only for a call home server. The group,
            // table and Add button are enabled only when the checkbox is also selected, and Add
            // only while fewer than 5 systems exist, so at 5 it is disabled. Edit, Remove, Test,
            // Up and Down need a selection as well. Up and Down stay enabled at the ends of the
            // list, and panelAction ignores those moves.
            String mountPrefix = getMountPrefix();

            // Allow Pass Thru of HMCs checkbox
            if (m_bAllowPassThru)
            {
                userTaskManager.setSelected(mountPrefix + "AllowPassThruCheckbox", true);

                // If Outconn task is being call home server, enable checkbox
                if (callHomeServer)
                {
                    // Checkbox is enabled
                    userTaskManager.setEnabled(mountPrefix + "AllowPassThruCheckbox", true);

                    // Pass Thru Systems group is enabled
                    userTaskManager.setEnabled(mountPrefix + "PassThruSystemsGroup", true);

                    // Pass Thru Systems table is enabled
                    userTaskManager.setEnabled(mountPrefix + "PassThruSystemsTable", true);

                    // Add... button
                    if (passThruSystems.size() < 5)
                    {
                        userTaskManager.setEnabled(mountPrefix + "AddButton", true);
                    }
                    else
                    // maximum number of systems is reached
                    {
                        userTaskManager.setEnabled(mountPrefix + "AddButton", false);
                    }
                }
                else
                {
                    // Checkbox is disabled
                    userTaskManager.setEnabled(mountPrefix + "AllowPassThruCheckbox", false);

                    // Pass Thru Systems group is disabled
                    userTaskManager.setEnabled(mountPrefix + "PassThruSystemsGroup", false);

                    // Pass Thru Systems table is disabled
                    userTaskManager.setEnabled(mountPrefix + "PassThruSystemsTable", false);

                    // Add... button
                    userTaskManager.setEnabled(mountPrefix + "AddButton", false);
                }
            }
            else
            {
                userTaskManager.setSelected(mountPrefix + "AllowPassThruCheckbox", false);

                // If Outconn task is being call home server, enable checkbox
                if (callHomeServer)
                {
                    // Checkbox is enabled
                    userTaskManager.setEnabled(mountPrefix + "AllowPassThruCheckbox", true);
                }
                else
                {
                    // Checkbox is disabled
                    userTaskManager.setEnabled(mountPrefix + "AllowPassThruCheckbox", false);
                }

                // Pass Thru Systems group is disabled
                userTaskManager.setEnabled(mountPrefix + "PassThruSystemsGroup", false);

                // Pass Thru Systems table is disabled
                userTaskManager.setEnabled(mountPrefix + "PassThruSystemsTable", false);

                // Add... button
                userTaskManager.setEnabled(mountPrefix + "AddButton", false);
            }

            // Edit..., Remove, Test..., Up and Down buttons
            if ((m_iPassThruSystemsTableSelection.length >= 1) && m_bAllowPassThru
                    && callHomeServer)
            {
                // Edit... button
                userTaskManager.setEnabled(mountPrefix + "EditButton", true);

                // Remove button
                userTaskManager.setEnabled(mountPrefix + "RemoveButton", true);

                // Test... button
                userTaskManager.setEnabled(mountPrefix + "TestButton", true);

                // Up button
                userTaskManager.setEnabled(mountPrefix + "UpButton", true);

                // Down button
                userTaskManager.setEnabled(mountPrefix + "DownButton", true);
            }
            else
            {
                // Edit... button
                userTaskManager.setEnabled(mountPrefix + "EditButton", false);

                // Remove button
                userTaskManager.setEnabled(mountPrefix + "RemoveButton", false);

                // Test... button
                userTaskManager.setEnabled(mountPrefix + "TestButton", false);

                // Up button
                userTaskManager.setEnabled(mountPrefix + "UpButton", false);

                // Down button
                userTaskManager.setEnabled(mountPrefix + "DownButton", false);
            }

            // Refresh UI elements
            userTaskManager.refreshElement(mountPrefix + "AllowPassThruCheckbox");
            userTaskManager.refreshElement(mountPrefix + "PassThruSystemsGroup");
            userTaskManager.refreshElement(mountPrefix + "PassThruSystemsTable");
            userTaskManager.refreshElement(mountPrefix + "AddButton");
            userTaskManager.refreshElement(mountPrefix + "EditButton");
            userTaskManager.refreshElement(mountPrefix + "RemoveButton");
            userTaskManager.refreshElement(mountPrefix + "TestButton");
            userTaskManager.refreshElement(mountPrefix + "UpButton");
            userTaskManager.refreshElement(mountPrefix + "DownButton");
            userTaskManager.refreshElement(mountPrefix + "DiscoveredServersGroup");
            userTaskManager.refreshElement(mountPrefix + "DiscoveredServersTable");
        }

        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }

    // End of any other methods

}
