package com.ibm.hwmca.p.pa.domain;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.Message;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDataEvent;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <code>GlobalSurveillanceAnalysisDomain</code> is the
 * distributed domain associated with global surveillance.
 */
public class GlobalSurveillanceAnalysisDomain extends SurveillanceAnalysisDomain
{
    // globals
    // trace mask
    private static final String TRACE_MASKT = "PPAGSADT";
    private static final String TRACE_MASKF = "PPAGSADF";
    private static final String TRACE_MASKD = "PPAGSADD";
    // domain id
    public static final DomainIdentifier GSAD_DOMAINID = new DomainIdentifier("GSAD");
    // message partitions
    public static final String MSG_PART_DP_DIAG = "DP_DIAG";
    
    // constructors
    // default
    public GlobalSurveillanceAnalysisDomain()
    {
        super();
        Trace.trace(TRACE_MASKD,"<-> ctor");
    }
    // domain id
    public GlobalSurveillanceAnalysisDomain(DomainIdentifier did)
    {
        // Unlike the default constructor, this one writes no trace.
        super(did);
    }
    
    // domain instantiation prior to registration
    @SuppressWarnings("unchecked")
    protected Set instantiateDomains()
    {
        Trace.trace(TRACE_MASKD,"--> instantiateDomains");
        // make sure the instant domain list is instantiated
        this.realInstanceSet = new HashSet();
        // create an instance of the domain
        try
        {
            Trace.trace(TRACE_MASKD,new StringBuffer().append("building domain instance [").append(GSAD_DOMAINID.getDID()).append("]").toString());
            // This builds a fresh instance of the runtime class, so a subclass registers its own
            // type. It needs an accessible no-argument constructor. Any failure is swallowed and
            // leaves the set empty before the super call.
            GlobalSurveillanceAnalysisDomain gsad = (GlobalSurveillanceAnalysisDomain)this.getClass().newInstance();
            gsad.setDomainId(GSAD_DOMAINID);
            this.realInstanceSet.add(gsad);
        }
        catch (Exception ignore)
        {
        }
        // call the super
        super.instantiateDomains();
        Trace.trace(TRACE_MASKD,"<-- instantiateDomains");
        return this.realInstanceSet;
    }
    
    // add a remote console as participant
    protected void remoteConsoleAdd(RemoteConsoleSystem rcs)
    {
        // is RCS already in the participant list
        if (this.getParticipants().contains(rcs)) return;
        
        // do the add
        super.remoteConsoleAdd(rcs);
        
        // initialize problem data synchronization
        Set targetSystems = new HashSet();
        // Only the newly added console is synchronized here, not the whole participant set.
        targetSystems.add(rcs);
        this.beginProblemDataSynchronization(targetSystems);
    }
    
    /**
     * <code>getPrimary</code> returns the primary analysis console.
     * In this case, it is the participant with the greatest MTMS.
     * @return A console system representing that machine.
     */
    public PASystem getPrimary()
    {
        // Start from the local console so it stays primary when no participant has a greater MTMS,
        // including when the set is empty; a tie keeps the current choice.
        PASystem primarySys = DistributedAnalysisDomain.localConsole;
        // The lock is the participant set itself, so code that changes the set must hold the same
        // lock for this scan to see a stable set.
        synchronized(this.getParticipants())
        {
            Iterator peerIter = this.getParticipants().iterator();
            PASystem peerSys = null;
            while (peerIter.hasNext())
            {
                peerSys = (PASystem)peerIter.next();
                // greatest MTMS is the one we want
                if (primarySys.getMTMS().compareTo(peerSys.getMTMS()) < 0) primarySys = peerSys;
            }    
            return primarySys;
        }
    }
    
    // process a message received over the network
    protected void handleMessage(PartitionedMessage msg, RemoteEntity sender)
    {
        // A null partition would throw on the equals call below.
        String partId = (String)msg.getPartition();
        // is the message from a DP
        if (partId.equals(MSG_PART_DP_DIAG))
        {
            Trace.trace(TRACE_MASKF,this.getDomainTrace(""));
            Trace.trace(TRACE_MASKF,"received remote problem for diagnosis");    
            // handle the surveillance problem (rebuild and start diagnosis)
            this.handleSurveillanceProblem(msg);
        }
        else
        {
            // let the super handle the stuff
            super.handleMessage(msg,sender);
        }
    }
    
