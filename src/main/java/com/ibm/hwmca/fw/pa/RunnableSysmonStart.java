/*
 * Runs the native sysmonWTokenParser command on a background thread named syslogMonitor and traces
 * its exit code. Start creates and starts that thread, and run waits for the process. Any
 * exception from launching or waiting is traced and then swallowed.
 */
package com.ibm.hwmca.fw.pa;

import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;

public class RunnableSysmonStart implements Runnable {

    private Thread myThread = null;

    private final static String TRACE_MASKT = "XRSYSMST";
    private final static String TRACE_MASKF = "XRSYSMSF";
    private final static String TRACE_MASKD = "XRSYSMSD";
    
    public void Start() {  
        // Later calls see myThread already set and return, so Start launches at most one thread
        // per instance.
        if (myThread == null) {
            myThread = new Thread(this,"syslogMonitor");
            myThread.start();
        } 
    }  

    public void run() {

        Trace.trace(TRACE_MASKD, "request thread running");

        int rc = 0;
        
        try {

            String parms = "";
            
            Trace.trace(TRACE_MASKF, "starting sysmonWTokenParser with parms of " + parms);

            String[] cmdArray = new String[] { "sysmonWTokenParser", parms };
            NativeProcess np = NativeProcess
                    .exec(new NativeProcessParameters(cmdArray));

            Trace.trace(TRACE_MASKD, "waiting");

            // Blocks only the background thread, not the caller of Start.
            np.waitFor();

            Trace.trace(TRACE_MASKD, "done waitng");

            rc = np.exitValue();

        } catch (Exception e) {

            Trace.trace(TRACE_MASKD, "got an exception");
            Trace.trace(TRACE_MASKD, e);
            Trace.trace(TRACE_MASKD, "Could Not start SyslogMonitor Routine");

        }

        // rc still holds its initial 0 if an exception was caught before exitValue ran.
        Trace.trace(TRACE_MASKF, "rc = " + rc);

        Trace.trace(TRACE_MASKT, "<-- syslogMonitor Started un Comment this to start it");

    }

}
