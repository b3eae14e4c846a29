package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Backing data of the release lock panel: a table of the HMCs holding a lock on the managed
 * system (HMC name, host name, IP address). Saving disconnects the selected HMC.
 */
public class PICECReleaseLockBean extends AuimlDataBeanAdapter {

    private MOXContainerObj m_moxObj = null;
    private ItemDescriptor[][] m_idHMCTable = new ItemDescriptor[0][];
    private int[] m_iHMCTableSelection = new int[0];

    public void setMoxObj(MOXContainerObj obj) {
        m_moxObj = obj;
    }

    /**
     * Makes room for that many rows; load keeps them.
     */
    public void setTotalRow(int rows) {
        m_idHMCTable = new ItemDescriptor[Math.max(rows, 0)][];
    }

    public void setHMCTableRowAt(int row, ItemDescriptor[] cells) {
        if (row >= 0 && row < m_idHMCTable.length) m_idHMCTable[row] = cells;
    }

    public ItemDescriptor[] getHMCTableRowAt(int row) {
        return m_idHMCTable[row];
    }

    /**
     * @return the rows filled; duplicate HMC names can leave the last ones empty
     */
    public int getHMCTableRowCount() {
        int n = 0;
        while (n < m_idHMCTable.length && m_idHMCTable[n] != null) n++;
        return n;
    }

    public void setHMCTableSelection(int[] selection) throws IllegalUserDataException {
        m_iHMCTableSelection = (selection == null) ? new int[0] : selection;
    }

    public int[] getHMCTableSelection() {
        return m_iHMCTableSelection;
    }

    public void load() {
        m_iHMCTableSelection = new int[0];
    }

    /**
     * One filled row must be selected.
     */
    public void verifyChanges() throws IllegalUserDataException {
        if (m_iHMCTableSelection.length == 0 || m_iHMCTableSelection[0] >= getHMCTableRowCount()) {
            throw new IllegalUserDataException(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(
                "CECBundle", "DISCONNECT_HMC_NO_SELECTION", "Select the HMC whose lock is to be released."));
        }
    }

    public void save() {
        String hmcName = m_idHMCTable[m_iHMCTableSelection[0]][0].getName();
        try {
            m_moxObj.getMOClass().invokeStaticMethod("disconnetHMC", new Object[] { m_moxObj, hmcName });
        } catch (Throwable t) {
            throw new IllegalUserDataException(t.getMessage() != null ? t.getMessage() : t.toString());
        }
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
