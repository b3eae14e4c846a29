/*
 * Backs an edit panel for a single pairing, made of a name, a description, an enabled flag and two
 * tables of sink and source names from which rows are picked. The owner passes a Map through
 * setData. load copies the name, description and flag out of that map, filling in defaults.
 * prepare makes sure both table arrays exist and turns the previously chosen names into row
 * indices to preselect. panelAction gathers the field values and the titles of the selected rows
 * into a PanelTaskletRequest tagged with a command name, and posts it unless OK was pressed with a
 * blank name.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class PairingEditPanelBean extends PanelBean implements NotificationConstants
{
    /**
     * Shared with whoever called setData, so the empty table arrays that prepare writes back are
     * visible to that caller; load substitutes a fresh HashMap when none was given.
     */
    private Map data;

    private static final String TRACE_MASKT = "XNTYPEPT";

    private static final String TRACE_MASKF = "XNTYPEPF";

    private static final String TRACE_MASKD = "XNTYPEPD";

    private transient ItemDescriptor[] m_idSourcesTable;

    private transient ColumnDescriptor[] m_cdSourcesTableStructure;

    /**
     * Row indices into the sources table. load empties it, prepare sets it from the preselected
     * names, and the setter replaces it; panelAction resolves each index to a row title.
     */
    private int[] m_iSourcesTableSelection;

    private transient ItemDescriptor[] m_idSinksTable;

    private transient ColumnDescriptor[] m_cdSinksTableStructure;

    /**
     * Same role as the sources selection, but for the sinks table.
     */
    private int[] m_iSinksTableSelection;

    /**
     * load sets this to true whenever the map holds no Boolean under the enabled key.
     */
    private boolean m_bEnabledCheckbox;

    private String m_sName;

    private String m_sDesc;

    public static final String DATA_MAP_ENABLED_CHECKBOX = "DataMapEnabledCheckbox";

    public static final String DATA_MAP_SINKS_TABLE = "DataMapSinksTable";

    public static final String DATA_MAP_SOURCES_TABLE = "DataMapSourcesTable";

    public static final String DATA_MAP_NAME = "DataMapName";

    public static final String DATA_MAP_DESC = "DataMapDesc";

    /**
     * prepare only reads the two selected-name keys; panelAction sends the chosen names back under
     * the table keys instead, which are spelled out there as literals with the same values.
     */
    public static final String DATA_MAP_SELECTED_SINKS = "DataMapSelectedSink";

    public static final String DATA_MAP_SELECTED_SOURCES = "DataMapSelectedSource";

    /**
     * Table element names are always combined with the mount prefix; panelAction and prepare write
     * these names as literals, so a rename has to change them too.
     */
    private static final String SINKS_TABLE = "SinksTable";

    private static final String SOURCES_TABLE = "SourcesTable";

    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> panelAction()");

        String command = event.getActionCommand();
        // A null command or a bare "CANCEL" is rewritten to the prefixed CancelButton id, so it
        // takes the cancel branch further down.
        if (command == null || command.equals("CANCEL"))
        {
            command = new StringBuffer().append(getMountPrefix()).append("CancelButton").toString();
        }
        // Runs before any field is read, so the request below carries whatever this call has
        // stored into the bean.
        userTaskManager.storeAllElements();
        // The request id is the class name followed by the mount prefix.
        PanelTaskletRequest request =
                new PanelTaskletRequest(new StringBuffer().append(this.getClass().getName()).append(getMountPrefix())
                        .toString());

        request.setData("CommandSource", "PairingEditPanel");
        // The name is trimmed in place, so both the request and the blank check below see the
        // trimmed form; for example "  a " is sent as "a".
        m_sName = m_sName.trim();
        request.setData("DataMapName", m_sName);
        request.setData("DataMapDesc", m_sDesc);
        request.setData("DataMapEnabledCheckbox", new Boolean(m_bEnabledCheckbox));

        // Each selected index is turned into the title of the first item in that row. With rows
        // "s1","s2","s3" and selection {0,2}, the request gets {"s1","s3"}. A null selection sends
        // an empty array, so the receiver always gets a String array.
        if (m_iSinksTableSelection != null)
        {
            String[] selectedSinks = new String[m_iSinksTableSelection.length];
            for (int i = 0; i < m_iSinksTableSelection.length; i++)
            {
                ItemDescriptor[] id = userTaskManager.getRow((new StringBuffer()).append(getMountPrefix()).append("SinksTable").toString(), m_iSinksTableSelection[i]);
                selectedSinks[i] = id[0].getTitle();
            }
            request.setData("DataMapSinksTable", selectedSinks);
        }
        else
        {
            request.setData("DataMapSinksTable", new String[]{});
        }

        if (m_iSourcesTableSelection != null)
        {
            String[] selectedSources = new String[m_iSourcesTableSelection.length];
            for (int i = 0; i < m_iSourcesTableSelection.length; i++)
            {
                ItemDescriptor[] id = userTaskManager.getRow((new StringBuffer()).append(getMountPrefix()).append("SourcesTable").toString(), m_iSourcesTableSelection[i]);
                selectedSources[i] = id[0].getTitle();
            }
            request.setData("DataMapSourcesTable", selectedSources);
        }
        else
        {
            request.setData("DataMapSourcesTable", new String[]{});
        }

        // Maps the prefixed command id to a bare command name. A command that matches none of the
        // four ids leaves CommandName unset.
        if (command.equals(new StringBuffer().append(getMountPrefix()).append("OKButton").toString()))
        {
            request.setData("CommandName", "OKButton");
        }
        else if (command.equals(new StringBuffer().append(getMountPrefix()).append("CancelButton").toString()))
        {
            request.setData("CommandName", "CancelButton");
        }
        else if (command.equals(new StringBuffer().append(getMountPrefix()).append("SourcesButton").toString()))
        {
            request.setData("CommandName", "SourcesButton");
        }
        else if (command.equals(new StringBuffer().append(getMountPrefix()).append("SinksButton").toString()))
        {
            request.setData("CommandName", "SinksButton");
        }

        // An OK with an empty or all-blank name shows the blank-name error, clears both the Name
        // element and the field, and posts nothing.
        if ((request.getData("CommandName").equals("OKButton") || request.getData("CommandName").equals(
                "ApplyButton"))
                && (m_sName == null || m_sName.trim().equals("")))
        {
            TaskMessage tm = new TaskMessage(userTaskManager, new NotificationMessageRes().getString("ntfy.error.blankname"), 
                    1);
            tm.invoke();
            userTaskManager.setValue(new StringBuffer().append(getMountPrefix()).append("Name").toString(), "");
            m_sName = "";
        }
        else
        {
            // Every other command is posted, including cancel and the sources and sinks buttons.
            postTaskletRequest(request);
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");

    }

    /**
     * Only traces; no validation happens here, and the blank-name check is done in panelAction.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    public void save()
    {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    @SneakyThrows
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> prepare()");

        // A missing table array is replaced by an empty one and written back into the map, so the
        // row-count and row getters later find an array under that key.
        String[] sinks = (String[]) data.get(DATA_MAP_SINKS_TABLE);
        if (sinks == null)
        {
            sinks = new String[0];
            data.put(DATA_MAP_SINKS_TABLE, sinks);
        }

        String[] sources = (String[]) data.get(DATA_MAP_SOURCES_TABLE);
        if (sources == null)
        {
            sources = new String[0];
            data.put(DATA_MAP_SOURCES_TABLE, sources);
        }

        // If no selected names are stored, the index arrays stay null and nothing is preselected.
        String[] selectedSinks = (String[]) data.get(DATA_MAP_SELECTED_SINKS);
        String[] selectedSources = (String[]) data.get(DATA_MAP_SELECTED_SOURCES);
        int[] selectedSinkIndices = null;
        int[] selectedSourceIndices = null;
        if (selectedSinks != null)
        {
            selectedSinkIndices = new int[selectedSinks.length];
        }
        if (selectedSources != null)
        {
            selectedSourceIndices = new int[selectedSources.length];
        }

        int selectedSinkIndex = 0;
        int selectedSourceIndex = 0;

        // For every table row, each selected name equal to it adds that row's index, so the
        // indices come out in table order. With sinks {"a","b","c"} and selected {"c","a"}, the
        // result is {0,2} with a count of 2. Names that are not in the table add nothing.
        for (int i = 0; i < sinks.length; i++)
        {
            if (selectedSinks != null)
            {
                for (int j = 0; j < selectedSinks.length; j++)
                {
                    if (selectedSinks[j].equals(sinks[i]))
                    {
                        Trace.trace(TRACE_MASKF, "found our sink");
                        selectedSinkIndices[selectedSinkIndex++] = i;
                    }
                }
            }
        }

        for (int i = 0; i < sources.length; i++)
        {
            if (selectedSources != null)
            {
                for (int j = 0; j < selectedSources.length; j++)
                {
                    if (selectedSources[j].equals(sources[i]))
                    {
                        Trace.trace(TRACE_MASKF, "found our source");
                        selectedSourceIndices[selectedSourceIndex++] = i;
                    }
                }
            }
        }

        /* Pre-select table Item */
        if (selectedSinkIndex > 0)
        {
            // Cuts the array down to the matches found; for example, an array of length 3 with 2
            // matches becomes {0,2}. Separate clones go to the task manager and to the field, so a
            // change to one does not reach the other.
            selectedSinkIndices = Arrays.copyOf(selectedSinkIndices, selectedSinkIndex);
            userTaskManager.setSelectedRows(new StringBuffer().append(getMountPrefix()).append("SinksTable").toString(),
                    selectedSinkIndices.clone());
            m_iSinksTableSelection = selectedSinkIndices.clone();
        }
        // The same trimming and preselection as for sinks, applied to the sources table.
        if (selectedSourceIndex > 0)
        {
            selectedSourceIndices = Arrays.copyOf(selectedSourceIndices, selectedSourceIndex);
            userTaskManager.setSelectedRows(
                    new StringBuffer().append(getMountPrefix()).append("SourcesTable").toString(),
                    selectedSourceIndices.clone());
            m_iSourcesTableSelection = selectedSourceIndices.clone();
        }
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    public void load()
    {

        // Guarantees a map exists before the lookups below.
        if (data == null)
        {
            data = new HashMap();
        }

        Boolean b = (Boolean) data.get(DATA_MAP_ENABLED_CHECKBOX);

        // A missing name or description becomes the empty string, so panelAction can trim the name
        // without a null check.
        m_sName = (String) data.get(DATA_MAP_NAME);
        if (m_sName == null) m_sName = "";
        m_sDesc = (String) data.get(DATA_MAP_DESC);
        if (m_sDesc == null) m_sDesc = "";

        if (b == null)
            m_bEnabledCheckbox = true;
        else
            m_bEnabledCheckbox = b.booleanValue();

        // Resets both tables' descriptors and selections to empty arrays; a later prepare call
        // replaces the selections only when some stored name matches.
        m_idSinksTable = new ItemDescriptor[0];
        m_cdSinksTableStructure = new ColumnDescriptor[0];
        m_iSinksTableSelection = new int[0];

        m_idSourcesTable = new ItemDescriptor[0];
        m_cdSourcesTableStructure = new ColumnDescriptor[0];
        m_iSourcesTableSelection = new int[0];

    }

    public void setData(Map data)
    {
        this.data = data;
    }

    public int getSinksTableRowCount()
    {
        // Reads the array from the map on every call, so it depends on the key having been filled,
        // which prepare does.
        String[] sinks = (String[]) data.get(DATA_MAP_SINKS_TABLE);
        return sinks.length;
    }

    public ItemDescriptor[] getSinksTableRowAt(int index)
    {
        String[] sinks = (String[]) data.get(DATA_MAP_SINKS_TABLE);
        // Each row has one item: the id is the prefix plus "SinksTable_" plus the index, for
        // example "<prefix>SinksTable_2", and the title is the sink name. panelAction reads this
        // title back through getRow.
        return new ItemDescriptor[]{new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append(
                "SinksTable_").append(index).toString(), sinks[index])};
    }

    public int getSourcesTableRowCount()
    {
        String[] sources = (String[]) data.get(DATA_MAP_SOURCES_TABLE);
        return sources.length;
    }

    public ItemDescriptor[] getSourcesTableRowAt(int index)
    {
        String[] sources = (String[]) data.get(DATA_MAP_SOURCES_TABLE);
        // Built the same way as sink rows, with "SourcesTable_" in the id.
        return new ItemDescriptor[]{new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append(
                "SourcesTable_").append(index).toString(), sources[index])};
    }

    public boolean isEnabledCheckbox()
    {
        return m_bEnabledCheckbox;
    }

    public void setEnabledCheckbox(boolean b) throws IllegalUserDataException
    {
        m_bEnabledCheckbox = b;
    }

    public String getName()
    {
        return m_sName;
    }

    public void setName(String s) throws IllegalUserDataException
    {
        m_sName = s;
    }

    public String getDesc()
    {
        return m_sDesc;
    }

    public void setDesc(String s) throws IllegalUserDataException
    {
        m_sDesc = s;
    }

    public ColumnDescriptor[] getSinksTableRowStructure()
    {
        return m_cdSinksTableStructure;
    }

    public int getSinksTableRowStatus()
    {
        return 3;
    }

    /**
     * Keeps the items passed in, whatever the index.
     */
    public void setSinksTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException
    {
        m_idSinksTable = items;
    }

    public int[] getSinksTableSelection()
    {
        return m_iSinksTableSelection;
    }

    public void setSinksTableSelection(int[] selected) throws IllegalUserDataException
    {
        // Stores the array reference as given; panelAction later resolves these indices to titles.
        m_iSinksTableSelection = selected;
    }

    public ColumnDescriptor[] getSourcesTableRowStructure()
    {
        return m_cdSourcesTableStructure;
    }

    public int getSourcesTableRowStatus()
    {
        return 3;
    }

    /**
     * Like the sinks setter, this keeps the given items regardless of index.
     */
    public void setSourcesTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException
    {
        m_idSourcesTable = items;
    }

    public int[] getSourcesTableSelection()
    {
        return m_iSourcesTableSelection;
    }

    public void setSourcesTableSelection(int[] selected) throws IllegalUserDataException
    {
        m_iSourcesTableSelection = selected;
    }
}
