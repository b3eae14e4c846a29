package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Class that implements the AuthInternal Code Change interface
 **/
public class BaseAuthInternalCodeChangeImpl implements AuthInternalCodeChange,AuthInternalCodeChangeErrorIds
{
	// Object data
	protected ProgressData progressData[];

	// trace maskt string
	private static final String TRACE_MASKT = "XMCMACMT";
	// trace maskf string
	private static final String TRACE_MASKF = "XMCMACMF";
	// trace maskd string
	private static final String TRACE_MASKD = "XMCMACMD";
	
	/**
	* simple no arg constructor
	*/
	public BaseAuthInternalCodeChangeImpl()
	{
		Trace.trace(TRACE_MASKT, "<> BaseAuthInternalCodeChangeImpl() constructor");
	}

	/**
	 * Obtain timeout information
	 * @return an array of structures that provides a name and timeout for a managed object type
	 * @see com.ibm.hwmca.fw.task.ProgressData
	 */
	public ProgressData[] getChangeObjects()
	{
		Trace.trace(TRACE_MASKT, "-> BaseAuthInternalCodeChangeImpl.getChangeObjects()");
		// Each call builds a fresh one-element array describing the HMC itself, with a fixed
		// duration of 180. execute updates element 0 of the array from the most recent call.
		progressData = new ProgressData[1];
		long duration = 180;
		HMC hmc = HMC.getHMC();
		progressData[0] = new ProgressData(hmc.getDisplayableName(), hmc.getObjectId(),duration);
		Trace.trace(TRACE_MASKF, "HMC In Progress name is "+hmc.getDisplayableName());
		Trace.trace(TRACE_MASKT, "<- BaseAuthInternalCodeChangeImpl.getChangeObjects()");
		return progressData;
	}

	/**
	 * This allows users to disabled HWMCA operations into the managed objects,
	 * where the system software supports such disabling.
	 * @param disableChanges Whether HMCA operations and the system are restricted during the update.
	 * @param progressId     the progress identifier
	 * @param panelTasklet the panel Tasklet which is choosing this option
	 * @param presentationTaskParms the PresentationTaskParms parameter object
	 */
	public void execute(boolean disableChanges,String progressId, HwmcaPanelTasklet panelTasklet, PresentationTaskParms presentationTaskParms)
	{
		Trace.trace(TRACE_MASKT, "-> BaseAuthInternalCodeChangeImpl.execute()");
		try
		{
			// The updating-disabled flag is set whether or not progress can be reported.
			BaseTower.getBaseTower().setUpdatingDisabled(disableChanges);
			// Progress is reported only when tasklet, id and parms are all given; otherwise only
			// the flag changes. progressData is filled only by getChangeObjects, so that call has
			// to come before this branch runs.
			if (null != panelTasklet && null != progressId && null != presentationTaskParms)
			{
				progressData[0].setText(new LocalizableText("com/ibm/hwmca/fw/res/common", 
				"progress.success"));
				progressData[0].setCompletionStatus(ProgressData.COMPLETED_STATUS_SUCCESS);
				ProgressUpdateEvent progressUpdateEvent = new ProgressUpdateEvent(progressData[0],
					progressId);
				panelTasklet.updateProgress(progressUpdateEvent);
			}
		}
		catch(TaskletException te)
		{
			// A TaskletException is traced and logged but not rethrown, so execute returns
			// normally and nothing done before the exception is undone.
			Trace.trace(TRACE_MASKF , "Exception during "+
			"BaseAuthInternalCodeChangeImpl.execute(): "+ te);
			Trace.trace(TRACE_MASKF , "The Stack Trace is as follows:");
			Trace.trace(TRACE_MASKF , te);
			Trace.trace(TRACE_MASKF , "End of Stack Trace");
			HException hException = new HException(te);
			new FrameworkLog(LOGINFO, (short)2336, hException).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- BaseAuthInternalCodeChangeImpl.execute()");
	}
}
