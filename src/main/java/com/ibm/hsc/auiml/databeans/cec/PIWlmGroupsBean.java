package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.auiml.databeans.common.TreeTable;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.List;

/**
 * Backing data of the workload groups panel: a tree table of the managed system, its workload
 * groups and their partitions, with processor, memory and state columns. It is read only.
 */
public class PIWlmGroupsBean extends AuimlDataBeanAdapter {

    private TreeTable m_treeTable = null;

    /**
     * @param root the system node, its children the groups
     * @param columnNames the row data keys, in column order
     */
    public void initIOTable(TreeTableDisplay root, List columnNames) {
        m_treeTable = new TreeTable(root, columnNames);
    }

    public TreeTableNodeDescriptor[] getWlmGroupTableChildren(TreeTableNodeDescriptor parent) {
        return (m_treeTable == null) ? new TreeTableNodeDescriptor[0] : m_treeTable.getChildren(parent);
    }

    public void setWlmGroupTable(TreeTableNodeDescriptor node) {
    }

    public void load() {
        m_treeTable = null;
    }

    public void save() {
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
