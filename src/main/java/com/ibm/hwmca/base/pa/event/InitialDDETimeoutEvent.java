/*
 * Subclass of CommonServiceAREvent with no data or methods of its own; it passes its source to the
 * parent and traces construction, so only its type sets it apart.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

/** 
 * <code>InitialDDETimeoutEvent</code>
 */
public class InitialDDETimeoutEvent extends CommonServiceAREvent 
{
	/**
	 * The constructor traces under the D mask.
	 */
	private static final String TRACE_MASKT = "XPAIDTET";
	private static final String TRACE_MASKF = "XPAIDTEF";
	private static final String TRACE_MASKD = "XPAIDTED";

	/** 
	 * InitialDDETimeoutEvent constructor
	 * @param source Source of the InitialDDETimeoutEvent 
	 */
	public InitialDDETimeoutEvent(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}
}
