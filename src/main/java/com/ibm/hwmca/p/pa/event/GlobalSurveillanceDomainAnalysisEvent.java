/*
 * Defines an analysis event type that adds no behaviour to AnalysisDomainAnalysisEvent; its single
 * constructor passes the source to the parent and writes a trace entry.
 */
package com.ibm.hwmca.p.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

public class GlobalSurveillanceDomainAnalysisEvent extends AnalysisDomainAnalysisEvent {
	private static final String TRACE_MASKT = "PPAGSAET"; 
	private static final String TRACE_MASKF = "PPAGSAEF"; 
	private static final String TRACE_MASKD = "PPAGSAED";

    public GlobalSurveillanceDomainAnalysisEvent(Object source) {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }
}
