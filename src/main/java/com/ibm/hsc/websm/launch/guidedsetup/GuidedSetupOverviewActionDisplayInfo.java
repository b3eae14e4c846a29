/*
 * Builds two Info and Setup actions, one that launches the Information Center and one that
 * launches the Guided Setup wizard. It places each action in the object menu when a
 * WPluginActionMgr is given, or in the overview task panel when the manager is null. Both public
 * entry points call the same two handler builders and then getVersionInfo, which asks the MOClass
 * for its status. The wizard action goes through LaunchWizardTaskListener, which locks on the
 * WizardFrameTask class so it launches only while no wizard instance is registered. A
 * LaunchWizardTaskWaiter thread then clears that shared instance once the wizard ends.
 */
package com.ibm.hsc.websm.launch.guidedsetup;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HMCPluginLocalActionListener;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelBean;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardConstants;
import com.ibm.hsc.iw.WizardFrameTask;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.websm.bridge.WSessionMgr;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * GuidedSetupOverviewActionDisplayInfo is a WActionDisplayInfo extension
 * that populates the object menu and the task panel of the
 * WEBSM Info and Setup container with WActions.
 *
 */

public class GuidedSetupOverviewActionDisplayInfo extends WActionDisplayInfo {
	/**
	 * TRACE_MASKT is used for entry and exit traces at level 1, and TRACE_MASKF for exception and
	 * detail traces at level 2.
	 */
	private static final String TRACE_MASKD  = "JGDESETD";
	private static final String TRACE_MASKT  = "JGDESETT";
	private static final String TRACE_MASKF  = "JGDESETF";

	/**
	 * Holds the panel last passed to populateTaskPanel; the handler methods take the panel as a
	 * parameter and do not read this field.
	 */
	private WOverviewTaskPanel _panel = null; 

	/**
	 * Populate an object menu.
	 *
	 */
	protected void addObjectMenuGlobalActions(HashVector containers, 
			WCommandBar cmdbar, 
			WPluginActionMgr manager, 
			MOClass moc, 
			WPlugin plugin) throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, 
					"-> GuidedSetupOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		}

