/*
 * Handles button actions from the maintenance menu panel. On "OK_Button" it takes the panel
 * manager's first data bean, reads its maintenance type, and calls the bean's log, trace or
 * shell-launch task. For the shell, a remote session on Windows only gets an information dialog.
 * Any other remote session first passes this machine's host name to the bean, then launches.
 */
package com.ibm.hsc.auiml.databeans.maintmenu;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.launch.hscmgt.MaintenanceMenuBeanExt;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.etc.EUiUtil;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

/**
 * This is the button handler for the Maintenance Menu pane in hscmgt window
 */
public class MaintenanceMenuButtonHandler extends EventHandler implements ActionListener {

	private static final String TRACE_MASKD = "JMNTMNUD"; // Debug tracing
	private static final String TRACE_MASKF = "JMNTMNUF"; // Function tracing
	private static final String TRACE_MASKT = "JMNTMNUT"; // Trace more functions

	private static final int MAINT_MENU_LOGTYPE = 212;
	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
			(byte) -44, "MaintenanceMenuTask");
	@SuppressWarnings("unused")
	private static final short ERRID_0010 = 16;

	static MaintenanceMenuBeanExt dbext = null;
	private PanelManager _pm;

	public MaintenanceMenuButtonHandler(PanelManager pm) {
		super(pm);
		_pm = pm;
	}

	public void actionPerformed(ActionEvent event) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> MaintenanceMenuButtonHandler.actionPerformed()");
		}

		String cmd = event.getActionCommand();
		String optionName = null;
		String dlgtitle = null;
		int rc = 0;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "MaintenanceMenuButtonHandler command = " + event);
		}

		// Casts the first data bean to MaintenanceMenuBeanExt and keeps it in a static field, so
		// every handler instance shares the last bean used.
		dbext = (MaintenanceMenuBeanExt) _pm.getDataBeans()[0];
		MOClass panelMO = dbext.getTargetObject();

		// Any command other than "OK_Button" does nothing beyond tracing.
		if (cmd.equals("OK_Button")) {

			optionName = (dbext).getMaintenanceType();
			Object[] args = new Object[1];
			args[0] = panelMO;

			// A type that matches none of the three strings runs no task.
			if (optionName.equals("ViewLog_Button")) {
				(dbext).displayLogTask();
			} else if (optionName.equals("SetTrace_Button")) {
				(dbext).displayTraceTask();
			} else if (optionName.equals("Xterm_Button")) {
				boolean isSessionLocal = WSessionMgr.isLocalSession(dbext.getPlugin().getWSession());

				// Tell the user we can't launch consoles to remote host of WebSM running on Windows
				if (isSessionLocal == false && EUiUtil.isPlatformWindows()) {
					showRemoteMessage();
				} else {
					// Call Bean method to launch the xterm
					if (isSessionLocal == false) {
						try {
							// If the host name can't be resolved, the exception is swallowed and
							// the shell still launches without a remote client set.
							InetAddress localhost = InetAddress.getLocalHost();
							String unit = localhost.getHostName();
							(dbext).setRemoteClient(unit);
						} catch (Exception e) {
						}
					}
					(dbext).launchMaintenanceShellTask();
				}
			}
		}
	}

	void showRemoteMessage() {

		// Message and title text come from "PlatformBundle" by key, and the dialog shows them.
		String msg = HSCResourceBundleUtil.getMessage("PlatformBundle",
				"MAINTENANCE_REMOTE_MESSAGE", "Microcode Maintenance");
		String tit = HSCResourceBundleUtil.getMessage("PlatformBundle", "MAINTENANCE_REMOTE_TITLE",
				"Microcode Maintenance");

		InfoPanel dlg = new InfoPanel(msg, tit, null);
		dlg.show();
	}

}
