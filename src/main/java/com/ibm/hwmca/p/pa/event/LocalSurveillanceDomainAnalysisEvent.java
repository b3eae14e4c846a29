/*
 * Defines an analysis event type with no state of its own; its constructor hands the source to
 * AnalysisDomainAnalysisEvent and then writes a trace entry.
 */
package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

public class LocalSurveillanceDomainAnalysisEvent extends AnalysisDomainAnalysisEvent {
	private static final String TRACE_MASKT = "PPALSAET"; 
	private static final String TRACE_MASKF = "PPALSAEF"; 
	private static final String TRACE_MASKD = "PPALSAED";

    public LocalSurveillanceDomainAnalysisEvent(Object source) {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }
}
