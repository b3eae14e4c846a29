/*
 * Analyzes console domain incident pools the same way CommonSystemAnalysisRoutine does. analyze
 * only adds entry and exit trace points around the inherited sort, swap, file-merge and
 * association steps.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.Trace;

public class ConsoleDomainAnalysisRoutine extends CommonSystemAnalysisRoutine
		implements ProblemAnalysisEventListener
{

    private static final String TRACE_MASKT = "XPACDART";
    private static final String TRACE_MASKF = "XPACDARF";
    private static final String TRACE_MASKD = "XPACDARD";

    /**
     * Ctor for ConsoleDomainAnalysisRoutine
     */
    public ConsoleDomainAnalysisRoutine()
    {

        Trace.trace(TRACE_MASKD, "<-> ctor");

    }

    public void analyze(ProblemAnalysisEvent event)
    {

        Trace.trace(TRACE_MASKD, "--> analyze()");
        // All of the analysis happens in the inherited method.
        super.analyze(event);
        Trace.trace(TRACE_MASKD, "<-- analyze()");
    }

}
