package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigEvent;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigListener;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.Socket;
import java.util.Set;

/**
 * Singleton, communications manager class that registers for a local connector
 * service, handles connections for this service, and provides accessors to
 * services provided by other connector processes.
 */
public final class CommManager implements FcsService, OutboundConfigListener {
    private static final String TRACE_MASKT = "XRCSCMGT";
    private static final String TRACE_MASKF = "XRCSCMGF";
    private static final String TRACE_MASKD = "XRCSCMGD";

    // Class Data
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
            (byte) 'U', "RCS-CommMgr");
    /**
     * Set once by getCommManager and never cleared here.
     */
    private static CommManager commManager = null;

    // Public Class Data
    public static final FcsServiceId FCS_SERVICE_ID = new FcsServiceId(
            "com.ibm.hwmca.fw.rcs", 1.0);

    // CommManager Constructor - register internal FCS service
    private CommManager() {
        // get outbound configuration
        OutboundConfigManager outConfigMgr = OutboundConfigManager
                .getOutboundConfigManager();
        // The listener is added whether or not this process is a call-home server, so a later
        // configuration change can still add or remove the service.
        OutboundConfigData outData = outConfigMgr.getOutboundConfig();

        // register this object as a local service, only if configured as a
        // call-home-server. otherwise, do not advertise this service as
        // available
        if (outData.isCallHomeServer()) {
            FcsServer fcsServer = FcsServer.getFcsServer();
            fcsServer.addLocalService(FCS_SERVICE_ID, this);
        }

        // register for configuration changes
        outConfigMgr.addOutboundConfigListener(this);

        Trace.trace(TRACE_MASKT, "<> CommManager()");
    }

    /**
     * Obtain the CommManager
     * 
     * @return CommManager object.
     */
    public static synchronized CommManager getCommManager() {
        Trace.trace(TRACE_MASKT, "-> getCommManager()");

        // Synchronized lazy creation keeps the constructor's service and listener registration to
        // a single instance.
        if (commManager == null) {
            commManager = new CommManager();
        }

        Trace.trace(TRACE_MASKT, "<- getCommManager()");
        return commManager;
    }

    /**
     * FCS call-home service - does nothing besides close the socket.
     * 
     * @param connection
     *            - connection object which has the socket.
     */
    public void processConnection(FcsConnection connection) {
        Trace.trace(TRACE_MASKT, "-> processConnection()");

        try {
            // Nothing is read from or written to the socket; a failure to close it is ignored
            // since the connection is finished either way.
            Socket socket = connection.getSocket();
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ioe) {
        }

        Trace.trace(TRACE_MASKT, "<- processConnection()");
    }

    /**
     * Obtain all call-home servers known by this process.
     * 
     * @return Set of all server names for this service.
     */
    public Set getCallHomeServers() {
        Trace.trace(TRACE_MASKT, "-> getCallHomeServers()");

        FcsServer fcsServer = FcsServer.getFcsServer();
        // Lists the machines advertising FCS_SERVICE_ID; this class advertises it only while
        // configured as a call-home server.
        Set servers = fcsServer.getSupportingMachines(FCS_SERVICE_ID,
                (short) 7);

        Trace.trace(TRACE_MASKT, "<- getCallHomeServers()" + servers.size());
        return servers;
    }

    /**
     * Called if outbound configuration changes
     * 
     * @param event
     *            - configuration changed event
     */
    public void outboundConfigChanged(OutboundConfigEvent event) {
        Trace.trace(TRACE_MASKT, "-> outboundConfigChanged()");

        OutboundConfigData outConfigData = event.getOutboundConfigData();

        FcsServer fcsServer = FcsServer.getFcsServer();

        // The getService checks make repeated events with the same setting harmless: the service
        // is added at most once and removed only if present.
        if (outConfigData.isCallHomeServer()) {
            // add this FCS service if not already added
            if (fcsServer.getService(FCS_SERVICE_ID) == null)
                fcsServer.addLocalService(FCS_SERVICE_ID, this);
        } else {
            // remove this FCS service if not already removed
            if (fcsServer.getService(FCS_SERVICE_ID) != null)
                fcsServer.removeLocalService(FCS_SERVICE_ID);
        }

        Trace.trace(TRACE_MASKT, "<- outboundConfigChanged()");
    }
}
