/*
 * Turns a DistributedDataEvent into a problem and an HmcIncident. analyze first resolves the
 * event's domain through DomainManager and stops if none is found. It then builds the problem with
 * the inherited instantiateProblem, which gets it from the system's ProblemFactory and records the
 * event as its primary data event. The refcode, extension and priority are copied from the event
 * onto the problem and incident. The domain and the incident are kept in protected fields, which
 * each call overwrites.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.incident.HmcIncident;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

public class DistributedDataEventAnalysisRoutine extends
    CommonDataAnalysisRoutine implements ProblemAnalysisEventListener
{

    private static final String TRACE_MASKT = "XPADDEAT";
    private static final String TRACE_MASKF = "XPADDEAF";
    private static final String TRACE_MASKD = "XPADDEAD";

    /**
     * Holds the incident built by the most recent analyze call, and keeps that value after analyze
     * returns.
     */
    protected HmcIncident       anIncident  = null;
    protected DistributedAnalysisDomain eventDomain = null;
    
    /**
     * Ctor for DistributedDataEventAnalysisRoutine
     */
    public DistributedDataEventAnalysisRoutine()
    {
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }

    public void analyze(ProblemAnalysisEvent event)
    {
        Trace.trace(TRACE_MASKD, "--> analyze()");
        
        DistributedDataEvent ourEvent = (DistributedDataEvent) event;
        
        // make sure that our event domain is still available to us
        
        Trace.trace(TRACE_MASKD, "event domain: " + ourEvent.getDomainId().getDID());
        
        eventDomain = (DistributedAnalysisDomain) DomainManager.getDomainManager().get(ourEvent.getDomainId());
        
        // When the domain id no longer resolves, eventDomain is left null and no problem or
        // incident is built.
        if ( eventDomain == null )
        {
        	Trace.trace(TRACE_MASKT, "<-- analyze(): cannot obtain domain for event");
        	return;
        }
        
        Trace.trace(TRACE_MASKD, "Create a problem");
        CommonProblem aProblem = null;

        try
        {
            // instantiateProblem rethrows any factory failure as an HException, so a failure here
            // ends the analysis after a trace.
            aProblem = instantiateProblem(ourEvent);
        }
        catch ( Exception e )
        {
            Trace.trace(TRACE_MASKT, "<-- analyze: couldn't create problem: ");
            Trace.trace(TRACE_MASKT, e);
            return;
        }

        if ( aProblem == null )
        {
            Trace.trace(TRACE_MASKT, "<-- analyze: no problem created");
            return;
        }

        anIncident = new HmcIncident();
        anIncident.setProblem(aProblem);
        Trace.trace(TRACE_MASKD, "Time of the incident = " + anIncident.getTimestamp().getTime());

        aProblem.setRefcode(ourEvent.getRefcode());
        aProblem.setExtension(ourEvent.getExtension());
        aProblem.setSkipVPD(false);
        aProblem.setSkipRSF(false);
        aProblem.setReplicatable(true);
        
        anIncident.setPriority(ourEvent.getPriority());
       
        Trace.trace(TRACE_MASKD, "<-- DistributedDataEventAnalysisRoutine analyze()");
    }
}
