package com.ibm.hwmca.p.pa.ar;

import com.ibm.hwmca.base.pa.ar.CommonSystemAnalysisRoutine;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Adds only entry and exit tracing. All analysis comes from CommonSystemAnalysisRoutine.analyze.
 */
public class PowerDomainAnalysisRoutine extends CommonSystemAnalysisRoutine implements ProblemAnalysisEventListener
{
//  ---------------
//	-- Constants --
//  ---------------
    private static final String TRACE_MASKT = "PPAPDART";
    private static final String TRACE_MASKF = "PPAPDARF";
    private static final String TRACE_MASKD = "PPAPDARD";
	
//  --------------------
//  -- Public Methods --
//  --------------------
 
/**
 * Constructs a new PA analysis routine
 * 
 */
	public PowerDomainAnalysisRoutine()
	{
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

/**
 * Analyze.
 * 
 * This method is called when parent service incident is requesting segment analysis on a problem.
 * 
 * @param event PA event received.
 * 
 */
	public void analyze(ProblemAnalysisEvent event)
	{
		Trace.trace(TRACE_MASKD, "--> analyze()");
		
		super.analyze(event);
		
		Trace.trace(TRACE_MASKD, "<-- analyze()");
	}

}
