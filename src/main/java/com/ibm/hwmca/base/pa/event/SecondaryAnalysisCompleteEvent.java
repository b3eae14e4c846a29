/*
 * Subclass of CommonServiceAREvent that carries only its source and traces its construction; it
 * adds no fields or methods, so listeners can tell it apart by type alone.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

/** 
 * <code>SecondaryAnalysisCompleteEvent</code>
 */
public class SecondaryAnalysisCompleteEvent extends CommonServiceAREvent 
{
	/**
	 * The constructor traces under the D mask.
	 */
	private static final String TRACE_MASKT = "XPASCCET";
	private static final String TRACE_MASKF = "XPASCCEF";
	private static final String TRACE_MASKD = "XPASCCED";

	/** 
	 * SecondaryAnalysisCompleteEvent constructor
	 * @param source Source of the SecondaryAnalysisCompleteEvent 
	 */
	public SecondaryAnalysisCompleteEvent(Object source)
	{
		super(source);
		Trace.trace(TRACE_MASKD,"<-> ctor");
	}
}
