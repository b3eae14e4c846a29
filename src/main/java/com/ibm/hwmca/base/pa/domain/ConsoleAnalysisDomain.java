/*
 * Sets up the console analysis domain. buildDomainInstances stores the analysis configuration and
 * event manager in static fields, then runs the superclass build. instantiateDomains loads the
 * configured console system class by name and, if it yields a ConsoleSystem, wraps it in one
 * domain under the Console identifier. initialize applies any configured microcode and hardware
 * timeouts, and the domain also hands out console timeout and analysis events and reservation keys
 * built from its domain id.
 */
package com.ibm.hwmca.base.pa.domain;

import com.ibm.hwmca.base.pa.event.ConsoleDomainAnalysisEvent;
import com.ibm.hwmca.base.pa.event.ConsoleTimeoutEvent;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.pa.config.AnalysisDomainData;
import com.ibm.hwmca.fw.pa.config.ConsoleADData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.AnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

import java.util.HashSet;
import java.util.Set;

public class ConsoleAnalysisDomain extends Domain implements AnalysisDomain 
{
    private final static String TRACE_MASKT = "XPACNADT";
    private final static String TRACE_MASKF = "XPACNADF";
    private final static String TRACE_MASKD = "XPACNADD";
    
    /**
     * Both waits start at 5 and keep that value unless initialize finds a configured timeout other
     * than -1.
     */
    protected int microcodeWait = 5;
    protected int hardwareWait = 5;

    /**
     * Static, so every ConsoleAnalysisDomain shares one configuration and one event manager, and
     * each buildDomainInstances or setEventManager call replaces them for all instances.
     */
    protected static ConsoleADData cadData = null;
    protected static ProblemAnalysisEventManager evtMgr = null;
    
    private ConsoleSystem consoleSystem = null;
    
    public static final DomainIdentifier CAD_DOMAINID = 
        new DomainIdentifier("Console");
    
    public ConsoleAnalysisDomain() 
    {
        super();
    }
    
    public ConsoleAnalysisDomain(DomainIdentifier did) {
        super(did);
    }
    
    public Set buildDomainInstances(AnalysisDomainData adData, ProblemAnalysisEventManager evtMgr) 
    {
        Trace.trace(TRACE_MASKD, "--> buildDomainInstances");
        
        // The cast requires a ConsoleADData. The statics are set before the superclass build so
        // that instantiateDomains and initialize, which read cadData, see this configuration.
        cadData = (ConsoleADData)adData;
        ConsoleAnalysisDomain.evtMgr = evtMgr;
        Set cads = super.buildDomainInstances();

        Trace.trace(TRACE_MASKD, "<-- buildDomainInstances");
        return cads;
    }
    
    protected Set instantiateDomains() 
    {
        String systemClassName;
        Object  systemInstance;
		Set consoleDomainSet = new HashSet();
        ConsoleAnalysisDomain domainInstance;

        systemClassName = cadData.getConsoleSystemClassName();
        systemInstance = null;
        try 
        {
            // The configured class needs an accessible no-argument constructor. A missing class, a
            // failing constructor or any other exception is traced and gives an empty set instead
            // of propagating.
            systemInstance = Class.forName(systemClassName).newInstance();
        } 
        catch (Exception e) 
        {
            Trace.trace(TRACE_MASKT, "<-> instantiateDomains: " +
                                     "exception instantiating " + systemClassName);
            Trace.trace(TRACE_MASKT, e);
            return consoleDomainSet;
        }
        // A class that loads but is not a ConsoleSystem is also rejected with an empty set, so the
        // result holds either no domain or exactly one.
        if (!(systemInstance instanceof ConsoleSystem))
        {
            Trace.trace(TRACE_MASKT, "<-> instantiateDomains: " +
                                     "bad XML configuration for " +
                                     cadData.getName() + " (non-ConsoleSystem)");
            return consoleDomainSet;
        }
    
        // The domain gets the fixed CAD_DOMAINID, which is the id ConsoleLogEventGenerator looks
        // up later.
        domainInstance = new ConsoleAnalysisDomain(CAD_DOMAINID);
        domainInstance.setConsoleSystem((ConsoleSystem)systemInstance);
        consoleDomainSet.add(domainInstance);
		return consoleDomainSet;
    }
    
    protected void initialize() 
    {
        super.initialize();
        
        int tempVal;
        
        // -1 means no timeout is configured; keep the default
        tempVal = cadData.getTimeoutValue("MicroCodeAnalysis"); 
        // For example, a configured MicroCodeAnalysis value of 10 sets microcodeWait to 10, while
        // -1 leaves it at 5.
        if (tempVal != -1)
            setMicrocodeWait(tempVal);
        
        tempVal = cadData.getTimeoutValue("HardwareAnalysis");
        if (tempVal != -1)
            setHardwareWait(tempVal);
    }
    
    public ConsoleSystem getConsoleSystem() 
    {
        return consoleSystem;
    }
    
    public void setConsoleSystem(ConsoleSystem consoleSystem) 
    {
        this.consoleSystem = consoleSystem;
    }
    
    public int getMicrocodeWait() 
    {
        return microcodeWait;
    }
    
    public void setMicrocodeWait(int waitVal) 
    {
        microcodeWait = waitVal;
    }
    
    public int getHardwareWait() 
    {
        return hardwareWait;
    }
    
    public void setHardwareWait(int waitVal) 
    {
        hardwareWait = waitVal;
    }
    
    /**
     * Returns the shared static manager: whatever the latest buildDomainInstances or
     * setEventManager stored, or null before either has run.
     */
    public ProblemAnalysisEventManager getEventManager() 
    {
        return evtMgr;
    }
    
    public void setEventManager(ProblemAnalysisEventManager evtMgr) 
    {
        ConsoleAnalysisDomain.evtMgr = evtMgr;
    }
    
    public CommonServiceAREvent getInitialTimeoutEvent(Object source) 
    {
        return new ConsoleTimeoutEvent(source);
    }
    
    public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object source) 
    {
        return new ConsoleDomainAnalysisEvent(source);
    }
 
    public String getDomainReservationKey() 
    {
        return this.getDomainId().getDID();
    }
    
    public String getDomainReservationKey(int problemNumber) 
    {
        // Appends the problem number after an underscore, so a DID of "Console" with problem 42
        // gives "Console_42", and -3 gives "Console_-3".
        return getDomainReservationKey() + "_" + Integer.toString(problemNumber);
    }
}
