/*
 * Adds a read-only flag and an optional reason message to the service history summary bean.
 * getReadMessage returns the reason that was set. If the bean is read-only and no reason was set,
 * it returns a default message built from a fixed key.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

public class ServiceHistorySummaryBeanReadOnly extends ServiceHistorySummaryBean
{

	private static final String  TRACE_MASKT = "XPACSHST";
	private static final String  TRACE_MASKF = "XPACSHSF";
	private static final String  TRACE_MASKD = "XPACSHSD";

	private boolean  _readOnly = false;
	private MessageText _reason   = null;

	public ServiceHistorySummaryBeanReadOnly()
	{
		super();
		Trace.trace(TRACE_MASKT,"{ServiceHistorySummaryBean} <init>");
	}								   

	public boolean isReadOnly()
	{return _readOnly;}

	public void setReadOnly(boolean readOnly)
	{_readOnly = readOnly;}

	public void setReadMessage(MessageText reason)
	{
		Trace.trace(TRACE_MASKD,"setting message text");
		// reason must not be null, since getKey is called on it before the field is stored.
		Trace.trace(TRACE_MASKD,"key is " + reason.getKey());
		_reason = reason;
	}

	public MessageText getReadMessage()
	{
		// A default message is built anew on each call, and only while read-only with no reason
		// set.
		if (_readOnly && (_reason == null))
		{
			Trace.trace(TRACE_MASKD,"pass back the default read message");
			return new BaseMessageText("XSH3003");
		}
		else
		{
			Trace.trace(TRACE_MASKD,"pass back the set message");
			// When the bean is not read-only and no reason was set, this returns null.
			return _reason;
		}
	}											
}
