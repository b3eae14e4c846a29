package com.ibm.hsc.auiml.databeans.dlpar;

/**********************************************************
**	PIHscDlparCmdHelper
**	Helper class used in non-blocking mode of operation
**	to actually execute a DLPAR command and then set the
**  return information.
**********************************************************/

public
class PIHscDlparCmdHelper extends Thread
{
	private PIHscDlparBean mDLPARBean;
	private String mMethodName;
	private Object [] mArgs;
	private boolean mCloseWorkingBox;
	private String mMode;
	
	/**
	 * Captures everything saveDataToServer0 needs, so the command can run later on this thread
	 * instead of the caller's. The args array is kept as passed, not copied.
	 */
	public PIHscDlparCmdHelper(PIHscDlparBean bean,
								String methodName,
								Object [] args,
								boolean closeWorkingBox,
								String mode)
	{
		mDLPARBean = bean;
		mMethodName = methodName;
		mArgs = args;
		mCloseWorkingBox = closeWorkingBox;
		mMode = mode;
	}
	
	
	public
	void run()
	{
		// Runs on the helper thread. The result is handed back only after the call returns, so the
		// bean sees no return value while the command is still running.
		Object retval;
		retval = mDLPARBean.saveDataToServer0( mMethodName,
                          		mArgs,
                          		mCloseWorkingBox,
                          		mMode);
		mDLPARBean.setReturnValue(retval);
	}
}
