/*
 * Initial timeout event handed out by ConsoleAnalysisDomain, with its incident pool id fixed when
 * it is created.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

public class ConsoleTimeoutEvent extends CommonServiceAREvent 
{
    private final static String TRACE_MASKT = "XPACTOET";
    private final static String TRACE_MASKF = "XPACTOEF";
    private final static String TRACE_MASKD = "XPACTOED";
    
    public ConsoleTimeoutEvent(Object source) 
    {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
        // Joins the console DID and "Not Set" with "//"; a DID of "Console" gives "Console//Not
        // Set".
        setIncidentPoolId(ConsoleAnalysisDomain.CAD_DOMAINID.getDID() + "//" +
                          "Not Set");
    }
}
