package com.ibm.hwmca.fw.util.standalone;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.util.Trace;

import java.net.Socket;

/**
 * Class StandaloneConnection is the implementation of Connection for standalone
 * presentation tasks.
 */
public class StandaloneConnection implements Connection {
    private final static String TRACE_MASKT = "XFRMSTAT";

    private final static String TRACE_MASKF = "XFRMSTAF";

    private final static String TRACE_MASKD = "XFRMSTAD";

    private Socket socket;

    private boolean client = false;

    // constructor
    //   socket is the socket to communicate back to the manager
    //   client is true if this is the client socket from a local task
    public StandaloneConnection( Socket socket, boolean client ) {
        this.socket = socket;
        this.client = client;
    }

    // Every standalone connection is treated as trusted.
    public boolean isAuthenticated() {
        return true;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * These answers are fixed: never an HMC connection, always a user.
     */
    public boolean isHMC() {
        return false;
    }

    public boolean isUser() {
        return true;
    }

    public boolean isClient() {
        return client;
    }

    /**
     * A failure to close is traced and not rethrown to the caller.
     */
    public void close() {
        try {
            socket.close();
        } catch (Exception e) {
            // nothing effective we can do about it
            Trace.trace(TRACE_MASKF, e);
        }
    }

}
