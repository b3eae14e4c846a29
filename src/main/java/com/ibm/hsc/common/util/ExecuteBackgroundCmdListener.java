package com.ibm.hsc.common.util;

/** 
A listener interface for receiving ExecuteBackgroundCmd events.
The class that is interested in processing a ExecuteBackgroundCmd
event implements this interface.  The methods defined by this
interface will be invoked when an event occurs.  (Initiate background
command, background command completed, background command failed).
*/

public interface ExecuteBackgroundCmdListener	{

	public void callThrowable(ExecuteBackgroundCmd source, Object userData, Throwable th);

	/**
	 * rc is the command's return code, passed whether or not it is 0.
	 */
	public void callCompleted(ExecuteBackgroundCmd source, Object userData, int rc);

	/**
	 * Called on the command's thread before the command starts.
	 */
	public void callInitiated(ExecuteBackgroundCmd source, Object userData);
}
