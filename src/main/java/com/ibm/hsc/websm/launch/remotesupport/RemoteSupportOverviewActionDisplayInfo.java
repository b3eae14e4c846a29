package com.ibm.hsc.websm.launch.remotesupport;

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
 * The RemoteSupportOverviewActionDisplayInfo is responsible for picking up the action in the Overview
 */
public class RemoteSupportOverviewActionDisplayInfo extends WActionDisplayInfo {

	/**
	 * These are the same mask strings that RemoteSupportOverviewContainer uses, so one trace
	 * setting covers both classes.
	 */
	private static final String TRACE_MASKT = "JREMSUPT";
	private static final String TRACE_MASKF = "JREMSUPF";
	private static final String TRACE_MASKD = "JREMSUPD";

	//---------------------------------------------------------------------------------------
	// Member data variables

	private WOverviewTaskPanel _panel = null;

	//---------------------------------------------------------------------------------------
	// Methods

	/**
	 * This method adds items to the object menu.
	 */
	protected void addObjectMenuGlobalActions(HashVector selectedMOs, WCommandBar commandBar,
		WPluginActionMgr actionMgr, MOClass themoc, WPlugin pluginRef)
		throws Throwable
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addObjectMenuGlobalActions()");

		// Add the actions to the Object Menu.

