/*
 * Generates console log events and attaches to each the console system held by the registered
 * console domain.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.xfw.pa.event.CommonLogEventGenerator;
import com.ibm.hwmca.xfw.pa.event.CommonServiceEvent;

public class ConsoleLogEventGenerator extends CommonLogEventGenerator 
{
    private final static String TRACE_MASKT = "XPACNEGT";
    private final static String TRACE_MASKF = "XPACNEGF";
    private final static String TRACE_MASKD = "XPACNEGD";
    
    public ConsoleLogEventGenerator(EventGeneratorData eventGeneratorData, 
                                    ProblemAnalysisEventManager manager) 
    {
        super(eventGeneratorData, manager);
    }
    
    protected void setEventSystem(CommonServiceEvent event) 
    {
        // The domain is looked up on every call and cast without a check, so a
        // ConsoleAnalysisDomain must be registered under CAD_DOMAINID first. The system attached
        // is null if setConsoleSystem was never called on that domain.
        ConsoleAnalysisDomain cad = 
            (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(
                            ConsoleAnalysisDomain.CAD_DOMAINID);
                            
        event.setSystem(cad.getConsoleSystem());
    }
}
