package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCPluginLocalActionListener;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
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
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
* Provides menu and task display details for "Software Maintenance"
* overview (e.g., Critical Console Data & Corrective Service ) task bullets
*/

public class SoftwareMaintenanceOverviewActionDisplayInfo extends WActionDisplayInfo
{
    /**
     * TRACE_MASKT is used for entry, exit and level-1 error traces. TRACE_MASKF is used for
     * failures traced at level 2.
     */
    private static final String TRACE_MASKT = "JSWMAOVT";
    private static final String TRACE_MASKD = "JSWMAOVD";
    private static final String TRACE_MASKF = "JSWMAOVF";
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
        (byte) 115, "SoftwareMaintenanceOverviewActionDisplayInfo");

    private WOverviewTaskPanel _panel = null;
    
    /**
     * Called when the Object menu should be updated.  Uses the
     * specified <code>WPluginActionMgr</code> object to add the
     * software maintenance actions to the objectMenu.
     *
     * @param hashvector current item list
     * @param clipboard command bar used in managing actions in the objectMenu
     * @param actionMgr WPluginActionMgr object. Use it as the interface for managing
     *						the actions in the menubar.
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     */ 

    protected void addObjectMenuGlobalActions(HashVector hashvector, WCommandBar clipboard,
							WPluginActionMgr actionMgr, MOClass mc, WPlugin plugin ) throws Throwable 
    {
        // The level check avoids building the trace string when tracing is off.
        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.addObjectMenuGlobalActions()"); //$NON-NLS-1$

	// Each add*Handler puts its action in the object menu when actionMgr is non-null and otherwise
	// calls panel.add. The call order here sets the order of the menu entries.
	addBackupHandler(null,mc,plugin,hashvector, actionMgr, clipboard);
	addSaveUpgradeDataHandler(null,mc,plugin,hashvector, actionMgr, clipboard);
	addEfixHandler(null,mc,plugin,hashvector, actionMgr, clipboard);
	addFormatMediaHandler(null,mc,plugin,hashvector, actionMgr, clipboard);
	addRestoreHandler(null,mc,plugin,hashvector, actionMgr, clipboard);	
	getVersionInfo(mc);

        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.addObjectMenuGlobalActions()"); //$NON-NLS-1$
    }

    /**
     * Called when the specified overview <code>WTaskPanel</code> should be updated.
     *
     * @param hvec current item list
     * @param panel to add actions to
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     */
    public void populateTaskPanel(HashVector hvec, WOverviewTaskPanel panel, MOClass mc, WPlugin plugin ) throws Throwable 
    {
        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.populateTaskPanel()"); //$NON-NLS-1$

	this._panel = panel;
	// With actionMgr null, each handler adds its action to panel, so panel must be non-null here.
	// The order matches the object menu.
	addBackupHandler(panel,mc,plugin,hvec, null, null);
	addSaveUpgradeDataHandler(panel,mc,plugin,hvec, null, null);
	addEfixHandler(panel,mc,plugin,hvec, null, null);
	addFormatMediaHandler(panel,mc,plugin,hvec, null, null);
	addRestoreHandler(panel,mc,plugin,hvec, null, null);
	getVersionInfo(mc);

        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.populateTaskPanel()"); //$NON-NLS-1$
    }

    /**
     * Populate Object menu and/or overview task pane with "Critical Console Data" task 
     * bullets
     *
     * @param panel to add actions to
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     * @param hashvector Unused
     * @param actionMgr WPluginActionMgr object. Used as the interface for managing
     *						the actions in the menubar.
     * @param clipboard command bar Used in managing action in objectMenu.
     */ 
    public void addBackupHandler(WOverviewTaskPanel panel, MOClass mc, WPlugin plugin, HashVector hashvector, WPluginActionMgr actionMgr, WCommandBar clipboard)
    {
	if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.addBackupHandler()"); //$NON-NLS-1$
	HscEAccess ac = null;
	try {
  	    // Building the access object includes mc.getHost().getName(), so a null mc or host is also
  	    // caught here. It is reported only when IDebug is enabled, and ac then stays null for the
  	    // rest of the method.
  	    ac = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",mc.getHost().getName());
        }
        catch (Throwable e) {
  	    if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
    	        e.printStackTrace();
            }
        }

	// The task class is named by a string, so renaming or moving it is not caught at compile time.
	HMCPluginLocalActionListener listener = 
	    new  HMCPluginLocalActionListener(mc, "com.ibm.hsc.websm.launch.hscmgt.HMCBackupTask");
	// The third argument is the label used when the bundle has no entry for the key.
	String backupLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_BACKUP_OVERVIEW_KEY", "Back up Critical Console Data");
	WActionMObject action = new WActionMObject(backupLabel,null,null, listener, mc,
		plugin, new WPluginAction.EnabledWhen(true,true,true,ac,new ActionEnabler(this)));
		// This shows the working cursor while the action runs.
		action.setWorkingCursorNeeded(true);
		// With an action manager the action goes to the object menu, otherwise to the overview panel
		if(actionMgr!=null) {
  	    		try {
    				action.setMnemonic(KeyEvent.VK_B);
    				// A failure while adding one menu action is only traced, so the remaining
    				// handlers still add theirs.
    				addActionToObjectMenu(clipboard, actionMgr, action);
  	    		} catch (Throwable t) {
    				// Backup and restore trace menu failures at level 2 under TRACE_MASKF. The
    				// other handlers use level 1 under TRACE_MASKT.
    				if ( Trace.LEVEL >= 2 )
	    				Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t); //$NON-NLS-1$
    		}
		} else {
			panel.add(action);
		}

	if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.addBackupHandler()"); //$NON-NLS-1$	  
    }

    /**
     * Populate Object menu and/or overview task pane with "Save Upgrade Data" task
     * bullets
     *
     * @param panel to add actions to
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     * @param hashvector Unused
     * @param actionMgr WPluginActionMgr object. Used as the interface for managing
     *						the actions in the menubar.
     * @param clipboard command bar Used in managing action in objectMenu.
     */ 
    public void addSaveUpgradeDataHandler(WOverviewTaskPanel panel,MOClass mc, WPlugin plugin, HashVector hashvector, WPluginActionMgr actionMgr, WCommandBar clipboard)
    {
        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.addSaveUpgradeDataHandler()"); //$NON-NLS-1$
        HscEAccess ac = null;
        try {
  	    ac = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",mc.getHost().getName());
        }
        catch (Throwable e) {
    	    if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
    	        e.printStackTrace();
            }
        }
        // This listener keeps the same access object the action was built with. If the HscEAccess
        // constructor threw above, it receives null.
        SaveUpgradeDataActionListener listener = new SaveUpgradeDataActionListener(mc,ac);
        String saveUpgradeDataLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "SAVEUPGRADE_OVERVIEW_KEY", "Save Upgrade Data");
		WActionMObject action = new WActionMObject(saveUpgradeDataLabel,null,null, listener, mc,
		plugin, new WPluginAction.EnabledWhen(true,true,true,ac,new ActionEnabler(this)));
		action.setWorkingCursorNeeded(true);
		if(actionMgr!=null) {
  	    		try {
    				action.setMnemonic(KeyEvent.VK_U);
    				addActionToObjectMenu(clipboard, actionMgr, action);
  	    		} catch (Throwable t) {
    				if ( Trace.LEVEL >= 1 )
                    	Trace.trace(TRACE_MASKT, "Error in addSaveUpgradeDataHandler: " + t); //$NON-NLS-1$
    		}
		} else {
			panel.add(action);
		}
        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.addSaveUpgradeDataHandler()"); //$NON-NLS-1$
    }

    /**
     * This is an inner (non-static) class because actionPerformed calls the enclosing instance's
     * private getAuthorization method.
     */
    public class SaveUpgradeDataActionListener implements WPluginAction.LocalActionListener{

        private MOClass m_moClass = null;
        private HscEAccess _hscEAccess = null;

        public SaveUpgradeDataActionListener(MOClass mo,HscEAccess ac ){

            if ( Trace.LEVEL >= 1 )
                Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.SaveUpgradeDataActionListener.SaveUpgradeDataActionListener()"); //$NON-NLS-1$

            m_moClass = mo;
            _hscEAccess=ac;
            if ( Trace.LEVEL >= 1 )
                Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.SaveUpgradeDataActionListener.SaveUpgradeDataActionListener()"); //$NON-NLS-1$
        }

        /**
        * user has clicked the task bullet; shows the Save Upgrade Data dialog
        * for <code>m_moClass</code>, with write access if the user has it.
        *
        * @param v vector of currently selected plugin items
        */
        public void actionPerformed(Vector v){

            if ( Trace.LEVEL >= 1 )
                Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.SaveUpgradeDataActionListener.actionPerformed()"); //$NON-NLS-1$
            boolean bAccess = false ;
            // Write access is checked on each click, not when the menu is built, so it reflects
            // the session's authorization at that moment. getAuthorization returns null if the
            // session lookup throws, and that null is passed straight to hasWriteAccess.
            if(_hscEAccess != null && _hscEAccess.hasWriteAccess(getAuthorization(m_moClass))) {
                bAccess =true;
            }

            // The dialog is always shown; bAccess only tells it whether the user holds write
            // access.
            SaveUpgradeDataTask.showDialog(m_moClass,bAccess);
            if(Trace.LEVEL>=1)
                Trace.trace(TRACE_MASKT,"<- SoftwareMaintenanceOverviewActionDisplayInfo.SaveUpgradeDataActionListener.actionPerformed()");	 //$NON-NLS-1$
        }
    }	

    /**
     * Populate Object menu and/or overview task pane with "Corrective Service" task
     * bullets
     *
     * @param panel to add actions to
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     * @param hashvector Unused
     * @param actionMgr WPluginActionMgr object. Used as the interface for managing
     *						the actions in the menubar.
     * @param clipboard command bar Used in managing action in objectMenu.
     */ 
    public void addEfixHandler(WOverviewTaskPanel panel, MOClass mc, WPlugin plugin, HashVector hashvector, WPluginActionMgr actionMgr, WCommandBar clipboard)
    {
        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.addEfixHandler()"); //$NON-NLS-1$
        HscEAccess ac = null;
        try {
  	    ac = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",mc.getHost().getName());
        }
        catch (Throwable e) {
    	    if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
    	        e.printStackTrace();
            }
        }
        // Unlike Save Upgrade Data, this listener takes no access object, and its click handler
        // shows the dialog without a write check.
        EfixActionListener listener = new EfixActionListener(mc);
        String efixLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "EFIX_OVERVIEW_KEY", "Install Corrective Service");
		WActionMObject action = new WActionMObject(efixLabel,null,null, listener, mc,
                plugin, new WPluginAction.EnabledWhen(true,true,true,ac,new ActionEnabler(this)));
		action.setWorkingCursorNeeded(true);
		if(actionMgr!=null) {
  	    		try {
    				action.setMnemonic(KeyEvent.VK_I);
    				addActionToObjectMenu(clipboard, actionMgr, action);
  	    		} catch (Throwable t) {
    				if ( Trace.LEVEL >= 1 )
                    	Trace.trace(TRACE_MASKT, "Error in addEfixHandler: " + t); //$NON-NLS-1$
    		}
		} else {
			panel.add(action);
		}
        if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.addEfixHandler()"); //$NON-NLS-1$
    }

    public class EfixActionListener implements WPluginAction.LocalActionListener{

        private MOClass m_moClass = null;

        public EfixActionListener(MOClass mo){

            if ( Trace.LEVEL >= 1 )
                Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.EfixActionListener.EfixActionListener()"); //$NON-NLS-1$

            m_moClass = mo;

            if ( Trace.LEVEL >= 1 )
                Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.EfixActionListener.EfixActionListener()"); //$NON-NLS-1$
        }

        /**
        * user has clicked the task bullet; shows the corrective service
        * dialog for <code>m_moClass</code>.
        *
        * @param v vector of currently selected plugin items
        */
        public void actionPerformed(Vector v){
            if ( Trace.LEVEL >= 1 )
                Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.EfixActionListener.actionPerformed()"); //$NON-NLS-1$

            EfixTask.showDialog(m_moClass);
            if(Trace.LEVEL>=1)
                Trace.trace(TRACE_MASKT,"<- SoftwareMaintenanceOverviewActionDisplayInfo.EfixActionListener.actionPerformed()");	 //$NON-NLS-1$
        }
    }

    /**
     * Populate Object menu and/or overview task pane with "Format Media" task
     * bullets
     *
     * @param panel to add actions to
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     * @param hashvector Unused
     * @param actionMgr WPluginActionMgr object. Used as the interface for managing
     *						the actions in the menubar.
     * @param clipboard command bar Used in managing action in objectMenu.
     */ 
    public void addFormatMediaHandler(WOverviewTaskPanel panel, MOClass mc, WPlugin plugin, HashVector hashvector, WPluginActionMgr actionMgr, WCommandBar clipboard)
    {
	if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.addFormatMediaHandler()"); //$NON-NLS-1$

    	HscEAccess ac = null;
        try {
  	    ac = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",mc.getHost().getName());
        }
        catch (Throwable e) {
    	    if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
    	        e.printStackTrace();
            }
        }

	// This launches the format media application by class name, like the backup and restore
	// listeners.
	HMCPluginLocalActionListener listener = 
	    new  HMCPluginLocalActionListener(mc, "com.ibm.hwmca.base.fmtmedia.FormatMediaApp");
        String formatMediaLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "FORMATMEDIA_OVERVIEW_KEY", "Format Removable Media");
		WActionMObject action = new WActionMObject(formatMediaLabel,null,null, listener, mc,
		plugin, new WPluginAction.EnabledWhen(true,true,true,ac,new ActionEnabler(this)));
		action.setWorkingCursorNeeded(true);
		if(actionMgr!=null) {
  	    		try {
    				action.setMnemonic(KeyEvent.VK_F);
    				addActionToObjectMenu(clipboard, actionMgr, action);
  	    		} catch (Throwable t) {
    				if ( Trace.LEVEL >= 1 )
                    	Trace.trace(TRACE_MASKT, "Error in addFormatMediaHandler: " + t); //$NON-NLS-1$
    		}
		} else {
			panel.add(action);
		}
	
			if ( Trace.LEVEL >= 1 )
				Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.addFormatMediaHandler()"); //$NON-NLS-1$	  
    }
		
	/**
     * Populate Object menu and/or overview task pane with "Remote Restore Critical Console Data" task
     * bullets.
     *
     * @param panel to add actions to
     * @param mc the selected object instance of this plugin class.
     * @param plugin plugin object
     * @param hashvector Unused
     * @param actionMgr WPluginActionMgr object. Used as the interface for managing
     *						the actions in the menubar.
     * @param clipboard command bar Used in managing action in objectMenu.
     */ 
    public void addRestoreHandler(WOverviewTaskPanel panel,MOClass mc, WPlugin plugin, HashVector hashvector, WPluginActionMgr actionMgr, WCommandBar clipboard)
    {
	if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.addRestoreHandler()"); //$NON-NLS-1$
	HscEAccess ac = null;
	try {
  	    ac = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",mc.getHost().getName());
        }
        catch (Throwable e) {
  	    if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
    	        e.printStackTrace();
            }
        }

		// The restore task class is referenced by name only, so it is resolved when the action
		// runs.
		HMCPluginLocalActionListener listener = 
		    new  HMCPluginLocalActionListener(mc, "com.ibm.hsc.websm.launch.hscmgt.HMCRestoreTask");
		String restoreLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "REMOTE_RESTORE_OVERVIEW_KEY", "Remote Restore of Critical Console Data");
		WActionMObject action = new WActionMObject(restoreLabel,null,null, listener, mc,
                plugin, new WPluginAction.EnabledWhen(true,true,true,ac,new ActionEnabler(this)));
		action.setWorkingCursorNeeded(true);
		if(actionMgr!=null) {
  	    		try {
    				action.setMnemonic(KeyEvent.VK_R);
    				addActionToObjectMenu(clipboard, actionMgr, action);
  	    		} catch (Throwable t) {
    				if ( Trace.LEVEL >= 2 )
	    				Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t); //$NON-NLS-1$
    		}
		} else {
			panel.add(action);
		}
	
			if ( Trace.LEVEL >= 1 )
				Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.addRestoreHandler()"); //$NON-NLS-1$	  
    }
		
	/**
	 * This calls the static getStatus on the MOClass and discards the result. Any failure is only
	 * traced at level 2, so building the menu or panel never fails because of it. Both entry
	 * points call it after all actions have been added.
	 */
	private void getVersionInfo(MOClass mc) {
		if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.getVersionInfo()"); //$NON-NLS-1$
		
		try {
			mc.invokeStaticMethod("getStatus");
		} catch (Throwable t) {
			if ( Trace.LEVEL >= 2 )
                Trace.trace(TRACE_MASKF, "SoftwareMaintenanceOverviewActionDisplayInfo.getVersionInfo() catch = " + t); //$NON-NLS-1$
		}
		if ( Trace.LEVEL >= 1 )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.getVersionInfo()"); //$NON-NLS-1$
	}

    /**
     * This enabler returns true for every selection, so whether the action is enabled rests on the
     * other EnabledWhen arguments and the access object.
     */
    public static class ActionEnabler extends WPluginActionEnabler{

		private final SoftwareMaintenanceOverviewActionDisplayInfo owner;
		
        public ActionEnabler(SoftwareMaintenanceOverviewActionDisplayInfo parent){
                owner = parent;
        }

        /**
        * called by the action to determine if the action is enabled.
        *
        * @param plugin WebSM plugin instance
        * @param vector of currently selected plugin items
        *
        * @return true
        */
        public boolean shouldBeEnabled(WPlugin plugin, Vector vector){

                if ( Trace.LEVEL >= 1 )
                        Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewActionDisplayInfo.ActionEnabler().shouldBeEnabled()"); //$NON-NLS-1$

                // always enabled
				if ( Trace.LEVEL >= 1 )
					Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewActionDisplayInfo.ActionEnabler().shouldBeEnabled()"); //$NON-NLS-1$

                return true; 
        }
    }
	
	/**
	 * This returns null when any step of the lookup throws an Exception; Errors are not caught.
	 * The host name of mo is the key used to find the session.
	 */
	private EAuthorization getAuthorization(MOClass mo)    {
		EAuthorization ret=null;
		try{
			WSessionMgr smgr = WSessionMgr.getSessionMgr();
			String machineName = mo.getHost().getName();
			ret = smgr.getSession(machineName).getRemoteSystem().getAuthorization();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}
}
