package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 * Backing data of the panel that removes the PPAR setup of a managed system: the PPAR partitions
 * whose setup goes, and their slot ids, which the commit listener hands on.
 */
public class PPARRemoveSetup implements DataBean {

    private ItemDescriptor[] m_idPPARList = new ItemDescriptor[0];
    private Vector m_vPPARSlotIDs = new Vector();

    public void setPPARListList(ItemDescriptor[] list) {
        m_idPPARList = (list == null) ? new ItemDescriptor[0] : list;
    }

    public ItemDescriptor[] getPPARListList() {
        return m_idPPARList;
    }

    public void setPPARSlotIDs(Vector slotIds) {
        m_vPPARSlotIDs = (slotIds == null) ? new Vector() : slotIds;
    }

    public Vector getPPARSlotIDs() {
        return m_vPPARSlotIDs;
    }

    public void load() {
    }

    public void save() {
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
