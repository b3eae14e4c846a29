package com.ibm.hwmca.base.momd;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This is the bean for the MOMD panel.  It shows a tree of MOM objects and
 * a table of the properties of the selected object, which can be applied
 * back to the MOM or reset.
 */
public class MOMDebugBean extends PanelBean
        implements DataBean, MOMDebugErrorIds, MOMDebugConstants
{
    /**
     * panelAction matches these by suffix, so qualified element names that end in them still
     * match.
     */
    private static final String _APPLYBUTTON = "ApplyButton";
    private static final String _RESETBUTTON = "ResetButton";
    private static final String _PROPTABLE = "PropertiesTable";
    /**
     * Names the panel in the cancel request posted when the window is closed.
     */
    private static final String MOMPANEL = "MOMDebugPanel";

    private String                m_sObjectsTree;
    private NodeDescriptor[]      m_ndObjectsTree;
    private NodeDescriptor[]      m_ndObjectsTreeSelection;
    private ItemDescriptor[]      m_idPropertiesTable;
    private ColumnDescriptor[]    m_cdPropertiesTableStructure;
    private int[]                 m_iPropertiesTableSelection;

    /**
     * Transient because load() rebuilds both from scratch. currloc is the branch that update()
     * feeds, and it moves with the tree parent and the selection.
     */
    private transient MOMDebugNodeBranch treeElements;
    private transient MOMDebugNodeBranch currloc;

    /**
     * Properties table row structure. Returns an array of ColumnDescriptors.
     *
     * @return array of ColumnDescriptors for the table described by this
     * interface.
     */
    public ColumnDescriptor[] getPropertiesTableRowStructure()
    {
        Trace.trace(TRACEMASK_T,"<> getPropertiesTableRowStructure()");
        return(m_cdPropertiesTableStructure);
    }

    /**
     * Properties table row status. Returns indication of whether data table rows
     * are editable, selectable, or neither.
     *
     * @return value indicating row status
     */
    public int getPropertiesTableRowStatus()
    {
        Trace.trace(TRACEMASK_T,"<> getPropertiesTableRowStatus()");
        return 3;
    }

    /**
     * Properties table row count. Returns the number of rows currently available in
     * the table.
     *
     * @return number of rows available
     */
    public int getPropertiesTableRowCount()
    {
        int icount = 0;
        if (m_idPropertiesTable != null)
        {
            // The table is stored flat, with two descriptors per row (name, value). For example, 6
            // descriptors give 3 rows, and an odd trailing entry would be dropped.
            icount = (m_idPropertiesTable.length/2);
        }
        Trace.trace(TRACEMASK_T,"<> getPropertiesTableRowCount(returns "+
                                icount+")");
        return icount;
    }

    /**
     * Properties table row at
     *
     * @param index table row index
     *
     * @return Object array describing a table row
     */
    public ItemDescriptor[] getPropertiesTableRowAt(int index)
    {
        Trace.trace(TRACEMASK_T, "<> getPropertiesTableRowAt(index="+
                                 index+")");
        Trace.trace(TRACEMASK_F, "Building new two entry row with: " +
                                 m_idPropertiesTable[index*2].getName()+" and "+
                                 m_idPropertiesTable[(index*2)+1].getName());
        // Row n maps to flat positions 2n and 2n+1; for example, row 2 uses entries 4 and 5. An
        // index at or past the row count throws ArrayIndexOutOfBoundsException.
        return(new ItemDescriptor[]{ m_idPropertiesTable[index*2],
                                     m_idPropertiesTable[(index*2)+1] });
    }

    /**
     * Sets the properties table row at
     *
     * @param index table row index
     *
     * @param rowData the new data for the row.
     *
     */
    public void setPropertiesTableRowAt(int index, ItemDescriptor[] rowData)
    throws IllegalUserDataException
    {
        Trace.trace(TRACEMASK_T, "-> setPropertiesTableRowAt(index="+
                                 index+")");
        // rowData must hold at least two entries. The writes go into the current node's array,
        // which is replaced whenever the selection changes.
        m_idPropertiesTable[index*2] = rowData[0];
        m_idPropertiesTable[(index*2)+1] = rowData[1];
        Trace.trace(TRACEMASK_T, "<- setPropertiesTableRowAt()");
    }


    /**
     * Selected properties table indices. Returns an integer array of
     * the selected table indices.
     *
     * @return array of selected table indices
     */
    public int[] getPropertiesTableSelection()
    {
        Trace.trace(TRACEMASK_T, "<> getPropertiesTableSelection()");
        return( m_iPropertiesTableSelection );
    }

    /**
     * Set selected properties table indices. Establishes a new set of selected
     * row indices in the table.
     *
     * @param indices new selected indices
     */
    public void setPropertiesTableSelection(int[] indices)
    throws IllegalUserDataException
    {
        Trace.trace(TRACEMASK_T, "<> setPropertiesTableSelection()");
        // The array is stored as given and is neither copied nor checked.
        m_iPropertiesTableSelection = indices;
    }

    /**
     * Get Capabilities.
     *
     * @return capabilities of this bean.
     */
    public Capabilities getCapabilities()
    {
        Trace.trace(TRACEMASK_T, "<> getCapabilities()");
        return null;
    }

    /**
     * Does anything necessary to verify all changes for this bean.
     *
     * @exception IllegalUserDataException if verification fails.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACEMASK_T, "<> verifyChanges()");
    }

    /**
     * Saves all changes of this bean; e.g., to the persistent database for the
     * task.
     */
    public void save()
    {
        Trace.trace(TRACEMASK_T, "<> save()");
    }

    /**
     * Notifies the bean of new tree values by handing them to the current
     * branch.
     */
    public void update(Object newtree)
    {
        Trace.trace(TRACEMASK_T, "-> update()");
        // Delivers a tasklet reply to currloc. This wakes the thread blocked in getChildNodes or
        // getPropertyData on that branch, so currloc must still be the branch that posted the
        // request.
        currloc.setData(newtree);
        Trace.trace(TRACEMASK_T, "<- update()");
    }

    /**
     * Returns the tree elements if not already collected.  This will wait and
     * block if the tasklet has not yet returned the data.
     * @returns the tree elements, never null.
     */
    public NodeDescriptor[] getObjectsTreeChildren()
    {
        Trace.trace(TRACEMASK_T, "-> getObjectsTreeChildren()");
        // The first call on a branch blocks until update() delivers the children. Later calls
        // reuse the cached children.
        m_ndObjectsTree = currloc.getChildNodes();
        Trace.trace(TRACEMASK_T, "<- getObjectsTreeChildren()");
        return m_ndObjectsTree;
    }

    public void setObjectsTreeTreeParent(String name)
    {
        Trace.trace(TRACEMASK_T, "-> setObjectsTreeTreeParent(name="+name+")");
        m_sObjectsTree = name;
        // A null name selects the root. Only the part of the tree that has already been fetched is
        // searched, and an unknown name yields null.
        currloc = treeElements.retrieveByName(name);
        Trace.trace(TRACEMASK_T, "<- setObjectsTreeTreeParent()");
    }

    /**
     * Selected objects tree indices. Returns an array of selected node descriptors.
     *
     * @return array of selected node descriptors
     */
    public NodeDescriptor[] getObjectsTreeSelection()
    {
        Trace.trace(TRACEMASK_T, "<> getObjectsTreeSelection()");
        return( m_ndObjectsTreeSelection );
    }

    /**
     * Set selected node descriptors. Establishes a new set of selected
     * node descriptors in the tree.
     *
     * @param selected new selected node descriptors
     */
    public void setObjectsTreeSelection(NodeDescriptor[] selected)
    {
        Trace.trace(TRACEMASK_T, "-> setObjectsTreeSelection()");
        // Properties are shown only for a single selected node. An empty or multiple selection
        // empties the table.
        if (selected.length == 1)
        {
            currloc = treeElements.retrieveByName(selected[0].getName());
            //now build the properties table...
            m_idPropertiesTable = currloc.getPropertyData();
        }
        else
        {
            m_idPropertiesTable = new ItemDescriptor[0];
        }
        m_ndObjectsTreeSelection = selected;
        // Refreshed after the array is replaced so the panel rereads its rows.
        userTaskManager.refreshElement(_PROPTABLE);
        Trace.trace(TRACEMASK_T, "<- setObjectsTreeSelection()");
    }

    /**
     * Loads the bean, setting up the tree root and the table structure.
     */
    public void load()
    {
        Trace.trace(TRACEMASK_T, "-> load()");
        // The root has no NodeDescriptor, so its children request carries a null node name.
        treeElements = new MOMDebugNodeBranch((Object)null, this);
        m_sObjectsTree = null;

        currloc = treeElements;
        // Empty arrays rather than null, so the length checks in panelAction and
        // setObjectsTreeSelection work before anything is selected.
        m_iPropertiesTableSelection = new int[0];
        m_ndObjectsTreeSelection = new NodeDescriptor[0];

        //set up the structure...
        m_cdPropertiesTableStructure = new ColumnDescriptor[2];
        // Two columns match the name/value pairs that getPropertiesTableRowAt returns.
        m_cdPropertiesTableStructure[0] =  new ColumnDescriptor("col1", "Property Name", true, 0);
        m_cdPropertiesTableStructure[1] =  new ColumnDescriptor("col2", "Property Value", false, 0);
        Trace.trace(TRACEMASK_T, "<- load()");
    }

    /**
     * Called by the framework upon occurrence of a user interaction event on
     * the panel associated with this bean.
     *
     * This panel bean method is generally called automatically by the
     * framework and should not be called by panel beans directly.
     *
     * @param event objected describing the detected action
     */
    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACEMASK_T, "-> panelAction(event="+ event + ")");
        String actionCommand = event.getActionCommand();
        if (m_ndObjectsTreeSelection.length == 1)
        {
            // reading the tree moves currloc to each branch read; Apply and Reset act on the pick
            currloc = treeElements.retrieveByName(m_ndObjectsTreeSelection[0].getName());
        }

        if (event.getElementName().endsWith(_APPLYBUTTON))
        {
            //store the table's elements, then apply the
            //properties to the MOM.
            if (m_ndObjectsTreeSelection.length == 1)
            {
                // The table element is stored first so the bean's array holds the panel's edits
                // before they are applied.
                userTaskManager.storeElement(_PROPTABLE);
                currloc.setPropertyData(m_idPropertiesTable);
            }
        }
        else if (event.getElementName().endsWith(_RESETBUTTON))
        {
            //simply call reset on the branch---should refresh it.
            if (m_ndObjectsTreeSelection.length == 1)
            {
                // reset restores the fetched set; the table is then rebuilt from it and refreshed.
                currloc.reset();
                m_idPropertiesTable = currloc.getPropertyData();
                userTaskManager.refreshElement(_PROPTABLE);
            }
        }
        else if (actionCommand.equalsIgnoreCase("CANCEL"))
        {
            //this is the "hard" window close.  Send a cancel request
            //indicating that we're closing...
            PanelTaskletRequest request = new PanelTaskletRequest(MOMPANEL);
            request.setCanceled();
            postTaskletRequest(request);
        }
        Trace.trace(TRACEMASK_T, "<- panelAction()");
    }
}
