/*
 * Backs the dump-to-DVD panel. The framework stores the chosen dump file name through the setter.
 * Each button press is wrapped in a PanelTaskletRequest tagged with Source "dumpToDVD" and posted
 * together with this bean, so the receiver reads the file name from the bean itself.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the panel that offloads one dump file to DVD.
 */
public class DumpDVDOffloadBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKF = "JDMPTSKF";
    private static final String TRACE_MASKT = "JDMPTSKT";

    /**
     * Null until the setter first runs; the getter returns it unchanged.
     */
    private String m_sDumpFileName;

    public void setDumpFileName(String sDumpFileName) throws IllegalUserDataException {
        m_sDumpFileName = sDumpFileName;
    }

    public String getDumpFileName() {
        return m_sDumpFileName;
    }


    /**
     * This data bean defines no capabilities.
     *
     * @return always null
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * There is nothing to check, load or save: the bean only keeps what its setter stored, so
     * these three hooks return at once.
     */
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
     * Posts the button to the manage dumps tasklet with this bean, marked disposed for Cancel.
     */
    public void panelAction(TaskActionEvent event) {
        // The level check skips building the trace text when tracing is off.
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> DumpDVDOffloadBean.panelAction(TaskActionEvent) for " + this.getBeanName());
        }

        String sName = event.getElementName();

        PanelTaskletRequest t = new PanelTaskletRequest();
        t.setData("Command", sName);
        t.setData("Source", "dumpToDVD");
        t.setData("DataBean", this);
        if (sName.endsWith("CancelButton") || "CANCEL".equals(event.getActionCommand())) {
            t.setDisposed();
        }
        this.postTaskletRequest(t);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- DumpDVDOffloadBean.panelAction()");
        }
    }
}