		// A null panel with a real manager and command bar makes each handler take its object-menu
		// branch.
		addLaunchInfoCenterHandler(null, moc, plugin, containers, manager, cmdbar);
		addGuidedSetupWizardHandler(null, moc, plugin, containers, manager, cmdbar);
		// Runs after the actions are added; any failure of the status call is caught and traced
		// inside getVersionInfo, so it cannot stop the menu from being built.
		getVersionInfo(moc); 

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, 
					"<- GuidedSetupOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		}
	}

	/**
	 * Populate the Task Panel.
	 *
	 */
	public void populateTaskPanel(HashVector containers, WOverviewTaskPanel panel, MOClass moc, WPlugin plugin) throws Throwable {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, 
					"-> GuidedSetupOverviewActionDisplayInfo.populateTaskPanel()");
		}

		_panel = panel;

		// Here the manager and bar are null, so each handler adds its action to panel; panel must
		// therefore be non-null, or the add throws and nothing catches it.
		addLaunchInfoCenterHandler(panel, moc, plugin, containers, null, null);
		addGuidedSetupWizardHandler(panel, moc, plugin, containers, null, null);
		getVersionInfo(moc); 

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, 
					"<- GuidedSetupOverviewActionDisplayInfo.populateTaskPanel()");
		}
	}

	public void addLaunchInfoCenterHandler(WOverviewTaskPanel panel,
			MOClass moc,
			WPlugin plugin,
			HashVector vect,
			WPluginActionMgr manager,
			WCommandBar bar) 
	{
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, 
					"-> GuidedSetupOverviewActionDisplayInfo.addRemoteCustomerInfoHandler()");
		}
		        
    	WActionMObject obj;
    	HscEAccess eaccess = null;
				// The session's locality is decided once here and captured by the listener, so
				// each later click launches the Information Center the same way.
				boolean runningLocal = WSessionMgr.isLocalSession(plugin.getWSession());
		LaunchInfoCenterTaskListener myCompanyListener = new LaunchInfoCenterTaskListener(moc,runningLocal);

		String launchInfoCenterLabel = 
			HSCResourceBundleUtil.getMessage("GuidedSetupBundle",
			                                 "LAUNCH_INFO_CENTER",
			                                 "Launch the eServer Information Center");
		try {
			// If building the access object throws, eaccess stays null and the action is still
			// created; the failure is printed only when debugging is enabled.
			eaccess = new HscEAccess("InfoAndSetupPlugin", "GuidedInfoCenter", moc.getHost().getName());
		} catch (Throwable e) {
			if (IDebug.enabled) {
				System.err.println("Error creating HscEAccess object");
				e.printStackTrace();
			}
		}
		// EnabledWhen combines the access object with an ActionEnabler for this display info.
		obj = new WActionMObject(launchInfoCenterLabel, null, null, 
                                         myCompanyListener, moc, plugin,
                                         new WPluginAction.EnabledWhen(true, true, true, eaccess, new ActionEnabler(this)));
		// Requests a busy cursor while the action runs.
		obj.setWorkingCursorNeeded(true);
		// A non-null manager selects the object-menu path; otherwise the action goes to the task
		// panel.
		if (manager != null) {
    		try {
				// Mnemonic C is set only for the menu entry; if setting it or adding the item
				// throws, the menu item is skipped and the error is traced at level 2, not
				// rethrown.
				obj.setMnemonic(KeyEvent.VK_C);
                addActionToObjectMenu(bar, manager, obj);
			} catch (Throwable e) {
				if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, 
					"-- exception calling addActionToObjectMenu(): " + e);
				}
			}
		} else {
			panel.add(obj);
		}
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, 
					"<- GuidedSetupOverviewActionDisplayInfo.addRemoteCustomerInfoHandler()");
		}

	}

	/*
	 * Add Guided Setup Wizard handler.
	 * The task is launched through an HMCPluginLocalActionListener.
	 */
	public void addGuidedSetupWizardHandler(WOverviewTaskPanel panel,
			MOClass moc,
			WPlugin plugin,
			HashVector vect,
			WPluginActionMgr manager,
			WCommandBar bar) {
        		HMCPluginLocalActionListener myListener = null;
        		WActionMObject obj = null;
			LaunchWizardTaskListener listener = null;
			String launchGuidedWizardLabel = null;

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> GuidedSetupOverviewActionDisplayInfo.addRemoteOutboundSettingsHandler()");
		}

		myListener = null;
		obj = null;

		// Init parameters handed to WizardFrameTask: the task definition XML file, no splash
		// screen, and whether the session is local, stored as a Boolean object.
		HashMap hashMap = new HashMap();
		hashMap.put("InitObjectXMLFile", "/opt/hsc/data/GuidedSetupTasks.xml");
		hashMap.put("InitObjectStartWithSplash", Boolean.FALSE);
   		boolean runningLocal = WSessionMgr.isLocalSession(plugin.getWSession());
		hashMap.put("InitObjectRunningLocally", new Boolean(runningLocal));

		// At detail level each init parameter is traced as a key and value pair.
		if (Trace.LEVEL >= 2) {
			Iterator itr = hashMap.keySet().iterator();
			Object obj0 = null;
			while (itr.hasNext()) {
				obj0 = itr.next();
				Trace.trace(TRACE_MASKF, "key of " + obj0 + " and value of " + hashMap.get(obj0));
			}
		}
		// we need to handle this specially if it's a local session.
		if (runningLocal) {
			// Local sessions use the listener constructor that takes an extra host string; remote
			// sessions use the three-argument form.
			myListener = new HMCPluginLocalActionListener(moc, "com.ibm.hsc.iw.WizardFrameTask", 
			                                                    hashMap, "127.0.0.1");
		} else {
			myListener = new HMCPluginLocalActionListener(moc, "com.ibm.hsc.iw.WizardFrameTask", hashMap);
		}

		// launch task...
	        listener = new LaunchWizardTaskListener(myListener, moc);
        
		launchGuidedWizardLabel = 
			HSCResourceBundleUtil.getMessage("GuidedSetupBundle",
			                                 "LAUNCH_GUIDED_WIZARD",
			                                 "Launch the Guided Setup Wizard");
		HscEAccess eaccess = null;
		try {
			// Same fallback as for the Information Center: a failure leaves eaccess null and the
			// action is still built.
			eaccess = new HscEAccess("InfoAndSetupPlugin", "GuidedSetupWizard", moc.getHost().getName());
		} catch (Throwable e) {
			if (IDebug.enabled) {
				System.err.println("Error creating HscEAccess object");
				e.printStackTrace();
			}
		}
		obj = new WActionMObject(launchGuidedWizardLabel, 
				null,
				null, 
				listener, 
				moc, 
				plugin, 
				new WPluginAction.EnabledWhen(true, true, true, eaccess, new ActionEnabler(this)));
		obj.setWorkingCursorNeeded(true);
		if (manager != null) {
    			try {
					// Menu mnemonic O; the Information Center entry uses C.
					obj.setMnemonic(KeyEvent.VK_O);
					addActionToObjectMenu(bar, manager, obj);
			} catch (Throwable e) {
				if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, 
					"-- exception calling addActionToObjectMenu(): " + e);
				}
			}
		} else
			panel.add(obj);
    	
    	if (Trace.LEVEL >= 1) {
    		Trace.trace(TRACE_MASKT, "<- GuidedSetupOverviewActionDisplayInfo.addRemoteOutboundSettingsHandler()");
    	}
	}

	/**
	 * Calls the static getStatus method through the MOClass and discards its result. Any Throwable
	 * is caught and traced at level 2, so a failing call never stops the menu or panel from being
	 * populated.
	 */
	private void getVersionInfo(MOClass moc) {
		// call controller to getStatus()
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> GuidedSetupOverviewActionDisplayInfo.getVersionInfo()");
		}
		try {
			moc.invokeStaticMethod("getStatus");
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, 
					"GuidedSetupOverviewActionDisplayInfo.getVersionInfo() catch = " + t);
			}
		}
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- GuidedSetupOverviewActionDisplayInfo.getVersionInfo()");
		}
	}

	/**
	 * Filled lazily by LaunchWizardTaskListener with the WizardFrameTask Class object, which then
	 * serves as the lock around the check and the launch of the wizard instance.
	 */
	static Class wizardFrameTaskClass;

	/**
	 * Runs the wizard launch when the action fires. Under a class-wide lock it checks the
	 * WizardFrameTask instance and launches through the wrapped HMCPluginLocalActionListener only
	 * if no instance exists. It reports failures in message boxes and hands a live task to a
	 * waiter thread.
	 */
	public class LaunchWizardTaskListener implements WPluginAction.LocalActionListener
	{
		private HMCPluginLocalActionListener listener = null;
		private MOClass moClass = null;

		public LaunchWizardTaskListener(HMCPluginLocalActionListener listener, MOClass moClass) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<> GuidedSetupOverviewActionDisplayInfo.LaunchWizardTaskListener(...)");
			}
			this.listener = listener;
			this.moClass = moClass;
		}

		public void actionPerformed(Vector vect) {
			boolean mayLaunch = false;
			WizardFrameTask task = null;

      // The lazy load sits outside the lock; two threads racing here resolve the same Class
      // object, so both lock on the same monitor below.
      if (wizardFrameTaskClass == null) {
        wizardFrameTaskClass = loadClass("com.ibm.hsc.iw.WizardFrameTask");
      }
      Class cls1 = wizardFrameTaskClass;
      Class cls2 = cls1;
      // Holding the class monitor makes the instance check and the launch one step, so two
      // concurrent clicks through this listener cannot both see no instance and both launch.
      synchronized (cls2) {
    			task = WizardFrameTask.getInstance();
    			mayLaunch = task == null;
    			if (mayLaunch == true) {
    				// getInstance is read again after launchTask, so the branches below can see
    				// whether a task was registered.
    				int result = listener.launchTask();
    				task = WizardFrameTask.getInstance();
    				// A non-zero result clears any registered instance so a later click may launch
    				// again, and leaves task null so no waiter starts.
    				if (result != 0) {
    					if (task != null) {
    						WizardFrameTask.setInstance(null);
    						task = null;
    					}
    				} else {
    					// A zero result with no registered instance shows message 0006 and writes
    					// a log entry; task stays null, so no waiter starts.
    					if (task == null) {
    						try {
									HSCPanelBean.showMessageBox(null,
	                                    new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText",
	                                                        "ERROR_BOX_LABEL"),
											new HSCLocalizableMsg(
											MsgType.ERROR_MESSAGE,
											"W",
											"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
											"0006",
											null)
									);
    						} catch (HException e) {
									if (Trace.LEVEL >= 2) {
									Trace.trace(TRACE_MASKF, "HException while showing error message box: " + e);
									}
									// If the box cannot be shown, the HException is logged as well
									// as the entry written after this block.
									new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 8, e).writeEntry(moClass);
    						}
    						new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 14).writeEntry(moClass);
    					}
    				}
    			} else {	
    				// a wizard is already running
    				try {
							// An instance already exists, so message 0010 is shown and task is set
							// to null, which keeps a second waiter thread from starting for the
							// running wizard.
							HSCPanelBean.showMessageBox(null,
                                new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText",
                                                    "ERROR_BOX_LABEL"),
									new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE,
									"W",
									"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
									"0010",
									null)
							);
							task = null;
    				} catch (HException e) {
							if (Trace.LEVEL >= 2) {
							Trace.trace(TRACE_MASKF, "HException while showing error message box: " + e);
							}
							new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 8, e).writeEntry(moClass);
    				}
    			}
    		}
                // The waiter is started outside the lock, so the click returns at once while a
                // separate thread waits for the wizard to end.
                if (task != null)
                {
                    LaunchWizardTaskWaiter waiter = new LaunchWizardTaskWaiter(task);
                    Thread waiterThread = new Thread(waiter, "WizardTaskWaiter");
                    waiterThread.start();
                }
		}
	}

	/**
	 * Blocks a background thread until the given wizard task ends, then clears the WizardFrameTask
	 * instance so the next click can launch a new wizard.
	 */
	public class LaunchWizardTaskWaiter implements Runnable {
		private WizardFrameTask task = null; // reference to the curtask started

		public LaunchWizardTaskWaiter(WizardFrameTask task) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<> GuidedSetupOverviewActionDisplayInfo.LaunchWizardTaskWaiter(" +
					task + ")");
			}
			this.task = task;
		}

		public void run() {
			// An interrupt does not end the wait: the loop calls waitForTaskToEnd again until it
			// returns normally.
			while(true) {
				try {
					if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Waiting for WizardFrameTask to end.");
					}
					task.waitForTaskToEnd();
					if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "Waited for WizardFrameTask to end.");
					}
					break;
				} catch (InterruptedException ie) {
					// interrupted: wait again
				}
			}
				// Resetting the instance is what lets LaunchWizardTaskListener pass its null check
				// on the next click.
				WizardFrameTask.setInstance(null);
		}
	}

	/**
	 * Forwards each click to LaunchInfoCenterTask with the MOClass and the session locality
	 * captured when the action was built.
	 */
	public class LaunchInfoCenterTaskListener implements WPluginAction.LocalActionListener
	{
    		private MOClass _moClass = null;
		private boolean _runningLocal;

		public LaunchInfoCenterTaskListener(MOClass moClass, boolean runningLocal) {
			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, "<> GuidedSetupOverviewActionDisplayInfo.LaunchInfoCenterTaskListener()");
			}
			_moClass = moClass;
			_runningLocal = runningLocal;
		}

		public void actionPerformed(Vector vect) {
			LaunchInfoCenterTask.launchInfoCenter(_moClass, _runningLocal);
		}
	}


	/**
	 * Enabler placed in each action's EnabledWhen; shouldBeEnabled returns true for every plugin
	 * and selection.
	 */
	public static class ActionEnabler extends WPluginActionEnabler {
		private final GuidedSetupOverviewActionDisplayInfo outer;
		public ActionEnabler(GuidedSetupOverviewActionDisplayInfo outer) {
			this.outer = outer;
		}

		public boolean shouldBeEnabled(WPlugin plugin, java.util.Vector vector) {
				return true;
		}
	}

    /**
     * Resolves a class by name and turns a ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }
    }
}
