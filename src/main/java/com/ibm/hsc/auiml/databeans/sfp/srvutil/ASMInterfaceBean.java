package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the ASM interface panel: the selected system and the address of its primary service
 * processor. OK hands the tasklet the ASM address to open and a result under "Exception": "0"
 * when an address is known, "1" when it is not available.
 */
public class ASMInterfaceBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKT = "JASMTSKT";

    private static final String NOT_AVAILABLE = "Not Available";

    private String m_sSelectedSystem;
    private String m_sFSP_IPaddr;

    public void setSelectedSystem(String sSelectedSystem) throws IllegalUserDataException {
        m_sSelectedSystem = sSelectedSystem;
    }

    public String getSelectedSystem() {
        if (m_sSelectedSystem == null || m_sSelectedSystem.equals("Unknown")) {
            return UNKNOWN_TRANS;
        }
        return m_sSelectedSystem;
    }

    public void setFSP_IPaddr(String sIPaddr) throws IllegalUserDataException {
        m_sFSP_IPaddr = sIPaddr;
    }

    public String getFSP_IPaddr() {
        return m_sFSP_IPaddr;
    }

    /**
     * @return the ASM address of the service processor, or null when it is not known
     */
    public String getASMURL() {
        if (m_sFSP_IPaddr == null || m_sFSP_IPaddr.length() == 0 || m_sFSP_IPaddr.equals(NOT_AVAILABLE)) {
            return null;
        }
        return "https://" + m_sFSP_IPaddr;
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

    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ASMInterfaceBean.panelAction() " + event.getElementName());
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("event", event.getElementName());
        if (event.getElementName().endsWith("CancelButton") || "CANCEL".equals(event.getActionCommand())) {
            request.setDisposed();
        } else {
            String url = getASMURL();
            request.setData("URL", url);
            request.setData("Exception", url != null ? "0" : "1");
        }
        postTaskletRequest(request);
    }
}
