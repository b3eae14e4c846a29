/*
 * Analysis event for the console domain, created by ConsoleAnalysisDomain.getSystemAnalysisEvent;
 * it adds only a debug trace on construction.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

public class ConsoleDomainAnalysisEvent extends AnalysisDomainAnalysisEvent 
{
    private final static String TRACE_MASKT = "XPACDAET";
    private final static String TRACE_MASKF = "XPACDAEF";
    private final static String TRACE_MASKD = "XPACDAED";

    public ConsoleDomainAnalysisEvent(Object source) 
    {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }
}
