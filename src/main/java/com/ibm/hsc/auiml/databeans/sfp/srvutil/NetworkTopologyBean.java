package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.sfp.topology.NetworkTopology;
import com.ibm.hsc.sfp.topology.NetworkTopologyConstants;
import com.ibm.hsc.sfp.topology.NetworkTopologyNode;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

/**
 * Bean of the network topology panel: the service network as it is now and as it was last saved,
 * one table row a node. Its buttons go to the network topology tasklet as "TopoButtonName"; the
 * two ping buttons also send the node selected in their table as "TopoNode".
 */
public class NetworkTopologyBean extends PanelBean implements NetworkTopologyConstants
{
    private static final String TRACE_MASKT = "JNETTOPT";

    private final NetworkTopology m_current;
    private final NetworkTopology m_saved;
    private int[] m_currentSelection = new int[0];
    private int[] m_savedSelection = new int[0];
    private String m_sCurrentTopologyString = "";
    private String m_sSavedTopologyString = "";

    /**
     * @param current the topology read now
     * @param saved the topology saved last, or null if none was saved
     */
    public NetworkTopologyBean(NetworkTopology current, NetworkTopology saved)
    {
        m_current = current;
        m_saved = saved;
    }

    private static Object[][] rows(NetworkTopology topology)
    {
        if (topology == null)
        {
            return new Object[0][];
        }
        List nodes = topology.getNodes();
        Object[][] rows = new Object[nodes.size()][];
        for (int i = 0; i < rows.length; i++)
        {
            NetworkTopologyNode n = (NetworkTopologyNode) nodes.get(i);
            String type = n.getType() == NODE_CONSOLE ? "Console"
                : n.getType() == NODE_MANAGED_SYSTEM ? "Managed system" : "Partition";
            rows[i] = new Object[] {n.getName(), type, n.getAddress() == null ? "" : n.getAddress()};
        }
        return rows;
    }

    private static NetworkTopologyNode selected(NetworkTopology topology, int[] selection)
    {
        if (topology == null || selection == null || selection.length == 0)
        {
            return null;
        }
        List nodes = topology.getNodes();
        return selection[0] >= 0 && selection[0] < nodes.size() ? (NetworkTopologyNode) nodes.get(selection[0]) : null;
    }

    public Object[][] getCurrentTopologyTableList()
    {
        return rows(m_current);
    }

    public int[] getCurrentTopologyTableSelection()
    {
        return m_currentSelection;
    }

    public void setCurrentTopologyTableSelection(int[] rows)
    {
        m_currentSelection = rows == null ? new int[0] : rows;
    }

    public Object[][] getSavedTopologyTableList()
    {
        return rows(m_saved);
    }

    public int[] getSavedTopologyTableSelection()
    {
        return m_savedSelection;
    }

    public void setSavedTopologyTableSelection(int[] rows)
    {
        m_savedSelection = rows == null ? new int[0] : rows;
    }

    public String getCurrentTopologyDate()
    {
        return m_current == null ? "" : m_current.getDate().toString();
    }

    public String getSavedTopologyDate()
    {
        return m_saved == null ? "" : m_saved.getDate().toString();
    }

    /** The output of the last ping of a node of the current topology. */
    public String getCurrentTopologyString()
    {
        return m_sCurrentTopologyString;
    }

    public void setCurrentTopologyString(String s) throws IllegalUserDataException
    {
        m_sCurrentTopologyString = s;
    }

    public String getSavedTopologyString()
    {
        return m_sSavedTopologyString;
    }

    public void setSavedTopologyString(String s) throws IllegalUserDataException
    {
        m_sSavedTopologyString = s;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void load()
    {
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    /**
     * Shows a ping's output: the tasklet sends {output, name of the field it goes to}.
     */
    public void update(Object data)
    {
        String[] ping = (String[]) data;
        if ("CurrentTopologyString".equals(ping[1]))
        {
            m_sCurrentTopologyString = ping[0];
        }
        else
        {
            m_sSavedTopologyString = ping[0];
        }
        getUserTaskManager().refreshElement(ping[1]);
    }

    /**
     * Posts the button pressed; a ping button without a node selected in its table posts nothing,
     * Close disposes of the panel.
     */
    public void panelAction(TaskActionEvent event)
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.panelAction() " + event.getElementName());
        }
        String name = event.getElementName();
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("TopoButtonName", name);
        if ("Button1".equals(name) || "Button2".equals(name))
        {
            NetworkTopologyNode node = "Button1".equals(name) ? selected(m_current, m_currentSelection)
                : selected(m_saved, m_savedSelection);
            if (node == null)
            {
                return;
            }
            request.setData("TopoNode", node);
        }
        else if (name.endsWith("CloseButton") || "CANCEL".equals(event.getActionCommand()))
        {
            request.setDisposed();
        }
        postTaskletRequest(request);
    }
}
