/*
 * Opens the date/time customization panel for a managed object class. It loads a bean for that
 * class, builds a dynamic panel manager around the bean and shows the panel. Without write access,
 * the panel's BUTTON1 control is disabled. If the panel cannot be built, the error is logged and
 * shown and no panel opens.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.mobject.MOClass;

/**
 * Opens the Customize Date/Time panel of the console (read-only without write access).
 */
public class hscDateTimeTask
{
    public static final String PANEL_RESOURCE = "com.ibm.hsc.auiml.databeans.datetime.CustomizeDateTimeAuiml";
    public static final String PANEL_NAME = "CustomizeDateTime";

    public static void showDialog(MOClass moClass, boolean writeAccess)
    {
        hscDateTimeBeanExt bean = new hscDateTimeBeanExt(moClass, writeAccess);
        bean.load();
        HMCDynamicPanelManager pm;
        try {
            HMCDynamicPanelManager.setMetalLookAndFeel();
            pm = new HMCDynamicPanelManager(PANEL_RESOURCE, PANEL_NAME, new DataBean[] {bean}, (java.awt.Dimension) null);
        } catch (DisplayManagerException dme) {
            HSCLogUtils.clientLog(dme, HSCLogUtils._HSCClassLogInfo);
            HSCLogUtils.displayError(dme, null, dme.getLocalizedMessage());
            // The bean never receives a panel manager on this path and nothing is made visible.
            return;
        }
        // The bean is linked back to the manager only here, once the manager's constructor has
        // already taken the bean.
        bean.setPM(pm);
        pm.setExitOnClose(false);
        if (!writeAccess) {
            pm.setEnabled("BUTTON1", false);
        }
        pm.setVisible(true);
    }
}
