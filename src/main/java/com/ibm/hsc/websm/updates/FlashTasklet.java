package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.updates.FlashBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A<tt>Tasklet</tt> prompt the user to select between T side or P side flash.
 * It interacts with the main Flash panel to pass information back and forth.
 *
 */
public class FlashTasklet extends HwmcaPanelTasklet implements
		FirmwareUpdateConstants, PIUpdateErrorIds
{
	// Local Constants
	private static final String TRACE_MASKT = "XUPDFSTT";
	private static final String TRACE_MASKF = "XUPDFSTF";
	private static final String TRACE_MASKD = "XUPDFSTD";

	// Private Data Fields

	/**
	 * The targeted resources taken from the presentation task parms.
	 */
	private ManagedObject[] initialTargets;

	/**
	 * The resources the flash side selection is applied to.
	 */
	private ManagedObject[] currentTargets;

	/**
	 * A boolean to hold the user's T-side or P-side selection.
	 */
	private boolean activateFromTSide;

	/**
	 * <tt>FrameworkClassLogInfo</tt> instance for log messages.
	 */
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
			"FlashTasklet");

	/**
	 * Handles the requests of the Flash panel.
	 * 
	 * @param request - a <tt>PanelTaskletRequest</tt>.
	 * @param response - a <tt>PanelTaskletResponse</tt>.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> FlashTasklet.service()");

		// A disposed or canceled panel ends the task before any other branch runs, so no flash
		// side is sent to any target.
		if (request.isDisposed() || request.isCanceled())
		{
			Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] Terminate task because the main Flash panel is being disposed.");
			response.terminate();
		}

		else if (request.isInitialRequest())
		{
			Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] Handle initial request");

			// In this init phase get the resources from the initial parms.
			initialTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms().getTargetIds());
			// At this point currentTargets is the same array as initialTargets, and the OK branch
			// applies the selection to every entry in it.
			currentTargets = initialTargets;
			FlashBean fb = new FlashBean();
			fb.setTargetOutput(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "STANDARD_TARGETING").toString());

			response.replace("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "FlashPanel", fb);
		}

		else
		{
			// Need to investigate what button the user pressed.
			String command = (String) request.getData("command");

			// Commands are matched by suffix. Any command that does not end in "AdvancedButton" is
			// handled as the OK button.
			if (command.endsWith("AdvancedButton"))
			{
				Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] Handle the Advanced Targeting button.");
				
				response.openModalChild(new DisplayAreaDescriptorDelegate(
						"com.ibm.hsc.websm.updates.AdvTargetingTasklet", null));
			}

			else
			{
				Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] Handle the OK button.");

				// User pressed OK. Save the user's selection.
				String buttonName = (String) request.getData("button");
				Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] The selected radio button is: '"
						+ buttonName + "'");

				// Only a button name ending in "TsideItem" selects T side. Every other name,
				// including an unexpected one, selects P side.
				if (buttonName.endsWith("TsideItem"))
				{
					Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] The user selected t-side flash");
					activateFromTSide = true;
				}

				else
				{
					Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] The user selected p-side flash");
					activateFromTSide = false;
				}
				Trace.trace(TRACE_MASKT, " [FlashTasklet.service()] Before confirm, activateFromTSide set to: "
						+ activateFromTSide);
				// Confirm the user's selection with a message box
				if (confirmUserSelection())
				{
					// Confirmed so put up busy dialog and tell flash service handler how to proceed.
					showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "FLASH_SIDE_SELECTION_TITLE"),
							new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));

					// TODO This code doesn't allow for recovery and retry of the set
					// activate flash from T side request on a multiple target update.
					for (int index = 0; index < currentTargets.length; index++)
					{
						PIUpdater updater = (PIUpdater) UpdatePanelUtilities.getPIOwnerForManagedObject(currentTargets[index])
								.getUpdaterInstance();
						
						Trace.trace(TRACE_MASKT, " [FlashTasklet.service()] About to call PIUpdater.setActivateFromTSide with activateFromTSide set to: "
								+ activateFromTSide);
						
						// Do the set call up to the PI
						try
						{
							// A failure on one target is logged and shown in an error message, and
							// the loop goes on to the next target. The task still terminates after
							// the last target, whether or not any call failed.
							updater.setActivateFromTSide(activateFromTSide);
						}
						catch (HException e)
						{
							Trace.trace(TRACE_MASKF, "[FlashTasklet.service()] Caught exception on setActivateFromTSide: ", e);
							logException(e);
							// setActivateFromTSide throws only PIUpdateException, which carries its message text.
							showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8004"),
									((PIUpdateException) e).getMessageText(), MsgType.ERROR_MESSAGE, null);
						}
					}

					Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] Terminate task because work has completed.");
					response.terminate();
					destroyBusyDialog();
				}
				else
				{
					Trace.trace(TRACE_MASKF, " [FlashTasklet.service()] User canceled the confirmation panel.");
					// After a cancel, no target is changed, the task is not terminated, and the
					// user can choose again.
					response.noAction();
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- FlashTasklet.service()");
		return;
	}

	// Bring up a simple message box to get confirmation of the user's selection.
	private boolean confirmUserSelection()
	{
		Trace.trace(TRACE_MASKT, "-> FlashTasklet.confirmUserSelection");
		// Stays false unless OK is matched. A TaskletException or a null label therefore counts as
		// a cancel.
		boolean confirmedButtonPressed = false;
		LocalizableText buttonPressedLabel = null;

		try
		{
			Trace.trace(TRACE_MASKD, " [FlashTasklet.service()] In confirm method, activateFromTSide set to: "
					+ activateFromTSide);
			// The confirmation text depends on the side: UPD0002 for T side, UPD0003 for P side.
			String messageId = (activateFromTSide) ? "UPD0002" : "UPD0003";
			buttonPressedLabel = showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8002"),
					new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId), null, new LocalizableText[] { CommonMsgApp.OK_BUTTON,
							CommonMsgApp.CANCEL_BUTTON });
		}
		catch (TaskletException e)
		{
			Trace.trace(TRACE_MASKF, " [confirmUserSelection] Exception working with message box!");
		}
		Trace.trace(TRACE_MASKD, " [confirmUserSelection] Button pressed on message box was '"
				+ buttonPressedLabel + "'");

		// OK is detected by comparing label text, not object identity.
		if (null != buttonPressedLabel && buttonPressedLabel.toString().equals(CommonMsgApp.OK_BUTTON.toString()))
		{
			confirmedButtonPressed = true;
		}
		Trace.trace(TRACE_MASKT, "<- FlashTasklet.confirmUserSelection, returning "
				+ confirmedButtonPressed);
		return confirmedButtonPressed;
	}

	// Helper method to log exceptions
	public void logException(Throwable t)
	{
		Trace.trace(TRACE_MASKT, "-> FlashTasklet.logException()");
		Trace.trace(TRACE_MASKT, "   processing exception: " + t);

		// Create a <tt>FrameworkLog</tt> and log the message.
		FrameworkLog log = new FrameworkLog(classLogInfo, (short) -1593, t);

		// Writes the exception to the framework log under code -1593, in addition to the trace
		// above.
		log.log();

		Trace.trace(TRACE_MASKT, "<- FlashTasklet.logException()");
		return;
	}
}
