package com.ibm.hsc.websm.grouping;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.hsc.websm.sysprofile.PISystemProfileDialog;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WMenu;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

/**
 * Builds the menu actions for a system profile group: a "New" submenu holding a "System Profile"
 * entry. Each entry is enabled only while the parent CEC is not in one of the blocking states.
 */
public class SysProfileGroupActionDisplayInfo extends WActionDisplayInfo {
	/**
	 * Customize action lists after they are created but before they are added
	 * to the menus and toolbars
	 * 
	 * @param pluginActionLists
	 *            the list of lists of actions for a particular plugin
	 */
	protected void customizeActionObjs(HashVector pluginActionLists)
			throws Throwable {
	}

	/**
	 * Gets any plugin actions that should be added as buttons to selected menus
	 * on toolbars from input that is a MOClass object
	 * 
	 * @param pluginActionLists
	 *            the list of lists of actions
	 * @param moclass
	 *            the MOClass object
	 */
	protected void addSelectedMenuTransferEditActions(
			HashVector pluginActionLists, WCommandBar commandBar,
			WPluginActionMgr actionmgr,
			MOClass moclass, WPlugin plugin
	) throws Throwable {
		//
		// New Sub Menu
		//
		WActionMObject op_new = new WActionMObject(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CREATE"),
				null, null, // Icon
				moclass,
				plugin,
				new WPluginAction.EnabledWhen(false, true, false, true, -1, null,
						new NewActionEnabler(this)), // what to ask before
				// acting...
				true);

		// The mnemonic comes from "CECBundle", while the label above comes from "HSCCommonBundle".
		String navNewM = HSCResourceBundleUtil.getMessage("CECBundle",
				"CREATE_MNEMONIC");

		op_new.setWorkingCursorNeeded(true);
		if (navNewM != null) {
			// Only the first character is used; an empty string would throw
			// StringIndexOutOfBoundsException.
			char mnemonic = navNewM.charAt(0);
			op_new.setMnemonic(mnemonic);
		}

		//
		// Now the submenu for NEW actions
		//
		WMenu newMenu = (WMenu) addActionToSelectedMenu(commandBar, actionmgr, op_new,
				false);

		// The create entry is added after the New submenu exists, because it is cascaded under
		// that submenu.
		addCreateSysProfileAction(newMenu, commandBar, actionmgr, moclass,
				plugin);
	}

	/**
	 * Enabler for processing the "New" action. It is disabled while the
	 * parent CEC is in a state in which no setup action should be available.
	 */
	public static class NewActionEnabler extends WPluginActionEnabler {
		public NewActionEnabler(SysProfileGroupActionDisplayInfo pActionDisp) {
			_actionDisp = pActionDisp;
		}

		public boolean shouldBeEnabled(WPlugin a_plugin, Vector a_selected) {
			// Uses only the first selected item and its first "parent_child" parent. An empty
			// selection or a missing parent throws ArrayIndexOutOfBoundsException.
			MOXContainerObj YObj = (MOXContainerObj) ((MOXContainerObj) a_selected
					.elementAt(0)).getParents("parent_child").elementAt(0);
			boolean enable = true;

			// Any one of these states disables the action. Each branch only sets false, so the
			// order of the checks does not change the result.
			if (_actionDisp._stateIsIncomplete(YObj))
				enable = false;
			else if (_actionDisp._stateIsIncompatible(YObj))
				enable = false;
			else if (_actionDisp._stateIsNoConnection(YObj))
				enable = false;
			else if (_actionDisp._stateRecovery(YObj))
				enable = false;
			else if (_actionDisp._stateIsInitializing(YObj))
				enable = false;
			else if (_actionDisp._stateIsNotAuthenticated(YObj))
				enable = false;
			else if (_actionDisp._stateIsError(YObj))
				enable = false;

			return enable;
		}

		SysProfileGroupActionDisplayInfo _actionDisp = null;
	}

	public class CreateSysProfileLocalActionListener implements
			WPluginAction.LocalActionListener {
		public CreateSysProfileLocalActionListener(WCommandBar pWCommandBar,
				MOClass pClass) {
			_moClass = pClass;
		}

		/**
		 * Opens the create dialog for the parent CEC of the first selected group, with the same
		 * indexing limits as the enablers.
		 */
		public void actionPerformed(Vector pAllCombinedSelected) {

			// get CEC from System Profile Group
			MOXContainerObj CECObj = (MOXContainerObj) ((MOXContainerObj) pAllCombinedSelected
					.elementAt(0)).getParents("parent_child").elementAt(0);

			// show create Dialog
			new PISystemProfileDialog(CECObj, true, 0).showDialog();
		}

		protected MOClass _moClass = null;
	}

	/********************************************************************
	 * class NewSysProfActionEnabler: Enabler for processing the "New System
	 * Profile" action. It is disabled while the parent CEC is in a state in
	 * which no setup action should be available.
	 ********************************************************************/
	public static class NewSysProfActionEnabler extends WPluginActionEnabler {
		public NewSysProfActionEnabler(
				SysProfileGroupActionDisplayInfo pActionDisp) {
			_actionDisp = pActionDisp;
		}

