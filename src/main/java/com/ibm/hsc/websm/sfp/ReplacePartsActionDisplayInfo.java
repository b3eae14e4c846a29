/*
 * Adds a replace-parts action to the console in two places: the object menu through
 * addObjectMenuGlobalActions, and the overview task panel through populateTaskPanel. Both call
 * replacePartsEventHandler, which builds one action that launches ReplacePartsTask for the managed
 * object. The menu path passes an action manager and command bar with no panel. The panel path
 * passes a panel with no manager, and that difference picks where the action goes.
 */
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

import java.util.Vector;

public class ReplacePartsActionDisplayInfo extends WActionDisplayInfo {
	private final static String TRACE_MASKT = "JRPLCPTT";
	private final static String TRACE_MASKD = "JRPLCPTD";
	private final static String TRACE_MASKF = "JRPLCPTF";

	public ReplacePartsActionDisplayInfo() {
		super();
	}

	protected void addObjectMenuGlobalActions(HashVector hv,
			WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moObject,
			WPlugin plugin) throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> ReplacePartsActionDisplayInfo.addObjectMenuGlobalActions()");
		}

		// A null task panel is safe here because the non-null actionMgr sends the action to the
		// object menu.
		replacePartsEventHandler(null, moObject, plugin, hv, actionMgr, commandBar);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- ReplacePartsActionDisplayInfo.addObjectMenuGlobalActions()");
		}

	}

	public void populateTaskPanel(HashVector hv, WOverviewTaskPanel taskPanel,
			MOClass moObject, WPlugin plugin) throws Throwable {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> ReplacePartsActionDisplayInfo.populateTaskPanel()");
		}

		// Keeps the panel this object last populated.
		_panel = taskPanel;

		replacePartsEventHandler(taskPanel, moObject, plugin, hv, null, null);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- ReplacePartsActionDisplayInfo.populateTaskPanel()");
		}
	}

	public void replacePartsEventHandler(WOverviewTaskPanel taskPanel,
			MOClass moObject, WPlugin plugin, HashVector hv,
			WPluginActionMgr actionMgr, WCommandBar commandBar) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"-> ReplacePartsActionDisplayInfo.addHardwareEventHandler()");
		}

		// Launches the ReplacePartsTask class by name for moObject when the action is invoked.
		HMCPluginLocalActionListener actionListener = new HMCPluginLocalActionListener(
				moObject, "com.ibm.hsc.websm.sfp.ReplacePartsTask");

		//get the localized label for replace parts
		String label = HSCResourceBundleUtil.getMessage("SFPResourceBundle", 
				"REPLACE_PARTS", "Exchange Parts");

		//get an access object for the action
		HscEAccess ea = null;
		// If the access object cannot be built, ea stays null and is still passed to EnabledWhen;
		// details are printed only when debugging is enabled.
		try {
			 ea = new HscEAccess("SFPPluginItem", "ExchParts", moObject.getHost().getName());
		} catch (Throwable t) { 
			if (IDebug.enabled) {
				System.err.println("Error creating HscEAccess object");
				t.printStackTrace();
			}
		}
		
		//create a replace parts action
		WActionMObject action = new WActionMObject(label,
				null, null, actionListener, moObject, plugin,
				new WPluginAction.EnabledWhen(true, true, true, ea, 
						new ReplacePartsActionDisplayInfo.ActionEnabler(this)));
		
		action.setWorkingCursorNeeded(true);

		// The menu path is chosen when an action manager is supplied; a failure to add the menu
		// item is traced and the handler still returns normally.
		if (actionMgr != null) {
			try {
				action.setMnemonic('S');
				this.addActionToObjectMenu(commandBar, actionMgr, action);
			} catch (Throwable t) {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF,
							"-- exception calling addActionToObjectMenu(): " + t);
				}
			}
		} else {
			// Reached only on the task panel path, which always supplies a panel.
			taskPanel.add(action);
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT,
					"<- ReplacePartsActionDisplayInfo.addHardwareEventHandler()");
		}

	}
	
    /**
     * Enables the action in every case; it keeps the display info it was built with but does not
     * consult it.
     */
    public static class ActionEnabler extends WPluginActionEnabler
    {
        public ActionEnabler(ReplacePartsActionDisplayInfo displayInfo)
        {
            _displayInfo = displayInfo;
        }

        public boolean shouldBeEnabled(WPlugin wplugin, Vector vector)
        {
            return true;
        }

        private final ReplacePartsActionDisplayInfo _displayInfo;
    }
	

	private WOverviewTaskPanel _panel = null;
}
