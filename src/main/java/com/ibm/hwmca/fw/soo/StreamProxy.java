package com.ibm.hwmca.fw.soo;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;
import com.ibm.hwmca.fw.util.WorkThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A class for creating and managing a full-duplex communication mechanism between
 * two sockets.
 * 
 * It will copy all data from one socket to the other concurrently.
 */
public class StreamProxy 
implements WorkListener, WorkPerformer {
    /**
     * Neither socket belongs to one direction alone, since each direction closes both sockets when
     * it ends.
     */
    private Socket s1;
    private Socket s2;    
    
    /* Trace info */
    private static final String TRACE_MASKT = "XSOOPRXT";
    private static final String TRACE_MASKF = "XSOOPRXF";
    private static final String TRACE_MASKD = "XSOOPRXD";
    
    public StreamProxy (Socket socket1, Socket socket2) {
        s1 = socket1;
        s2 = socket2;
        
    }
    
    public void start() {
        Trace.trace(TRACE_MASKT, "-> start");
        
        // One job per direction makes the link full-duplex, so a read blocking on one socket never
        // stalls traffic the other way. Thread names carry both host addresses.
        WorkThread.invokeAsync(this, this, new SocketPair(s1, s2), "StreamProxy from "
            + s1.getInetAddress().getHostAddress() + " to " + s2.getInetAddress().getHostAddress());
        WorkThread.invokeAsync(this, this, new SocketPair(s2, s1), "StreamProxy from "
            + s2.getInetAddress().getHostAddress() + " to " + s1.getInetAddress().getHostAddress());
            
        Trace.trace(TRACE_MASKT, "<- start");    
    }
	
	/**
	 * Does the actual work of copying from the input socket of the given pair
	 * into its output socket. This method will not return until either an 
	 * exception occurs while reading or writing, or an EOF is reached.
	 * Both sockets are closed before returning.
	 * @param parms The SocketPair holding the input and output sockets.
	 */
	public Object performWork(Object parms)
    throws Throwable {
        Trace.trace(TRACE_MASKT, "-> performWork");
		
		SocketPair sp = (SocketPair) parms;
		
		InputStream in = sp.getInputSocket().getInputStream();
		OutputStream out = sp.getOutputSocket().getOutputStream();
		
		try {
			byte[] buffer = new byte[4096];
			Trace.trace(TRACE_MASKF, "About to issue first read on input socket");
            int bytesRead = in.read(buffer);
            Trace.trace(TRACE_MASKD, "read count=" + bytesRead);
            // Only the count actually read is written. With a non-empty buffer, read returns -1
            // only at end of stream and otherwise at least one byte.
            while (bytesRead != -1) {
    			out.write(buffer, 0, bytesRead);
                bytesRead = in.read(buffer);
                Trace.trace(TRACE_MASKD, "read count=" + bytesRead);
            }
            Trace.trace(TRACE_MASKD, "Reached end-of-file on input stream");
		} catch(Exception e) {
			// Errors are only traced, so performWork still returns null normally after an I/O
			// failure.
			Trace.trace(TRACE_MASKF, "Caught an Exception: " + e);
		} finally { 
			// Close both sockets (It is safe to close a socket twice)
			Trace.trace(TRACE_MASKF, "Closing input socket");
			// Closing both sockets also ends the opposite direction. Its blocked read on the
			// closed socket fails with an exception, which that job catches before closing both
			// again.
			try {sp.getInputSocket().close();} catch(IOException e) {}
			Trace.trace(TRACE_MASKF, "Closing output socket");
			try {sp.getOutputSocket().close();} catch(IOException e) {}
        }
        
        Trace.trace(TRACE_MASKT, "<- performWork");
        return null;
	}
    
    /* ============================================ */
    /* WorkListener Method(s)                       */
    /* ============================================ */
    public void workCompleted(WorkEvent ev) {
        Trace.trace(TRACE_MASKT, "<> workCompleted; " +
            (ev.hasException() ? "an exception occurred: " +
                ev.getException().getMessage() : "no exception"));
    }
    
    /* ================ */
    /* Inner Class      */
    /* ================ */
    private static class SocketPair {
        
        private Socket inputSocket;
        private Socket outputSocket;
        SocketPair(Socket in, Socket out) {
            inputSocket = in;
            outputSocket = out;
        }
        
        Socket getInputSocket() {return inputSocket;}
        Socket getOutputSocket() {return outputSocket;}
    }
}
