/*
 * Defines an analysis event type whose constructor forwards the source to
 * AnalysisDomainAnalysisEvent and then writes a trace entry, with nothing else added.
 */
package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

public class RioDomainAnalysisEvent extends AnalysisDomainAnalysisEvent {
	private static final String TRACE_MASKT = "PPARDAET"; 
	private static final String TRACE_MASKF = "PPARDAEF"; 
	private static final String TRACE_MASKD = "PPARDAED";

    public RioDomainAnalysisEvent(Object source) {
        super(source);
        
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }
    
}