		public boolean shouldBeEnabled(WPlugin a_plugin, Vector a_selected) {
			MOXContainerObj YObj = (MOXContainerObj) ((MOXContainerObj) a_selected
					.elementAt(0)).getParents("parent_child").elementAt(0);
			boolean enable = true;

			// These are the same checks as in NewActionEnabler in a different order, which gives
			// the same result.
			if (_actionDisp._stateIsIncomplete(YObj))
				enable = false;
			else if (_actionDisp._stateIsIncompatible(YObj))
				enable = false;
			else if (_actionDisp._stateIsNoConnection(YObj))
				enable = false;
			else if (_actionDisp._stateRecovery(YObj))
				enable = false;
			else if (_actionDisp._stateIsInitializing(YObj))
				enable = false;
			else if (_actionDisp._stateIsError(YObj))
				enable = false;
			else if (_actionDisp._stateIsNotAuthenticated(YObj))
				enable = false;

			return enable;
		}

		SysProfileGroupActionDisplayInfo _actionDisp = null;
	}

	/**
	 * Add action "Create System Profile" to the submenu NEW
	 * 
	 * @param newMenu
	 * @param commandBar
	 * @param actionmgr
	 * @param moclass
	 * @param plugin
	 * @throws Throwable
	 */
	protected void addCreateSysProfileAction(WMenu newMenu,
			WCommandBar commandBar, WPluginActionMgr actionmgr,
			MOClass moclass, WPlugin plugin) throws Throwable {
		// Listener that processes the create action
		WPluginAction.LocalActionListener listener = new CreateSysProfileLocalActionListener(
				commandBar, moclass);

		// This is the name label shown on menu
		String CreateSysProfileM = HSCResourceBundleUtil.getMessage(
				"LPARBundle", "SYSTEM_PROFILE", "System Profile");
		// The EnabledWhen given here is replaced below by one that also carries the access object
		// and the state enabler.
		WActionMObject createAction = new WActionMObject(
				CreateSysProfileM,
				null, // icon
				"", // description
				listener, moclass, plugin, new WPluginAction.EnabledWhen(false,
						true, false));

		createAction.setWorkingCursorNeeded(true);

		// Set HscEAccess for Enablement (Invoke or Access)
		HscEAccess access = null;
		// If HscEAccess cannot be built, access stays null and is still passed into the enablement
		// rule. The error is printed only when debugging is on.
		try {
			access = new HscEAccess("CECMObjActDispInfo", "CreateSysProf",
					moclass.getHost().getName());
		}

		catch (Throwable e) {
			if (IDebug.enabled) {
				System.err
						.println("Error creating HscEAccess object");
				e.printStackTrace();
			}

		}

		// Now check the HscEAccess
		if (createAction != null) {

			// Replacing the enablement applies both the access object and the CEC state checks to
			// the create entry.
			createAction.setEnabledWhen(new WPluginAction.EnabledWhen(false, true, false,
					access, new NewSysProfActionEnabler(this)));
		}

		String createM = HSCResourceBundleUtil.getMessage("LPARBundle",
				"SYSTEM_PROFILE_MNEMONIC");
		if (createM != null) {
			// Only the first character of the mnemonic text is used.
			char mnemonic = createM.charAt(0);
			createAction.setMnemonic(mnemonic);
		}
		addToSelectedCascadeMenu(newMenu, commandBar, actionmgr, createAction);

	}

	/**
	 * private helper method reports true if the state of the enclosure is
	 * incompatible, else false
	 */
	private boolean _stateIsIncompatible(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		// The state property must hold an Integer, or a ClassCastException is thrown. A missing
		// state counts as not being in this state.
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.incompatibleState(currentstate))
				return true;
		}
		return false;
	}

	/**
	 * private helper method reports true if the state of the enclosure is
	 * noPower, else false
	 */
	private boolean _stateIsNoPower(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.noPowerState(currentstate))
				return true;
		}
		return false;
	}

	/**
	 * private helper method reports true if the state of the CEC is
	 * noConnection, else false
	 */
	private boolean _stateIsNoConnection(MOXContainerObj CECObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) CECObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.noConnectionState(currentstate))
				return true;
		}
		return false;
	}

	/**
	 * private helper method reports true if the state of the enclosure is
	 * recovery, else false
	 */
	private boolean _stateRecovery(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.recoveryState(currentstate))
				return true;
		}
		return false;
	}

	/**
	 * private helper method reports true if the state of the object is
	 * notAuthenticated (state 241 or 242), else false.
	 */
	private boolean _stateIsNotAuthenticated(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			// These two codes are compared directly rather than through CSPStateText.
			if (currentstate.intValue() == 241
					|| currentstate.intValue() == 242)
				return true;
		}
		return false;

	}

	/**
	 * private helper method reports true if the state of the enclosure is
	 * error, else false.
	 */
	private boolean _stateError(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.errorState(currentstate))
				return true;
		}
		return false;
	}

	/**
	 * private helper method reports true if the state of the enclosure is
	 * incomplete, else false
	 */
	private boolean _stateIsIncomplete(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.incompleteState(currentstate))
				return true;
		}
		return false;
	}

	/**
	 * private helper method reports true if the state of the enclosure is
	 * ready, else false
	 */
	private boolean _stateIsReady(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.readyState(currentstate))
				return true;
		}
		return false;
	}

	private boolean _stateIsInitializing(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.initializingState(currentstate))
				return true;
		}
		return false;
	}

	private boolean _stateIsError(MOXContainerObj YObj) {
		String YProp_State = "state_PROP";
		Integer currentstate = (Integer) YObj.getPropertyValue(YProp_State);

		if (currentstate != null) {
			if (CSPStateText.errorState(currentstate))
				return true;
		}
		return false;
	}
}
