/*
 * Builds the console actions for a partition group: a Create cascade with a Create Logical
 * Partition item, plus setup, remove and update actions for affinity partition configuration. Each
 * action pairs a listener with an enabler. When the action is triggered, the listener takes the
 * first "parent_child" parent of the first selected object and opens a dialog for it. The enabler
 * reads state_PROP, mode_PROP, the capability properties and pparSetup_PROP from that same parent
 * to decide whether the item is active. Enablers are static nested classes that keep a reference
 * to this instance so they can call its private state predicates.
 */
package com.ibm.hsc.websm.grouping;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.websm.cec.PPARRemoveSetupDialog;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.hsc.websm.lpar.PINewLparDialog;
import com.ibm.hsc.websm.profile.PPARSetupDialog;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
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

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Declares no fields of its own; the per-action data lives in the listener and enabler objects
 * created for each action.
 */
public class PartitionGroupActionDisplayInfo extends WActionDisplayInfo
{
    /**
     * Makes no change to the given action vector.
     */
    protected void customizeActionObjs(HashVector actionVector)
        throws Throwable
    {
    }

    /**
     * Adds a Create menu whose enablement comes from NewActionEnabler, nests the Create Logical
     * Partition item under it, and then builds the affinity action, whose enablement comes from
     * PPARSetupEnabler.
     */
    protected void addSelectedMenuTransferEditActions(HashVector actionObjs, WCommandBar commandBar, WPluginActionMgr parentActionMgr, MOClass mObjClass, WPlugin rootPlugin) throws Throwable
    {
        // These locals are reused for both actions; mnemonic is looked up again for each one, so a
        // missing message for the second action does not reuse the first action's key.
        WMenu actionMenu = null;
        WActionMObject actionObj = null;
        String mnemonic = null;

        // ACTION: Create(Menu)
        actionObj = new WActionMObject(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CREATE"), null,
            null, mObjClass, rootPlugin,
            new WPluginAction.EnabledWhen(false, true, false, true, -1, null,
            new NewActionEnabler(this)),true);
        // A null message leaves the action without a mnemonic; otherwise only the first character
        // of the message is used.
        mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "CREATE_MNEMONIC");
        actionObj.setWorkingCursorNeeded(true);
        if (mnemonic != null)
            actionObj.setMnemonic(mnemonic.charAt(0));
        // ACTION: Create Logical Partition
        actionMenu = (WMenu) addActionToSelectedMenu(commandBar, parentActionMgr, actionObj, false);
        addCreateAction(actionMenu, commandBar, parentActionMgr, mObjClass, rootPlugin);

