/*
 * Subclass of CommonServiceAREvent with nothing of its own but a traced constructor, so it is
 * distinguished from other service events only by its type.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

/**
 * <code>SystemAnalysisCompleteEvent</code>
 */
public class SystemAnalysisCompleteEvent extends CommonServiceAREvent
{
	/**
	 * The constructor traces under the D mask.
	 */
	private static final String TRACE_MASKT = "XPASYCET";
	private static final String TRACE_MASKF = "XPASYCEF";
	private static final String TRACE_MASKD = "XPASYCED";

	/**
	 * SystemAnalysisCompleteEvent constructor
	 * @param source Source of the SystemAnalysisCompleteEvent
	 */
	public SystemAnalysisCompleteEvent(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD,"<-> ctor");
	}
}
