/*
 * Manages a table of filters stored in the panel data map under FILTER_TABLE. The table is an
 * array of maps, each holding a DataMapName and a DataMapDesc. The row selection lives in
 * m_iFilterTableSelection; its setter also enables or disables the Edit and Delete buttons.
 * panelAction turns the selected rows into filter names and posts a tasklet request. update
 * applies an add, edit or delete result back to the array and refreshes the panel. prepare
 * preselects the rows whose names appear under TASKLET_SELECTED_FILTER, and load resets the
 * selection to empty.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class FilterManagerPanelBean extends PanelBean implements
        NotificationConstants {
    private static final String TRACE_MASKT = "XNTYFMPT";

    private static final String TRACE_MASKF = "XNTYFMPF";

    private static final String TRACE_MASKD = "XNTYFMPD";

    private transient ItemDescriptor m_idFilterTable[];

    /**
     * Empty after load; getFilterTableRowStructure returns it unchanged.
     */
    private transient ColumnDescriptor m_cdFilterTableStructure[];

    /**
     * Indexes into the FILTER_TABLE array. Edit, delete and update act on the first entry only.
     */
    private int m_iFilterTableSelection[];

    /**
     * Shared panel data from setData; FILTER_TABLE maps to a Map array and TASKLET_SELECTED_FILTER
     * to a String array of names.
     */
    private Map data;

    public static final String FILTER_TABLE = "FilterTable";

    public static final String TASKLET_SELECTED_FILTER = "TaskletSelectedFilter";

    /**
     * A non-null, non-empty selection enables both Edit and Delete, and anything else disables
     * them. The array is then stored as given, so a null stays null.
     */
    public void setFilterTableSelection(int[] value) throws IllegalUserDataException {
        if (value != null && value.length > 0) {
            userTaskManager.setEnabled(
                    getMountPrefix() + "EditButton",
                    true);
            userTaskManager.setEnabled(
                    getMountPrefix() + "DeleteButton",
                    true);
        } else {
            userTaskManager.setEnabled(
                    getMountPrefix() + "EditButton",
                    false);
            userTaskManager.setEnabled(
                    getMountPrefix() + "DeleteButton",
                    false);

        }
        m_iFilterTableSelection = value;
    }

    public void panelAction(TaskActionEvent a_oActionEvent) {
        Trace.trace(
                TRACE_MASKT,
                "-> panelAction()");

        String command = a_oActionEvent.getActionCommand();
        PanelTaskletRequest request = new PanelTaskletRequest(this.getClass()
                .getName() + getMountPrefix());
        request.setData(
                "CommandSource",
                "FilterManagerPanel");
        String filter = null;
        String[] filters = null;
        // Each selected index is mapped to its row's name, in selection order. With rows A, B, C
        // and selection {2, 0} this gives filters {"C", "A"} and filter "C".
        if (m_iFilterTableSelection != null && m_iFilterTableSelection.length > 0) {
            filters = new String[m_iFilterTableSelection.length];
            Map[] filtersMap = (Map[]) data.get(FILTER_TABLE);
            for (int i = 0; i < m_iFilterTableSelection.length; i++) {
                filters[i] = (String) filtersMap[m_iFilterTableSelection[i]].get("DataMapName");

            } //for (int i = 0; i < m_iFilterTableSelection.length; i++)
            filter = filters[0];
        } else //if (m_iFilterTableSelection != null && m_iFilterTableSelection.length > 0)
        {
            // With no selection, OK sends an empty name array and filter stays null.
            filters = new String[0];
        }

        // OK sends every selected name. Add sends no selection, and the result comes back through
        // update.
        if (command.equals(getMountPrefix() + "OKButton")) {
            request.setData(
                    TASKLET_SELECTED_FILTER,
                    filters);
            request.setData(
                    "CommandName",
                    "OKButton");
        } else if (command.equals(getMountPrefix() + "AddButton")) {
            request.setData(
                    "CommandName",
                    "AddButton");
        } else if (command.equals(getMountPrefix() + "EditButton")) {
            // Edit and Delete send only the first selected name. An empty name clears the request,
            // so nothing is posted.
            if (filter.equals("")) {
                request = null;
            } else //if(filter.equals(""))
            {
                request.setData(
                        "CommandName",
                        "EditButton");
                request.setData(
                        TASKLET_SELECTED_FILTER,
                        filter);
            }
        } else if (command.equals(getMountPrefix() + "DeleteButton")) {
            if (filter.equals("")) {
                request = null;
            } else //if(filter.equals(""))
            {
                request.setData(
                        "CommandName",
                        "DeleteButton");
                request.setData(
                        TASKLET_SELECTED_FILTER,
                        filter);
            }
        }
        if (request != null) {
            this.postTaskletRequest(request);
        }

        Trace.trace(
                TRACE_MASKT,
                "<- panelAction()");
    }

    /**
     * Applies a returned result map, keyed by CommandName, to the table. Delete and add replace
     * the whole array in the data map, while edit changes the selected row's map in place.
     */
    public void update(Object a_oObject) {
        Trace.trace(TRACE_MASKT, "<> update");
        if (a_oObject instanceof Map) {
            Map map = (Map) a_oObject;
            String command = (String) map.get("CommandName");
            Map[] filters = (Map[]) data.get(FILTER_TABLE);
            if (command.equals("DeleteButton")) {
                Trace.trace(
                        TRACE_MASKF,
                        "deleting a row");
                // Drops the first selected row by copying the rows before and after it into an
                // array one shorter. With length 4 and selection 1, row 0 is copied, then rows 2
                // and 3 go to positions 1 and 2 (3 - 1 = 2 rows).
                Map[] filterTemp = new Map[filters.length - 1];
                System.arraycopy(
                        filters,
                        0,
                        filterTemp,
                        0,
                        m_iFilterTableSelection[0]);
                System.arraycopy(
                        filters,
                        m_iFilterTableSelection[0] + 1,
                        filterTemp,
                        m_iFilterTableSelection[0],
                        filterTemp.length - m_iFilterTableSelection[0]);
                data.put(
                        FILTER_TABLE,
                        filterTemp);
                // Clears the selection in the table and in the bean; going through the setter also
                // disables Edit and Delete.
                userTaskManager.setSelectedRows(
                        getMountPrefix() + FILTER_TABLE,
                        new int[0]);
                this.setFilterTableSelection(new int[0]);
            } else if (command.equals("AddButton")) {
                // The new row is appended at the end, holding only the name and description from
                // the result.
                Map[] filterTemp = new Map[filters.length + 1];
                System.arraycopy(
                        filters,
                        0,
                        filterTemp,
                        0,
                        filters.length);
                Map filter = new HashMap();
                filter.put(
                        "DataMapName",
                        map.get("DataMapName"));
                filter.put(
                        "DataMapDesc",
                        map.get("DataMapDesc"));
                filterTemp[filters.length] = filter;
                data.put(
                        FILTER_TABLE,
                        filterTemp);
            } else if (command.equals("EditButton")) {
                filters[m_iFilterTableSelection[0]].put(
                        "DataMapName",
                        map.get("DataMapName"));
                filters[m_iFilterTableSelection[0]].put(
                        "DataMapDesc",
                        map.get("DataMapDesc"));
            }
            // Makes the panel read the row count and rows again, after the array was replaced or a
            // row changed.
            userTaskManager.refreshAllElements();
        } //if(a_oObject instanceof Map)

    }

    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    public void save() {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    /**
     * Lombok lets any checked exception from the calls below pass out without a throws clause.
     */
    @SneakyThrows
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // With no data set, prepare starts an empty map and selects nothing; the map then has no
        // FILTER_TABLE entry.
        if (data == null) {
            data = new HashMap();
        } else //if(data == null)
        {
            Map[] filters = (Map[]) data.get(FILTER_TABLE);
            String[] selectedFilters = (String[]) data.get(TASKLET_SELECTED_FILTER);
            int[] selectedFilterIndicies = null;
            if (selectedFilters == null) {
                selectedFilterIndicies = new int[0];
                selectedFilters = new String[0];
            } else //if(selectedFilters == null)
            {
                selectedFilterIndicies = new int[selectedFilters.length];
            }
            int selectedFilterIndex = 0;
            Trace.trace(
                    TRACE_MASKF,
                    "number of filters to look for: " + selectedFilters.length);
            if (filters != null) {
                // The array is resized to the row count, since each row is recorded at most once.
                // selectedFilterIndex counts the matches found.
                selectedFilterIndicies = new int[filters.length];
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] != null) {
                        // A row is recorded once if any selected name equals its name.
                        for (int j = 0; j < selectedFilters.length; j++) {
                            // A row whose name is null never matches. With rows A, B, C and
                            // selected names {"C", "A"}, the result is {0, 2}, in table order
                            // rather than selection order.
                            if (selectedFilters[j].equals((String) filters[i].get("DataMapName"))) {
                                selectedFilterIndicies[selectedFilterIndex++] = i;
                                Trace.trace(
                                        TRACE_MASKF,
                                        "found a filter");
                                break;
                            }
                        } //for(int j = 0; j < selectedFilters.length; j++)
                    } //if(filters[i] != null)
                } //for(int i = 0; i < filters.length; i++)
                // Cuts the index array down to the number of rows found.
                int[] foundIndicies = new int[selectedFilterIndex];
                System.arraycopy(selectedFilterIndicies, 0, foundIndicies, 0, selectedFilterIndex);
                selectedFilterIndicies = foundIndicies;

                if (selectedFilterIndicies.length > 0) {
                    // The table and the bean each get their own copy of the indexes, so neither
                    // shares an array with the other.
                    userTaskManager.setSelectedRows(
                            getMountPrefix() + FILTER_TABLE,
                            selectedFilterIndicies.clone());
                    // The field is set directly, not through the setter, so this branch leaves the
                    // Edit and Delete enabled state untouched.
                    m_iFilterTableSelection = selectedFilterIndicies.clone();
                } else //if(selectedFilterIndicies.length > 0)
                {
                    // With no matching rows to select, Edit and Delete start disabled.
                    userTaskManager.setEnabled(
                            getMountPrefix() + "EditButton",
                            false);
                    userTaskManager.setEnabled(
                            getMountPrefix() + "DeleteButton",
                            false);
                }
            } //if(filters != null)
            else {
                // A missing table becomes an empty array, so the row count reads 0.
                data.put(
                        FILTER_TABLE,
                        new Map[0]);
            }
        } //if(data == null)else
        Trace.trace(TRACE_MASKT, "<- prepare()");

    }

    /**
     * The selection is reset on every load; rows are selected again only by prepare or by the
     * setter.
     */
    public void load() {
        //initilize the internal panel variables
        m_idFilterTable = new ItemDescriptor[0];
        m_cdFilterTableStructure = new ColumnDescriptor[0];
        m_iFilterTableSelection = new int[0];

    }

    public void setData(Map a_oPanelData) {
        data = a_oPanelData;
    }

    /**
     * The array is read anew on each call, so the count follows the arrays that update puts into
     * the map.
     */
    public int getFilterTableRowCount() {
        Map[] filters = (Map[]) data.get(FILTER_TABLE);
        return filters.length;
    }

    /**
     * Builds two cells per row, name then description. Their IDs join the mount prefix, "name_" or
     * "desc_", and the row index, e.g. prefix + "name_2" for row 2.
     */
    public ItemDescriptor[] getFilterTableRowAt(int a_iRowIndex) {
        Map[] filters = (Map[]) data.get(FILTER_TABLE);

        ItemDescriptor col1 = new ItemDescriptor(
                getMountPrefix() + "name_" + a_iRowIndex,
                (String) (filters[a_iRowIndex]).get("DataMapName"));
        ItemDescriptor col2 = new ItemDescriptor(
                getMountPrefix() + "desc_" + a_iRowIndex,
                (String) (filters[a_iRowIndex]).get("DataMapDesc"));

        return new ItemDescriptor[] { col1, col2 };
    }

    public ColumnDescriptor[] getFilterTableRowStructure() {
        return m_cdFilterTableStructure;
    }

    public int getFilterTableRowStatus() {
        return 3;
    }

    /**
     * The row index is ignored; only the last descriptor array passed in is kept.
     */
    public void setFilterTableRowAt(int a_iRowIndex, ItemDescriptor[] a_idItemDescriptor) throws IllegalUserDataException {
        m_idFilterTable = a_idItemDescriptor;
    }

    public int[] getFilterTableSelection() {
        return m_iFilterTableSelection;
    }
}
