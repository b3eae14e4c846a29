package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * StreamTracer actually just reads data from the InputStream given to the 
 * constructor, but does not use the data other than output it to the trace. 
 * This class exists for the sole purpose of avoiding issues that can present 
 * themselves when an external process is started but the process' output is
 * not read from.
 */
public class StreamTracerThread implements Runnable {
    private static final String TRACE_MASKT = "XCRTSTTT"; // for normal operation method entry/exit
    private static final String TRACE_MASKF = "XCRTSTTF"; // for failures
    private static final String TRACE_MASKD = "XCRTSTTD"; // for debug on
    
    private InputStream in = null;
    private String      streamName = null;
    
    
    /**
     * constructor for this StreamTracer. Takes an InputStream to be read
     * from, usually this would be Process.getErrorStream() or 
     * Process.getInputStream().
     */
    public StreamTracerThread(InputStream in, String streamName) {
        this.in = in;
        this.streamName = streamName;
        Trace.trace(TRACE_MASKT, "<->StreamTracerThread("+in+", "+streamName+")");
    }
    
    /**
     * Entry point to the thread.  Reads from the InputStream that was given
     * to the contstructor.  
     */
    public void run() {
        // Runs on its own thread so the stream is drained while the process runs. A process whose
        // output pipe fills up can block.
        int charRead = 0;
        StringBuffer buf = null;
        InputStreamReader reader = null;
        
        Trace.trace(TRACE_MASKT, "->run()");
        
        buf = new StringBuffer();
        // No charset is given, so bytes are decoded with the platform default charset.
        reader = new InputStreamReader(this.in);

        try {
            // Reads one character at a time until end of stream. Everything is kept in memory and
            // traced once at the end, so a very long output becomes a single large trace entry.
            while ((charRead = reader.read()) != -1) {
                buf.append((char) charRead);
            }
        } catch (IOException e) {
            // An IOException stops the reading. The text read so far is still traced below.
            Trace.trace(TRACE_MASKD, e);
        }  
        Trace.trace(TRACE_MASKD, streamName+" = "+buf.toString());
             
        Trace.trace(TRACE_MASKT, "<-run()");
    }
    public static void main (String[] args) {}   
}
