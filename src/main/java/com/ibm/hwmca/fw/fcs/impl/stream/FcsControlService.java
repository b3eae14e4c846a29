/*
 * Serves one inbound control request from a peer FCS. processConnection() reads a single command
 * map through a class-filtered object stream. buildResponse() then dispatches on the command
 * string to the ping, data exchange or horizon handler, and the reply map is written back before
 * the socket is closed. Data exchange and horizon also change local state: the first registers the
 * peer's services, the second passes the peer's known machines to the discovery center.
 */
package com.ibm.hwmca.fw.fcs.impl.stream;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.impl.FcsConnectionManager;
import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryCenter;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class handles an incoming connection.  It understands any command which
 * a peer FCS might send it.
 */
public class FcsControlService implements FcsService, StreamConstants {

    private static final String
        TRACE_MASKD = "XFCSFCSD";
    private static final String
        TRACE_MASKF = "XFCSFCSF";
    private static final String
        TRACE_MASKT = "XFCSFCST";

    private FcsConnection connection;

    /**
     * This is the main method of a FCS connection.  It reads a command
     * from the socket, writes back the response, then closes.
     */
    public void processConnection(FcsConnection connection) {
        this.connection = connection;

        try {
            // The input stream is built first. Its constructor waits for the client's stream
            // header, which the client flushes before it starts reading.
            ObjectInputStream ois = createObjectInputStream(new BufferedInputStream(connection.getSocket().getInputStream()));

            // Don't wait around forever for a request if the connection goes down;
            // use a two minute read timeout while waiting for the command.
            int originalTimeout = connection.getSocket().getSoTimeout();
            connection.getSocket().setSoTimeout(2 * 60 * 1000);
            Map inMap = (Map) ois.readObject();
            // Restored only when a request arrived; a timeout goes to the IOException handler
            // instead.
            connection.getSocket().setSoTimeout(originalTimeout);

            // Respond to what we read
            Map outMap = buildResponse(inMap);

            // Created only after the request has been handled. The first flush sends the stream
            // header and the second sends the reply, both before finally closes the socket.
            ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(connection.getSocket().getOutputStream()));
            oos.flush();
            oos.writeObject(outMap);
            oos.flush();
        } catch (IOException ioe) {
            // Failures, including a read timeout or a rejected class, are only traced. No reply is
            // sent, and the socket is closed in finally.
            handleError(ioe);
        } catch (ClassNotFoundException cnfe) {
            handleError(cnfe);
        } finally {
            try{connection.getSocket().close();}catch(Exception e){}
        }
    }

    /**
     * A missing command becomes the empty string so the equals() calls below cannot throw. It then
     * falls to the unknown-command branch like any other unrecognized value.
     */
    private Map buildResponse(Map inMap) {
        Map map;

        String command = (String) inMap.get(FCS_CONTROL_COMMAND);
        if (command == null) {
            command = "";
        }

        if (command.equals(FCS_CONTROL_COMMAND_PING)) {
            map = handlePing(inMap);
        } else if (command.equals(FCS_CONTROL_COMMAND_DATA_EXCHANGE)) {
            map = handleDataExchange(inMap);
        } else if (command.equals(FCS_CONTROL_COMMAND_HORIZON)) {
            map = handleHorizonSearch(inMap);
        } else {
            Trace.trace(TRACE_MASKF, "I didn't understand command: " + command);

            // If no command is understood, just return something empty
            map = new HashMap();
        }

        return map;
    }

    /**
     * Answers with only the pong command and reads nothing from the request.
     */
    private Map handlePing(Map inMap) {
        Trace.trace(TRACE_MASKT, "FcsControlService.handlePing()");
        Map map = new HashMap();
        map.put(FCS_CONTROL_COMMAND, FCS_CONTROL_COMMAND_PONG);        
        return map;
    }

    /**
     * Registers the peer only when id, services and boot time are all present. It always replies
     * with this machine's own id, services and boot time, so a partial request still gets a full
     * answer.
     */
    private Map handleDataExchange(Map inMap) {
        Trace.trace(TRACE_MASKT, "<> FcsControlService.handleDataExchange()");

        MachineId machineId = (MachineId) inMap.get(FCS_CONTROL_MACHINE_ID);
        Set services = (Set) inMap.get(FCS_CONTROL_SERVICES);
        Date bootTime = (Date) inMap.get(FCS_CONTROL_BOOT_TIME);
        if (machineId != null && services != null && bootTime != null) {
            FcsServer.getFcsServer().addRemoteServiceList(machineId, services, bootTime);
            FcsConnectionManager.didHandshake(machineId);
        }

        Map map = new HashMap();
        map.put(FCS_CONTROL_COMMAND, FCS_CONTROL_COMMAND_DATA_EXCHANGE);

        MachineId mid = FcsServer.getFcsServer().getLocalMachineId();
        map.put(FCS_CONTROL_MACHINE_ID, mid);

        services = FcsServer.getFcsServer().getLocalServices();
        map.put(FCS_CONTROL_SERVICES, services);

        bootTime = FcsServer.getFcsServer().getLocalBootTime();
        map.put(FCS_CONTROL_BOOT_TIME, bootTime);

        return map;
    }

    private Map handleHorizonSearch(Map inMap) {
        Trace.trace(TRACE_MASKT, "<> FcsControlService.handleHorizonSearch()");

        // Take the current machine list, then pass the peer's machines on
        // to the discovery center.
        Set otherMachines = (Set) inMap.get(FCS_CONTROL_COMMAND_HORIZON);
        // Fetched before the peer's machines are passed to the discovery center.
        Set currentMachines = FcsServer.getFcsServer().getMachineList();
        for (Iterator i = otherMachines.iterator(); i.hasNext();) {
            MachineId nextMachine = (MachineId) i.next();
            DiscoveryCenter.getDiscoveryCenter().foundAddresses(nextMachine.getNicAddresses(), DiscoveryCenter.fcsInternallyDiscovered);
        }

        // Send our machine list back
        Map map = new HashMap();
        // The list goes back under the same key the request used;
        // FcsControlClient.handleHorizonSearch() reads it from there.
        map.put(FCS_CONTROL_COMMAND, FCS_CONTROL_COMMAND_HORIZON);
        map.put(FCS_CONTROL_COMMAND_HORIZON, currentMachines);
        return map;
    }

    private void handleError(Exception e) {
        Trace.trace(TRACE_MASKF, "FcsControlService.processConnection() failed: " + e);
    }

    /**
     * Same filter as the client side: every class and proxy interface in the request is checked
     * before it is loaded.
     */
    private static ObjectInputStream createObjectInputStream(InputStream in)
            throws IOException {
        return new ObjectInputStream(in) {
            protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                checkClassName(desc.getName());
                return super.resolveClass(desc);
            }

            protected Class resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException {
                for (int i = 0; i < interfaces.length; i++) {
                    checkClassName(interfaces[i]);
                }
                return super.resolveProxyClass(interfaces);
            }
        };
    }

    /**
     * Allows only names under java. or com.ibm.hwmca., plus primitive arrays. For example,
     * [[Ljava.util.Date; is reduced to java.util.Date and passes, while [Lnet.Foo; is rejected.
     */
    private static void checkClassName(String name) throws InvalidClassException {
        String elementName = name;
        boolean isArray = false;
        while (elementName.startsWith("[")) {
            elementName = elementName.substring(1);
            isArray = true;
        }
        if (isArray && elementName.length() == 1) {
            return;
        }
        if (isArray && elementName.startsWith("L") && elementName.endsWith(";")) {
            elementName = elementName.substring(1, elementName.length() - 1);
        }
        if (!elementName.startsWith("java.") &&
            !elementName.startsWith("com.ibm.hwmca.")) {
            throw new InvalidClassException(name, "class not permitted in stream");
        }
    }
}
