/*
 * Static helpers that turn RBF state into text for trace and log entries. They format stack
 * traces, describe machines as name/IP, and build a dump of the local machine, an optional request
 * with its history, and the request handler topology. getMachineInfo relies on getIpAddress to
 * pick one printable address per machine.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;

public final class RbfUtils {

    private RbfUtils() {
    }

    /**
     * Prints the stack trace into memory and decodes it with the platform default charset.
     */
    public static String getStackTrace(Throwable throwable) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        throwable.printStackTrace(new PrintStream(baos));
        return baos.toString(); // default encoding
    }

    public static String getMachineInfo(MachineId machine) {
        InetAddress[] nicAddresses = machine.getNicAddresses();
        return machine.getName() + "/" + getIpAddress(nicAddresses);
    }

    /**
     * Returns null for a null or empty collection; otherwise the entries are joined with ", " in
     * iteration order. Every element must be a MachineId or the cast fails.
     */
    public static String getMachineInfo(Collection machines) {
        if (machines != null && !machines.isEmpty()) {
            StringBuffer machineInfo = new StringBuffer();
            Iterator iterator = machines.iterator();
            while (iterator.hasNext()) {
                MachineId machine = (MachineId) iterator.next();
                InetAddress[] nicAddresses = machine.getNicAddresses();
                if (machineInfo.length() <= 0) {
                    machineInfo.append(machine.getName() + "/" + getIpAddress(nicAddresses));
                } else {
                    machineInfo.append(", " + machine.getName() + "/" + getIpAddress(nicAddresses));
                }
            }
            return machineInfo.toString();
        }
        return null;
    }

    /**
     * An empty array returns the default literal unchanged. For example, a loopback address
     * followed by a non-loopback one yields the second; if every address is loopback, the last one
     * seen is returned.
     */
    private static String getIpAddress(InetAddress[] nicAddrs) {
        String ipAddr;
        int i;
        ipAddr = "127.0.0.1";
        // first non-loopback address, otherwise the last one seen
        for (i = 0; i < nicAddrs.length; i++) {
            ipAddr = nicAddrs[i].getHostAddress();
            if (ipAddr.startsWith("127.")) {
                continue;
            } else {
                break;
            }
        }

        return ipAddr;

    }

    public static String getLoggingInfo() {
        return getLoggingInfo(null);
    }

    /**
     * With a null request, only the local machine section and the handler topology are written;
     * the request and history sections are added only for a non-null request.
     */
    public static String getLoggingInfo(RbfRequest request) {
        HandlerManager handlerMgr = HandlerManager.getHandlerManager();
        FcsServer fcsServer = FcsServer.getFcsServer();

        StringBuffer sb = new StringBuffer();
        sb.append("Local Machine:\n");
        sb.append("rbfVersion=" + RbfInternalConstants.VERSION + "\n");
        sb.append("machineId=" + fcsServer.getLocalMachineId());

        if (request != null) {
            sb.append("\n\nRequest:\n");
            sb.append(request.toDebugString());
        }

        if (request != null) {
            sb.append("\n\nRequest History:\n");
            sb.append(request.getTrackingData().getHistoryDump());
        }

        sb.append("\n\nRequest Handler Topology:\n");
        sb.append(handlerMgr.getHandlersDump(false));

        return sb.toString();
    }
}
