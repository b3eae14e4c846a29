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
 * Puts the Install/Add/Remove Hardware action on the overview task panel and on the object menu.
 * Both paths build the item through addHardwareEventHandler.
 */
public class InstallAddRemoveHardwareActionDisplayInfo extends WActionDisplayInfo {
    // Trace constants
    private static final String TRACE_MASKT = "JIARHDWT";
    private static final String TRACE_MASKF = "JIARHDWF";
    private static final String TRACE_MASKD = "JIARHDWD";

    public void populateTaskPanel(HashVector hV, WOverviewTaskPanel taskPanel,
                                  MOClass targetClass, WPlugin plugin) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareActionDisplayInfo.populateTaskPanel()");

        _panel = taskPanel;

        // apMgr and commandBar are null here, so the handler takes the task panel branch.
        addHardwareEventHandler(_panel, targetClass, plugin, hV, null, null);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareActionDisplayInfo.populateTaskPanel()");
    }

    protected void addObjectMenuGlobalActions(HashVector hV, WCommandBar commandBar,
                                              WPluginActionMgr apMgr, MOClass targetClass, WPlugin plugin) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareActionDisplayInfo.addObjectMenuGlobalActions()");

        // taskPanel is null here, so apMgr must be non-null. With both null, the else branch would
        // call add on a null panel.
        addHardwareEventHandler(null, targetClass, plugin, hV, apMgr, commandBar);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareActionDisplayInfo.addObjectMenuGlobalActions()");
    }

    /**
     * Creates the Install/Add/Remove Hardware action and adds it either to the object menu
     * (when an action manager is given) or to the task panel.
     *
     * @param taskPanel   task panel to add the action to, used when apMgr is null
     * @param targetClass class of the selected item
     * @param plugin      plugin for selected item
     * @param hV          hash vector passed by the console
     * @param apMgr       action manager for the object menu, or null
     * @param commandBar  command bar for the object menu
     */
    public void addHardwareEventHandler(WOverviewTaskPanel taskPanel, MOClass targetClass,
                                        WPlugin plugin, HashVector hV, WPluginActionMgr apMgr,
                                        WCommandBar commandBar) {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InstallAddRemoveHardwareActionDisplayInfo.addHardwareEventHandler()");

        // The task class is named by string, so InstallAddRemoveHardwareTask must keep this fully
        // qualified name.
        HMCPluginLocalActionListener hmcpla = new HMCPluginLocalActionListener(targetClass, "com.ibm.hsc.websm.sfp.InstallAddRemoveHardwareTask");

        String listItemName = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "INSTALL_ADD_REMOVE_HARDWARE",
                "Install/Add/Remove Hardware");

        // If the host lookup or the constructor throws, noAuthChecks stays null and the action is
        // still built. The error is printed only when IDebug.enabled.
        HscEAccess noAuthChecks = null;
        try {
            noAuthChecks = new HscEAccess("SFPPluginItem", "InstallAddRemoveHardware", targetClass.getHost().getName());
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // ActionEnabler always returns true, so enablement never depends on the current selection.
        WActionMObject item = new WActionMObject(listItemName,
                null,
                null,
                hmcpla,
                targetClass,
                plugin,
                new WPluginAction.EnabledWhen(true,
                        true,
                        true,
                        noAuthChecks,
                        new ActionEnabler(this))
        );
        item.setWorkingCursorNeeded(true);
        if (apMgr != null) {   // Do we add to object menu also?
            try {
                // The mnemonic is set only on the object menu path. Any failure here is only
                // traced at level 2, and the action is then missing from the menu without an error
                // shown.
                item.setMnemonic(KeyEvent.VK_S);
                addActionToObjectMenu(commandBar, apMgr, item);  // Also add to object menu
            } catch (Throwable t) {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
            }
        } else {  // must be populating task panel
            taskPanel.add(item);
        }
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InstallAddRemoveHardwareActionDisplayInfo.addHardwareEventHandler()");
    }


    /**
     * Enabler that always enables the action.
     */
    public static class ActionEnabler extends WPluginActionEnabler {
        final private InstallAddRemoveHardwareActionDisplayInfo displayInfo;

        public ActionEnabler(InstallAddRemoveHardwareActionDisplayInfo ai) {
            displayInfo = ai;
        }

        /**
         * Returns true for any plugin and any selection vector, including an empty one.
         */
        public boolean shouldBeEnabled(WPlugin p, Vector v) {
            return (true);
        }
    }

    // Instance variables

    private WOverviewTaskPanel _panel = null;  // cache the panel to which we are adding actions

}
