package com.ibm.hwmca.p.pa.domain;

import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.LocalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * This surveillance domain keeps analysis on this console: the primary never depends on the
 * participants.
 */
public class LocalSurveillanceAnalysisDomain extends SurveillanceAnalysisDomain
{
    // globals
    // trace mask
    private static final String TRACE_MASKT = "PPALSADT";
    private static final String TRACE_MASKF = "PPALSADF";
    private static final String TRACE_MASKD = "PPALSADD";
    // domain id
    public static final DomainIdentifier LSAD_DOMAINID = new DomainIdentifier("LSAD");
    
    // constructors
    // default
    public LocalSurveillanceAnalysisDomain()
    {
        super();
        Trace.trace(TRACE_MASKD,"<-> ctor");
    }
    // domain id
    public LocalSurveillanceAnalysisDomain(DomainIdentifier did)
    {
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
            Trace.trace(TRACE_MASKD,new StringBuffer().append("building domain instance [").append(LSAD_DOMAINID.getDID()).append("]").toString());
            // This creates an instance of the runtime class and needs an accessible no-argument
            // constructor. A failure is ignored and leaves the set without this instance.
            LocalSurveillanceAnalysisDomain lsad = (LocalSurveillanceAnalysisDomain)this.getClass().newInstance();
            lsad.setDomainId(LSAD_DOMAINID);
            this.realInstanceSet.add(lsad);
        }
        catch (Exception ignore)
        {
        }
        // call the super
        super.instantiateDomains();
        Trace.trace(TRACE_MASKD,"<-- instantiateDomains");
        return this.realInstanceSet;
    }
    
        /**
         * <code>getPrimary</code> returns the primary analysis console.
         * In this case, it is the local console.
         * @return A console system representing that machine.
         */
    public PASystem getPrimary()
    {
        // This is always the local console, even when other consoles participate.
        return DistributedAnalysisDomain.localConsole;
    }
    
        // create an analysis event for this type of domain
        public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object source)
        {
            // Each call returns a new event for the given source.
            return new LocalSurveillanceDomainAnalysisEvent(source);
        }
}
