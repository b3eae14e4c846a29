/*
 * Backs a confirmation panel that shows a time string and routes button presses: cancel closes the
 * panel, the yes button forwards the whole event to the owning tasklet as a request, and any other
 * command is only traced. Because load assigns the time string whenever the panel is shown, it
 * replaces any value set earlier through setTimeOutput.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

public class ActivateConfirmBean extends PanelBean
implements ChangeConsoleIntCodeConstants,
UpdatesErrorIds
{
	// Trace Masks
	private static final String TRACE_MASKT = "XMCLATBT";
	private static final String TRACE_MASKF = "XMCLATBF";
	private static final String TRACE_MASKD = "XMCLATBD";

	/**
	 * Null until load or setTimeOutput assigns it.
	 */
	private String m_sTimeOutput;

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ActivateConfirmBean");


	/**
	 * Constructs ActivateConfirmBean.
	 */
	public ActivateConfirmBean()
	{
		super();
		setBeanName("ActivateConfirmPanel");
	}

	/**
	 * Get the time output
	 */
	public String getTimeOutput()
	{
		return m_sTimeOutput;
	}

	/**
	 * Set the time output
	 */
	public void setTimeOutput(String data)
	{
		m_sTimeOutput = data;
	}

    public Capabilities getCapabilities()
    {
            return null;
    }

	public void verifyChanges()
	{
	}

	public void save()
	{
	}


	public void load()
	{
		Trace.trace(TRACE_MASKT, "<> ActivateConfirmBean.load()");
		m_sTimeOutput = "20:00";
	}   //end load method

	/**
	 * The panelAction method is invoked to process the button clicks (PushButton)
	 * for the activate confirmation panel.
	 */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> ActivateConfirmBean.panelAction()");

		String command = event.getActionCommand();
		Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + command + "'.");

		// Matching ignores case, so "cancel" also closes the panel.
		if (command.equalsIgnoreCase("CANCEL"))
		{
			Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
			dispose();
		}
		else if (command.equalsIgnoreCase("YesButton"))
		{
				// Send the event back to the Tasklet
				PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
				// The panel is not disposed here; the tasklet reads the event under the key
				// "event" and decides what follows.
				taskletRequest.setData("event",event);
				postTaskletRequest(taskletRequest);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
		}
		Trace.trace(TRACE_MASKT, "<- ActivateConfirmBean.panelAction()");
	}
} // End of ActivateConfirmBean
