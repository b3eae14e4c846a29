/*
 * Defines an analysis event type that only passes its source up to AnalysisDomainAnalysisEvent and
 * records a trace entry on construction.
 */
package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

public class PowerDomainAnalysisEvent extends AnalysisDomainAnalysisEvent {
	private static final String TRACE_MASKT = "XPAPDAET"; 
	private static final String TRACE_MASKF = "XPAPDAEF"; 
	private static final String TRACE_MASKD = "XPAPDAED";

    public PowerDomainAnalysisEvent(Object source) {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }
}
