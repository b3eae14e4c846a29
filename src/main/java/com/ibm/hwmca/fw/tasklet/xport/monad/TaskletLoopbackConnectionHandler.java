/*
 * Receives loopback connections from the connection manager and sends each one to the MonadClient
 * that requested it. The client is found through the registry id carried in the
 * MonadConnectionParms. Each handler method casts parm to that type, so other parameter types
 * raise ClassCastException.
 */
package com.ibm.hwmca.fw.tasklet.xport.monad;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.connmgr.ConnectionHandler;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public class TaskletLoopbackConnectionHandler implements ConnectionHandler,ConnectionConstants {
    private static final String TRACE_MASKT = "XTSKSCmT";
    private static final String TRACE_MASKF = "XTSKSCmF";
    private static final String TRACE_MASKD = "XTSKSCmD";

    /**
     * Both the authenticated and the unauthenticated cases pass the group's first connection to
     * the client's newConnection, which queues it for accept.
     */
    public void handleAuthenticated(ConnectionGroup group,
                                    Serializable parm) {
        Trace.trace(TRACE_MASKF, "[TaskletLoopbackConnectionHandler] handleAuthenticated(" + group + ", " + parm + ")");
        MonadClient mc = MonadClient.getMonadClient(((MonadConnectionParms)parm).getId());
        mc.newConnection(group.getConnections()[0],parm);
    }

    public void handleUnAuthenticated(ConnectionGroup group,
                                      Serializable parm) {
        Trace.trace(TRACE_MASKF, "[TaskletLoopbackConnectionHandler] handleUnauthenticated(" + group + ", " + parm + ")");
        MonadClient mc = MonadClient.getMonadClient(((MonadConnectionParms)parm).getId());
        mc.newConnection(group.getConnections()[0],parm);
    }

    /**
     * The single connection is passed straight to the client, with the same parms, for queuing
     * under their name.
     */
    public void handleNewConnection(Connection connection,
                                    Serializable parm) {
        Trace.trace(TRACE_MASKF, "[TaskletLoopbackConnectionHandler] handleNewConnection(" + connection + ", " + parm + ")");
        MonadClient mc = MonadClient.getMonadClient(((MonadConnectionParms)parm).getId());
        mc.newConnection(connection,parm);
    }
}
