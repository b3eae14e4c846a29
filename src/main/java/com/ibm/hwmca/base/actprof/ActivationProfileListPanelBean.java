/*
 * Panel bean behind the activation profile list frame, whose only active behavior is closing the
 * panel when a cancel command arrives. The capabilities, verify, save and load hooks do nothing or
 * return null. panelAction traces each received command with its element name, then disposes on
 * either of the two cancel forms.
 */
package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

public class ActivationProfileListPanelBean extends PanelBean {

	private static final String TRACE_MASKT = "HPROBEAT";
	private static final String TRACE_MASKF = "HPROBEAF";
	private static final String TRACE_MASKD = "HPROBEAD";

	// // Command Constants
	private static final String CMD_CANCEL = "ActivationProfileListPanel.CANCEL";

	private static final String CMD_CUSTOMIZE = "ActivationProfileListPanel.CustomizeButton";

	private static final String CMD_DELETE = "ActivationProfileListPanel.DeleteButton";

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {

	}

	public void save() {

	}

	public void load() {

	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void panelAction(TaskActionEvent event) {

		String cmd = event.getActionCommand();
		Trace.trace(TRACE_MASKT, "ActivationProfileListPanelBean Received '"
				+ cmd + "' from item '" + event.getElementName() + "'");

		// Accepts both the panel-qualified cancel command and the plain "CANCEL" string, so either
		// source closes the panel; all other commands are only traced.
		if (cmd.equals(CMD_CANCEL) || cmd.equals("CANCEL")) {
			dispose();
		}

	}

}
