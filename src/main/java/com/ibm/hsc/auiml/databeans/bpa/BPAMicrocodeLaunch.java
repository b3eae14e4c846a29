/*
 * Drives the frame bulk power microcode update as two panels. The constructor fills an update bean
 * with the staged file names from the MO class's static bpaLoad and shows the choice panel.
 * Committing that panel opens the confirmation panel with the chosen update and frame. Committing
 * the confirmation panel calls bpaInstall through the same MO class and shows a done or failed
 * message. The MO class is kept in a field so that this later listener can reach it.
 */
package com.ibm.hsc.auiml.databeans.bpa;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.ui.framework.swing.MessageBoxDialog;
import com.ibm.websm.mobject.MOClass;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the bulk power microcode update of a frame: the update panel lists the updates staged on
 * the HMC the MO class belongs to; OK leads to the confirmation panel, whose OK installs the
 * update there and reports the result.
 */
public class BPAMicrocodeLaunch {

    private static final String TRACE_MASKT = "JBPAUCDT";

    static final String AUIML = "com.ibm.hsc.auiml.databeans.bpa.UcodeUpdate";

    private MOClass m_moClass;

    /**
     * Shows the update panel.
     */
    public BPAMicrocodeLaunch(MOClass moClass) throws Throwable {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> BPAMicrocodeLaunch()");
        m_moClass = moClass;
        final UcodeUpdateBean updateBean = new UcodeUpdateBean();
        // setUpdates picks the first name as the default while none is chosen, and load then
        // resets the choice to the first name. An empty list leaves the choice null.
        updateBean.setUpdates((String[]) moClass.invokeStaticMethod("bpaLoad"));
        updateBean.load();
        final DynamicPanelManager pm = new DynamicPanelManager(AUIML, "UcodeUpdatePanel",
            new DataBean[] { updateBean }, (Dimension) null);
        pm.setExitOnClose(false);
        pm.addCommitListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The update and frame are read from the bean when the commit fires, not when the
                // panel is built.
                confirm(updateBean.getUpdate(), updateBean.getFrameName());
            }
        });
        pm.setVisible(true);
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- BPAMicrocodeLaunch()");
    }

    private void confirm(final String update, final String frameName) {
        UcodeConfirmationBean confirmBean = new UcodeConfirmationBean();
        confirmBean.setUpdate(update);
        confirmBean.setFrameName(frameName);
        final DynamicPanelManager pm = new DynamicPanelManager(AUIML, "UcodeConfirmationPanel",
            new DataBean[] { confirmBean }, (Dimension) null);
        pm.setExitOnClose(false);
        pm.addCommitListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String title = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "PLFMGT_MESSAGE_TITLE", "Platform Management");
                String rc;
                try {
                    // A thrown error turns its message into the return code, so any failure takes
                    // the failed branch. A null message becomes the text null.
                    rc = (String) m_moClass.invokeStaticMethod("bpaInstall", new Object[] { update, frameName });
                } catch (Throwable t) {
                    rc = String.valueOf(t.getMessage());
                }
                // Only the exact text 0 counts as success. For example, rc -1 shows the failed
                // message with (-1) appended.
                if ("0".equals(rc)) {
                    MessageBoxDialog.showMessageDialog(null, HSCResourceBundleUtil.getMessage("PlatformBundle",
                        "BPA_UPDATE_DONE", "The frame microcode update was installed."), title, 1);
                } else {
                    MessageBoxDialog.showMessageDialog(null, HSCResourceBundleUtil.getMessage("PlatformBundle",
                        "BPA_UPDATE_FAILED", "The frame microcode update failed.") + " (" + rc + ")", title, 0);
                }
            }
        });
        pm.setVisible(true);
    }
}
