/*
 * Backs a panel that starts a dump on a selected system. The panel sets the short dump type code
 * and the system, and prepare() replaces that code with the dump identifier. panelAction() passes
 * each panel event on as a tasklet request that carries this bean, so the receiver reads the dump
 * type and system through the getters. The load, save and verification hooks do nothing.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class DumpInitiateBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKD = "JDMPTSKD";
    /**
     * Mask for detail and failure traces, written at trace level 2 or above.
     */
    private static final String TRACE_MASKF = "JDMPTSKF";
    /**
     * Mask for method entry and exit traces, written at trace level 1 or above.
     */
    private static final String TRACE_MASKT = "JDMPTSKT";

    private static final String SYSDUMP = "SYSDUMP";
    private static final String FSPDUMP = "FSPDUMP";
    private static final String PWRDUMP = "PWRDUMP";

    /**
     * Holds the short code ("sys", "sp", "pss") until prepare() runs, then holds the matching
     * identifier, or null if the code was not recognised.
     */
    private String m_sDumpType;

    /**
     * Only stored here; the bean passed in the tasklet request carries it to the receiver.
     */
    private String m_sSelectedSystem;

    /**
     * @param sDumpType
     * @exception IllegalUserDataException
     */
    public void setDumpType(String sDumpType) throws IllegalUserDataException {

        m_sDumpType = sDumpType;
    }

    /**
     * @return the data
     */
    public String getDumpType() {
        return m_sDumpType;
    }

    /**
     * @param sSelectedSystem
     * @exception IllegalUserDataException
     */
    public void setSelectedSystem(String sSelectedSystem)
            throws IllegalUserDataException {
        m_sSelectedSystem = sSelectedSystem;
    }

    /**
     * @return the data
     */
    public String getSelectedSystem() {
        return m_sSelectedSystem;
    }

    /**
     * This data bean defines no capabilities.
     * 
     * @return always null
     * @see com.ibm.ui.framework.Capabilities
     */
    @Override
    public Capabilities getCapabilities() {
        return null;
    }

    @Override
    public void verifyChanges() throws IllegalUserDataException {
        return;

    }

    @Override
    public void load() {
        return;
    }

    @Override
    public void save() {
        return;
    }

    /**
     * Converts the short dump type code ("sys", "sp", "pss") into the
     * corresponding dump identifier.
     */
    @Override
    public void prepare() {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "-> DumpInitiateBean.prepare()");
        }

        this.getUserTaskManager();

        try {

            String dumpTypeValue = null;
            // A null type throws here and is only traced, so the field stays null. A second call
            // finds an identifier such as "SYSDUMP", which matches no code, and sets the type to
            // null.
            if (m_sDumpType.equals("sys")) {
                dumpTypeValue = SYSDUMP;
            } else if (m_sDumpType.equals("sp")) {
                dumpTypeValue = FSPDUMP;
            } else if (m_sDumpType.equals("pss")) {
                dumpTypeValue = PWRDUMP;
            }
            setDumpType(dumpTypeValue);
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF,
                        "-- prepare() exception, " + e);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "<- DumpInitiateBean.prepare()");
        }
    }

    @Override
    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "-> DumpInitiateBean.panelAction(TaskActionEvent) for "
                            + this.getBeanName());
        }

        String sName = event.getElementName();
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF,
                    "-- element name is: " + sName + ", 'this (bean)' is: "
                            + this);
        }

        try {

            PanelTaskletRequest t = new PanelTaskletRequest();

            // The element name lets the receiver tell which control fired, for example an element
            // ending in "CancelButton".
            t.setData("Command", sName);
            // Identify the source of this request
            t.setData("Source", "doPlatformDump");
            t.setData("DataBean", this);

            // Either a cancel-named element or the "CANCEL" action command marks the request
            // disposed before it is posted.
            if (sName.endsWith("CancelButton")
                    || event.getActionCommand().equals("CANCEL")) {
                t.setDisposed();
            }
            this.postTaskletRequest(t);
        } catch (IllegalUserDataException e) {
            // Rethrown so the framework sees the data error, skipping the dispose() in the next
            // handler.
            throw e;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF,
                        "-- panelAction() exception, " + e);
            }
            // Any other failure, such as a null element name at endsWith, closes the panel.
            dispose();
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "<- DumpInitiateBean.panelAction()");
        }
    }

}
