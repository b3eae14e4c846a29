package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.util.Trace;

import org.apache.catalina.valves.RequestDumperValve;

/**
 * HttpRequest dumper
 */
public class HmcRequestDumper extends RequestDumperValve {
    private static final String TRACE_MASKT = "XTOMRDVT";
    private static final String TRACE_MASKF = "XTOMRDVF";
    private static final String TRACE_MASKD = "XTOMRDVD";
    
    public HmcRequestDumper() {
        Trace.trace(TRACE_MASKF, "<> HmcRequestDumper.ctor()");
    }

    public void log(String msg) {  Trace.trace(TRACE_MASKF, msg); }
    public void log(String msg, Throwable t) {  Trace.trace(TRACE_MASKF, msg); Trace.trace(TRACE_MASKF, t); }
}
