/*
 * Connection-manager callbacks for FCS connections. For an unauthenticated group, every connection
 * in the group is closed. An authenticated group, or a single new connection, gets its own
 * ServiceThread, started at once with the connection and the Map passed as parm. When parm is not
 * a Map, including when it is null, nothing is started and the event is only traced.
 */
package com.ibm.hwmca.fw.fcs.impl;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.connmgr.ConnectionHandler;
import com.ibm.hwmca.fw.fcs.impl.stream.StreamConstants;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Map;

public class FcsConnectionHandler
    implements ConnectionHandler, StreamConstants {

    private static final String TRACE_MASKD =
    "XFCSCNHD";
    private static final String TRACE_MASKF =
    "XFCSCNHF";
    private static final String TRACE_MASKT =
    "XFCSCNHT";

    public FcsConnectionHandler() {
        Trace.trace(TRACE_MASKT, "<> FcsConnectionHandler");
    }

    public void handleUnAuthenticated(ConnectionGroup group,
                                      Serializable parm) {
        Trace.trace(TRACE_MASKT, "-> handleUnAuthenticated()");
        log("Unauthenticated: doing nothing");
        Connection[] connections = group.getConnections();
        for (int i = 0; i < connections.length; i++) {
            connections[i].close();
        }
        Trace.trace(TRACE_MASKT, "<- handleUnAuthenticated()");
    }

    public void handleAuthenticated(ConnectionGroup group,
                                    Serializable parm) {

        Trace.trace(TRACE_MASKT, "-> handleAuthenticated()");
        if ( (parm != null) && (parm instanceof Map)) {
            // Only the group's first connection is served, so the group must hold at least one
            // connection or the indexing fails.
            ServiceThread serviceThread = new ServiceThread(group.
                getConnections()[0], (Map)parm);
            serviceThread.start();
        }
        else {
            log("Parm wasn't a map");
        }
        Trace.trace(TRACE_MASKT, "<- handleAuthenticated()");
    }

    public void handleNewConnection(Connection connection, Serializable parm) {
        Trace.trace(TRACE_MASKT, "-> handleNewConnection()");

        if ( (parm != null) && (parm instanceof Map)) {
            ServiceThread serviceThread = new ServiceThread(connection, (Map)parm);
            serviceThread.start();
        }
        else {
            log("Parm wasn't a map");
        }
        Trace.trace(TRACE_MASKT, "<- handleNewConnection()");
    }

    /**
     * Routes messages to Trace under TRACE_MASKF.
     */
    private void log(String msg) {
        Trace.trace(TRACE_MASKF, "FcsConnectionHandler.log(): " + msg);
    }
}
