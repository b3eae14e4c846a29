/*
 * Backs the I/O enclosure removal panel. The setters receive the system name, a user-defined name
 * and the array of enclosure beans, and getEnclosureTableList turns that array into table rows in
 * array order, so a selected row index is also an index into the array. The framework stores the
 * row selection through its setter. Each button press posts its element name as Command together
 * with this bean, from which the receiver can read both the enclosures and the selection. Cancel
 * marks the request disposed.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the remove I/O enclosure panel: a table of the installed I/O enclosures of the
 * selected system (location code, type-model-serial). Disown posts the selected row.
 */
public class RemoveIOBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKT = "JRMIOTKT";

    private String m_sSelectedSystem;
    private String m_sUserDefinedName;
    private PIIODrawerConfigIdDataBean[] m_EnclosureInfo;
    /**
     * Starts empty and is never null, because the setter turns null into an empty array.
     */
    private int[] m_iEnclosureTableSelection = new int[0];

    public void setSelectedSystem(String sSelectedSystem) throws IllegalUserDataException {
        m_sSelectedSystem = sSelectedSystem;
    }

    public String getSelectedSystem() {
        // Both an unset name and the literal text Unknown show as the translated Unknown label.
        if (m_sSelectedSystem == null || m_sSelectedSystem.equals("Unknown")) {
            return UNKNOWN_TRANS;
        }
        return m_sSelectedSystem;
    }

    public void setUserDefinedName(String sName) {
        m_sUserDefinedName = sName;
    }

    public String getUserDefinedName() {
        return m_sUserDefinedName;
    }

    public void setEnclosureInfo(PIIODrawerConfigIdDataBean[] enclosureInfo) {
        m_EnclosureInfo = enclosureInfo;
    }

    public PIIODrawerConfigIdDataBean[] getEnclosureInfo() {
        return m_EnclosureInfo;
    }

    /**
     * @return a row per enclosure: its location code and its type-model-serial
     */
    public ItemDescriptor[][] getEnclosureTableList() {
        // A null array yields an empty table rather than failing.
        int n = m_EnclosureInfo == null ? 0 : m_EnclosureInfo.length;
        ItemDescriptor[][] rows = new ItemDescriptor[n][];
        for (int i = 0; i < n; i++) {
            PIIODrawerConfigIdDataBean drawer = m_EnclosureInfo[i];
            String loc = drawer.getLoaction_code();
            // Cell ids carry the row index, for example loc0 and mtms0 for the first enclosure. A
            // blank location code shows as the translated Unknown, and a type, model and serial of
            // A, B and C read A-B-C.
            rows[i] = new ItemDescriptor[] {
                new ItemDescriptor("loc" + i, loc == null || loc.length() == 0 ? UNKNOWN_TRANS : loc),
                new ItemDescriptor("mtms" + i, drawer.getDrawerType() + "-" + drawer.getDrawerModel()
                    + "-" + drawer.getDrawerSerialNum())
            };
            // The enclosure bean rides on the first cell, so it can be recovered from a row
            // without going back to the array.
            rows[i][0].setUserObject(drawer);
        }
        return rows;
    }

    public void setEnclosureTableSelection(int[] selection) throws IllegalUserDataException {
        m_iEnclosureTableSelection = selection == null ? new int[0] : selection;
    }

    public int[] getEnclosureTableSelection() {
        return m_iEnclosureTableSelection;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        return;
    }

    public void load() {
        return;
    }

    public void save() {
        return;
    }

    /**
     * Posts the button as "Command" with this bean; Cancel is marked disposed.
     */
    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> RemoveIOBean.panelAction() " + event.getElementName());
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("Command", event.getElementName());
        request.setData("DataBean", this);
        if (event.getElementName().endsWith("CancelButton") || "CANCEL".equals(event.getActionCommand())) {
            request.setDisposed();
        }
        postTaskletRequest(request);
    }
}
