package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.SystemAnalysisCompleteEvent;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.domain.AnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

/** This analysis routine initiates analysis in the domain named by the
 * incident pool id.  It posts the system analysis event obtained from
 * that analysis domain and then raises a SystemAnalysisCompleteEvent.
 * @see SystemAnalysisCompleteEvent
 * @see CommonServiceAnalysisRoutine
 * @see ProblemAnalysisEventListener
 */
public class SystemAnalysisRoutine extends CommonServiceAnalysisRoutine
                                   implements ProblemAnalysisEventListener {
    private final static String TRACE_MASKT = "XPASYART";
    private final static String TRACE_MASKF = "XPASYARF";
    private final static String TRACE_MASKD = "XPASYARD";

    private final static boolean UNIT_TEST = true;

    /** Create this routine
     */
    public SystemAnalysisRoutine () {
        Trace.trace(TRACE_MASKF, "<-> ctor");
    }

    /** Handle the event by obtaining a system analysis event from the domain
     * and posting it, then raising a SystemAnalysisCompleteEvent
     * @param event      the event to process
     */
    public void analyze (ProblemAnalysisEvent event) {
        Trace.trace(TRACE_MASKD, "--> analyze()");

        // The event must be a CommonServiceAREvent, or the cast throws ClassCastException.
        CommonServiceAREvent      ourEvent = (CommonServiceAREvent)event;
        PASystem           pourSystem = ourEvent.getSystem();
        String                 pourPoolId = ourEvent.getIncidentPoolId();

        // get the event's domain so that we can pass the event off to it
        DomainIdentifier    did = CommonDataEvent.extractDomainId(pourPoolId);
        Trace.trace(TRACE_MASKD, "event domain: "+did.getDID());
        // The registered domain must be an AnalysisDomain; any other type throws
        // ClassCastException.
        AnalysisDomain ad = (AnalysisDomain)DomainManager.getDomainManager().get(did);
        // With no domain registered the routine returns at once, so neither the domain's event nor
        // SystemAnalysisCompleteEvent is posted.
        if (ad == null) {
            Trace.trace(TRACE_MASKT, "<-- analyze(): cannot obtain domain for event");
            return;
        }

        Trace.trace(TRACE_MASKD, "post an System/AnalysisDomainAnalysisEvent");
        // The domain's event is posted before the completion event, with the same system and pool
        // id.
        postServiceAREvent(ad.getSystemAnalysisEvent(this), pourSystem, pourPoolId);

        Trace.trace(TRACE_MASKD, "post a SystemAnalysisCompleteEvent");
        postServiceAREvent(new SystemAnalysisCompleteEvent(this), 
                           pourSystem, pourPoolId);

        Trace.trace(TRACE_MASKD, "<-- analyze()");
    }
}
