/*
 * Holds the details of one dump shown on the delete confirmation panel (console, managed system,
 * problem number, type, time, size and name) as plain strings, each stored by its setter with no
 * conversion or check. A button press posts a request carrying the button's element name, Source
 * "deleteDump" and this bean, so the receiver reads the dump's details from the bean. A Cancel
 * press marks the request disposed.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the panel that confirms the deletion of the selected dump.
 */
public class DumpDeleteBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKF = "JDMPTSKF";
    private static final String TRACE_MASKT = "JDMPTSKT";

    /**
     * Each field is null until its setter runs, and its getter returns the stored value unchanged,
     * with no translated Unknown substituted.
     */
    private String m_sdumphmc;
    private String m_smanagedsystem;
    private String m_sproblemnumber;
    private String m_sdumptype;
    private String m_sdumptime;
    private String m_sdumpsize;
    private String m_sdumpname;

    public void setdumphmc(String sdumphmc) throws IllegalUserDataException {
        m_sdumphmc = sdumphmc;
    }

    public String getdumphmc() {
        return m_sdumphmc;
    }

    public void setmanagedsystem(String smanagedsystem) throws IllegalUserDataException {
        m_smanagedsystem = smanagedsystem;
    }

    public String getmanagedsystem() {
        return m_smanagedsystem;
    }

    public void setproblemnumber(String sproblemnumber) throws IllegalUserDataException {
        m_sproblemnumber = sproblemnumber;
    }

    public String getproblemnumber() {
        return m_sproblemnumber;
    }

    public void setdumptype(String sdumptype) throws IllegalUserDataException {
        m_sdumptype = sdumptype;
    }

    public String getdumptype() {
        return m_sdumptype;
    }

    public void setdumptime(String sdumptime) throws IllegalUserDataException {
        m_sdumptime = sdumptime;
    }

    public String getdumptime() {
        return m_sdumptime;
    }

    public void setdumpsize(String sdumpsize) throws IllegalUserDataException {
        m_sdumpsize = sdumpsize;
    }

    public String getdumpsize() {
        return m_sdumpsize;
    }

    public void setdumpname(String sdumpname) throws IllegalUserDataException {
        m_sdumpname = sdumpname;
    }

    public String getdumpname() {
        return m_sdumpname;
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
     * The panel only confirms, so there is nothing to verify, load or save.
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
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> DumpDeleteBean.panelAction(TaskActionEvent) for " + this.getBeanName());
        }

        // The element name serves both as the Command posted and as the input to the Cancel test
        // below.
        String sName = event.getElementName();

        PanelTaskletRequest t = new PanelTaskletRequest();
        t.setData("Command", sName);
        t.setData("Source", "deleteDump");
        t.setData("DataBean", this);
        // A press counts as Cancel when its element name ends in CancelButton, for example
        // DeleteCancelButton, or when its action command is CANCEL. In either case the request is
        // marked disposed, while any other button posts an ordinary request.
        if (sName.endsWith("CancelButton") || "CANCEL".equals(event.getActionCommand())) {
            t.setDisposed();
        }
        this.postTaskletRequest(t);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- DumpDeleteBean.panelAction()");
        }
    }
}
