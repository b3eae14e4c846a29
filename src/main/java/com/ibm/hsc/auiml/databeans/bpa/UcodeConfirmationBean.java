/*
 * Holds the update and frame shown on the confirmation panel. It also provides the static
 * bpaInstall, which BPAMicrocodeLaunch calls through the MO class after that panel commits. The
 * bean's load, check and save methods do nothing.
 */
package com.ibm.hsc.auiml.databeans.bpa;

import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

/**
 * Bean of the panel that confirms the bulk power microcode update of a frame, and the install
 * itself.
 */
public class UcodeConfirmationBean implements DataBean {

    private static final String TRACE_MASKT = "JBPAUCDT";

    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
    private static final String BPA_UPDATE_SCRIPT_NAME = "/opt/hsc/bin/bpaUpdate";

    private String m_sUpdate = "";
    private String m_sFrameName = "";

    /**
     * Installs a staged update on a frame.
     *
     * @return the return code of the install, "0" when it worked
     */
    public static String bpaInstall(String update, String frameName) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> UcodeConfirmationBean.bpaInstall() " + update + " " + frameName);
        // A frame name containing any whitespace is refused with -1 before anything runs, because
        // the command is one blank-separated string. The (?s) flag makes newlines count as well.
        if (frameName != null && frameName.matches("(?s).*\\s.*")) {
            if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- UcodeConfirmationBean.bpaInstall() rc=-1");
            return "-1";
        }
        // Runs hscdc with the encrypted script path, the full path of the staged update and the
        // frame name, all separated by blanks. For example, update u1 and frame F1 add
        // /usr/local/hsc_install.images/u1 F1 after the encrypted path.
        String command = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(BPA_UPDATE_SCRIPT_NAME) + " "
            + UcodeUpdateBean.SERVICE_TARGET_DIRECTORY + update + " " + frameName;
        String rc;
        try {
            // The command's return code becomes the result text. An exception from the run gives
            // -1, the same as a refused frame name.
            EExecResult result = EExec.Exec(command);
            rc = String.valueOf(result.rc);
        } catch (Exception e) {
            rc = "-1";
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- UcodeConfirmationBean.bpaInstall() rc=" + rc);
        return rc;
    }

    public void setUpdate(String update) {
        m_sUpdate = update;
    }

    public String getUpdate() {
        return m_sUpdate;
    }

    public void setFrameName(String frameName) {
        m_sFrameName = frameName;
    }

    public String getFrameName() {
        return m_sFrameName;
    }

    public void load() {
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
