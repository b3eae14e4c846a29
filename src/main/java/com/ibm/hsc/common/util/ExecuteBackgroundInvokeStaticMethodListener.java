package com.ibm.hsc.common.util;

/** 
A listener interface for receiving ExecuteBackgroundInvokeStaticMethod events.
The class that is interested in processing a ExecuteBackgroundInvokeStaticMethod
event implements this interface.  The methods defined by this
interface will be invoked when an event occurs.
<P>
@see ExecuteBackgroundInvokeStaticMethod#addListener
@see ExecuteBackgroundInvokeStaticMethod#removeListener
*/
public interface ExecuteBackgroundInvokeStaticMethodListener	{

	/**
	 * Called when the invocation or a callCompleted listener throws. th is the throwable caught in
	 * run.
	 */
	public void callThrowable(ExecuteBackgroundInvokeStaticMethod source,
	 Object userData, Throwable th);

	/**
	 * Called when resultExpected is true. obj is the method's return value and may be null.
	 */
	public void callCompleted(ExecuteBackgroundInvokeStaticMethod source,
	 Object userData, Object obj);

	/**
	 * Called when resultExpected is false, after the method has returned.
	 */
	public void callCompleted(ExecuteBackgroundInvokeStaticMethod source,
	 Object userData);
}
