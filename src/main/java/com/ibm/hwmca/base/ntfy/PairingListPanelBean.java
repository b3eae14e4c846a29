/*
 * Backs a list panel with one row per pairing, each pairing held as a Map inside an array stored
 * under DATA_MAP_ARRAY in a shared data map. Each row shows the pairing's name, description,
 * comma-joined sources and sinks, and enabled flag. panelAction posts a tasklet request for the
 * button pressed; for Edit and Delete it adds the name of the single selected pairing. update
 * takes the Map sent back for a finished command and appends, removes or overwrites the entry at
 * the selected index, then refreshes every element. It relies on the table selection being
 * unchanged since the request was posted.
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

public class PairingListPanelBean extends PanelBean implements NotificationConstants
{
    private static final String TRACE_MASKT = "XNTYSRLT";

    private static final String TRACE_MASKF = "XNTYSRLF";

    private static final String TRACE_MASKD = "XNTYSRLD";

    private transient ItemDescriptor[] m_idPairingListTable;

    private transient ColumnDescriptor[] m_cdPairingListTableStructure;

    /**
     * Indices into the pairing array; Edit and Delete act only when this holds exactly one index.
     */
    private int[] m_iPairingListTableSelection;

    /**
     * setData stores the caller's map by reference. load and prepare put an empty array under
     * DATA_MAP_ARRAY when none is present.
     */
    private Map data;

    /**
     * Keys inside each pairing map: name and description hold Strings, sources and sinks hold
     * String arrays, and enabled holds a Boolean, as the row builder casts them.
     */
    public static final String DATA_MAP_LINK_NAME = "DataMapLinkName";

    public static final String DATA_MAP_LINK_DESC = "DataMapLinkDesc";

    public static final String DATA_MAP_LINK_ENABLED = "DataMapLinkEnabled";

    public static final String DATA_MAP_LINK_SOURCES = "DataMapLinkSources";

    public static final String DATA_MAP_LINK_SINKS = "DataMapLinkSinks";

    public static final String DATA_MAP_ARRAY = "DataMapArray";

    private static final String PAIRING_TABLE = "PairingTable";

    /**
     * Request key that carries the name of the chosen pairing for an edit or delete.
     */
    public static final String TASKLET_SELECTED_LINK = "TaskletSelectedLink";

    public void setPairingListTableSelection(int[] selected) throws IllegalUserDataException
    {
        // Any non-empty selection enables both buttons, and null or empty disables them. If two
        // rows are selected, both buttons are enabled, but panelAction posts nothing for them
        // because it needs exactly one row.
        if (selected != null && selected.length > 0)
        {
            userTaskManager.setEnabled(new StringBuffer().append(getMountPrefix()).append("EditButton").toString(),
                    true);
            userTaskManager.setEnabled(new StringBuffer().append(getMountPrefix()).append("DeleteButton").toString(),
                    true);
        }
        else
        {
            userTaskManager.setEnabled(new StringBuffer().append(getMountPrefix()).append("EditButton").toString(),
                    false);
            userTaskManager.setEnabled(new StringBuffer().append(getMountPrefix()).append("DeleteButton").toString(),
                    false);
        }
        m_iPairingListTableSelection = selected;
    }

    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> panelAction()");

        String command = event.getActionCommand();
        PanelTaskletRequest request =
                new PanelTaskletRequest(new StringBuffer().append(this.getClass().getName()).append(getMountPrefix())
                        .toString());

        request.setData("CommandSource", "PairingListPanel");
        // OK marks the request as disposed without setting a CommandName, and the request is still
        // posted below.
        if (command.equals(new StringBuffer().append(getMountPrefix()).append("OKButton").toString()))
        {
            request.setDisposed();
        }
        else if (command.equals(new StringBuffer().append(getMountPrefix()).append("AddButton").toString()))
        {
            request.setData("CommandName", "AddButton");
        }
        else if (command.equals(new StringBuffer().append(getMountPrefix()).append("EditButton").toString()))
        {
            // With exactly one row selected, the request carries the name stored in that row's
            // map; otherwise the request is dropped and nothing is posted.
            if (m_iPairingListTableSelection != null && m_iPairingListTableSelection.length == 1)
            {
                request.setData("CommandName", "EditButton");
                Map[] linkMaps = (Map[]) data.get(DATA_MAP_ARRAY);
                request.setData(TASKLET_SELECTED_LINK, linkMaps[m_iPairingListTableSelection[0]].get(DATA_MAP_LINK_NAME));
            }
            else
            {
                request = null;
            }
        }
        else if (command.equals(new StringBuffer().append(getMountPrefix()).append("DeleteButton").toString()))
        {
            // Uses the same one-row rule as Edit; update later removes the entry at this same
            // selected index.
            if (m_iPairingListTableSelection != null && m_iPairingListTableSelection.length == 1)
            {
                request.setData("CommandName", "DeleteButton");
                Map[] linkMaps = (Map[]) data.get(DATA_MAP_ARRAY);
                request.setData(TASKLET_SELECTED_LINK, linkMaps[m_iPairingListTableSelection[0]].get(DATA_MAP_LINK_NAME));
            }
            else
            {
                request = null;
            }
        }

        if (request != null)
        {
            postTaskletRequest(request);
        }
        Trace.trace(TRACE_MASKT, "<- panelAction()");

    }

    public void update(Object o)
    {
        // Anything other than a Map is ignored; the reply's CommandName decides which change is
        // made.
        if (o instanceof Map)
        {
            Map map = (Map) o;
            String command = (String) map.get("CommandName");

            Map[] linkMaps = (Map[]) data.get(DATA_MAP_ARRAY);

            if (command.equals("AddButton"))
            {

                // Create new array with additional element
                Map[] newLinkMaps = new Map[linkMaps.length + 1];

                // Copies the old entries and appends a new map built from the five keys of the
                // reply, so 3 entries become 4, with the new one at index 3. The stored array is
                // replaced rather than grown in place.
                System.arraycopy(linkMaps, 0, newLinkMaps, 0, linkMaps.length);
                Map newLink = new HashMap();
                newLink.put(DATA_MAP_LINK_NAME, map.get(DATA_MAP_LINK_NAME));
                newLink.put(DATA_MAP_LINK_DESC, map.get(DATA_MAP_LINK_DESC));
                newLink.put(DATA_MAP_LINK_SOURCES, map.get(DATA_MAP_LINK_SOURCES));
                newLink.put(DATA_MAP_LINK_SINKS, map.get(DATA_MAP_LINK_SINKS));
                newLink.put(DATA_MAP_LINK_ENABLED, map.get(DATA_MAP_LINK_ENABLED));
                newLinkMaps[linkMaps.length] = newLink;
                data.put(DATA_MAP_ARRAY, newLinkMaps);
            }
            else if (command.equals("DeleteButton"))
            {
                // Create new array with one less element
                Map[] newLinkMaps = new Map[linkMaps.length - 1];

                // Copies the entries before the selected index, then shifts the entries after it
                // down by one. With 4 entries and index 1, entry 0 is copied first, then entries 2
                // and 3 land at positions 1 and 2.
                System.arraycopy(linkMaps, 0, newLinkMaps, 0, m_iPairingListTableSelection[0]);
                System.arraycopy(linkMaps, m_iPairingListTableSelection[0] + 1, newLinkMaps,
                        m_iPairingListTableSelection[0], newLinkMaps.length - m_iPairingListTableSelection[0]);

                data.put(DATA_MAP_ARRAY, newLinkMaps);
                /* Clear the table selection */
                userTaskManager.setSelectedRows(new StringBuffer().append(getMountPrefix()).append("PairingTable")
                        .toString(), new int[0]);
                // After a delete, the selection is cleared in the view and in the field; going
                // through the setter also disables Edit and Delete.
                setPairingListTableSelection(new int[0]);
            }
            else if (command.equals("EditButton"))
            {
                // An edit overwrites the five keys of the selected map in place, so the array
                // itself does not need replacing.
                linkMaps[m_iPairingListTableSelection[0]].put(DATA_MAP_LINK_NAME, map.get(DATA_MAP_LINK_NAME));
                linkMaps[m_iPairingListTableSelection[0]].put(DATA_MAP_LINK_DESC, map.get(DATA_MAP_LINK_DESC));
                linkMaps[m_iPairingListTableSelection[0]].put(DATA_MAP_LINK_SOURCES, map.get(DATA_MAP_LINK_SOURCES));
                linkMaps[m_iPairingListTableSelection[0]].put(DATA_MAP_LINK_SINKS, map.get(DATA_MAP_LINK_SINKS));
                linkMaps[m_iPairingListTableSelection[0]].put(DATA_MAP_LINK_ENABLED, map.get(DATA_MAP_LINK_ENABLED));
            }
            // Runs after any Map update, including one whose command matches no branch.
            userTaskManager.refreshAllElements();
        }
    }

    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    public void save()
    {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> prepare()");

        // Ensures the array exists before the table asks for rows, and disables Edit and Delete
        // because nothing is selected yet.
        Map[] linkMaps = (Map[]) data.get(DATA_MAP_ARRAY);
        if (linkMaps == null)
        {
            data.put(DATA_MAP_ARRAY, new Map[0]);
        }

        userTaskManager.setEnabled(new StringBuffer().append(getMountPrefix()).append("EditButton").toString(), false);
        userTaskManager.setEnabled(new StringBuffer().append(getMountPrefix()).append("DeleteButton").toString(), false);
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    public void load()
    {

        if (data == null)
        {
            data = new HashMap();
        }

        // Resets the table descriptors and the selection to empty arrays before the default array
        // is ensured.
        m_idPairingListTable = new ItemDescriptor[0];
        m_cdPairingListTableStructure = new ColumnDescriptor[0];
        m_iPairingListTableSelection = new int[0];

        if (data.get(DATA_MAP_ARRAY) == null)
        {
            data.put(DATA_MAP_ARRAY, new Map[0]);
        }
    }

    public void setData(Map data)
    {
        this.data = data;
    }

    public int getPairingListTableRowCount()
    {
        // The row count is simply the number of pairing maps.
        Map[] linkMaps = (Map[]) data.get(DATA_MAP_ARRAY);

        return linkMaps.length;
    }

    public ItemDescriptor[] getPairingListTableRowAt(int index)
    {
        Map[] linkMaps = (Map[]) data.get(DATA_MAP_ARRAY);

        // Each row has five items whose ids are the prefix, a column word and the row index, for
        // example "<prefix>name3".
        ItemDescriptor id1 = new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append("name").append(
                index).toString(), (String) linkMaps[index].get(DATA_MAP_LINK_NAME));
        ItemDescriptor id2 = new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append("desc").append(
                index).toString(), (String) linkMaps[index].get(DATA_MAP_LINK_DESC));

        String[] sources = (String[]) linkMaps[index].get(DATA_MAP_LINK_SOURCES);
        String sourceString = "";
        // Joins the names with commas: every name except the last is appended with a trailing
        // comma, then the last one alone. For example {"a","b","c"} gives "a,b,c", and an empty
        // array gives "".
        for (int z = 0; z < sources.length - 1; z++)
        {
            sourceString = new StringBuffer().append(sourceString).append(sources[z]).append(",").toString();
        }
        if (sources.length > 0)
        {
            sourceString = new StringBuffer().append(sourceString).append(sources[sources.length - 1]).toString();
        }

        String[] sinks = (String[]) linkMaps[index].get(DATA_MAP_LINK_SINKS);
        String sinkString = "";
        for (int z = 0; z < sinks.length - 1; z++)
        {
            sinkString = new StringBuffer().append(sinkString).append(sinks[z]).append(",").toString();
        }
        if (sinks.length > 0)
        {
            sinkString = new StringBuffer().append(sinkString).append(sinks[sinks.length - 1]).toString();
        }
        ItemDescriptor id3 = new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append("src").append(
                index).toString(), sourceString);
        ItemDescriptor id4 = new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append("sink").append(
                index).toString(), sinkString);

        // The enabled column shows the Boolean's toString, "true" or "false".
        ItemDescriptor id5 = new ItemDescriptor((new StringBuffer()).append(getMountPrefix()).append("enabled").append(
                index).toString(), ((Boolean) linkMaps[index].get(DATA_MAP_LINK_ENABLED)).toString());

        return new ItemDescriptor[]{id1, id2, id3, id4, id5};
    }

    public ColumnDescriptor[] getPairingListTableRowStructure()
    {
        return m_cdPairingListTableStructure;
    }

    public int getPairingListTableRowStatus()
    {
        return 3;
    }

    public void setPairingListTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException
    {
        // Keeps the items passed in, whatever the index.
        m_idPairingListTable = items;
    }

    public int[] getPairingListTableSelection()
    {
        return m_iPairingListTableSelection;
    }

}
