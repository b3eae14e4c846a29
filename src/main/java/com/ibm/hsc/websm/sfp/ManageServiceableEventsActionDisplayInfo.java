package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCPluginLocalActionListener;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WOverviewTaskPanel;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * This class contains the action display info for the
 * manage serviceable events action, for both the
 * object menu and the taskpanel.
 */
public class ManageServiceableEventsActionDisplayInfo extends WActionDisplayInfo {

    /**
     * _panel is assigned in populateTaskPanel.
     */
    private WOverviewTaskPanel _panel = null;

    /**
     * Enabler for the action; the action is always enabled.
     */
    public static class ActionEnabler extends WPluginActionEnabler {
        private final ManageServiceableEventsActionDisplayInfo displayInfo;

        public ActionEnabler(final ManageServiceableEventsActionDisplayInfo displayInfo) {
            this.displayInfo = displayInfo;
        }

        /**
         * Returns true for any plugin and any selection, so this enabler never disables the action
         * by itself.
         */
        public boolean shouldBeEnabled(WPlugin plugin, Vector nresToManage) {
            return true;
        }

    }

    /**
     * Adds the Manage Serviceable Events action to the object menu.
     *
     * @param vObjectActions Vector of WAction objects to add to
     * @param cbToolBar Command bar for the toolbar
     * @param actionMgr Action manager
     * @param mClassTaskPanel class object corresponding to the task panel
     * @param plugin WPlugin for the particular plugin
     */
    protected void addObjectMenuGlobalActions(HashVector vObjectActions,
            WCommandBar cbToolBar,
            WPluginActionMgr actionMgr,
            MOClass mClassTaskPanel,
            WPlugin plugin) throws Throwable {
        // The level check comes first so that no trace call is made when tracing is below level 1.
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ManageServiceableEventsActionDisplayInfo.addObjectMenuGlobalActions()");
        // A null panel sends addManageServiceableEventsEventHandler down the object-menu branch,
        // which needs a non-null actionMgr.
        WOverviewTaskPanel taskPanel = null;
        addManageServiceableEventsEventHandler(taskPanel, mClassTaskPanel, plugin, vObjectActions, actionMgr, cbToolBar);
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ManageServiceableEventsActionDisplayInfo.addObjectMenuGlobalActions()");
    }

    /**
     * Adds the Manage Serviceable Events task to the overview task panel.
     *
     * @param vObjectActions Vector of WAction objects to add to
     * @param panel Task panel region of the console.
     * @param mClassTaskPanel class object corresponding to the task panel
     * @param plugin WPlugin for the particular plugin
     */
    public void populateTaskPanel(HashVector vObjectActions,
		                  WOverviewTaskPanel panel,
		                  MOClass mClassTaskPanel,
		                  WPlugin plugin) throws Throwable {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ManageServiceableEventsActionDisplayInfo.populateTaskPanel()");
        _panel = panel;
        // A null actionMgr selects the task-panel branch, so panel must be non-null here.
        addManageServiceableEventsEventHandler(panel, mClassTaskPanel, plugin, vObjectActions, null, null);
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ManageServiceableEventsActionDisplayInfo.populateTaskPanel()");
    }

    /**
     * Builds the Manage Serviceable Events action and adds it to the object menu when actionMgr is
     * non-null, or else to the given task panel. With both actionMgr and panel null, panel.add
     * throws a NullPointerException.
     */
    public void addManageServiceableEventsEventHandler(WOverviewTaskPanel panel,
                                            MOClass mo,
                                            WPlugin plugin,
                                            HashVector vObjectActions,
                                            WPluginActionMgr actionMgr,
                                            WCommandBar cbToolBar) {

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"-> ManageServiceableEventsActionDisplayInfo.addManageServiceableEventsEventHandler()");

        // The task class is named by a string, so the compiler does not catch a rename of
        // ManageServiceableEventsTask.
        HMCPluginLocalActionListener aListener = new HMCPluginLocalActionListener(mo, "com.ibm.hsc.websm.sfp.ManageServiceableEventsTask");

        String actionName = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "MANAGE_SERVICEABLE_EVENTS", "Manage Serviceable Events");
        HscEAccess ea = null;

        // Any Throwable here, including one from the host lookup, leaves ea null. The action is
        // still built with a null ea. The stack trace is printed only when IDebug.enabled is set.
        try {
            ea = new HscEAccess("SFPPluginItem", "ManageServEvents", mo.getHost().getName());
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

        WActionMObject anAction = new WActionMObject(actionName, null , null, aListener, mo, plugin,
                new WPluginAction.EnabledWhen(true, true, true, ea, new ActionEnabler(this)));
        anAction.setWorkingCursorNeeded(true);

        if (actionMgr != null) {
           // Any Throwable from setting the mnemonic or adding the entry is rethrown unchecked, so
           // the caller learns that no entry was added.
           try {
               // Only the object-menu entry gets a mnemonic. The task-panel entry gets none.
               anAction.setMnemonic(KeyEvent.VK_M);
               addActionToObjectMenu(cbToolBar, actionMgr, anAction);
           } catch (Throwable originalObject) {
               throw new RuntimeException("Error adding Manage Serviceable Events to the object menu", originalObject);
           }
        } else {
           panel.add(anAction);
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- ManageServiceableEventsActionDisplayInfo.addManageServiceableEventsEventHandler()");
    }

    private static final String TRACE_MASKT = "JSEVENTT";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKD = "JSEVENTD";

}
