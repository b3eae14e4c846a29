package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.util.Trace;

/** 
 *     This event contains the context needed for a scheduled AnalysisDomain to 
 *     analyze all cached data (and potentially re-initialize it).
 *
 */
public class AnalysisDomainAnalysisEvent extends CommonServiceAREvent
{	
	/** 
	 *    Identifiers for common Trace patterns
	 *
	 */
	private static final String TRACE_MASKT = "XPAADAET";
	private static final String TRACE_MASKF = "XPAADAEF";
	private static final String TRACE_MASKD = "XPAADAED";

	/**
	 *  This is the main constructor
	 *
	 *  @param source The Object that generated the event.
	 */

	public AnalysisDomainAnalysisEvent( Object source ) 
	{

		// All state lives in the base event; this subclass only distinguishes the
		// analysis-of-cached-data event by its type.
		super( source );

		Trace.trace(TRACE_MASKD, "<-> ctor");

	} // end main AnalysisDomainAnalysisEvent constructor for Object
	
} // end public class AnalysisDomainAnalysisEvent