        // ACTION: Affinity Logical Partitions (created but not added to a menu)
    actionObj = new WActionMObject(HSCResourceBundleUtil.getMessage("CECBundle", "ALPAR_CONFIG", "Affinity Logical Partitions"), null,
        null, mObjClass, rootPlugin,
        new WPluginAction.EnabledWhen(false, true, false, true, -1, null,
        new PPARSetupEnabler(this)),true);
        // Gets the same working-cursor and mnemonic treatment as the Create menu, using a
        // different bundle key.
        mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "AFFINITY_MNEMONIC");
        actionObj.setWorkingCursorNeeded(true);
        if(mnemonic !=null)
            actionObj.setMnemonic(mnemonic.charAt(0));
	}

	/**
	 * Creates the Create Logical Partition item. When chosen, it opens the new-partition dialog
	 * for the selected object's parent. It is enabled only when NewLParActionEnabler passes and
	 * the HscEAccess rule built here allows it.
	 */
	protected void addCreateAction(WMenu actionMenu, WCommandBar commandBar, WPluginActionMgr parentActionMgr,
        MOClass mObjClass, WPlugin rootPlugin)
        throws Throwable
        {
		    CreateLocalActionListener createListener = new CreateLocalActionListener(commandBar, mObjClass);
		    String actionLabel = HSCResourceBundleUtil.getMessage("LPARBundle", "LOGICAL_PARTITION",
            "Logical Partition");
  		    // Stays null if HscEAccess construction throws; the item is still built and added with
  		    // a null access object. The exception is printed only when IDebug.enabled is set.
  		    HscEAccess eaccess = null;
			try
            {
		        eaccess = new HscEAccess("CECMObjActDispInfo", "CreateLPAR",
			     mObjClass.getHost().getName());
		    }
            catch (Throwable ex)
		    {
			     if (IDebug.enabled)
			     {
				    System.err.println("Error creating HscEAccess object");
				    ex.printStackTrace();
			     }
		    }

		    // The EnabledWhen given here is replaced just below by one that also carries eaccess
		    // and the partition enabler.
		    WActionMObject actionObj = new WActionMObject(actionLabel, null,
                HSCResourceBundleUtil.getMessage("LPARBundle",
                "CREATE_LPAR", "Create Logical Partition"),
                createListener, mObjClass, rootPlugin,new WPluginAction.EnabledWhen(false, true, false));
			actionObj.setEnabledWhen( new WPluginAction.EnabledWhen(false, true, false,
            eaccess, new NewLParActionEnabler(this)));
			actionObj.setWorkingCursorNeeded(true);
            addToSelectedCascadeMenu(actionMenu, commandBar, parentActionMgr, actionObj);
        }

		/**
		 * Every state predicate below follows this pattern: it reads state_PROP as an Integer and
		 * asks CSPStateText about it. A missing property returns false, so an object with no state
		 * is never disabled by these checks; a value that is not an Integer would throw
		 * ClassCastException.
		 */
		private boolean _stateIsIncompatible(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.incompatibleState(state))
            {
                return true;
            }
            return false;
        }

		private boolean _stateIsNoPower(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.noPowerState(state))
            {
                return true;
            }
            return false;
        }//end of _stateIsNoPower

        private boolean _stateIsNoConnection(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.noConnectionState(state))
            {
                return true;
            }
            return false;
		}//end of _stateIsNoConnection

		private boolean _stateRecovery(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.recoveryState(state))
            {
                return true;
            }
            return false;
        }//end of _stateRecovery

		private boolean _stateError(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.errorState(state))
            {
                return true;
            }
            return false;
		}//end of _stateError

		private boolean _stateIsIncomplete(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.incompleteState(state))
            {
                return true;
            }
            return false;
        }//end of _stateIsIncomplete

        private boolean _stateIsReady(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.readyState(state))
            {
                return true;
            }
            return false;
        }//end of _stateIsReady

        private boolean _stateIsInitializing(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.initializingState(state))
            {
                return true;
            }
            return false;
        }//end of _stateIsInitializing

		/**
		 * Runs the same errorState test as _stateError but also prints the state to standard error
		 * on every call; NewLParActionEnabler uses this variant.
		 */
		private boolean _stateIsError(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
			System.err.println("the state is: " + state);

            if (state != null && CSPStateText.errorState(state))
			{
                return true;
            }//end if
            return false;
		}//end of _stateIsError

		private boolean _stateIsCUODCTA(MOXContainerObj mob)
        {
            Integer state = (Integer)mob.getPropertyValue("state_PROP");
            if (state != null && CSPStateText.cuodCtaState(state))
			{
                return true;
			}//end if
            return false;
		}//end of _stateIsCUODCTA

		/**
		 * Inner listener for Create Logical Partition. It opens PINewLparDialog for the parent of
		 * the first selected object, not for the selected object itself.
		 */
		public class CreateLocalActionListener implements WPluginAction.LocalActionListener
        {
            // constructor
            public CreateLocalActionListener(WCommandBar cBar, MOClass mObjClass)
            {
                _moClass = mObjClass;
                _commandBar = cBar;
            }

            // method: actionPerformed
            public void actionPerformed(Vector mObjs)
            {
			    // determine the parent of the selected object
                MOXContainerObj parentObj = (MOXContainerObj)
                        ((MOXContainerObj)(mObjs.elementAt(0))).
                        getParents("parent_child").elementAt(0);
				System.out.println("parentObj = "+parentObj);
				// The elementAt(0) calls above need at least one selected object and at least one
				// parent_child parent; with neither, the call fails before the dialog opens.
				PINewLparDialog.showDialog(parentObj, "DEF");
				System.out.println("out of actionPerformed");
            }

            protected MOClass _moClass = null;
            protected WCommandBar _commandBar = null;
		}

        /**
         * Static class, so it takes the display-info instance explicitly to reach the private
         * state predicates. It disables the Create menu for six parent states and for sessions
         * whose user belongs to HSC_Operator.
         */
        public static class NewActionEnabler extends WPluginActionEnabler
		{
            private final PartitionGroupActionDisplayInfo actDispInfoObj;

            public NewActionEnabler(PartitionGroupActionDisplayInfo pgm)
            {
                actDispInfoObj = pgm;
            }

			public boolean shouldBeEnabled(WPlugin actionPlugin, Vector mObjs)
            {
				// Only the first selected object is examined; any further selections have no
				// effect on enablement.
				MOXContainerObj rootObj = (MOXContainerObj)mObjs.elementAt(0);
				MOXContainerObj mob = (MOXContainerObj)rootObj.getParents("parent_child").elementAt(0);

				// Evaluation stops at the first matching state. For example, a parent in a
				// no-power state returns false here without any session lookup.
				if (actDispInfoObj._stateIsIncomplete(mob) ||
					actDispInfoObj._stateIsIncompatible(mob) ||
					actDispInfoObj._stateIsNoConnection(mob) ||
					actDispInfoObj._stateRecovery(mob) ||
					actDispInfoObj._stateIsNoPower(mob) ||
					actDispInfoObj._stateIsCUODCTA(mob))
				{
                    return false;
                }

				try
                {
					// The session is found by the host name of the selected object's class. A null
					// session skips the role check and leaves the menu enabled. Any Throwable from
					// the lookup prints a trace and disables the menu.
					WSession session = WSessionMgr.getSessionMgr().getSession(
						rootObj.getMOClass().getHost().getName());
					if (session != null)
					{
                        // A user in the HSC_Operator group never gets this menu enabled, whatever
                        // the partition state.
                        if (session.getRemoteSystem().getAuthorization().getGroups().contains("HSC_Operator"))
						{
							return false;
						}
					}
                }
                catch(Throwable e)
                {
					e.printStackTrace();
					return false;
                }

                return true;
            }
		}

        /**
         * Checks the same six states as NewActionEnabler plus the error and initializing states,
         * and does no session or role check. Because _stateIsError prints, the state is written to
         * standard error whenever the earlier checks all pass.
         */
        public static class NewLParActionEnabler extends WPluginActionEnabler
        {
            private final PartitionGroupActionDisplayInfo actDispInfoObj;

            public NewLParActionEnabler(PartitionGroupActionDisplayInfo pgm)
            {
                actDispInfoObj = pgm;
            }

            public boolean shouldBeEnabled(WPlugin actionPlugin, Vector mObjs)
            {
                MOXContainerObj rootObj = (MOXContainerObj)mObjs.elementAt(0);
                MOXContainerObj mob = (MOXContainerObj)rootObj.getParents("parent_child").elementAt(0);

                if (actDispInfoObj._stateIsIncomplete(mob) ||
                    actDispInfoObj._stateIsIncompatible(mob) ||
                    actDispInfoObj._stateIsNoConnection(mob) ||
                    actDispInfoObj._stateIsNoPower(mob) ||
                    actDispInfoObj._stateRecovery(mob) ||
					actDispInfoObj._stateIsCUODCTA(mob) ||
                    actDispInfoObj._stateIsError(mob) ||
                    actDispInfoObj._stateIsInitializing(mob))
				{
                    return false;
                }

                return true;
            }
        }


		/**
		 * Builds the affinity Setup item. The PPAR_SETUP message serves as both the label and the
		 * third constructor argument. NewPPARActionEnabler with update=false enables the item only
		 * while affinity setup has not been done yet.
		 */
		protected void addPPARSetupAction(WMenu actionMenu, WCommandBar commandBar, WPluginActionMgr parentActionMgr,
        MOClass mObjClass, WPlugin rootPlugin)
        throws Throwable
		{
			PPARSetupActionListener pparListener = new PPARSetupActionListener(commandBar, mObjClass);
			String actionLabel = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_SETUP", "Setup");
			WActionMObject actionObj = new WActionMObject(actionLabel, null,
				HSCResourceBundleUtil.getMessage("PPARBundle",
				"PPAR_SETUP", "Setup"),
				pparListener, mObjClass, rootPlugin, new WPluginAction.EnabledWhen(false, true, false));
			// As in addCreateAction, a failed HscEAccess construction leaves null in the rule and
			// is reported only under IDebug.
			HscEAccess eaccess = null;
			try
			{
				eaccess = new HscEAccess("com.ibm.hsc.websm.grouping.PartitionGroupActionDisplayInfo", "PPARSetup",
					mObjClass.getHost().getName());
			}
			catch (Throwable ex)
			{
				if (com.ibm.websm.diagnostics.IDebug.enabled)
				{
					System.err.println("Error creating HscEAccess object");
					ex.printStackTrace();
				}
			}
			actionObj.setEnabledWhen( new WPluginAction.EnabledWhen(false, true, false,
				eaccess, new NewPPARActionEnabler(this, false)));
			actionObj.setWorkingCursorNeeded(true);
			String mnemonic = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_SETUP_MNEMONIC");
			if (mnemonic != null)
			    actionObj.setMnemonic(mnemonic.charAt(0));
			addToSelectedCascadeMenu(actionMenu, commandBar, parentActionMgr, actionObj);
		}

		/**
		 * Builds the Remove All item, which is enabled through PPARRemoveEnabler and so only after
		 * setup is done. Choosing it opens the remove dialog with just the parent object.
		 */
		protected void addPPARRemoveAction(WMenu actionMenu, WCommandBar commandBar, WPluginActionMgr parentActionMgr,
        MOClass mObjClass, WPlugin rootPlugin)
        throws Throwable
		{
			PPARRemoveActionListener pparListener = new PPARRemoveActionListener(commandBar, mObjClass);
			String actionLabel = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_REMOVE", "Remove All");
			WActionMObject actionObj = new WActionMObject(actionLabel, null,
				HSCResourceBundleUtil.getMessage("PPARBundle",
				"PPAR_REMOVE", "Remove All"),
				pparListener, mObjClass, rootPlugin, new WPluginAction.EnabledWhen(false, true, false));
			HscEAccess eaccess = null;
			try
			{
				eaccess = new HscEAccess("com.ibm.hsc.websm.grouping.PartitionGroupActionDisplayInfo", "PPARRemove",
					mObjClass.getHost().getName());
			}
			catch (Throwable ex)
			{
				if (com.ibm.websm.diagnostics.IDebug.enabled)
				{
					System.err.println("Error creating HscEAccess object");
					ex.printStackTrace();
				}
			}
			actionObj.setEnabledWhen( new WPluginAction.EnabledWhen(false, true, false,
				eaccess, new PPARRemoveEnabler(this)));
			actionObj.setWorkingCursorNeeded(true);
			String mnemonic = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_SETUP_MNEMONIC");
			if (mnemonic != null)
			  	actionObj.setMnemonic(mnemonic.charAt(0));
			addToSelectedCascadeMenu(actionMenu, commandBar, parentActionMgr, actionObj);
		}

		/**
		 * Builds the Update item. It uses the same enabler class as Setup but with update=true, so
		 * it is enabled only after setup has been done. For any one parent, Setup and Update are
		 * therefore never both enabled.
		 */
		protected void addPPARUpdateAction(WMenu actionMenu, WCommandBar commandBar, WPluginActionMgr parentActionMgr,
        MOClass mObjClass, WPlugin rootPlugin)
        throws Throwable
		{
			PPARUpdateActionListener pparListener = new PPARUpdateActionListener(commandBar, mObjClass);
			String actionLabel = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_UPDATE", "Update");
			WActionMObject actionObj = new WActionMObject(actionLabel, null,
				HSCResourceBundleUtil.getMessage("PPARBundle",
				"PPAR_UPDATE", "Update"),
				pparListener, mObjClass, rootPlugin, new WPluginAction.EnabledWhen(false, true, false));
			HscEAccess eaccess = null;
			try
			{
				eaccess = new HscEAccess("com.ibm.hsc.websm.grouping.PartitionGroupActionDisplayInfo", "PPARUpdate",
					mObjClass.getHost().getName());
			}
			catch (Throwable ex)
			{
				if (com.ibm.websm.diagnostics.IDebug.enabled)
				{
					System.err.println("Error creating HscEAccess object");
					ex.printStackTrace();
				}
			}
			actionObj.setEnabledWhen( new WPluginAction.EnabledWhen(false, true, false,
				eaccess, new NewPPARActionEnabler(this, true)));
			actionObj.setWorkingCursorNeeded(true);
			String mnemonic = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_SETUP_MNEMONIC");
			if (mnemonic != null)
			  	actionObj.setMnemonic(mnemonic.charAt(0));
			addToSelectedCascadeMenu(actionMenu, commandBar, parentActionMgr, actionObj);
		}
		/**
		 * Inner listener that opens the setup dialog in "ActionSetup" mode with no existing
		 * settings.
		 */
		public class PPARSetupActionListener implements
			WPluginAction.LocalActionListener
	{
		public PPARSetupActionListener(WCommandBar cBar, MOClass mObjClass)
		{
			_moClass = mObjClass;
			_commandBar = cBar;
		}

		public void actionPerformed(Vector mObjs)
		{
			// determine the cec object
                MOXContainerObj cecObj = (MOXContainerObj)
						((MOXContainerObj)(mObjs.elementAt(0))).
                        getParents("parent_child").elementAt(0);

			PPARSetupDialog.showDialog(cecObj, "ActionSetup", null);
		}

		protected MOClass _moClass = null;
		protected WCommandBar _commandBar = null;
	}

	/**
	 * Returns false for a null object, a missing pparSetup_PROP, or a false value. Until the
	 * property appears, Remove and Update stay disabled and Setup stays eligible.
	 */
	private boolean _pparAlreadySetup(MOXContainerObj mob)
	{
		if (mob != null)
		{
			Boolean state = (Boolean)mob.getPropertyValue("pparSetup_PROP");
			if (state != null)
			{
				return state.booleanValue();
			}
		}
		return false;
	}

	/**
	 * Inner listener that opens the remove-setup dialog with the parent object only.
	 */
	public class PPARRemoveActionListener implements
		WPluginAction.LocalActionListener
{
	public PPARRemoveActionListener(WCommandBar cBar, MOClass mObjClass)
	{
		_moClass = mObjClass;
		_commandBar = cBar;
	}

	public void actionPerformed(Vector mObjs)
	{
			// determine the cec object
                MOXContainerObj cecObj = (MOXContainerObj)
                        ((MOXContainerObj)(mObjs.elementAt(0))).
                        getParents("parent_child").elementAt(0);

		PPARRemoveSetupDialog.showDialog(cecObj);
	}

	protected MOClass _moClass = null;
	protected WCommandBar _commandBar = null;
}

	/**
	 * Inner listener for Update. It fetches the current setup information from the server first,
	 * then opens either the remove dialog or the update dialog depending on whether a removal is
	 * pending.
	 */
	public class PPARUpdateActionListener implements
		WPluginAction.LocalActionListener
	{
		public PPARUpdateActionListener(WCommandBar cBar, MOClass mObjClass)
		{
			_moClass = mObjClass;
			_commandBar = cBar;
		}

		public void actionPerformed(Vector mObjs)
		{
			// determine the cec object
                MOXContainerObj cecObj = (MOXContainerObj)
                        ((MOXContainerObj)(mObjs.elementAt(0))).
                        getParents("parent_child").elementAt(0);

			// If a remove is pending, show the remove dialog,
			// otherwise show the update dialog
			MOClass moClass = cecObj.getMOClass();
			// Four arguments for GetPPARSetupInfo, in this order: two fixed Integer values, the
			// parent's host name, and the parent's key.
			Object[] inParm = new Object[4];
			inParm[0] = new Integer(0);
            inParm[1] = new Integer(1);
			inParm[2] = cecObj.getHost().getName();
            inParm[3] = cecObj.getKey();

			Vector setupSettings = null;
			// These empty vectors are replaced by the entries of setupInfo below; they matter only
			// if that lookup succeeds.
			Vector removeStatus = new Vector(0);
			Vector removeInfo = new Vector(0);
			Vector setupInfo = null;

	try {
				// On any failure the error is logged, an error dialog is shown, and the method
				// returns without opening either dialog.
				setupInfo = (Vector)moClass.invokeStaticMethod("GetPPARSetupInfo", inParm);
	}
	catch (Throwable t) {
    	String msgTitle = HSCResourceBundleUtil.getMessage("PPARBundle",
								"APAR_UPDATE_ERROR_HDR");
        HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
		HSCLogUtils.displayError( t
								, msgTitle
								, HSCResourceBundleUtil.getMessage("PPARBundle",
								"APAR_GET_SETUP_INFO_ERROR" )
								);
		return;
	}
	// The result is read as a Vector with settings at index 0, removal status at index 1 and
	// removal details at index 2.
	setupSettings = (Vector)setupInfo.get(0);
	removeStatus = (Vector)setupInfo.get(1);
	removeInfo = (Vector)setupInfo.get(2);
	// Only the first status entry is inspected. For example, [0] opens the update dialog with the
	// fetched settings, [3] opens the remove dialog with all three vectors, and a null or empty
	// status opens the update dialog with no settings.
	if (removeStatus != null && removeStatus.size() > 0) {
		if (((UnsignedInt8)removeStatus.elementAt(0
										)).intValue() != 0) {
			PPARRemoveSetupDialog.showDialog(cecObj, setupSettings, removeStatus, removeInfo);
		}
		else {
			PPARSetupDialog.showDialog(cecObj, "ActionUpdate", 
												setupSettings);
		}
	}
	else {
		PPARSetupDialog.showDialog(cecObj, "ActionUpdate", null);
	}
		}

		protected MOClass _moClass = null;
		protected WCommandBar _commandBar = null;
	}

	/**
	 * Enables the affinity action built in addSelectedMenuTransferEditActions. It applies the six
	 * shared state checks plus a mode_PROP test, with no role or capability check.
	 */
	public static class PPARSetupEnabler extends WPluginActionEnabler
	{
		private final PartitionGroupActionDisplayInfo actDispInfoObj;

		public PPARSetupEnabler(PartitionGroupActionDisplayInfo pgm)
		{
			actDispInfoObj = pgm;
		}

		public boolean shouldBeEnabled(WPlugin actionPlugin, Vector mObjs)
        {
			MOXContainerObj rootObj = (MOXContainerObj)mObjs.elementAt(0);
			MOXContainerObj mob = (MOXContainerObj)rootObj.getParents("parent_child").elementAt(0);

			if (actDispInfoObj._stateIsIncomplete(mob) ||
				actDispInfoObj._stateIsIncompatible(mob) ||
				actDispInfoObj._stateIsNoConnection(mob) ||
				actDispInfoObj._stateIsNoPower(mob) ||
				actDispInfoObj._stateRecovery(mob) ||
				actDispInfoObj._stateIsCUODCTA(mob)) {
				return false;
	}

	// A mode of 0 disables the action. Any other value, or a missing mode_PROP, leaves it enabled;
	// for example, mode 1 returns true.
	Integer mode = (Integer)mob.getPropertyValue("mode_PROP"); 
	if (mode != null  && mode.intValue() == 0) {
	return false;
	}

	return true;
   }
	}

	/**
	 * Same checks as PPARSetupEnabler, and additionally requires pparSetup_PROP to be true, so
	 * Remove All stays disabled until setup exists.
	 */
	public static class PPARRemoveEnabler extends WPluginActionEnabler
	{
		private final PartitionGroupActionDisplayInfo actDispInfoObj;

		public PPARRemoveEnabler(PartitionGroupActionDisplayInfo pgm)
		{
			actDispInfoObj = pgm;
		}

		public boolean shouldBeEnabled(WPlugin actionPlugin, Vector mObjs)
        {
			MOXContainerObj rootObj = (MOXContainerObj)mObjs.elementAt(0);
			MOXContainerObj mob = (MOXContainerObj)rootObj.getParents("parent_child").elementAt(0);

			if (actDispInfoObj._stateIsIncomplete(mob) ||
				actDispInfoObj._stateIsIncompatible(mob) ||
				actDispInfoObj._stateIsNoConnection(mob) ||
				actDispInfoObj._stateIsNoPower(mob) ||
				actDispInfoObj._stateRecovery(mob) ||
				actDispInfoObj._stateIsCUODCTA(mob)) {
				return false;
	}

	Integer mode = (Integer)mob.getPropertyValue("mode_PROP"); 
	if (mode != null  && mode.intValue() == 0) {
	return false;
	}

	if (!actDispInfoObj._pparAlreadySetup(mob)) {
	return false;
	}

	return true;
	}
    }

	/**
	 * Checks run in this order: the six shared states, mode 0, HSC_Operator membership, the
	 * runtime capability bit, the affinity capability bits, and finally the setup flag in the
	 * direction chosen by _update.
	 */
	public static class NewPPARActionEnabler extends WPluginActionEnabler {

        private final PartitionGroupActionDisplayInfo actDispInfoObj;
			/**
			 * True for the Update action, false for the Setup action; it decides whether an
			 * existing setup is required or forbidden.
			 */
			private boolean _update = false;

        public NewPPARActionEnabler(PartitionGroupActionDisplayInfo pgm, boolean update) {
            actDispInfoObj = pgm;
				_update = update;
    }

        public boolean shouldBeEnabled(WPlugin actionPlugin, Vector mObjs) {

			MOXContainerObj rootObj = (MOXContainerObj)mObjs.elementAt(0);
			MOXContainerObj mob = (MOXContainerObj)rootObj.getParents("parent_child").elementAt(0);

		if (actDispInfoObj._stateIsIncomplete(mob) ||
					actDispInfoObj._stateIsIncompatible(mob) ||
					actDispInfoObj._stateIsNoConnection(mob) ||
					actDispInfoObj._stateIsNoPower(mob) ||
					actDispInfoObj._stateRecovery(mob) ||
					actDispInfoObj._stateIsCUODCTA(mob)) {
					return false;
		}

		Integer mode = (Integer)mob.getPropertyValue("mode_PROP"); 
		if (mode != null  && mode.intValue() == 0) {
			return false;
		}

		// Same session rule as NewActionEnabler: a null session skips the role check, and any
		// Throwable disables the action.
		try {
			WSession session = WSessionMgr.getSessionMgr().getSession(
							rootObj.getMOClass().getHost().getName());
					if (session != null) {
						if (session.getRemoteSystem().getAuthorization().getGroups().contains("HSC_Operator")) {
							return false;
			}
		}
        }
        catch(Throwable e) {
			e.printStackTrace();
			return false;
        }

				// Both capability properties must be present as Short values; a missing property
				// disables the action.
				Short runtimeCapability = (Short)mob.getPropertyValue(
							"runtimeCapability_PROP");
				if (runtimeCapability == null)
				{
					return false;
				}
				// The Short is widened to int before masking. For example, 12 (binary 1100) has
				// bit 8 set and passes, while 4 does not and disables the action.
				int capabilityList = runtimeCapability.shortValue();

				// affinity runtime capability bit
				if ((capabilityList & 8) == 0)
				{
					return false;
				}

				Short affinityCapabilityValue = (Short)mob.getPropertyValue(
							"affinityCapability_PROP");
				if (affinityCapabilityValue == null)
				{
					return false;
				}
				// Passes when bit 2 or bit 4 is set. Values 2, 4 and 6 pass, while 1 and 8 return
				// false.
				short affinityCapability = affinityCapabilityValue.shortValue();
				if ((affinityCapability &
							2) == 0 &&
							(affinityCapability &
							4) == 0) {
					return false;
				}

		// For the same parent, exactly one of these two branches can pass, so Setup and Update
		// never both reach true.
		if (_update) {
			if (!actDispInfoObj._pparAlreadySetup(mob)) {
				return false;
			}
		}
		else {
			if (actDispInfoObj._pparAlreadySetup(mob)) {
				return false;
			}
		}
		return true;
    }
	}
}
