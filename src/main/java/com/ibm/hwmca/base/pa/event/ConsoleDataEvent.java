/*
 * Builds console data events: the constructor tags each with the console domain id, and setData
 * derives the console log id and the data id from a Log.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;

public class ConsoleDataEvent extends CommonDataEvent 
{
    private final static String TRACE_MASKT = "XPACNDET";
    private final static String TRACE_MASKF = "XPACNDEF";
    private final static String TRACE_MASKD = "XPACNDED";

    public ConsoleDataEvent(Object source) 
    {
        super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
        setDomainId(ConsoleAnalysisDomain.CAD_DOMAINID); 
    }

    public void setData(Object data)
    {
        super.setData(data);
        // data must be a Log. Any other object is first stored by super.setData and then fails
        // this cast with a ClassCastException.
        setConsoleLogId(((Log)data).getLogEntryId());
        setDataId(getConsoleLogIdString());
    }
}
