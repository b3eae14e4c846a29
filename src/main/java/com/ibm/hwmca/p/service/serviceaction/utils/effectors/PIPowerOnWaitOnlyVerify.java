package com.ibm.hwmca.p.service.serviceaction.utils.effectors;

import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Map;

/**
 * This effector simply waits for a fixed number of seconds and returns.
 */
public class PIPowerOnWaitOnlyVerify implements Effector
{
	//------------------------------
	// Trace constants
	//------------------------------
	private static final String TRACE_MASKT = "XRVXWO_T";
	private static final String TRACE_MASKF = "XRVXWO_F";
	private static final String TRACE_MASKD = "XRVXWO_D";


	private static final LocalizableText progressIndicators[] =
		{	new LocalizableText("Started"),
			new LocalizableText("25 percent complete"), 
			new LocalizableText("50 percent complete"), 
			new LocalizableText("75 percent complete"),
			new LocalizableText("Complete")
		};


	/**
	 * Throws exception if failure detected.
	 * 
	 * @param context context
	 * @throws EffectorException EE
	 */
	public void fire(Context context) throws EffectorException
	{
		Trace.trace(TRACE_MASKT, "-> PIPowerOnWaitOnlyVerify.fire");

		try
		{
			Map                 userData      = context.getUserData();

			// Status is set to CONTINUE before waiting. This effector reports failure only by
			// throwing.
			context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);

			// Wait 180 seconds for IPL to complete
			waitWithBusy(userData, 180, new LocalizableText("Power On Utility"));
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKT, "<-! PIPowerOnWaitOnlyVerify.fire, exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			// Any failure, including a missing user data map, reaches the caller as an
			// EffectorException.
			throw new EffectorException(e);
		}
		Trace.trace(TRACE_MASKT, "<- PIPowerOnWaitOnlyVerify.fire");
	}   
	/**
	 * This method will present the the busy icon and wait for the specified number of
	 * seconds before returning. The busyDialogHeading is presented in the header, and 
	 * a progression of messages: started, 25, 50, 75, 100 percent.
	 * 
	 * @param busyDialogHeading the title text for the busy icon heading.
	 * @param secsToWait secsToWait
	 * @param userData userData
	 */
	private static void waitWithBusy(Map userData, int secsToWait, LocalizableText busyDialogHeading)
	{
		// A zero or negative wait returns at once and shows no dialog.
		if (secsToWait > 0)
		{
			try
			{
				// Integer division by the four timed steps. For 180 seconds each step is 45
				// seconds. Four steps plus the final second give 181 seconds in total.
				// Below 4 seconds the interval is 0.
				int interval = secsToWait / (progressIndicators.length - 1);
				// Only the first four indicators are shown here. The final "Complete" message is
				// built separately below.
				for (int i = 0; i < progressIndicators.length - 1; i++)
				{
					showBusy(userData, new LocalizableText("Power on in progress:  "
            			+ progressIndicators[i].toString()), busyDialogHeading);
					Thread.sleep(interval * 1000);
					destroyBusy(userData);
				}

				// Make sure to leave this busy dialog displayed for a full second
				showBusy(userData, new LocalizableText(
					"Power on progress:  Complete"), busyDialogHeading);
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
			finally
			{
				// An interrupt ends the wait early, and the dialog is still removed.
				destroyBusy(userData);
			}
		}
	}


    /**
     * This method will bring up the busy dialog
     * while the utility is running
     *
     * @param msg msg
     * @param heading heading
     * @param userData user data
     */
    private static void showBusy(Map userData, LocalizableText msg, LocalizableText heading)
    {
	try
	{
	    // A missing or wrong display handle is ignored, so the wait goes on without a dialog.
	    GenericGui display = (GenericGui) userData.get("DISPLAY_HANDLE");
	    display.showBusyDialog(heading, msg, userData);
	}
	catch (Exception e)
	{
	}
    }

    /**
     * This method will destroy the busy dialog
     *
     * @param userData user data
     */
    private static void destroyBusy(Map userData)
    {
	try
	{
	    GenericGui display = (GenericGui) userData.get("DISPLAY_HANDLE");
	    display.destroyBusyDialog(userData);
	}
	catch (Exception e)
	{
	}
    }

}
