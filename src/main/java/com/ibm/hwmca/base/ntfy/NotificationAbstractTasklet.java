/*
 * Common base for the notification tasklets: it logs under the subclass's errorId, closes the task
 * or a single bean on dispose, reports unknown commands, and shows duplicate-name and
 * delete-confirmation dialogs. bounceUpdate() posts a request that carries a payload and a target
 * bean name under BOUNCE_COMMAND, and serviceBounce() turns such a request into an update of that
 * bean. Subclasses supply service() and decide which requests reach these helpers.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

public abstract class NotificationAbstractTasklet
	extends HwmcaPanelTasklet
	implements NotificationErrorIds, NotificationConstants
{
	/* Trace bits used */
	private static final String TRACE_MASKT = "XNTYTSKT";
	private static final String TRACE_MASKF = "XNTYTSKF";
	private static final String TRACE_MASKD = "XNTYTSKD";

	/**
	 * Is a panel being added or an existing panel being edited?
	 */
	protected int mode;

	/**
	 * ErrorId used by subclass for logging purposes
	 */
	protected short errorId = 0;

	protected static final String BOUNCE_COMMAND = "BounceCommand";
	protected static final String BOUNCE_BEAN_NAME = "BounceBeanName";

	/**
	 * log an exception with this tasklet's error id
	 */
	public void logException(Throwable t)
	{
		// _logInfo is inherited; errorId stays 0 unless a subclass sets it.
		new FrameworkLog(_logInfo, errorId, t).log();
	}

	public abstract void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException;

	protected void serviceDisposed(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "<> servicing a disposed request");
		// With no source, the whole task is terminated; otherwise only the named bean is disposed.
		// destroy() runs in both cases.
		String source = (String) request.getData(COMMAND_SOURCE);
		if (source == null) {
			Trace.trace(TRACE_MASKD, "terminating normally");
			response.terminate();
		}
		else {
			Trace.trace(TRACE_MASKD, "disposing a specific source");
			response.dispose(source);
		}

		destroy();
	}

	protected void unknownCommand(PanelTaskletResponse response, String commandName)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "Unknown command!: " + commandName);
		// Logged under a fixed id, not errorId; the error goes back to the caller keyed by the
		// command name.
		new FrameworkLog(_logInfo, (short) -32739,
			new IllegalStateException("Unknown command: " + commandName)).log();
		response.error(new LocalizableText(NTFY_MSG_RES, "ntfy.error.unknowncommand",
			new String[] { commandName }), commandName);
	}

	protected void duplicateMessage(String duplicateName)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "duplicate name: " + duplicateName);
		showMessageBox(true,
			new LocalizableText(NTFY_MSG_RES, "ntfy.task.name"),
			new MessageText(NTFY_MSG_RES, "ntfy.error.dupname",
			new String[] { duplicateName }),
			MsgType.ERROR_MESSAGE,
			new LocalizableText[] {
				new LocalizableText("com/ibm/hwmca/fw/res/common", 
					"button.ok"),
			});
	}

	protected boolean okToDelete(String dataName)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "ok to delete: " + dataName + "?");
		LocalizableText ans = null;
		ans = showMessageBox(true, 
						new LocalizableText(NTFY_MSG_RES, "ntfy.task.name"),
						new MessageText(NTFY_MSG_RES, "ntfy.question.delete",
						new String[] { dataName }),
						MsgType.QUESTION_MESSAGE,
						new LocalizableText[] {
							new LocalizableText("com/ibm/hwmca/fw/res/common", 
								"button.yes"),
							new LocalizableText("com/ibm/hwmca/fw/res/common", 
								"button.no")
						});

		// True only when the answer equals a new "yes" text; a "no" answer or a null answer gives
		// false.
		return (ans != null &&
			ans.equals(
				new LocalizableText(
					"com/ibm/hwmca/fw/res/common", 
					"button.yes")));
	}

	protected void serviceBounce(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "<> serviceBounce");
		// The target bean comes from BOUNCE_BEAN_NAME and the payload from BOUNCE_COMMAND, the
		// keys bounceUpdate() fills in.
		response.update((String) request.getData(BOUNCE_BEAN_NAME),
			request.getData(BOUNCE_COMMAND));			
	}

	protected void bounceUpdate(String toBean, Object data)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "<> bounceUpdate: " + toBean + ", " + data);
		// Named by the tasklet class alone, with no mount prefix.
		PanelTaskletRequest ptr = new PanelTaskletRequest(this.getClass().getName());
		ptr.setData(COMMAND_NAME, BOUNCE_COMMAND);
		ptr.setData(BOUNCE_COMMAND, data);
		ptr.setData(BOUNCE_BEAN_NAME, toBean);
		postRequest(toBean, ptr);
	}
}
