/*
 * Carries the FTP send panel's data: seven details of the chosen dump plus the server, user ID,
 * password and directory the user types in, each a plain string stored by its setter without
 * checks. Pressing a button posts a request with the button's element name as Command, Source
 * "ftpDumpFile" and this bean as DataBean. The receiver therefore reads both the dump details and
 * the typed FTP values from the bean as they stand at that moment. Cancel presses mark the request
 * disposed, and validation, load and save are left empty.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the panel that sends the selected dump to an FTP server; the user enters server, user, password and directory.
 */
public class DumpFTPBean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKF = "JDMPTSKF";
    private static final String TRACE_MASKT = "JDMPTSKT";

    private String m_sdumphmc;
    private String m_smanagedsystem;
    private String m_sproblemnumber;
    private String m_sdumptype;
    private String m_sdumptime;
    private String m_sdumpsize;
    private String m_sdumpfilename;
    /**
     * The four FTP fields stay null until the panel sets them; an empty entry is stored as given,
     * since verifyChanges checks nothing.
     */
    private String m_sftpserver;
    private String m_sftpuserid;
    private String m_sftppassword;
    private String m_sftpdirectory;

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

    public void setdumpfilename(String sdumpfilename) throws IllegalUserDataException {
        m_sdumpfilename = sdumpfilename;
    }

    public String getdumpfilename() {
        return m_sdumpfilename;
    }

    public void setftpserver(String sftpserver) throws IllegalUserDataException {
        m_sftpserver = sftpserver;
    }

    public String getftpserver() {
        return m_sftpserver;
    }

    public void setftpuserid(String sftpuserid) throws IllegalUserDataException {
        m_sftpuserid = sftpuserid;
    }

    public String getftpuserid() {
        return m_sftpuserid;
    }

    public void setftppassword(String sftppassword) throws IllegalUserDataException {
        m_sftppassword = sftppassword;
    }

    public String getftppassword() {
        return m_sftppassword;
    }

    public void setftpdirectory(String sftpdirectory) throws IllegalUserDataException {
        m_sftpdirectory = sftpdirectory;
    }

    public String getftpdirectory() {
        return m_sftpdirectory;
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
     * Returns without checking, so a missing server or directory is not reported here and reaches
     * the request as null or empty.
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
        // The level check avoids building the trace text when tracing is off.
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> DumpFTPBean.panelAction(TaskActionEvent) for " + this.getBeanName());
        }

        String sName = event.getElementName();

        PanelTaskletRequest t = new PanelTaskletRequest();
        t.setData("Command", sName);
        // Source tells this panel's requests apart from those of the DVD and delete panels, which
        // use the same Command and DataBean keys.
        t.setData("Source", "ftpDumpFile");
        t.setData("DataBean", this);
        // The Cancel test matches element names ending in CancelButton or the CANCEL action
        // command; a disposed request still carries this bean and its typed values.
        if (sName.endsWith("CancelButton") || "CANCEL".equals(event.getActionCommand())) {
            t.setDisposed();
        }
        // Posted for every button, Cancel included, so the receiver sees each press.
        this.postTaskletRequest(t);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- DumpFTPBean.panelAction()");
        }
    }
}
