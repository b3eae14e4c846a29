package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.SecondaryAnalysisCompleteEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceEvent;
import com.ibm.hwmca.xfw.pa.event.PooledEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;

import java.util.HashSet;
import java.util.Iterator;

/** This analysis routine walks the incidents of the analyzing incident pool.
 * It obtains the secondary events associated with those incidents and then
 * raises those secondary events through the event manager.  This routine
 * takes care not to raise duplicate secondary events, so that several
 * incidents carrying the same secondary event raise it only once.
 * When done, it posts a SecondaryAnalysisCompleteEvent.
 * @see SecondaryAnalysisCompleteEvent
 * @see CommonServiceAnalysisRoutine
 * @see ProblemAnalysisEventListener
 */
public class SecondaryAnalysisRoutine extends CommonServiceAnalysisRoutine
                                      implements ProblemAnalysisEventListener {
    private final static String TRACE_MASKT = "XPASCART";
    private final static String TRACE_MASKF = "XPASCARF";
    private final static String TRACE_MASKD = "XPASCARD";

    private final static boolean UNIT_TEST = true;

    /** Create this routine
     */
    public SecondaryAnalysisRoutine () {
        Trace.trace(TRACE_MASKF, "<-> ctor");
    }

    /** Handle the event by obtaining the secondary events of the incidents
     * in the analyzing pool and raising them, without generating duplicates
     * @param event      the event to process
     */
    public void analyze (ProblemAnalysisEvent event) {
        Trace.trace(TRACE_MASKD, "--> analyze()");


        // The triggering event must be a CommonServiceAREvent, and every pool member a
        // CommonServiceIncident; any other type fails with ClassCastException.
        CommonServiceAREvent      ourEvent = (CommonServiceAREvent)event;
        PASystem           pourSystem = ourEvent.getSystem();
        String                 pourPoolId = ourEvent.getIncidentPoolId();
        IncidentPool    analysisPool = getAnalyzingIncidentPool(pourPoolId);
        Iterator                       i = analysisPool.iterator();
        // Holds the events already raised by this call. HashSet detects repeats through
        // equals/hashCode, so two incidents with equal secondary events raise it once. The set is
        // local, so duplicates are suppressed only within one analyze() call.
        HashSet                   events = new HashSet();
        while (i.hasNext()) {
            CommonServiceIncident  current = (CommonServiceIncident)i.next();
            CommonServiceEvent     e = current.getSecondaryEvent();
            if ((e != null) && (!events.contains(e))) {
                Trace.trace(TRACE_MASKD, "posting secondary event: "+e);
                // The secondary event takes the trigger's system and pool id before it is raised.
                e.setSystem(pourSystem);
                if (e instanceof PooledEvent) {
                    ((PooledEvent)e).setIncidentPoolId(pourPoolId);
                    // The incident is copied only when the trigger is pooled; otherwise the
                    // secondary event keeps its own.
                    if (ourEvent instanceof PooledEvent) {
                        ((PooledEvent)e).setIncident(ourEvent.getIncident());
                    }
                }
                eventManager.handleEvent(e);
                // Recorded only after handleEvent returns; if handleEvent throws, the loop stops
                // and no completion event is posted.
                events.add(e);
            }
        }

        Trace.trace(TRACE_MASKD, "post a SecondaryAnalysisCompleteEvent");
        // Posted after every secondary event has been handled, even when the pool is empty or no
        // incident has a secondary event.
        postServiceAREvent(new SecondaryAnalysisCompleteEvent(this), 
                           pourSystem, pourPoolId);

        Trace.trace(TRACE_MASKD, "<-- analyze()");
    }
}
