package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.bridge.WSession;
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

import java.util.Vector;

/**
 * Supplies the two actions of the switch overview: frame number configuration and switch group
 * configuration. Each one goes either into the object menu or into the task panel.
 */
public class SwitchManagementOverviewActionDisplayInfo extends WActionDisplayInfo
{
   
   private final static String TRACE_MASKD = "JSWMGOVD";
   private final static String TRACE_MASKT = "JSWMGOVT";
   private final static String TRACE_MASKF = "JSWMGOVF";
   private static ClassLogInfo _logInfo = new ClassLogInfo((byte)168, (byte)122, "SwitchManagementOverviewActionDisplayInfo");
   private WOverviewTaskPanel _panel = null;
    
   protected void addObjectMenuGlobalActions(HashVector theObjects, WCommandBar theCommandBar,WPluginActionMgr theAM, 
   															MOClass theMOClass, WPlugin theParentPlugin)
   throws Throwable
   {
   	// The level check skips building trace strings when tracing is off.
   	if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "-> SwitchManagementOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		}
   	
   	// The frame number action is added before the group action, so it is listed first. The task
   	// panel argument is null, so the handlers must take their object menu branch, which needs a
   	// non-null theAM.
   	this.addFrameNumberHandler(null, theMOClass, theParentPlugin, theObjects, theAM, theCommandBar);
   	this.addGroupHandler(null, theMOClass, theParentPlugin, theObjects, theAM, theCommandBar);
   	
   	if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
		}
   }
		
	/**
    * This method is called in the case of a single machine being selected
    * - populate the task panel with task descriptions available for that specific machine.
    * 
    * @param theObjects
    * @param theTaskPanel
    * @param theMOClass
    * @param theParentPlugin
    * @throws Throwable
	 */
	public void populateTaskPanel(HashVector theObjects, WOverviewTaskPanel theTaskPanel,
			MOClass theMOClass, WPlugin theParentPlugin) throws Throwable 
	{

		if (Trace.LEVEL >= 1) 
		{
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewActionDisplayInfo.populateTaskPanel()");
		}
		
		_panel = theTaskPanel;
		
		// Passing a null action manager and command bar sends both handlers to the task panel
		// branch. In that case theTaskPanel must not be null.
		this.addFrameNumberHandler(theTaskPanel, theMOClass, theParentPlugin, theObjects, null, null);
		this.addGroupHandler(theTaskPanel, theMOClass, theParentPlugin, theObjects, null, null);
		
		if (Trace.LEVEL >= 1) 
		{
			Trace.trace(TRACE_MASKT,
					"<- SwitchManagementOverviewActionDisplayInfo.populateTaskPanel()");
		}
	}

	/**
    * The caller is either an object menu click or task panel item. Initialize a WAction object
    * with appropriate values to call the action handler. Then add to the 
    * task panel (or object menu).
    * 
    * @param theTaskPanel
    * @param theMOClass
    * @param theParentPlugin
    * @param theAM
    * @param theCommandBar
	 */
	public void addFrameNumberHandler(WOverviewTaskPanel theTaskPanel,
			MOClass theMOClass, WPlugin theParentPlugin,
			HashVector theObjects, WPluginActionMgr theAM,
			WCommandBar theCommandBar) {

		if (Trace.LEVEL >= 1) 
		{
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewActionDisplayInfo.addNumberHandler()");
		}

		/*
		 * Define the action listener that is called when the action is selected.
		 */
		FrameNumberActionListener fnal = new FrameNumberActionListener(theMOClass);

		/*
		 * Define EnabledWhen with an enabler that always enables the action.
		 */
		HscEAccess ebAccess = null;
		// A failure to build the access object is swallowed. ebAccess then stays null and is
		// handed to EnabledWhen as it is. The stack trace is printed only when IDebug.enabled is
		// set.
		try {

			ebAccess = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",
					theMOClass.getHost().getName());
		} catch (Throwable t) {
			if(IDebug.enabled)
			{
				System.err.println("Error creating HscEAccess object");
				t.printStackTrace();
			}
		}

		WActionMObject menuAction1 = new WActionMObject(
				HSCResourceBundleUtil.getMessage("PlatformBundle", "SWITCHMG_NUMBER_KEY",
						"Frame Number Configuration"), null,
				null,
				fnal, theMOClass, theParentPlugin, new WPluginAction.EnabledWhen(true, true,
						true, ebAccess, new ActionEnabler(this)));

		// The same action object is built for both destinations. Only the menu path also gets a
		// mnemonic.
		menuAction1.setWorkingCursorNeeded(true);

		/*
		 * After creating the WActionMObject, add to the object menu or task panel
		 */

		if (theAM != null) {
			// Errors while adding to the object menu are only traced, so the item is left out and
			// the caller goes on. The task panel branch has no such catch.
			try
			{
				// 'F' here and 'S' in addGroupHandler are set on items added to the same object
				// menu.
				menuAction1.setMnemonic('F');
				addActionToObjectMenu(theCommandBar, theAM, menuAction1);
				
			}
			catch(Throwable t)
			{
				if(Trace.LEVEL >= 1)
				{
					Trace.trace(TRACE_MASKT, "Error in addFrameNumberHandler: " + t);
				}
			}
		} else {
			theTaskPanel.add(menuAction1);
		}
		
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.addFrameNumberHandler()");
		}
	}

	/*
	 * Local class defined to be used with addActionToObjectMenu()
	 */
	public class FrameNumberActionListener implements
			WPluginAction.LocalActionListener {

		/**
		 * The class is fixed when the listener is created. actionPerformed ignores the vector it
		 * receives and always opens the dialog for this class.
		 */
		private MOClass _moClass = null;

		/*
		 * Constructor for FrameNumberActionListener
		 * @param moClass: <code>MOClass</code> to be used for this action
		 */
		public FrameNumberActionListener(MOClass moClass) {

			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "-> SwitchManagementOverviewActionDisplayInfo.FrameNumberActionListener.FrameNumberActionListener()");
			}

			_moClass = moClass;

			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.FrameNumberActionListener.FrameNumberActionListener()");
			}
		}

		/**
		 * The callback when the menu item is selected.
		 */
		public void actionPerformed(Vector moClasses) {

			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "-> SwitchManagementOverviewActionDisplayInfo.FrameNumberActionListener.actionPerformed()");
			}

			/*
			 * Call FrameNumberTask to process action
			 */
			FrameNumberTask.showDialog(_moClass);
			
			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.FrameNumberActionListener.actionPerformed()");
			}
		}
	}

    
	/**
	 * The caller is either an object menu click or task panel item. Initialize
	 * a WAction object with appropriate values to call the action handler.
	 * Then add to the task panel (or object menu).
	 * 
	 * @param theTaskPanel
	 * @param theMOClass
	 * @param theParentPlugin
	 * @param theAM
	 * @param theCommandBar
	 */
	public void addGroupHandler(WOverviewTaskPanel theTaskPanel,
			MOClass theMOClass, WPlugin theParentPlugin,
			HashVector theObjects, WPluginActionMgr theAM,
			WCommandBar theCommandBar) 
	{

		if (Trace.LEVEL >= 1) 
		{
			Trace.trace(TRACE_MASKT,
					"-> SwitchManagementOverviewActionDisplayInfo.addGroupHandler()");
		}

		/*
		 * Define the action listener that is called when the action is selected.
		 */
		GroupActionListener groupActionListener = new GroupActionListener(theMOClass);

		/*
		 * Define EnabledWhen with an enabler that always enables the action.
		 */
		
		HscEAccess ebAccess = null;
		// Same access setup as in addFrameNumberHandler. A failure leaves ebAccess null without
		// stopping the action from being built.
		try {
			ebAccess = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate",
					theMOClass.getHost().getName());
		} catch (Throwable t) {
			if(IDebug.enabled)
			{
				System.err.println("Error creating HscEAccess object");
				t.printStackTrace();
			}
		}

		WActionMObject menuAction2 = new WActionMObject(
				HSCResourceBundleUtil.getMessage("PlatformBundle", "GROUP_CONFIG_KEY",
						"Switch Group Configuration"), null,
				null,
				groupActionListener, theMOClass, theParentPlugin,
				new WPluginAction.EnabledWhen(true, true, true, ebAccess, new ActionEnabler(this)));

		menuAction2.setWorkingCursorNeeded(true);

		/*
		 * After creating the WActionMObject, add to the object menu or task panel
		 */

		if (theAM != null) {
			
			try
			{
				menuAction2.setMnemonic('S');
				addActionToObjectMenu(theCommandBar, theAM, menuAction2);
			}
			catch(Throwable t)
			{
				if(Trace.LEVEL >= 1)
				{
					Trace.trace(TRACE_MASKT, "Error in addGroupHandler: " + t);
				}
			}
		} 
		else 
		{
			// Exceptions from the panel are not caught here and reach the caller of
			// populateTaskPanel.
			theTaskPanel.add(menuAction2);
		}
		if(Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.addGroupHandler()");
		}
	}

	/*
	 * Local class defined to be used with addActionToObjectMenu()
	 */
	public class GroupActionListener implements
			WPluginAction.LocalActionListener {

		/**
		 * Captured once in the constructor, as in FrameNumberActionListener.
		 */
		private MOClass _moClass = null;

		/*
		 * Constructor for GroupActionListener
		 * @param moClass: <code>MOClass</code> to be used for this action
		 */
		public GroupActionListener(MOClass moClass) {

			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "-> SwitchManagementOverviewActionDisplayInfo.GroupActionListener.GroupActionListener()");
			}

			_moClass = moClass;

			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.GroupActionListener.GroupActionListener()");
			}
		}

		/**
		 * The callback when the menu item is selected.
		 */
		public void actionPerformed(Vector moClasses) {

			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "-> SwitchManagementOverviewActionDisplayInfo.FrameInstallEfixActionListener.actionPerformed()");
			}

			/*
			 * Call GroupConfigTask to process action
			 */
			GroupConfigTask.showDialog(_moClass);
			
			if(Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.FrameInstallEfixActionListener.actionPerformed()");
			}
		}
	}
    
    /**
     * Shared by both actions. Enablement never depends on the plugin or on the selected objects.
     */
    public static class ActionEnabler extends WPluginActionEnabler
    {
    	private final SwitchManagementOverviewActionDisplayInfo owner;
    	
    	
    	public ActionEnabler(SwitchManagementOverviewActionDisplayInfo theOwner)
    	{
    		owner = theOwner;
    	}
    	
    	public boolean shouldBeEnabled(WPlugin parentPlugin,
		      Vector actionObjects)
		{
    		if(Trace.LEVEL >= 1)
    		{
    			Trace.trace(TRACE_MASKT,"-> SwitchManagementOverviewActionDisplayInfo.ActionEnabler().shouldBeEnabled()");
    		}
    		
    		
    		if(Trace.LEVEL >= 1)
    		{
    			Trace.trace(TRACE_MASKT, "<- SwitchManagementOverviewActionDisplayInfo.ActionEnabler().shouldBeEnabled()");
    		}
			// Always true, so the enabler itself never disables either action.
			return true;
		}
    }
    
    private EAuthorization getAuthorization(MOClass theMOClass)
    {
    	EAuthorization ea=null;
    	try
		{
			WSession theSession = WSessionMgr.getSessionMgr().getSession(theMOClass.getHost().getName());
			
			ea=theSession.getRemoteSystem().getAuthorization();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ea;			
    }
}
