/*
 * Adds only a debug trace on construction to CommonServiceAREvent. Unlike ConsoleTimeoutEvent, its
 * constructor sets no incident pool id.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

public class DuplicateAnalysisCompleteEvent extends CommonServiceAREvent 
{
    private final static String TRACE_MASKT = "XPADPCET";
    private final static String TRACE_MASKF = "XPADPCEF";
    private final static String TRACE_MASKD = "XPADPCED";

    public DuplicateAnalysisCompleteEvent(Object source) 
    {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }
}
