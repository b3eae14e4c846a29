/*
 * Frame panel that ignores its own actions and relays main-panel commands from child events to the
 * tasklet; its lifecycle methods only trace.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Map;

public class MountingFramePanelBean
	extends PanelBean
	implements NotificationConstants
{
	/* Trace bits used */
	private static final String TRACE_MASKT = "XNTYMFBT";
	private static final String TRACE_MASKF = "XNTYMFBF";
	private static final String TRACE_MASKD = "XNTYMFBD";

	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "<> panelAction()");
	}

	public void parentalAction(TaskActionEvent event, PanelBean parent)
	{
		Trace.trace(TRACE_MASKT, "-> parentalAction()");

		// Only a DataUpdateTaskActionEvent whose data has both a command name and the source
		// MAIN_PANEL is forwarded; every other event is dropped.
		if (event instanceof DataUpdateTaskActionEvent) {
			Map eventData = ((DataUpdateTaskActionEvent) event).getData();
			String commandName = (String) eventData.get(COMMAND_NAME);
			String commandSource = (String) eventData.get(COMMAND_SOURCE);
			if (commandName != null && commandSource != null && commandSource.equals(MAIN_PANEL)) {
				// Named by class plus mount prefix, the same scheme the editor panel uses, so the
				// tasklet can tell which mounted frame sent it.
				PanelTaskletRequest request =
					new PanelTaskletRequest(this.getClass().getName() +
					getMountPrefix());

				request.setData(COMMAND_NAME, commandName);
				request.setData(COMMAND_SOURCE, MAIN_PANEL);
				postTaskletRequest(request);
			}
		}

		Trace.trace(TRACE_MASKT, "<- parentalAction()");
	}

	public void verifyChanges()
		throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "<> verifyChanges()");
	}

	public void save()
	{
		Trace.trace(TRACE_MASKT, "<> save()");
	}

	public void prepare()
	{
		Trace.trace(TRACE_MASKT, "<> prepare()");
	}

	public void load()
	{
		Trace.trace(TRACE_MASKT, "<> load()");
	}

}
