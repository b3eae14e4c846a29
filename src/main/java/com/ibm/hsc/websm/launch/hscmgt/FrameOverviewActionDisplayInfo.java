/*
 * Builds the two corrective-service actions, receive and install, for the Frame overview and
 * places them either on an object menu or on an overview task panel. addObjectMenuGlobalActions
 * and populateTaskPanel both call the same two add handler methods in the same order, receive
 * first. They differ only in the target they pass: the menu path passes a command bar and action
 * manager with a null panel, and the panel path passes a panel with null menu arguments. Each
 * action wraps a listener that opens a dialog for the MOClass captured when the action was built,
 * an HscEAccess entitlement object, and an ActionEnabler that always answers true.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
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

import java.util.Vector;

public class FrameOverviewActionDisplayInfo extends WActionDisplayInfo {
	private static final String	TRACE_MASKD = "JFRAMOVD";
	private static final String	TRACE_MASKF = "JFRAMOVF";
	private static final String	TRACE_MASKT = "JFRAMOVT";
	private static ClassLogInfo	_logInfo = new ClassLogInfo((byte)0xA8, (byte)0x79,"FrameOverviewActionDisplayInfo");

	//** INSTANCE VARIABLES ** //
	private WOverviewTaskPanel _panel = null;

	/**
	 * Menu path: passes null for the panel and the given manager and command bar, so each handler
	 * takes its addActionToObjectMenu branch; the receive action is added before the install
	 * action.
	 */
	protected void addObjectMenuGlobalActions(HashVector hash, WCommandBar wc, WPluginActionMgr wpam, MOClass moc,WPlugin wplugin)throws Throwable{
		// Every trace call in these files is guarded by Trace.LEVEL, so the message string is only
		// concatenated when tracing is at level 1 or higher.
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo." + "addObjectMenuGlobalActions()");

		//Add event action handlers to the object menu
		addFrameServiceEfixHandler(null, moc, wplugin, hash, wpam, wc);
		addFrameInstallEfixHandler(null, moc, wplugin, hash, wpam, wc);
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo." + "addObjectMenuGlobalActions()");
	}

	public void populateTaskPanel(HashVector hash,WOverviewTaskPanel otp,MOClass moc,WPlugin wplugin) throws Throwable{
	   	if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo." + "populateTaskPanel()");

		//creates handler for event for respective task button
		_panel = otp;
		// Panel path: the panel is kept in _panel first, then null manager and command bar are
		// passed so each handler takes its otp.add branch.
		addFrameServiceEfixHandler(otp, moc, wplugin, hash, null, null);
		addFrameInstallEfixHandler(otp, moc, wplugin, hash, null, null);
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo." + "populateTaskPanel()");
   	}

   	/**
	 * Creates a WActionMObject and an EfixListener for the receive corrective service action
	 */
	public void addFrameServiceEfixHandler(WOverviewTaskPanel otp , MOClass moc, WPlugin wplugin, HashVector hash, WPluginActionMgr wpam, WCommandBar wc){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo." + "addFrameServiceEfixHandler()");

		//creates EfixListener to activate dialog box for corrective services
		FrameServiceEfixActionListener efixActionListener = new FrameServiceEfixActionListener(moc);

		// If HscEAccess construction throws, including when moc or its host is null, entitlements
		// stays null and the action is still built with it; the error is printed only when IDebug
		// is enabled.
		HscEAccess entitlements = null;
		try{
			entitlements = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate", moc.getHost().getName());
		}
		catch (Throwable e){
			if (IDebug.enabled) {
				System.err.println("Error creating HscEAccess object");
				e.printStackTrace();
			}
		}


		WActionMObject actionObject = new WActionMObject(
		 HSCResourceBundleUtil.getMessage("PlatformBundle", "EFIX_SERVICE_OVERVIEW_KEY", "Receive Corrective Service"),
											             null,
											             null,
											             efixActionListener, moc, wplugin,
							               new WPluginAction.EnabledWhen(true, true, true,
													   entitlements, new ActionEnabler(this)));
		// Set on both paths, before the branch that decides where the action goes.
		actionObject.setWorkingCursorNeeded(true);

		// Precondition: either wpam is non-null (menu path, with wc) or otp is non-null; if both
		// are null, otp.add throws a NullPointerException. The mnemonic 'R' is set only on the
		// menu path, and any Throwable from adding to the menu is traced and not rethrown.
		if (wpam != null) {
			try{
				actionObject.setMnemonic('R');
				addActionToObjectMenu(wc, wpam, actionObject);
			} catch (Throwable e) {
				if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "Error in addFrameServiceEfixHandler: " + e);
			}
		}else{
			otp.add(actionObject);
		}
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo." + "addFrameServiceEfixHandler()");
	}


	/**
	 * Non-static inner class, so each instance belongs to an enclosing
	 * FrameOverviewActionDisplayInfo; it keeps the MOClass given at construction.
	 */
	public class FrameServiceEfixActionListener implements WPluginAction.LocalActionListener {
		private MOClass _moClass = null;

		/**
		 * Constructor  - sets this Instance's moClass variable to the moClass passed in
		 */
		public FrameServiceEfixActionListener (MOClass moClass) {
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo.FrameServiceEfixActionListener." + "EfixActionListener()");
			_moClass = moClass;
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo.FrameServiceEfixActionListener." + "EfixActionListener()");
		}

		/**
 		 * When this method is invoked, show the receive corrective service dialog
		 */
		public void actionPerformed(Vector objectList) {
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo.FrameServiceEfixActionListener." + "actionPerformed()");
			// Opens the receive dialog for the MOClass captured when the action was built; the
			// objectList argument is not read.
			FrameEfixTask.showDialog(_moClass);
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo.FrameServiceEfixActionListener." + "actionPerformed()");
		}
	}

	//*************************** Install Efix Task Methods *********************************//

	/**
	 * Creates a WActionMObject and an EfixListener for the install corrective service action
	 */
	public void addFrameInstallEfixHandler(WOverviewTaskPanel otp, MOClass moc, WPlugin wplugin, HashVector hash, WPluginActionMgr wpam, WCommandBar wc){
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo." + "addFrameInstallEfixHandler()");

		//creates EfixListener to activate dialog box for corrective services
		FrameInstallEfixActionListener installEfixActionListener = new FrameInstallEfixActionListener(moc);

		// Same entitlement handling as the receive action: a failed HscEAccess leaves null, which
		// is passed on unchanged.
		HscEAccess entitlements = null;
		try{
			entitlements = new HscEAccess("HMCCodeUpdPluginItem", "HMCCodeUpdate", moc.getHost().getName());
		}
		catch (Throwable e){
			if (IDebug.enabled) {
			     System.err.println("Error creating HscEAccess object");
			     e.printStackTrace();
			}
		}

		WActionMObject actionObject = new WActionMObject(
			    HSCResourceBundleUtil.getMessage("PlatformBundle", "EFIX_OVERVIEW_KEY", "Install Corrective Service"),
							                                      null,
							                                      null,
							                                      installEfixActionListener, moc, wplugin,
							                                      new WPluginAction.EnabledWhen(true, true, true,
							                                      entitlements, new ActionEnabler(this)));
		actionObject.setWorkingCursorNeeded(true);
		// Same branching as the receive action, but with mnemonic 'I'; a menu failure is traced
		// under this method's name.
		if (wpam != null) {
			try{
				actionObject.setMnemonic('I');
				addActionToObjectMenu(wc, wpam, actionObject);
			} catch (Throwable e) {
				if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "Error in addFrameInstallEfixHandler: " + e);
			}
		}else{
			otp.add(actionObject);
		}
		if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo." + "addFrameInstallEfixHandler()");
	}

	/**
	 * Mirrors FrameServiceEfixActionListener but opens FrameInstallEfixTask's dialog for the
	 * captured MOClass.
	 */
	public class FrameInstallEfixActionListener implements WPluginAction.LocalActionListener {
		private MOClass _moClass = null;

		/**
		 * Constructor
		 */
		public FrameInstallEfixActionListener (MOClass moClass) {
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo.FrameInstallEfixActionListener." + "EfixActionListener()");
			_moClass = moClass;
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo.FrameInstallEfixActionListener." + "EfixActionListener()");
		}

		/**
		 * When this method is invoked, show the install corrective service dialog
		 */
		public void actionPerformed(Vector objectList) {
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo.FrameInstallEfixActionListener." + "actionPerformed()");
			FrameInstallEfixTask.showDialog(_moClass);
			if(Trace.LEVEL>=1)Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo.FrameInstallEfixActionListener." + "actionPerformed()");
		}
   	}


	/**
	 * Reaches the remote system's authorization through the session manager's session for the host
	 * named by moClass; any Exception in that chain is printed and null is returned.
	 */
	private EAuthorization getAuthorization(MOClass moClass){
		try{
			return WSessionMgr.getSessionMgr().getSession(moClass.getHost().getName()).getRemoteSystem().getAuthorization();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Static nested class, so the owning display-info object is passed in explicitly and held in a
	 * final field.
	 */
	public static class ActionEnabler extends WPluginActionEnabler
	{
		private final FrameOverviewActionDisplayInfo owner;

		public ActionEnabler(FrameOverviewActionDisplayInfo owner) {
			this.owner = owner;
		}

		/**
		 * Always enables the Frame efix task
		 */
		public boolean shouldBeEnabled(WPlugin wplugin, Vector objectList) {
			if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "-> FrameOverviewActionDisplayInfo.ActionEnabler()." + "shouldBeEnabled()");
			if(Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<- FrameOverviewActionDisplayInfo.ActionEnabler()." + "shouldBeEnabled()");
			// Returns true for every plugin and selection, so this enabler never disables either
			// corrective-service action.
			return true;
		}
	}
}
