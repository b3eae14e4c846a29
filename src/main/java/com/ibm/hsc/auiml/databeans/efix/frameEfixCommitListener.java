/*
 * Handles OK on the frame fix panel. It takes the first frameEfixB among the panel manager's data
 * beans. It calls doEfixDownload with the site, file, user and password fields when isFromSite is
 * true, otherwise doEfixDownloadDiskette. The return code is not read and no completion dialog is
 * shown.
 */
package com.ibm.hsc.auiml.databeans.efix;

import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;

/**
 * On OK of the frame fix panel: copies the fix from removable media or from the site entered onto the HMC.
 */
public class frameEfixCommitListener extends EventHandler {

    private static final String TRACE_MASKT = "JEFIXYZT";

    private MOClass m_moClass;

    public frameEfixCommitListener(PanelManager pm, MOClass moClass) {
        super(pm);
        m_moClass = moClass;
    }

    public void actionPerformed(ActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> frameEfixCommitListener.actionPerformed()");
        }
        DataBean[] beans = panelManager.getDataBeans();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] instanceof frameEfixB) {
                frameEfixB bean = (frameEfixB) beans[i];
                // isFromSite compares only the first element of the source selection with
                // SITE_BUTTON; any other value leads to the removable media copy.
                if (bean.isFromSite()) {
                    bean.doEfixDownload(bean.getTextField1(), bean.getTextField2(), bean.getTextField3(),
                        bean.getTextField4());
                } else {
                    bean.doEfixDownloadDiskette();
                }
                // Later frameEfixB beans are not visited.
                break;
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- frameEfixCommitListener.actionPerformed()");
        }
    }
}
