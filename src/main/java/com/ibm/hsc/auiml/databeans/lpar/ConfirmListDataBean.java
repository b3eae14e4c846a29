/*
 * Backs a confirmation panel that shows a message, partition IDs, partition names and a partition
 * table. Each property is a plain field with a getter and a setter. The properties come in pairs:
 * a selection (a String[] or int[]) and an ItemDescriptor list of the choices. Until load runs,
 * every getter that reads a field returns null. load sets the message to an empty string and every
 * array to a zero-length array. verifyChanges and save do nothing, and getCapabilities returns
 * null.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class ConfirmListDataBean extends AuimlDataBeanAdapter
{
    private String m_sConfirmMsg;
    
    private ItemDescriptor[] m_idPartitionTable;

    /**
     * Column layout for the partition table. No setter exists for it here, so after load
     * getPartitionTableRowStructure returns the zero-length array that load set.
     */
    private ColumnDescriptor [] m_cdPartitionTableStructure;
    /**
     * Indices of the selected table rows, as passed to setPartitionTableSelection.
     */
    private int[] m_iPartitionTableSelection;
    
    /**
     * Selected partition IDs, paired with m_idPartitionIDs, which holds the choices offered.
     */
    private String[] m_sPartitionIDs;
    
    private ItemDescriptor[] m_idPartitionIDs;
    
    /**
     * Selected partition names, paired with m_idPartitionNames, which holds the choices offered.
     */
    private String[] m_sPartitionNames;
    
    private ItemDescriptor[] m_idPartitionNames;

    public ItemDescriptor[] getPartitionIDsList()
    {
        return m_idPartitionIDs;
    }

    public void setPartitionIDsList(ItemDescriptor[] idPartitionIDs) throws IllegalUserDataException
    {
        m_idPartitionIDs = idPartitionIDs;
    }

    public String[] getPartitionIDsSelection()
    {
        return m_sPartitionIDs;
    }

    public void setPartitionIDsSelection(String[] sPartitionIDs) throws IllegalUserDataException
    {
        m_sPartitionIDs = sPartitionIDs;
    }

    public ItemDescriptor[] getPartitionNamesList()
    {
        return m_idPartitionNames;
    }

    public void setPartitionNamesList(ItemDescriptor[] idPartitionNames) throws IllegalUserDataException
    {
        System.out.println("setPartitionNameList = " + idPartitionNames);
        m_idPartitionNames = idPartitionNames;
    }

    public String[] getPartitionNamesSelection()
    {
        return m_sPartitionNames;
    }

    public void setPartitionNamesSelection(String[] sPartitionNames) throws IllegalUserDataException
    {
        m_sPartitionNames = sPartitionNames;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    public String getConfirmMsg()
    {
        return m_sConfirmMsg;
    }

    public void setConfirmMsg(String sConfirmMsg) throws IllegalUserDataException
    {
        m_sConfirmMsg = sConfirmMsg;
    }

    public ColumnDescriptor[] getPartitionTableRowStructure()
    {
        return m_cdPartitionTableStructure;
    }

    public int getPartitionTableRowStatus()
    {
        return 3;
    }

    public int getPartitionTableRowCount()
    {
        return 0;
    }

    public ItemDescriptor[] getPartitionTableRowAt(int parmInt1)
    {
        return m_idPartitionTable;
    }
    
    public void setPartitionTableRowAt(int parmInt1, ItemDescriptor[] parmItemDescriptors) throws IllegalUserDataException
    {
        m_idPartitionTable = parmItemDescriptors;
    }

    public int[] getPartitionTableSelection()
    {
        return m_iPartitionTableSelection;
    }

    public void setPartitionTableSelection(int[] parmArrayOfInt) throws IllegalUserDataException
    {
        m_iPartitionTableSelection = parmArrayOfInt;
    }

    /**
     * Replaces every field with a fresh empty value, so a reload discards earlier selections and
     * lists.
     */
    public void load()
    {
        m_sConfirmMsg = "";
        m_idPartitionTable = new ItemDescriptor[0];
        m_cdPartitionTableStructure = new ColumnDescriptor[0];
        m_iPartitionTableSelection = new int[0];
        m_sPartitionIDs = new String[0];
        m_idPartitionIDs = new ItemDescriptor[0];
        m_sPartitionNames = new String[0];
        m_idPartitionNames = new ItemDescriptor[0];
    }
}
