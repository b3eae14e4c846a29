package com.ibm.hwmca.p.pa.ar;

import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.domain.GlobalSurveillanceAnalysisDomain;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo;
import com.ibm.hwmca.xfw.pa.ar.AnalysisDomainAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This routine is the Analysis Routine for the Global Surveillance Analysis Domain.
 * <p>It uses the Incidents that are in the GSAD Incident Pool and does
 *  the following: 
 *  <ul> 
 * <li>Groups the failing systems of the pooled problems by the primary analyzing console
 * <li>If multiple consoles reported failures, determines whether the failing systems
 * are all mainframes, all partitions, all consoles or of mixed types
 * <li>Sets the matching refcode and FRU on the first problem in the pool and attaches
 * supporting surveillance information
 * <li>Removes the remaining surveillance incidents from the GSAD Incident Pool
 * </ul>
 */
public class GlobalSurveillanceDomainAnalysisRoutine extends AnalysisDomainAnalysisRoutine
        implements ProblemAnalysisEventListener {
    private final static String TRACE_MASKT = "PPAGSART"; //Trace
    private final static String TRACE_MASKF = "PPAGSARF";
    private final static String TRACE_MASKD = "PPAGSARD"; //Debug
    private final static String GSAD_DDID_SEPARATOR = "//";

    /**
     * Constructs a GlobalSurveillanceDomainAnalysisRoutine
     */
    public GlobalSurveillanceDomainAnalysisRoutine() {
        super();
        Trace.trace(TRACE_MASKD, "<-> ctor");
    }

    /**
     * This is event callback from the Problem Analysis Infrastructure
     * indicating that a Problem Analysis Event should be processed by this
     * analysis routine.
     * Therefore, this is effectively the <tt>entry point</tt> into the 
     * analysis routine.
     *
     * @param event the problem analysis event to process
     */
    public void analyze(ProblemAnalysisEvent event) {
        Trace.trace(TRACE_MASKD, "--> GlobalSurveillanceDomain.analyze() 07/30/04 15:49");
        // The event must be a GlobalSurveillanceDomainAnalysisEvent; any other type fails this
        // cast with a ClassCastException.
        GlobalSurveillanceDomainAnalysisEvent ourEvent = (GlobalSurveillanceDomainAnalysisEvent) event;
        boolean multipleConsoleFailures = false;
        HashMap hmcsAnalysis = null;
        String refcode = null;
        //
        //get our incident pool
        IncidentPool gsadPool = CommonServiceAnalysisRoutine.getAnalyzingIncidentPool(ourEvent.getIncidentPoolId());
        Trace.trace(TRACE_MASKD, "GSAD pool size = " + gsadPool.size());
        // With an empty pool nothing is analysed or removed, and only the exit trace is written.
        if (gsadPool.size() > 0) {
            GlobalSurveillanceAnalysisDomain gsad = (GlobalSurveillanceAnalysisDomain) DomainManager
                    .getDomainManager().get(GlobalSurveillanceAnalysisDomain.GSAD_DOMAINID);
            Set aCons = gsad.getActiveConsoles();
            Set iaCons = gsad.getInactiveConsoles();
            Set aRemotes = gsad.getActiveRemoteMachines();
            Set iaRemotes = gsad.getMonitoredRemoteMachineSystems();
            Trace.trace(TRACE_MASKD, "activeConsoles.size()=" + aCons.size());
            Trace.trace(TRACE_MASKD, "inactiveConsoles.size()=" + iaCons.size());
            Trace.trace(TRACE_MASKD, "activeRemotes.size()=" + aRemotes.size());
            Trace.trace(TRACE_MASKD, "inactiveConsoles.size()=" + iaRemotes.size());
            if (iaCons.size() > 0) {
            }
            //
            //First check the problems that are in the pool for multiple consoles
            //getting  the primaryCA--failingSystem# hashmap
            hmcsAnalysis = new HashMap();
            Trace.trace(TRACE_MASKD, "This Domain is considered primary do Analysis Here");
            Iterator gsadapI = gsadPool.iterator();
            //
            // Loop through the pool compile a hmcsAnalysis map that has an entry for each primaryCA
            // that has reported problems and an entry in an hashmap of failingSystemMTMS additional problems from that
            // CA with the same mtms will be ignored
            CommonServiceIncident csi;
            CommonProblem cp;
            while (gsadapI.hasNext()) {
                csi = (CommonServiceIncident) gsadapI.next();
                cp = csi.getProblem();
                Trace.trace(TRACE_MASKD, "problem from pool " + cp.getPrimaryAnalyzingConsoleSystem().getMTMS());
                // Builds console MTMS -> (failing MTMS -> failing system). For one console, only
                // the first problem per failing MTMS is kept. Example: C1 reports S1, S1, S2 and
                // C2 reports S1, giving {C1:{S1,S2}, C2:{S1}}.
                if (hmcsAnalysis.containsKey(cp.getPrimaryAnalyzingConsoleSystem().getMTMS())) {
                    HashMap consoleProblems = (HashMap) hmcsAnalysis.get(cp.getPrimaryAnalyzingConsoleSystem().getMTMS());
                    if (!consoleProblems.containsKey(cp.getFailingSystem().getMTMS())) {
                        consoleProblems.put(cp.getFailingSystem().getMTMS(), cp.getFailingSystem());
                    }
                } else {
                    //
                    //build the failing systems hashmap
                    HashMap thisFailingSystemMap = new HashMap();
                    thisFailingSystemMap.put(cp.getFailingSystem().getMTMS(), cp.getFailingSystem());
                    hmcsAnalysis.put(cp.getPrimaryAnalyzingConsoleSystem().getMTMS(), thisFailingSystemMap);
                }
            }
            //
            //does hmcsAnalysis.size() > 1 i.e. ( there were 2 or more primary CA with failing systems)
            multipleConsoleFailures = hmcsAnalysis.size() > 1 ? true : false;
            if (multipleConsoleFailures) {
                Trace.trace(TRACE_MASKD, "mulitple hmcs with failures");
                 //build an hashmap of just failing systems across hmc set
                HashMap gFailings = getFailingSystems(hmcsAnalysis);
                if (gFailings.size() == 1)
                    Trace.trace(TRACE_MASKD, "mulitple hmcs with failures to single systems");
                PIFru symFru = new PIFru();
                symFru.setFruClass(12);
                // These stay empty and refcode stays null unless more than one distinct failing
                // system is found. In that case the FRU gets an empty part number, its location is
                // the bare MTMS, and the prime problem keeps its own refcode.
                String FRU_PARTNUMBER = new String();
                String FRU_LOCATION_SUFFIX = new String();
                if (gFailings.size() > 1) {
                    Trace.trace(TRACE_MASKD, "mulitple hmcs with failures to multiple systems");
                    int countOfCecs = 0;
                    int countOfPartitions = 0;
                    int countOfConsoles = 0;
                    Iterator gfI = gFailings.keySet().iterator();
                    while (gfI.hasNext()) {
                        PASystem fs = (PASystem) gFailings.get(gfI.next());
                        if (fs instanceof RemoteMachineSystem)
                            countOfCecs++;
                        if (fs instanceof RemoteConsoleSystem)
                            countOfConsoles++;
                        if (fs instanceof RemotePartitionSystem)
                            countOfPartitions++;
                    }
                     //check the counts
                    if (gFailings.size() == countOfCecs) {
                        Trace.trace(TRACE_MASKD, "mulitple hmcs with failures to multiple Squadrons systems");
                        refcode = "B3030006";
                        FRU_PARTNUMBER = "HMCMULTNTWK";
                        FRU_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
                    } else if (gFailings.size() == countOfPartitions) {
                        Trace.trace(TRACE_MASKD, "mulitple hmcs with failures to multiple Partitions systems");
                        refcode = "B3030003";
                        FRU_PARTNUMBER = "PTNNTWK";
                        FRU_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
                    } else if (gFailings.size() == countOfConsoles) {
                        Trace.trace(TRACE_MASKD, "mulitple hmcs with failures to multiple console systems");
                        refcode = "B3030009";
                        FRU_PARTNUMBER = "HMCMULTNTWK";
                        FRU_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
                    } else {
                        Trace.trace(TRACE_MASKD, "mulitple hmcs with failures to multiple  systems");
                        refcode = "B3030007";
                        FRU_PARTNUMBER = "SYSNTWK";
                        FRU_LOCATION_SUFFIX = "-LAN-CONNECTIONS";
                    }
                }
                PIProblem primeProblem = null;
                //
                //the first incident in the pool becomes the prime problem
                gsadapI = gsadPool.iterator();
                if (gsadapI.hasNext()) {
                    Trace.trace(TRACE_MASKD, "set prime problem with first on in pool");
                    CommonServiceIncident primIncident = (CommonServiceIncident) gsadapI.next();
                    primeProblem = (PIProblem) primIncident.getProblem();
                    if (refcode != null)
                        primeProblem.setRefcode(refcode);
                    SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
                    setSupportingInfo(ssi, primeProblem);
                    primeProblem.setSupportingSurvInfo(ssi);
                }
                symFru.setPartNumber(FRU_PARTNUMBER);
                // primeProblem is non-null here because the pool was checked to be non-empty.
                symFru.addLocation(primeProblem.getFailingSystem().getMTMS() + FRU_LOCATION_SUFFIX);
                primeProblem.addPart(symFru);
                //
                //remaining problems in the pool are added to the prime problem as supporting info
                Trace.trace(TRACE_MASKD, "prime is set not loop throug remainder");
                // Removals are collected first and applied after the loop, so the pool is not
                // changed while its iterator is still in use.
                ArrayList removableIncidents = new ArrayList();
                while (gsadapI.hasNext()) {
                    Trace.trace(TRACE_MASKD, "gsadPool has more than one incident add it ssi and add to removable List");
                    CommonServiceIncident supportIncident = (CommonServiceIncident) gsadapI.next();
                    PIProblem problem = (PIProblem) supportIncident.getProblem();
                    SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
                    setSupportingInfo(ssi, problem);
                    // Each remaining problem's end points and refcode are passed to the prime
                    // problem through setSupportingSurvInfo, one call per problem.
                    primeProblem.setSupportingSurvInfo(ssi);
                    removableIncidents.add(supportIncident);
                }
                Trace.trace(TRACE_MASKD, "removableIncidents.size()= " + removableIncidents.size());
                //
                 //only the prime problem is left in the pool
                Iterator removeI = removableIncidents.iterator();
                while (removeI.hasNext()) {
                    Trace.trace(TRACE_MASKD, "removing from gsad pool");
                    gsadPool.remove((CommonServiceIncident) removeI.next());
                }
            } else {
                Trace.trace(TRACE_MASKD, "single hmc with failures let the LocalAnalysis problems flow");
            }
            //log the problems
            gsadapI = gsadPool.iterator();
            StringBuffer gsadMessageBuffer = new StringBuffer();
            while (gsadapI.hasNext()) {
                cp = ((CommonServiceIncident) gsadapI.next()).getProblem();
                Trace.trace(TRACE_MASKD, "GSAD problem to open primaryAnalyzing= " + cp.getPrimaryAnalyzingConsoleSystem().getMTMS());
                Trace.trace(TRACE_MASKD, "GSAD problem to open reportingSystem= " + cp.getReportingRemoteMachineSystem().getMTMS());
                Trace.trace(TRACE_MASKD, "GSAD problem to open failingSystem= " + cp.getFailingSystem().getMTMS());
            }
            Trace.trace(TRACE_MASKD, "<-- GlobalSurveillance.analyze()");
        }
        Trace.trace(TRACE_MASKT, "<-- GlobalSurveillance.analyze()");
    }

    /**
     * getFailingSystems
     * @param hmcsAnalysis map of console MTMS to its map of failing systems
     * @return map of failing system MTMS to failing system across all consoles
     */
    private HashMap getFailingSystems(HashMap hmcsAnalysis) {
        // For each failing MTMS the first system object met is kept. Because HashMap iteration
        // order is unspecified, which console's object wins is not fixed.
        HashMap gFailings = new HashMap();
        Set hmcKeys = hmcsAnalysis.keySet();
        Iterator hkI = hmcKeys.iterator();
        int countOfFailingSystems = 0;
        while (hkI.hasNext()) {
            String hmcMTMS = (String) hkI.next();
            HashMap failingSystems = (HashMap) hmcsAnalysis.get(hmcMTMS);
            Iterator fsKI = failingSystems.keySet().iterator();
            //each failing system Key in a hmc hashmap
            while (fsKI.hasNext()) {
                //remember this is a key
                String fsKey = (String) fsKI.next();
                if (!gFailings.containsKey(fsKey))
                    gFailings.put(fsKey, failingSystems.get(fsKey));
            }
        }
        return gFailings;
    }

    /**
     * @param supportingInfo the supporting surveillance info to fill
     * @param problem the problem providing the end points and refcode
     */
    protected void setSupportingInfo(SupportingSurveillanceInfo supportingInfo, PIProblem problem) {
        // A null problem leaves supportingInfo untouched. Null fields on the problem are skipped,
        // so existing values in supportingInfo are kept.
        if (problem == null)
            return;
        if (problem.getReportingRemoteMachineSystem() != null)
            supportingInfo.setEndPointA(problem.getReportingRemoteMachineSystem());
        if (problem.getFailingSystem() != null)
            supportingInfo.setEndPointB(problem.getFailingSystem());
        if (problem.getRefcode() != null)
            supportingInfo.setRefcode(problem.getRefcode());
    }

}
