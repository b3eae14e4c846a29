/*
 * Handles OK on the HMC fix panel. It takes the first efixB among the panel manager's data beans
 * and checks where the fix comes from. For a site, it downloads with the four text fields and then
 * installs with first argument 1, but only when the download returned 0. Otherwise it installs
 * with first argument 0. A success dialog appears only when the final return code is 0.
 */
package com.ibm.hsc.auiml.databeans.efix;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.MessageBoxDialog;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;

/**
 * On OK of the HMC fix panel: installs the fix from removable media, or downloads it from the site entered and installs it from disk.
 */
public class efixCommitListener extends EventHandler {

    /**
     * The same mask is used by the frame fix listener, so both listeners trace under one name.
     */
    private static final String TRACE_MASKT = "JEFIXYZT";

    private MOClass m_moClass;

    public efixCommitListener(PanelManager pm, MOClass moClass) {
        super(pm);
        m_moClass = moClass;
    }

    public void actionPerformed(ActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> efixCommitListener.actionPerformed()");
        }
        DataBean[] beans = panelManager.getDataBeans();
        // Only the first efixB is handled because of the break; with none present, the method only
        // traces.
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] instanceof efixB) {
                efixB bean = (efixB) beans[i];
                int rc;
                if (bean.isFromSite()) {
                    rc = bean.doEfixDownload(bean.getTextField1(), bean.getTextField2(), bean.getTextField3(),
                        bean.getTextField4(), null);
                    // A non-zero download code skips the install and the success dialog.
                    if (rc == 0) {
                        rc = bean.doEfixInstall(1, null);
                    }
                } else {
                    rc = bean.doEfixInstall(0, null);
                }
                if (rc == 0) {
                    MessageBoxDialog.showMessageDialog(null, HSCResourceBundleUtil.getMessage("PlatformBundle",
                        "EFIX_INSTALL_DONE", "The corrective service fix was installed."), panelManager.getTitle(), 1);
                }
                break;
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- efixCommitListener.actionPerformed()");
        }
    }
}
