package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import org.apache.catalina.session.StandardManager;

/**
 * This class simply exists to disable session-file loading and saving.
 */

public class HmcSessionManager extends StandardManager {
    private static final String TRACE_MASKT = "XTOMSM T";
    private static final String TRACE_MASKF = "XTOMSM F";
    private static final String TRACE_MASKD = "XTOMSM D";
    
    public HmcSessionManager() {
        Trace.trace(TRACE_MASKT, "HmcSessionManager.<init>");
    }

    public void load()   throws ClassNotFoundException, IOException {
        // noop. old sessions are not restored
    }

    public void unload() throws IOException {
        // noop. sessions are not saved
    }
}
