package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the lamp test panel. It shows the selected system; OK asks the lamp test tasklet to
 * run the test, Cancel closes the panel.
 */
public class LampTestBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKT = "JLMPTSKT";

    private String m_sSelectedSystem;

    public void setSelectedSystem(String sSelectedSystem) throws IllegalUserDataException {
        m_sSelectedSystem = sSelectedSystem;
    }

    /**
     * @return the selected system, or the translated "Unknown" while none is known
     */
    public String getSelectedSystem() {
        if (m_sSelectedSystem == null || m_sSelectedSystem.equals("Unknown")) {
            return UNKNOWN_TRANS;
        }
        return m_sSelectedSystem;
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
     * Posts the button pressed as "event"; Cancel is marked disposed.
     */
    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> LampTestBean.panelAction() " + event.getElementName());
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("event", event.getElementName());
        if (event.getElementName().endsWith("CancelButton") || "CANCEL".equals(event.getActionCommand())) {
            request.setDisposed();
        }
        postTaskletRequest(request);
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- LampTestBean.panelAction()");
        }
    }
}
