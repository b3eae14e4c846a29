/*
 * Supplies the "Collect VPD Information" action for the Inventory Scout overview.
 * addObjectMenuGlobalActions places it in the object menu, and populateTaskPanel places it on the
 * overview task panel. Both delegate to addiscvpdHandler, which uses a non-null action manager to
 * choose the menu. The action combines three parts: a listener that opens the iscvpdTask dialog
 * for the MOClass, an HscEAccess check built from the host name, and an enabler that always
 * answers true. populateTaskPanel also keeps the panel it is given in _panel.
 */
package com.ibm.hsc.websm.invscout;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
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

/**
 * 
 * This class defines the displayInfo for the Inventory Scout overview task panel
 *
 */

public class InvScoutOverviewActionDisplayInfo 
	extends WActionDisplayInfo {
    	
    private static final String TRACE_MASKT = "JINSCOVT";
    private static final String TRACE_MASKF = "JINSCOVF";
    private static final String TRACE_MASKD = "JINSCOVD";	
    /**
     * Holds the panel last passed to populateTaskPanel; it stays null until that method is called.
     */
    private WOverviewTaskPanel _panel = null;


	/////////////////////////////////////////////////////////////////////////////
	/**
	 * Method to create global task items
	 *
	 * @param tasks The HashVector to populate.
	 * @param cmdBar The WCommandBar to populate.
	 */
	protected void addObjectMenuGlobalActions(HashVector tasks, 
											  WCommandBar cmdBar,
											  WPluginActionMgr pam,
											  MOClass moClass,
											  WPlugin plugin) throws Throwable { 

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		
        // Passing a null panel routes the task to the object menu. This relies on pam being
        // non-null, because a null pam sends the task to panel.add instead.
        addiscvpdHandler(null, moClass, plugin, tasks, pam, cmdBar);
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
    
	} 
	/**
	 * Method to create specific task items
	 *
	 * @param tasks The HashVector to populate.
	 * @param panel The WOverviewTaskPanel to populate.
	 */
	public void  populateTaskPanel( HashVector tasks, 
									WOverviewTaskPanel panel,
									MOClass moClass,
									WPlugin plugin ) throws Throwable {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverviewActionDisplayInfo.populateTaskPanel()");
        _panel = panel;

        // With null pam and cmdBar, the handler adds the task to this panel, so the panel must not
        // be null.
        addiscvpdHandler(panel, moClass, plugin, tasks, null, null);
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverviewActionDisplayInfo.populateTaskPanel()");
	}     
    
    public void addiscvpdHandler(WOverviewTaskPanel panel,
    								MOClass moClass,
    								WPlugin plugin,
    								HashVector tasks,
    								WPluginActionMgr pam,
    								WCommandBar cmdBar) {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutOverviewActionDisplayInfo.addiscvpdHandler()");
           
        /* Listener opens the collect VPD dialog */
        iscvpdActionListener taskListener =  new iscvpdActionListener(moClass);
        
        /* Access control for the task */
        HscEAccess access = null;
		// If building the access object throws, for example while resolving the host name, access
		// stays null and the task is still created. The error is printed only when IDebug is
		// enabled.
		try
		{
			access = new HscEAccess("SFPPluginItem", "CollectVPDInfo", moClass.getHost().getName());
		}
		catch(Throwable e)
		{
			if ( IDebug.enabled ) {
				System.err.println("Error creating HscEAccess object");
				e.printStackTrace();
			}
		}
		
		/* Create the task panel ActionMObject */
		WActionMObject task = 
			new WActionMObject(
                    HSCResourceBundleUtil.getMessage("PlatformBundle", "INVSCOUT_VPD_OVERVIEW_KEY", "Collect VPD Information"),
					null,
					null,
					taskListener,
					moClass,
					plugin,
					new WPluginAction.EnabledWhen(true, true, true, access, new ActionEnabler(this)));
		// Requests a busy cursor while the action runs.
		task.setWorkingCursorNeeded(true);         
        // A non-null pam puts the task in the object menu with the mnemonic V. A failure there is
        // only traced at level 1, so the action is simply missing from the menu.
        if (pam != null)
        {
			try {
				task.setMnemonic('V');
				addActionToObjectMenu(cmdBar, pam, task);
			} catch (Throwable e) {
                if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "Error in addBackupHandler: " + e);
			}
        }
        else
        {
			/* And add it to the panel */
			panel.add(task);        	
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutOverviewActionDisplayInfo.addiscvpdHandler()");
    }

   //////////////////////////////////////////////////////////////////////
    /**
     * Action Listener for the collect VPD action.
     */
    public class iscvpdActionListener implements WPluginAction.LocalActionListener {

		private MOClass _moClass = null;
        
        /**
         * Keeps the MOClass so that actionPerformed can open the dialog for it later.
         */
        public iscvpdActionListener(MOClass moClass) {
            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> iscvpdActionListener.iscvpdActionListener()");
            
			_moClass = moClass;
			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKF, "iscvpdActionListener() moClass is " + _moClass);
            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- iscvpdActionListener.iscvpdActionListener()");
        }
        
        /**
         * The selected objects in v are ignored; the dialog always opens for the MOClass captured
         * at construction.
         */
        public void actionPerformed(Vector v) {
            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> iscvpdActionListener.actionPerformed()");
            iscvpdTask.showDialog(_moClass);
            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- iscvpdActionListener.actionPerformed()");
        }
    }

   //////////////////////////////////////////////////////////////////////
    /**
     * Enabling criteria
     */
    public static class ActionEnabler extends WPluginActionEnabler {
        private final InvScoutOverviewActionDisplayInfo backupLdr;


        public ActionEnabler(InvScoutOverviewActionDisplayInfo ai) {
            backupLdr = ai;
        }
        /**
         * Returns true whatever plugin or selection is passed, and it does not consult the stored
         * display info.
         */
        public boolean shouldBeEnabled(WPlugin plugin, Vector mObjs) {
             if (Trace.LEVEL >= 1) 
             	{
             		Trace.trace(TRACE_MASKT, "-> ActionEnabler().shouldBeEnabled()");
             	}
              
             if (Trace.LEVEL >= 1) 
             	{
             		Trace.trace(TRACE_MASKT, "<- ActionEnabler().shouldBeEnabled()");
             	}
             return true;
        }
    }    
}
