/*
 * Request-dumping valve that sends its output to Trace. Before dumping, it gives UTF-8 as the
 * encoding to any request that declares none.
 */
package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.ValveContext;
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

    /** The dump reads the form first: its bytes are read in the charset the pages declare. */
    public void invoke(Request request, Response response, ValveContext context) throws IOException, ServletException {
        // The encoding has to be set before super.invoke, because once the dumper has read the
        // parameters, a later setCharacterEncoding no longer changes how they were decoded. An
        // encoding sent by the client is left as it is.
        if (request.getRequest().getCharacterEncoding() == null) {
            request.getRequest().setCharacterEncoding("UTF-8");
        }
        super.invoke(request, response, context);
    }

    public void log(String msg) {  Trace.trace(TRACE_MASKF, msg); }
    public void log(String msg, Throwable t) {  Trace.trace(TRACE_MASKF, msg); Trace.trace(TRACE_MASKF, t); }
}