		addRemoteCustomerInfoHandler(null, themoc, pluginRef, selectedMOs, actionMgr, commandBar);
		// The order of these calls sets the order of the items in the Object menu. It must match
		// populateTaskPanel so that the menu and the task panel list the same six actions in the
		// same order.
		addRemoteOutboundSettingsHandler(null, themoc, pluginRef, selectedMOs, actionMgr, commandBar);
		addRemoteInboundSettingsHandler(null, themoc, pluginRef, selectedMOs, actionMgr, commandBar);
		addRemoteSupportRequestsHandler(null, themoc, pluginRef, selectedMOs, actionMgr, commandBar);
		addRemoteConnectionsHandler(null, themoc, pluginRef, selectedMOs, actionMgr, commandBar);
		addRemoteServiceSettingsHandler(null, themoc, pluginRef, selectedMOs, actionMgr, commandBar);

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addObjectMenuGlobalActions()");
	}

	/**
	 * This method adds items to the overview panel.
	 */
	public void populateTaskPanel(HashVector selectedMOs, WOverviewTaskPanel taskPanel, MOClass themoc, WPlugin pluginRef)
		throws Throwable
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.populateTaskPanel()");

		// Keeps the panel from the most recent populate call. A later call replaces it.
		_panel = taskPanel;
		// Passing null for actionMgr and commandBar makes every handler add its action to
		// taskPanel and skip the menu path.
		addRemoteCustomerInfoHandler(taskPanel, themoc, pluginRef, selectedMOs, null, null);
		addRemoteOutboundSettingsHandler(taskPanel, themoc, pluginRef, selectedMOs, null, null);
		addRemoteInboundSettingsHandler(taskPanel, themoc, pluginRef, selectedMOs, null, null);
		addRemoteSupportRequestsHandler(taskPanel, themoc, pluginRef, selectedMOs, null, null);
		addRemoteConnectionsHandler(taskPanel, themoc, pluginRef, selectedMOs, null, null);
		addRemoteServiceSettingsHandler(taskPanel, themoc, pluginRef, selectedMOs, null, null);

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.populateTaskPanel()");
	}

	/**
	 * This method handles the addition of the Customize Customer Info Handler.
	 * taskPanel variable or the actionMgr variable must be null
	 * to tell if to add the item to the taskPanel or the Object Menu
	 */
	public void addRemoteCustomerInfoHandler(WOverviewTaskPanel taskPanel, MOClass themoc,
		WPlugin pluginRef, HashVector selectedMOs, WPluginActionMgr actionMgr,
		WCommandBar commandBar)
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addRemoteCustomerInfoHandler()");

		// The task class is named only as a string, so the compiler does not check it. If that
		// class is renamed or moved, this string must change with it.
		HMCPluginLocalActionListener rsf_listener = new HMCPluginLocalActionListener(themoc, "com.ibm.hwmca.base.custinfo.CustomerInfoTask");

		// The third argument is the English text to use when the bundle has no REMOTE_CUST_INFO
		// key.
		String rsf_label = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_CUST_INFO", "Customize Customer Information");

		// If the access object cannot be built, for example because the host lookup throws, the
		// error is swallowed. The action is then still created, with a null access object. The
		// failure is printed only when IDebug is enabled.
		HscEAccess cust_access = null;
		try
		{
			//get access to the host
			cust_access = new HscEAccess("RemoteSupportPluginItem", "CustomerInfo", themoc.getHost().getName());
		}
		catch(Throwable th)
		{
			if ( IDebug.enabled )
			{
				System.err.println("Error creating HscEAccess object");
				th.printStackTrace();
			}
		}

		WActionMObject rsf_Action = new WActionMObject(rsf_label,
													   null,
													   null,
													   rsf_listener,
													   themoc,
													   pluginRef,
													   new WPluginAction.EnabledWhen(true, true, true,
																					 cust_access,
																					 new ActionEnabler(this)));
		// This same pattern repeats in all six handlers: a task class, a bundle label, an
		// HscEAccess item under RemoteSupportPluginItem, and then placement. Any change to one
		// handler usually belongs in all six.
		rsf_Action.setWorkingCursorNeeded( true );

		// A non-null actionMgr sends the action to the Object menu. Otherwise taskPanel must be
		// non-null, or the else branch throws a NullPointerException.
		if ( actionMgr != null )
		{
			try
			{
				// The mnemonic is set only on the menu path. The six handlers use C, O, I, S, M
				// and V, and these must stay distinct within the one menu.
				rsf_Action.setMnemonic(KeyEvent.VK_C);
				// A failure here is traced only at level 2 and then dropped. The method still
				// returns normally, so the caller goes on to add the remaining actions.
				addActionToObjectMenu(commandBar, actionMgr, rsf_Action);
			}
			catch( Throwable t )
			{
				/*--------------------------------------------------------------*/
				/* Note: If addActionToObjectMenu throws an exception,         	*/
				/*       not much we can do.                                    */
				/*--------------------------------------------------------------*/
				if ( Trace.LEVEL >= 2 )
					Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
			}
		}
		else taskPanel.add( rsf_Action );

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addRemoteCustomerInfoHandler()");
	}

	/**
	 * This method handles the addition of the Customize Outbound Settings Handler.
	 * taskPanel variable or the actionMgr variable must be null
	 * to tell if to add the item to the taskPanel or the Object Menu
	 */
	public void addRemoteOutboundSettingsHandler(WOverviewTaskPanel taskPanel, MOClass themoc,
		WPlugin pluginRef, HashVector selectedMOs, WPluginActionMgr actionMgr,
		WCommandBar commandBar)
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addRemoteOutboundSettingsHandler()");

		// The outbound task lives in the hwmca fw.rcs package, while the inbound task is in
		// hsc.remotesupport. The packages differ on purpose of lookup, so do not align them by
		// pattern.
		HMCPluginLocalActionListener rsf_listener = new HMCPluginLocalActionListener(themoc, "com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityTask");

		String rsf_label = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_OUTBOUND", "Customize Outbound Connectivity");

		HscEAccess access = null;
		try
		{
			//get access to the host
			access = new HscEAccess("RemoteSupportPluginItem", "OutboundConnSettings", themoc.getHost().getName());
		}
		catch(Throwable th)
		{
			if ( IDebug.enabled )
			{
				System.err.println("Error creating HscEAccess object");
				th.printStackTrace();
			}
		}

		WActionMObject rsf_Action = new WActionMObject(rsf_label,
													   null,
													   null,
													   rsf_listener,
													   themoc,
													   pluginRef,
													   new WPluginAction.EnabledWhen(true, true, true,
																					 access,
																					 new ActionEnabler(this)));
		rsf_Action.setWorkingCursorNeeded( true );

		if ( actionMgr != null )
		{
			try
			{
				// O must not clash with the other five Object menu mnemonics.
				rsf_Action.setMnemonic(KeyEvent.VK_O);
				addActionToObjectMenu(commandBar, actionMgr, rsf_Action);
			}
			catch( Throwable t )
			{
				/*--------------------------------------------------------------*/
				/* Note: If addActionToObjectMenu throws an exception,         	*/
				/*       not much we can do.                                    */
				/*--------------------------------------------------------------*/
				if ( Trace.LEVEL >= 2 )
					Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
			}
		}
		else taskPanel.add( rsf_Action );

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addRemoteOutboundSettingsHandler()");
	}

	/**
	 * This method handles the addition of the Customize Inbound Settings Handler.
	 * taskPanel variable or the actionMgr variable must be null
	 * to tell if to add the item to the taskPanel or the Object Menu
	 */
	public void addRemoteInboundSettingsHandler(WOverviewTaskPanel taskPanel, MOClass themoc,
		WPlugin pluginRef, HashVector selectedMOs, WPluginActionMgr actionMgr,
		WCommandBar commandBar)
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addRemoteInboundSettingsHandler()");

		HMCPluginLocalActionListener rsf_listener = new HMCPluginLocalActionListener(themoc, "com.ibm.hsc.remotesupport.inconn.InboundConnectivityTask");

		String rsf_label = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_INBOUND", "Customize Inbound Connectivity");

		HscEAccess access = null;
		try
		{
			//get access to the host
			access = new HscEAccess("RemoteSupportPluginItem", "InboundConnSettings", themoc.getHost().getName());
		}
		catch(Throwable th)
		{
			if ( IDebug.enabled )
			{
				System.err.println("Error creating HscEAccess object");
				th.printStackTrace();
			}
		}

		WActionMObject rsf_Action = new WActionMObject(rsf_label,
													   null,
													   null,
													   rsf_listener,
													   themoc,
													   pluginRef,
													   new WPluginAction.EnabledWhen(true, true, true,
																					 access,
																					 new ActionEnabler(this)));
		rsf_Action.setWorkingCursorNeeded( true );

		if ( actionMgr != null )
		{
			try
			{
				rsf_Action.setMnemonic(KeyEvent.VK_I);
				addActionToObjectMenu(commandBar, actionMgr, rsf_Action);
			}
			catch( Throwable t )
			{
				/*--------------------------------------------------------------*/
				/* Note: If addActionToObjectMenu throws an exception,         	*/
				/*       not much we can do.                                    */
				/*--------------------------------------------------------------*/
				if ( Trace.LEVEL >= 2 )
					Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
			}
		}
		else taskPanel.add( rsf_Action );

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addRemoteInboundSettingsHandler()");
	}

	/**
	 * This method handles the addition of the Manage Remote Support Requests Handler.
	 * taskPanel variable or the actionMgr variable must be null
	 * to tell if to add the item to the taskPanel or the Object Menu
	 */
	public void addRemoteSupportRequestsHandler(WOverviewTaskPanel taskPanel, MOClass themoc,
		WPlugin pluginRef, HashVector selectedMOs, WPluginActionMgr actionMgr,
		WCommandBar commandBar)
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addRemoteSupportRequestsHandler()");
		
		HMCPluginLocalActionListener rsf_listener = new HMCPluginLocalActionListener(themoc, "com.ibm.hwmca.fw.rsf.managereqs.RsfRequestsTask");
		String rsf_label = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_REQ_TASK", "Manage Remote Support Requests");


		HscEAccess manage_reqs = null;
		try
		{
			//get access to the host
			manage_reqs = new HscEAccess("RemoteSupportPluginItem", "RemoteSupportReq", themoc.getHost().getName());
		}
		catch(Throwable th)
		{
			if ( IDebug.enabled )
			{
				System.err.println("Error creating HscEAccess object");
				th.printStackTrace();
			}
		}
		WActionMObject rsf_Action = new WActionMObject(rsf_label,
													   null,
													   null,
													   rsf_listener,
													   themoc,
													   pluginRef,
													   new WPluginAction.EnabledWhen(true, true, true,
																					 manage_reqs,
																					 new ActionEnabler(this)));
		rsf_Action.setWorkingCursorNeeded( true );
		if ( actionMgr != null )
		{
			try
			{
				// S must not clash with the other five Object menu mnemonics.
				rsf_Action.setMnemonic(KeyEvent.VK_S);
				addActionToObjectMenu(commandBar, actionMgr, rsf_Action);
			}
			catch( Throwable t )
			{
				/*--------------------------------------------------------------*/
				/* Note: If addActionToObjectMenu throws an exception,         	*/
				/*       not much we can do.                                    */
				/*--------------------------------------------------------------*/
				if ( Trace.LEVEL >= 2 )
					Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
			}
		}
		else taskPanel.add( rsf_Action );

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addRemoteSupportRequestsHandler()");
	}

	/**
	 * This method handles the addition of the Manage Remote Support Connections Handler.
	 * taskPanel variable or the actionMgr variable must be null
	 * to tell if to add the item to the taskPanel or the Object Menu
	 */
	public void addRemoteConnectionsHandler(WOverviewTaskPanel taskPanel, MOClass themoc,
		WPlugin pluginRef, HashVector selectedMOs, WPluginActionMgr actionMgr,
		WCommandBar commandBar)
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addRemoteConnectionsHandler()");

		HMCPluginLocalActionListener rsf_listener = new HMCPluginLocalActionListener(themoc, "com.ibm.hwmca.fw.rcs.manageconns.RcsConnectionsTask");

		String rsf_label = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "REMOTE_CONN_TASK", "Manage Remote Connections");

		HscEAccess manage_conns = null;
		try
		{
			//get access to the host
			manage_conns = new HscEAccess("RemoteSupportPluginItem", "RemoteConnections", themoc.getHost().getName());
		}
		catch(Throwable th)
		{
			if ( IDebug.enabled )
			{
				System.err.println("Error creating HscEAccess object");
				th.printStackTrace();
			}
		}

		WActionMObject rsf_Action = new WActionMObject(rsf_label,
													   null,
													   null,
													   rsf_listener,
													   themoc,
													   pluginRef,
													   new WPluginAction.EnabledWhen(true, true, true,
																					 manage_conns,
																					 new ActionEnabler(this)));
		rsf_Action.setWorkingCursorNeeded( true );
		if ( actionMgr != null )
		{
			try
			{
				// M must not clash with the other five Object menu mnemonics.
				rsf_Action.setMnemonic(KeyEvent.VK_M);
				addActionToObjectMenu(commandBar, actionMgr, rsf_Action);
			}
			catch( Throwable t )
			{
				/*--------------------------------------------------------------*/
				/* Note: If addActionToObjectMenu throws an exception,         	*/
				/*       not much we can do.                                    */
				/*--------------------------------------------------------------*/
				if ( Trace.LEVEL >= 2 )
					Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
			}
		}
		else taskPanel.add( rsf_Action );

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addRemoteConnectionsHandler()");
	}

	/**
	 * This method handles the addition of the Customize Service Settings Handler.
	 * taskPanel variable or the actionMgr variable must be null
	 * to tell if to add the item to the taskPanel or the Object Menu
	 */
	public void addRemoteServiceSettingsHandler(WOverviewTaskPanel taskPanel, MOClass themoc,
		WPlugin pluginRef, HashVector selectedMOs, WPluginActionMgr actionMgr,
		WCommandBar commandBar)
	{
		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverviewActionDisplayInfo.addRemoteServiceSettingsHandler()");

		HMCPluginLocalActionListener rsf_listener = new HMCPluginLocalActionListener(themoc, "com.ibm.hwmca.base.remsrv.RemoteServiceTask");

		String rsf_label = HSCResourceBundleUtil.getMessage("RemoteSupportBundle", "RSF_SERVICE_SETTINGS", "Customize Service Settings");

		HscEAccess customize_service_settings = null;
		try
		{
			//get access to the host
			customize_service_settings = new HscEAccess("RemoteSupportPluginItem", "CustServiceSettings", themoc.getHost().getName());
		}
		catch(Throwable th)
		{
			if ( IDebug.enabled )
			{
				System.err.println("Error creating HscEAccess object");
				th.printStackTrace();
			}
		}

		WActionMObject rsf_Action = new WActionMObject(rsf_label,
													   null,
													   null,
													   rsf_listener,
													   themoc,
													   pluginRef,
													   new WPluginAction.EnabledWhen(true, true, true,
																					 customize_service_settings,
																					 new ActionEnabler(this)));
		rsf_Action.setWorkingCursorNeeded( true );
		if ( actionMgr != null )
		{
			try
			{
				// V is used because S is already taken by Manage Remote Support Requests.
				rsf_Action.setMnemonic(KeyEvent.VK_V);
				addActionToObjectMenu(commandBar, actionMgr, rsf_Action);
			}
			catch( Throwable t )
			{
				/*--------------------------------------------------------------*/
				/* Note: If addActionToObjectMenu throws an exception,         	*/
				/*       not much we can do.                                    */
				/*--------------------------------------------------------------*/
				if ( Trace.LEVEL >= 2 )
					Trace.trace(TRACE_MASKF, "-- exception calling addActionToObjectMenu(): " + t);
			}
		}
		else taskPanel.add( rsf_Action );

		if ( Trace.LEVEL >= 1 )
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverviewActionDisplayInfo.addRemoteServiceSettingsHandler()");
	}

	//---------------------------------------------------------------------------------------
	// Inner Classes

	/**
	 * This class contains the action enabler logic.
	 */
	public static class ActionEnabler extends WPluginActionEnabler
	{
		private final RemoteSupportOverviewActionDisplayInfo adi;

		public ActionEnabler( RemoteSupportOverviewActionDisplayInfo adi )
		{
			this.adi = adi;
		}

		//method to return a boolean
		public boolean shouldBeEnabled( WPlugin pluginRef, Vector v )
		{

			// This never disables an action, whatever the plugin or selection. Any disabling has
			// to come from the EnabledWhen flags or the access object given with the action.
			return true;
		}
	}

}
