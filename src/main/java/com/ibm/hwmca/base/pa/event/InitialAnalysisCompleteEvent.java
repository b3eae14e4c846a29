/*
 * Subclass of CommonServiceAREvent that adds no data or behaviour; it only passes its source up
 * and traces construction, so it differs from its parent by type alone.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

/** 
 * <code>InitialAnalysisCompleteEvent</code>
 */
public class InitialAnalysisCompleteEvent extends CommonServiceAREvent 
{
	/**
	 * Trace masks for this class; the constructor writes under the D mask.
	 */
	private static final String TRACE_MASKT = "XPAIACET";
	private static final String TRACE_MASKF = "XPAIACEF";
	private static final String TRACE_MASKD = "XPAIACED";

	/** 
	 * InitialAnalysisCompleteEvent constructor
	 * @param source Source of the InitialAnalysisCompleteEvent 
	 */
	public InitialAnalysisCompleteEvent(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}
}