    /**
     * <code>handleSurveillanceProblem</code> rebuilds the problem carried
     * by the message and posts a surveillance data event for it.
     * @param msg The message to analyze.
     */
    private void handleSurveillanceProblem(Message msg)
    {
        // do some analysis?
        if (!this.isPrimary())
        {
            // unsolicited
        }
        
        // create the problem based on the message
        CommonProblem prob = null;
        // The tag is the text from the second character up to the first space, e.g.
        // "<CommonProblem seq=..." gives "CommonProblem". A payload with no space makes substring
        // throw. If a step after the rebuild throws, prob is already set and the event is still
        // posted.
        try
        {
            // get the payload from the message
            String xmlProb = (String)msg.getPayload();
            // find the tag
            String probTag = xmlProb.substring(1,xmlProb.indexOf(" "));
            // rebuild it
            prob = (CommonProblem)XMLHelper.rebuildObject(xmlProb,probTag);
            // localize it
            prob.localize();
          // reassign its problem number
            prob.setProblemNumber(Integer.MIN_VALUE);
            
            Trace.trace(TRACE_MASKF,new StringBuffer().append("sequence number:").append(prob.getSequenceNumber()).toString());
            Trace.trace(TRACE_MASKF,new StringBuffer().append("reporting RemoteMachineSystem:").append(prob.getReportingRemoteMachineSystem()).toString());
            Trace.trace(TRACE_MASKF,new StringBuffer().append("primary analyzing ConsoleSystem:").append(prob.getPrimaryAnalyzingConsoleSystem()).toString());
            Trace.trace(TRACE_MASKF,new StringBuffer().append("failing system:").append(prob.getFailingSystem()).toString());
        }
        catch (Exception e)
        {
            // A rebuild failure is only traced, and nothing is sent back to the sender.
            Trace.trace(TRACE_MASKT,"could not rebuild problem");
            Trace.trace(TRACE_MASKT,e);
        }
        
        // nothing to diagnose without a rebuilt problem
        if (prob == null) return;
        
        // post an event to diagnose the problem
        Trace.trace(TRACE_MASKD,"Post the event that we will create from the problem received");
        GlobalSurveillanceDataEvent gsde = new GlobalSurveillanceDataEvent(this);
        // The event targets the primary analyzing console named in the problem, not the sender of
        // the message.
        gsde.setSystem(prob.getPrimaryAnalyzingConsoleSystem());
        gsde.setData(prob);
        evtMgr.handleEvent(gsde);
    }
    
    protected boolean synchronizeProblemDataDuringInitialization() {
                // This opts the domain into problem data synchronization during initialization.
                return true;
        }
    
    // create an analysis event for this type of domain
    public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object source)
    {
        return new GlobalSurveillanceDomainAnalysisEvent(source);
    }
    
    // static GSADE builder
    /**
     * <code>createGSADE</code> creates a <code>GlobalSurveillanceDataEvent</code>
     * from the problem passed to it.
     * @param cp The problem to parse.
     * @return An appropriate <code>GlobalSurveillanceDataEvent</code>.
     */
    public static GlobalSurveillanceDataEvent createGSADE(CommonProblem cp)
    {
        Trace.trace(TRACE_MASKD,"building GSADE");
        // The source is a plain string rather than a domain, since this builder is static.
        GlobalSurveillanceDataEvent gsde = new GlobalSurveillanceDataEvent(new String("GSAD creation"));
        gsde.setPrimaryAnalyzingConsoleSystem(cp.getPrimaryAnalyzingConsoleSystem());
        gsde.setReportingSystem(cp.getReportingRemoteMachineSystem());
        gsde.setFailingSystem(cp.getFailingSystem());
        gsde.setRefcode(cp.getRefcode());
        // conveyed fru's
        gsde.getFruList().addAll(cp.getParts());
        // The problem must carry a primary data event; a null one throws here.
        gsde.setSystem(cp.getPrimaryDataEvent().getSystem());
        return gsde;
    }
}
