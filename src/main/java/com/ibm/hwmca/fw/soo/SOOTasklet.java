package com.ibm.hwmca.fw.soo;

import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletConnection;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.net.Socket;

/**
 * The base class from which all SOO tasklet classes extend.
 * 
 * This class provides a default implementation for init(java.lang.Object).
 */
public abstract class SOOTasklet
extends         Tasklet
implements      SOOConstants,
                SOOErrorIds                {
    /* Trace Info */
    private static final String TRACEMASK_T             = "XSOOTLTT";
    private static final String TRACEMASK_F             = "XSOOTLTF";
    private static final String TRACEMASK_D             = "XSOOTLTD";

	/**
	 * Performs the default tasklet initialization. This method does nothing.
	 * @param initData Information for the tasklet to use for initialization.
	 * @throws TaskletException If the initialization fails
	 */
	public void init(Object initData) throws TaskletException {
        // Default implementation of init does nothing
	}
	
	/**
	 * Performs the service request.
	 * @param request The request that originated the call to this tasklet.
	 * @param response The response object to use for completing the request.
	 * @throws TaskletException If some problem was encountered that made it
	 * impossible to service the request.
	 */
	public abstract void service(TaskletRequest request, TaskletResponse response)
	throws TaskletException;
    
    /* ===================== */
    /* Accepting Inner Class */
    /* ===================== */
    /**
     * A utility class that takes in the socket to the desktop. It performs an
     * accept of the "SOO" connection and then bridges the accepted connection's
     * socket and the desktop socket with a StreamProxy. This class is to be used
     * by execution threads and thus implements the java.lang.Runnable interface
     */
    protected class Acceptor implements Runnable {
        /**
         * The desktop-side socket. Once the proxy starts, it is closed by the proxy when either
         * copy direction ends, not by this class.
         */
        private Socket socket;
        public Acceptor(Socket socket) {
            this.socket = socket;
        }
        /**
         * Returns as soon as the proxy is started; the copying then continues on the proxy's own
         * work threads.
         */
        public void run() {
            Trace.trace(TRACEMASK_F, "About to issue accept(SOO)");
            // The literal matches CONNECTION_NAME, the connection name exchanged with the SOO
            // server.
            TaskletConnection tlc = accept("SOO");
            
            // Bridge the gap between the SOO socket and the desktop
            // socket
            Trace.trace(TRACEMASK_F, "About to start the stream proxy");
            // Argument order only labels the two directions; the proxy copies both ways.
            StreamProxy proxy = new StreamProxy(tlc.getConnection().getSocket(),
                                                socket);
            proxy.start();
        }
    }
}
