package com.ibm.hwmca.base.settings;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the Console Settings frame panel; the tabs are mounted below it.
 * Closing the frame ends the task.
 */
public class SettingsFrameBean extends PanelBean implements SettingsConstants {

	private static final String TRACE_MASKT = "XSETFRBT";

	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "<> SettingsFrameBean.panelAction(" + event.getActionCommand() + ")");
		if (CANCEL.equals(event.getActionCommand())) {
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setCanceled();
			postTaskletRequest(request);
		}
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}

	public void save()
	{
	}

	public void load()
	{
	}
}
