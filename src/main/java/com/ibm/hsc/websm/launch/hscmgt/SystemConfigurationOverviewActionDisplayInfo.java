/*
 * Builds eight system-configuration actions and places each one either in an overview task panel
 * or in an object menu. The eight actions are date and time, console events, network settings,
 * network test, scheduled operations, remote command execution, remote virtual terminal and
 * locale. addObjectMenuGlobalActions and populateTaskPanel call the same eight add methods in the
 * same order. The first passes a null panel with a non-null action manager and command bar; the
 * second passes a panel with a null manager and bar. Each add method checks actionMgr to choose
 * the destination. Each also builds an HscEAccess for one named item under "HMCConfPluginItem" on
 * the class's host, plus a listener that opens the task's dialog, and wraps both in a
 * WActionMObject whose EnabledWhen carries that access object.
 */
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
 * Displays the actions associated with the SystemConfigurationOverview
 */
public class SystemConfigurationOverviewActionDisplayInfo extends WActionDisplayInfo {

	/*
	 * trace masks
	 */
	private static final String TRACE_MASKD = "JSYCOOVD";
	private static final String TRACE_MASKF = "JSYCOOVF";
	/**
	 * TRACE_MASKT tags every entry, exit and error trace written by the methods, listeners and
	 * enabler in this class.
	 */
	private static final String TRACE_MASKT = "JSYCOOVT";
    /** class log information */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xA8, (byte)0x71, "SystemConfigurationOverviewActionDisplayInfo");
    
    /**
     * Holds the last panel passed to populateTaskPanel; the add methods do not read it and take
     * their target panel as a parameter instead.
     */
    private WOverviewTaskPanel _panel = null;
	private static final short ERRID_0001 = 1;
	private static final short ERRID_0002 = 2;
	private static final short ERRID_0004 = 4;
	private static final short ERRID_0005 = 5;
	private static final short ERRID_0006 = 6;
	private static final short ERRID_0007 = 7;
	
    /**
     * Object-menu entry point: with a null panel and a non-null actionMgr, every add method takes
     * its addActionToObjectMenu branch, so the panel is never dereferenced. Each add method
     * catches its own menu failures, so one failing action does not stop the rest from being
     * added.
     */
    protected void addObjectMenuGlobalActions( HashVector basicActionsMenuLoc,
                                               WCommandBar cat1CmdBar,
                                               WPluginActionMgr actionMgr,
                                               MOClass clazz,
                                               WPlugin plugin) throws Throwable {
    	
		// The level check comes before Trace.trace, so no trace work is done when tracing is off;
		// the same guard appears around every trace call below.
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		}	    
	    
    	// The calls run in this fixed order, so the actions reach addActionToObjectMenu in this
    	// order: date/time first, locale last.
    	addDateTimeHandler(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addSysEventsDispHandler( null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addNetworkSettingsCommonHandler(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addNetworkCheckingHandler(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addSchedOpsHandler(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addRemoteAccess(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addRemoteVtermAccess(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	addLanguageSupport(null, clazz, plugin, basicActionsMenuLoc, actionMgr, cat1CmdBar);
    	
	    if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		}
    }
    
    /**
     * Populates the overview task panel with the system configuration actions.
     * @param actions1 The vector of actions.
     * @param panel The panel to populate.
     * @param clazz The mobject's class.
     * @param plugin The plugin.
     */
    public void populateTaskPanel( HashVector actions1, WOverviewTaskPanel panel, MOClass clazz, WPlugin plugin ) throws Throwable {
    	
		// Panel entry point; the caller must supply a non-null panel, because the null actionMgr
		// passed below sends every action to panel.add.
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.populateTaskPanel()");
		}
    	
        // Stored before any action is added, so the field refers to the new panel even if an add
        // method throws partway through.
        _panel = panel;  
        
    	// Null actionMgr and cat1CmdBar select the panel branch in every add method; actions1 is
    	// passed along but the add methods do not read it.
    	addDateTimeHandler(panel, clazz, plugin, actions1, null, null);  
    	addSysEventsDispHandler( panel, clazz, plugin, actions1, null, null);
    	addNetworkSettingsCommonHandler(panel, clazz, plugin, actions1, null, null);
    	addNetworkCheckingHandler(panel, clazz, plugin, actions1, null, null);
    	addSchedOpsHandler(panel, clazz, plugin, actions1, null, null);
    	addRemoteAccess(panel, clazz, plugin, actions1, null, null);
    	addRemoteVtermAccess(panel, clazz, plugin, actions1, null, null);
    	addLanguageSupport(panel, clazz, plugin, actions1, null, null);
	    if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.populateTaskPanel()");
		}
    }
    
    /**
     * This method will add the date/time handler in a given overview task panel or a given hashvector into which it will be listed in the left nav.
     * @param panel The panel into which the date/time handler will be added.
     * @param clazz The mobject's class.
     * @param plugin The plugin.
     * @param actions1 The hashvector into which the date/time handler will be listed in the left nav.
     * @param actionMgr The action manager; when not null the action is added to the object menu instead of the panel.
     * @param cat1CmdBar The command bar used for the object menu.
     */
	public void addDateTimeHandler(WOverviewTaskPanel panel, MOClass clazz, WPlugin plugin, HashVector actions1, WPluginActionMgr actionMgr, WCommandBar cat1CmdBar) {
		// Entry and exit are traced only at Trace.LEVEL 1 or above.
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.addDateTimeHandler()");
		}
		// Starts as null and stays null if the constructor below throws. The error is printed only
		// when IDebug.enabled is set, and the action is still built either way.
		HscEAccess eAccess = null;
    	try {
    		// The host name comes from clazz; if clazz or its host is null, the resulting
    		// NullPointerException is caught as a Throwable just below.
    		eAccess = new HscEAccess("HMCConfPluginItem","UpdateHSCDateTime",clazz.getHost().getName());    		
    	} catch (Throwable e) {
    		if (IDebug.enabled){
    			System.err.println("Error creating HscEAccess object");
    			e.printStackTrace();
    		}
    	}
    	// The listener keeps eAccess so that write access is checked each time the action fires,
    	// not once when the action is built.
    	DateTimeActionListener datetimeActionListener = new DateTimeActionListener(clazz,eAccess);
        // The label is read from PlatformBundle under DATETIME_OVERVIEW_KEY, with the English text
        // as the fallback argument. ActionEnabler(this) always answers true, so it never disables
        // this action by itself.
        WActionMObject action = new WActionMObject( HSCResourceBundleUtil.getMessage("PlatformBundle", "DATETIME_OVERVIEW_KEY", "Customize Console Date and Time" ), null, null, datetimeActionListener, clazz, plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this)));
        // Requests a working cursor while the action is handled; every action in this class sets
        // it.
        action.setWorkingCursorNeeded(true);	            	        
        // A non-null actionMgr alone picks the object-menu branch; cat1CmdBar is passed through
        // without its own null check.
        if (actionMgr != null){
        	try{
        		// Mnemonics are set only in the menu branch, so panel entries get none from this
        		// code. C is also the mnemonic of the network settings action.
        		action.setMnemonic(KeyEvent.VK_C);
        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
        	} catch (Throwable ex){
			    if ( Trace.LEVEL >= 1 ) {
			        Trace.trace(TRACE_MASKT, "Error in addBackupHandler: " + ex);
			    }
        	}
        } else {
            // Reached only when actionMgr is null, which in this class happens only through
            // populateTaskPanel with its non-null panel.
            panel.add( action );	                    
        }            	                
        if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.addDateTimeHandler()");
		}
	}
	/**
	 * Fires the date/time task; unlike the other listeners it works out write access at click time
	 * and passes the result to the dialog.
	 */
	public class DateTimeActionListener implements WPluginAction.LocalActionListener{
		private MOClass _moClass = null;
		private HscEAccess _hscEAccess = null;
		public DateTimeActionListener(MOClass moClass, HscEAccess hscEAccess){
			if ( Trace.LEVEL >= 1 ) {
				Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.DateTimeActionListener.DateTimeActionListener()");
			}
			// Both references are kept as given; _hscEAccess may be null when its construction
			// failed in addDateTimeHandler.
			this._moClass = moClass;
			this._hscEAccess = hscEAccess;
		    if ( Trace.LEVEL >= 1 ) {
				Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.DateTimeActionListener.DateTimeActionListener()");
			}
		}
		/**
		 * The args vector is not read; the only inputs are the stored class and access object.
		 */
		public void actionPerformed(Vector args) {
			if ( Trace.LEVEL >= 1 ) {
				Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.DateTimeActionListener.actionPerformed()");
			}
			// Defaults to false, so any failure in the lookup below still opens the dialog, only
			// with false.
			boolean hasWriteAcccess = false;
			try {
			// Resolves the session by the host's name, then that session's remote system and its
			// authorization, which hasWriteAccess checks against.
			EAuthorization auth = (WSessionMgr.getSessionMgr()).getSession(_moClass.getHost().getName()).getRemoteSystem().getAuthorization();
			// If _hscEAccess is null, the NullPointerException is caught below and hasWriteAcccess
			// stays false.
			if (_hscEAccess.hasWriteAccess(auth))
				hasWriteAcccess = true;		
			} catch (Exception e){
				// Exceptions here are printed unconditionally, unlike the IDebug-gated prints in
				// the add methods.
				e.printStackTrace();
			}
			// Runs after the try whether the check succeeded or not; the second argument is true
			// only when hasWriteAccess returned true.
			hscDateTimeTask.showDialog(_moClass, hasWriteAcccess);
		    if ( Trace.LEVEL >= 1 ) {
				Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.DateTimeActionListener.actionPerformed()");
			}
		}
	}
	/**
	 * Adds the console-events action through the same panel-or-menu choice as addDateTimeHandler.
	 */
	public void addSysEventsDispHandler( WOverviewTaskPanel panel,
            MOClass clazz,
            WPlugin plugin,
            HashVector actions1, WPluginActionMgr actionMgr, WCommandBar cat1CmdBar )
	{
	
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "-> ProblemDeterminationOverviewActionDisplayInfo.addSysEventsDispHandler()");
		}
	
		HMCPluginLocalActionListener appListener;
		// The task is named by a fully qualified class-name string, so renaming that class is not
		// caught at compile time.
		appListener = new HMCPluginLocalActionListener( clazz, "com.ibm.hwmca.base.vconevnt.ViewConsoleEvents" );      
		HscEAccess eAccess = null;
		try {
			// The access item is "ViewConsoleEvents"; a failure leaves eAccess null and the action
			// is still built.
			eAccess = new HscEAccess("HMCConfPluginItem","ViewConsoleEvents",clazz.getHost().getName());   
		} catch (Throwable e) {
			if (IDebug.enabled){
				System.err.println("Error creating HscEAccess object");
				e.printStackTrace();
			}
		}

		
		// Add the action for launching the task.
		WActionMObject action = new WActionMObject(
			                  HSCResourceBundleUtil.getMessage( "PlatformBundle", "SYSEVENTS_OVERVIEW_KEY", "View Console Events" ),
			                  null,
			                  null,
			                  appListener,
			                  clazz,
			                  plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this))); 
		
		// The working cursor is set before the branch, so it applies to both the menu entry and
		// the panel entry.
		action.setWorkingCursorNeeded(true);
		
	        if (actionMgr != null){
	        	try{
	        		// V is also the mnemonic of the remote virtual terminal action.
	        		action.setMnemonic(KeyEvent.VK_V);
	        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
	        	} catch (Throwable ex){
				    if ( Trace.LEVEL >= 1 ) {
				        Trace.trace(TRACE_MASKT, "Error in addBackupHandler: " + ex);
				    }
	        	}
	        }
	        else
			{
				panel.add( action );
	
			}
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "<- ProblemDeterminationOverviewActionDisplayInfo.addSysEventsDispHandler()");
		}
	}
    
	/**
	 * Adds the network-settings action, launched through a class-name string like the
	 * console-events action.
	 */
	public void addNetworkSettingsCommonHandler( WOverviewTaskPanel panel,
			                               MOClass clazz,
			                               WPlugin plugin,
			                               HashVector actions1, WPluginActionMgr actionMgr, WCommandBar cat1CmdBar )
	{
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.addNetworkSettingsCommonHandler()");
		}
	    HMCPluginLocalActionListener appListener;
	
	    // Create the listener that launches the task.
	    appListener = new HMCPluginLocalActionListener( clazz, "com.ibm.hwmca.base.settings.network.NetworkSettingsTask" );
	    HscEAccess eAccess = null;
	    try {
	        // The access item is "HSCNetworkSettings", checked on the same host that clazz
	        // reports.
	        eAccess = new HscEAccess("HMCConfPluginItem", "HSCNetworkSettings",clazz.getHost().getName());   
	    } catch (Throwable e) {
	    	if (IDebug.enabled){
	    		System.err.println("Error creating HscEAccess object");
	    		e.printStackTrace();
	        }
	     }

	    
	    // Add the action for launching the task.
	    WActionMObject action = new WActionMObject(
	                              HSCResourceBundleUtil.getMessage( "PlatformBundle", "NETWORK_OVERVIEW_KEY", "Customize Network Settings" ),
	                              null,
	                              null,
	                              appListener,
	                              clazz,
	                              plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this))); 
	    
	    action.setWorkingCursorNeeded(true);
	    
        if (actionMgr != null){
        	try{
        		// Shares the C mnemonic with the date/time action.
        		action.setMnemonic(KeyEvent.VK_C);
        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
        	} catch (Throwable ex){
			    if ( Trace.LEVEL >= 1 ) {
			        Trace.trace(TRACE_MASKT, "Error in addNetworkSettingsCommonHandler: " + ex);
			    }
        	}
        }
        else
		{
			panel.add( action );

		}
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.addNetworkSettingsCommonHandler()");
		}
	}

	/**
	 * Adds the network-test action. Unlike the methods above it writes no entry or exit trace,
	 * only an error trace in the menu branch.
	 */
	public void addNetworkCheckingHandler( WOverviewTaskPanel panel,
			                               MOClass clazz,
			                               WPlugin plugin,
			                               HashVector actions1, WPluginActionMgr actionMgr, WCommandBar cat1CmdBar )
	{
		
		NetworkCheckingActionListener appListener;
	
		// Create the listener that launches the task.
		appListener = new NetworkCheckingActionListener( clazz );                      
		
		HscEAccess eAccess  = null;
		try {
			// A failure leaves eAccess null; the action is still created with that null in its
			// EnabledWhen.
			eAccess = new HscEAccess("HMCConfPluginItem","HSCNetworkTesting",clazz.getHost().getName());   
		} catch (Throwable ex) {
			if (IDebug.enabled){
				System.err.println("Error creating HscEAccess object");
				ex.printStackTrace();
			}
		}

		
		// Add the action for launching the task.
		WActionMObject action = new WActionMObject(
			                  HSCResourceBundleUtil.getMessage( "PlatformBundle", "NETWORK_CHECKING_ACTION", "Test Network Connectivity" ),
			                  null,
			                  null,
			                  appListener,
			                  clazz,
			                  plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this)));
		
	    action.setWorkingCursorNeeded(true);
	    
        if (actionMgr != null){
        	try{
        		// T is used only by this action among the eight.
        		action.setMnemonic(KeyEvent.VK_T);
        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
        	} catch (Throwable ex){
			    if ( Trace.LEVEL >= 1 ) {
			        Trace.trace(TRACE_MASKT, "Error in addNetworkCheckingHandler: " + ex);
			    }
        	}
        }
        else
		{
			panel.add( action );

		}
	}

    /**
     * Opens the network-test dialog for the class given at construction.
     */
    public class NetworkCheckingActionListener implements WPluginAction.LocalActionListener
    {
        private MOClass _moClass = null;
        
        public NetworkCheckingActionListener( MOClass moClass )
        {
            _moClass = moClass;
        }
        
        public void actionPerformed( Vector args )
        {
            // Each firing calls the static showDialog with the stored class; the args vector is
            // not read.
            NetworkCheckingTask.showDialog( _moClass );
        }
    }
    
	/**
	 * Adds the remote command execution action, using the same construction and panel-or-menu
	 * branch as the other add methods.
	 */
	public void addRemoteAccess( WOverviewTaskPanel panel,
        MOClass clazz,
        WPlugin plugin,
        HashVector actions1, 
        WPluginActionMgr actionMgr,
        WCommandBar cat1CmdBar )
	{
		
			RemoteAccessActionListener appListener;
		
			// Create the listener that launches the task.
			appListener = new RemoteAccessActionListener( clazz );                      
			HscEAccess eAccess = null;
			try {
				// The access item is "RemoteCmdExecution"; its failure is reported only when
				// IDebug.enabled is set.
				eAccess = new HscEAccess("HMCConfPluginItem","RemoteCmdExecution",clazz.getHost().getName());   
			} catch (Throwable ex) {
				if (IDebug.enabled){
					System.err.println("Error creating HscEAccess object");
					ex.printStackTrace();
				}
			}

			
			// Add the action for launching the task.
			WActionMObject action = new WActionMObject(
				                  HSCResourceBundleUtil.getMessage( "PlatformBundle", "REMOTE_ACCESS_ACTION", "Enable Remote Command Execution" ),
				                  null,
				                  null,
				                  appListener,
				                  clazz,
				                  plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this)));
			
		    action.setWorkingCursorNeeded(true);
		    
	        if (actionMgr != null){
	        	try{
	        		// R is used only by this action.
	        		action.setMnemonic(KeyEvent.VK_R);
	        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
	        	} catch (Throwable ex){
				    if ( Trace.LEVEL >= 1 ) {
				        Trace.trace(TRACE_MASKT, "Error in addRemoteAccess: " + ex);
				    }
	        	}
	        }
	        else
			{
				panel.add( action );

			}
	}
	
	/**
	 * Opens the remote command execution dialog for the stored class, ignoring args.
	 */
	public class RemoteAccessActionListener implements WPluginAction.LocalActionListener
    {
        private MOClass _moClass = null;
        
        public RemoteAccessActionListener( MOClass moClass )
        {
            _moClass = moClass;
        }
        
        public void actionPerformed( Vector args )
        {
        	RemoteAccessTask.showDialog( _moClass );
        }
    }
	
	/**
	 * Adds the remote virtual terminal action through the same steps as addRemoteAccess.
	 */
	public void addRemoteVtermAccess( WOverviewTaskPanel panel,
	        MOClass clazz,
	        WPlugin plugin,
	        HashVector actions1, 
	        WPluginActionMgr actionMgr,
	        WCommandBar cat1CmdBar )
		{
		
			RemoteVtermAccessActionListener appListener;
		
			// Create the listener that launches the task.
			appListener = new RemoteVtermAccessActionListener( clazz ); 
			
			HscEAccess eAccess = null;
			try {
				// The access item is "RemoteVterm" on the host of clazz.
				eAccess = new HscEAccess("HMCConfPluginItem","RemoteVterm",clazz.getHost().getName());   
			} catch (Throwable ex) {
				if (IDebug.enabled){
					System.err.println("Error creating HscEAccess object");
					ex.printStackTrace();
				}
			}

					
			// Add the action for launching the task.
			WActionMObject action = new WActionMObject(
				                  HSCResourceBundleUtil.getMessage( "PlatformBundle", "REMOTE_VTERM_ACCESS_ACTION", "Enable Remote Virtual Terminal" ),
				                  null,
				                  null,
				                  appListener,
				                  clazz,
				                  plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this)));
			
			action.setWorkingCursorNeeded(true);
		    
	        if (actionMgr != null){
	        	try{
	        		// Shares the V mnemonic with the console-events action.
	        		action.setMnemonic(KeyEvent.VK_V);
	        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
	        	} catch (Throwable ex){
				    if ( Trace.LEVEL >= 1 ) {
				        Trace.trace(TRACE_MASKT, "Error in addRemoteVtermAccess: " + ex);
				    }
	        	}
	        }
	        else
			{
				panel.add( action );
	
			}
		}
	
	
		/**
		 * Adds the locale action. It is the only one of the eight built with the four-argument
		 * EnabledWhen, so no ActionEnabler is attached to it.
		 */
		public void addLanguageSupport( WOverviewTaskPanel panel,
		        MOClass clazz,
		        WPlugin plugin,
		        HashVector actions1, 
		        WPluginActionMgr actionMgr,
		        WCommandBar cat1CmdBar )
		{
			
			LanguageSupportActionListener appListener;
		
			// Create the listener that launches the task.
			appListener = new LanguageSupportActionListener( clazz ); 
			
			HscEAccess eAccess = null;
			try {
				// The access item is "ChangeLocale"; as elsewhere, a failed construction leaves
				// eAccess null.
				eAccess = new HscEAccess("HMCConfPluginItem","ChangeLocale",clazz.getHost().getName());   
			} catch (Throwable ex) {
				if (IDebug.enabled){
					System.err.println("Error creating HscEAccess object");
					ex.printStackTrace();
				}
			}

					
			// Add the action for launching the task.
			WActionMObject action = new WActionMObject(
				                  HSCResourceBundleUtil.getMessage( "PlatformBundle", "CHANGE_LOCALE", "Change Current Locale" ),
				                  null,
				                  null,
				                  appListener,
				                  clazz,
				                  plugin, 
				                  new WPluginAction.EnabledWhen(true,true,true,eAccess));
			
			action.setWorkingCursorNeeded(true);
		    
	        if (actionMgr != null){
	        	try{
	        		// L is used only by this action.
	        		action.setMnemonic(KeyEvent.VK_L);
	        		this.addActionToObjectMenu(cat1CmdBar,actionMgr,action);
	        	} catch (Throwable ex){
				    if ( Trace.LEVEL >= 1 ) {
				        Trace.trace(TRACE_MASKT, "Error in addRemoteVtermAccess: " + ex);
				    }
	        	}
	        }
	        else
			{
				panel.add( action );
	
			}
		}
	
	/**
	 * Opens the remote virtual terminal dialog for the stored class through a static call.
	 */
	public class RemoteVtermAccessActionListener implements WPluginAction.LocalActionListener
    {
        private MOClass _moClass = null;
        
        public RemoteVtermAccessActionListener( MOClass moClass )
        {
            _moClass = moClass;
        }
        
        public void actionPerformed( Vector args )
        {
        	RemoteVtermAccessTask.showDialog( _moClass );
        }
    }

	/**
	 * Opens the locale dialog; unlike the other listeners it creates a new LanguageSetDialog
	 * instance on each firing and calls showDialog on it.
	 */
	public class LanguageSupportActionListener implements WPluginAction.LocalActionListener
    {
        private MOClass _moClass = null;
        
        public LanguageSupportActionListener( MOClass moClass )
        {
            _moClass = moClass;
        }
        
        public void actionPerformed( Vector args )
        {
        	// A fresh dialog object per click means no dialog state carries over from one firing
        	// to the next.
        	LanguageSetDialog dialog = new LanguageSetDialog();
        	dialog.showDialog(_moClass);
        }
    }

	
	/**
	 * Adds the scheduled-operations action; the local is named actionSchedop, but the steps match
	 * the other add methods.
	 */
	public void addSchedOpsHandler(WOverviewTaskPanel panel, MOClass clazz, WPlugin plugin, HashVector actions1, WPluginActionMgr actionMgr, WCommandBar cat1CmdBar) 
    {	
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.addSchedOpsHandler()");
		}
    	HMCPluginLocalActionListener appListener;    	 
    	// Like the console-events and network-settings actions, the task is launched by fully
    	// qualified class name.
    	appListener = new HMCPluginLocalActionListener( clazz, "com.ibm.hwmca.fw.schedops.ScheduledOperationsTask" );
        HscEAccess eAccess = null;
    	try {
    		// The access item is "ScheduleOperations"; a failure leaves eAccess null.
    		eAccess = new HscEAccess("HMCConfPluginItem","ScheduleOperations",clazz.getHost().getName());   
    	} catch (Throwable e) {
    		if (IDebug.enabled){
    			System.err.println("Error creating HscEAccess object");
    			e.printStackTrace();
    		}
    	}

    	   	
    	// Add the action for launching the task.
    	WActionMObject actionSchedop =	new WActionMObject(
		                                HSCResourceBundleUtil.getMessage( "PlatformBundle", "SCHEDOPS_OVERVIEW_KEY", "Schedule Operations" ),
		                                null,
		                                null,
		                                appListener,
		                                clazz,
		                                plugin, new WPluginAction.EnabledWhen(true,true,true,eAccess, new ActionEnabler(this)));
        actionSchedop.setWorkingCursorNeeded(true);
        // The else below has no braces, so only the panel.add call belongs to it, and the exit
        // trace runs in both branches.
        if (actionMgr != null){
        	try{
        		// S is used only by this action.
        		actionSchedop.setMnemonic(KeyEvent.VK_S);
				this.addActionToObjectMenu(cat1CmdBar,actionMgr,actionSchedop);
        	} catch (Throwable ex){
			    if ( Trace.LEVEL >= 1 ) {
			        Trace.trace(TRACE_MASKT, "Error in addBackupHandler: " + ex);
			    }
        	}
        }
        else
            panel.add(actionSchedop);
		if ( Trace.LEVEL >= 1 ) {
			Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.addSchedOpsHandler()");
		}	
        
	}
    
    /**
     * Enabler for the system configuration actions. It is called when the
     * task icons/actions need to be enabled or disabled and always enables them.
     */
    public static class ActionEnabler extends WPluginActionEnabler
    {
    	/**
    	 * Set once by the constructor; each add method passes its own display info, and
    	 * shouldBeEnabled does not read this field.
    	 */
    	private final SystemConfigurationOverviewActionDisplayInfo owner;
    	public ActionEnabler(SystemConfigurationOverviewActionDisplayInfo owner)
		{
			this.owner = owner; 
		}
        /**
         * Returns whether the action should be enabled; always true.
         *
         * @param plugin          the plugin instance.
         * @param selectedObjects the selected objects.
         *
         * @return true.
         */
        public boolean shouldBeEnabled( WPlugin plugin,
                                       Vector  selectedObjects )
        {
			// Neither plugin nor selectedObjects is read, so an empty or null selection gives the
			// same true result as any other.
			if ( Trace.LEVEL >= 1 ) {
				Trace.trace(TRACE_MASKT, "-> SystemConfigurationOverviewActionDisplayInfo.ActionEnabler().shouldBeEnabled()");
			}
			if ( Trace.LEVEL >= 1 ) {
				Trace.trace(TRACE_MASKT, "<- SystemConfigurationOverviewActionDisplayInfo.ActionEnabler().shouldBeEnabled()");
			}
            return true;
        }
    }
}
