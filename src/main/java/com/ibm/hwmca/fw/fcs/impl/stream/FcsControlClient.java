/*
 * Runs one outbound control exchange with a peer FCS, usually on its own thread. run() first
 * decides whether to connect at all. It skips the local machine, loopback addresses, blacklisted
 * machines, addresses marked bad and addresses that already have an exchange in progress. If it
 * does connect, it sends a command map built by buildOutMap() and passes the reply map to
 * handleInMap(). Static state is shared by every instance: openConnections holds addresses with an
 * exchange in progress, retryMap counts recent failures per address and badConnections holds
 * addresses that failed too often. handleError() moves addresses from retryMap into
 * badConnections, and each call to updateBlacklist() ages both maps so that addresses become
 * eligible again.
 */
package com.ibm.hwmca.fw.fcs.impl.stream;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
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
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class handles an outgoing connection.  Its primary responsibility is to
 * connect to an FCS peer, issue a command, read a response and then exit.
 */
public class FcsControlClient implements Runnable, StreamConstants {

    private static final String
        TRACE_MASKD = "XFCSFCCD";
    private static final String
        TRACE_MASKF = "XFCSFCCF";
    private static final String
        TRACE_MASKT = "XFCSFCCT";

    /**
     * The peer to contact. It is either given directly or resolved, or built, from an address in
     * the first constructor.
     */
    private MachineId machineId;
    private InetAddress iaddr;
    private String operation;
    private FcsConnection connection; 
    /**
     * Guards openConnections, so that the check for an open exchange and the claim of its
     * addresses happen as one step across all client threads.
     */
    private static Object openConnectionsLock = new Object();
    /**
     * Guards both badConnections and retryMap, both here and in handleError() and
     * updateBlacklist().
     */
    private static Object badConnectionsLock = new Object();
    /**
     * Raw list of InetAddress values for peers with an exchange in progress. run() adds an address
     * before connecting and removes it in its finally block.
     */
    private static List openConnections = new ArrayList();
    /**
     * Maps an InetAddress to an Integer age, and run() skips any address present here.
     * updateBlacklist() raises the age on each call and drops the entry once the age reaches
     * MAX_BLACKLIST.
     */
    private static Map badConnections = new HashMap();
    /**
     * Maps an InetAddress to an Integer count of failures since the last success. A successful
     * reply removes the entry, and updateBlacklist() lowers the count by one per call.
     */
    private static Map retryMap = new HashMap();
    /**
     * The fourth consecutive failure blacklists an address: the count goes 1, 2, 3, and the
     * failure that finds 3 moves the address to badConnections. This assumes updateBlacklist() has
     * not lowered the count in between.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * A blacklist entry starts at 1 and is removed when updateBlacklist() finds it at 12. So it
     * survives eleven calls, rising from 1 to 12, and is dropped on the twelfth.
     */
    private static final int MAX_BLACKLIST = 12;

    /**
     * Looks the address up among the known machines. If none matches, it builds a MachineId with
     * one address, named by the address's host name (which may need a reverse DNS lookup). Group,
     * version, type and FCS version are copied from the local machine.
     */
    public FcsControlClient(InetAddress iaddr, String operation) {
        // We attempt to use a given InetAddress to locate a MachineId, which
        // will be used to issue requests.  If we didn't know about it, build it.
        this.machineId = FcsServer.getFcsServer().getMachineId(iaddr);
        if (this.machineId == null) {
            // iaddr is set only on this path and stays null when the machine was already known.
            // run() relies on that to choose what to forget after an FcsException.
            this.iaddr = iaddr;
            MachineId localId = FcsServer.getFcsServer().getLocalMachineId();
            machineId = new MachineId(iaddr.getHostName(),
                                      localId.getGroup(),
                                      localId.getVersion(),
                                      localId.getType(),
                                      localId.getFcsVersion(),
                                      new InetAddress[]{iaddr},
                                      new boolean[]{true});
        }
        this.operation = operation;
    }

    /**
     * Uses the given machine as is. iaddr stays null, so an FcsException in run() removes this
     * machine's remote service list rather than connection information.
     */
    public FcsControlClient(MachineId machineId, String operation) {
        this.machineId = machineId;
        this.operation = operation;
    }

    /**
     * Each check below runs only while doConnect is still true, so the first reason to skip the
     * peer ends the checks.
     */
    public void run() {
        
        boolean doConnect = true;

        // First make sure we aren't connecting to the same box that we're on
        // right now.
        InetAddress[] remoteAddrs = machineId.getNicAddresses();
        MachineId localMachine = FcsServer.getFcsServer().getLocalMachineId();
        // Compares every remote address with every local one. A match ends both loops by pushing i
        // and j past their bounds. The loopback test sits in the else branch, so it runs only for
        // a pair of non-null addresses that differ. As a result, a remote 127.x address blocks the
        // connection only if the local machine has at least one non-null address.
        for (int i = 0; i < remoteAddrs.length; i++) {
            for (int j = 0; j < localMachine.getNicAddresses().length; j++) {
                if (remoteAddrs[i] != null &&
                    localMachine.getNicAddresses()[j] != null) {
                    if (remoteAddrs[i].equals(
                            localMachine.getNicAddresses()[j])) {
                        i = remoteAddrs.length;
                        j = FcsServer.getFcsServer().getLocalMachineId().
                                getNicAddresses().length;
                        doConnect = false;
                    }
                    // Note that we don't support hosts with a 127/8 address,
                    // since it's not routable.  Doing so makes it impossible
                    // for other hosts to actually contact this host.
                    else if (remoteAddrs[i].getHostAddress().startsWith(
                        "127.")) {
                        doConnect = false;
                    }
                }
            }
        }

        // If we blacklisted this server, then don't connect
        if (doConnect && FcsServer.getFcsServer().isBlackListed(machineId)) {
            doConnect = false;
        }

        // If we saw that this server is down before, then don't connect
        if (doConnect) {
            // A single address recorded in badConnections is enough to skip the whole machine,
            // even if its other addresses are fine.
            synchronized (badConnectionsLock) {
                for (int i = 0; i < remoteAddrs.length; i++) {
                    if (remoteAddrs[i] != null &&
                        badConnections.containsKey(remoteAddrs[i])) {
                        doConnect = false;
                        i = remoteAddrs.length;
                    }
                }
            }
        }

        // Don't connect if we are already connected
        if (doConnect) {
            // The check and the registration happen under the same lock, so the claim is atomic.
            // If another run() already holds any of these addresses, this one backs off. Otherwise
            // every non-null address is added, so later attempts back off until the finally block
            // releases them.
            synchronized (openConnectionsLock) {
                for (int i = 0; i < remoteAddrs.length; i++) {
                    if (remoteAddrs[i] != null &&
                        openConnections.contains(remoteAddrs[i])) {
                        doConnect = false;
                        i = remoteAddrs.length;
                    }
                }

                if (doConnect) {
                    for (int i = 0; i < remoteAddrs.length; i++) {
                        if (remoteAddrs[i] != null) {
                            openConnections.add(remoteAddrs[i]);
                        }
                    }
                }       
            }
        }

        if (doConnect) {
            FcsServiceId serviceId = new FcsServiceId(FCS_CONTROL_SERVICE_TOKEN,
                                                      FCS_CONTROL_SERVICE_VERSION);
            try {
                // Only the first address is traced; FcsConnection.connect() is given the whole
                // MachineId.
                Trace.trace(TRACE_MASKF, "connecting to: " + machineId.getNicAddresses()[0]);
                connection = FcsConnection.connect(machineId, serviceId);
                Map outMap = buildOutMap();
                // The output stream is created and flushed before the input stream. The
                // ObjectOutputStream constructor writes a stream header, and the ObjectInputStream
                // constructor blocks until it reads the peer's header. FcsControlService reads
                // first, so the opposite order here would leave both sides waiting on each other's
                // header.
                ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(connection.getSocket().getOutputStream()));
                oos.flush();
                oos.writeObject(outMap);
                oos.flush();

                // The reply is read through the filtered stream. A class outside the allowed
                // prefixes makes readObject() throw InvalidClassException, which is an IOException
                // and so lands in the IOException handler.
                ObjectInputStream ois = createObjectInputStream(new BufferedInputStream(connection.getSocket().getInputStream()));

                // Don't wait around forever for a reply if the connection goes down;
                // use a two minute read timeout while waiting for the response.
                int originalTimeout = connection.getSocket().getSoTimeout();
                connection.getSocket().setSoTimeout(2 * 60 * 1000);
                Map inMap = (Map) ois.readObject();
                // The old timeout is restored only when readObject() returns. A timeout raises
                // SocketTimeoutException, which goes to the IOException handler, and the socket is
                // closed in finally either way.
                connection.getSocket().setSoTimeout(originalTimeout);

                // Retry entries are keyed by address
                synchronized (badConnectionsLock) {
                    // A successful reply clears the failure count for every address of this
                    // machine, so a later failure starts again at 1. badConnectionsLock is used
                    // because it also guards retryMap.
                    for (int i = 0; i < remoteAddrs.length; i++) {
                        if (remoteAddrs[i] != null) {
                            retryMap.remove(remoteAddrs[i]);
                        }
                    }
                }

                // Handle what we read
                handleInMap(inMap);
            } 
            catch (FcsException fcse) {
                // Counts the failure against each address before forgetting what was known about
                // the peer; the return below still runs the finally block.
                handleError(fcse);

                // Forget what we knew about this peer: its service list if it
                // was a known machine, otherwise its connection information
                if (iaddr == null) {
                    FcsServer.getFcsServer().removeRemoteServiceList(machineId);
                } else {
                    FcsConnectionManager.removeConnectionInformation(iaddr);
                }
                return;
            } 
            catch (IOException ioe) {
                // I/O failures, including timeouts and rejected classes, only count toward the
                // retry limit. Unlike the FcsException case, the peer's service list and
                // connection information are kept.
                handleError(ioe);
                return;
            } 
            catch (ClassNotFoundException cnfe) {
                handleError(cnfe);
                return;
            } finally {
                // Runs on every path. Any exception from closing is ignored, including the one
                // raised when connect() failed and no connection was set.
                try{connection.getSocket().close();}catch(Exception e){}

                // Releases the claim made before connecting, so a later run() for this machine can
                // proceed.
                synchronized (openConnectionsLock) {
                    for (int i = 0; i < remoteAddrs.length; i++) {
                        if (remoteAddrs[i] != null) {
                            openConnections.remove(remoteAddrs[i]);
                        }
                    }       
                }
            }
        } 
        else {
            // Skips tracing when the machine is the local one, since that case is expected.
            if (!machineId.equals(FcsServer.getFcsServer().getLocalMachineId())) {
                Trace.trace(TRACE_MASKF, "Opting not to connect to " + machineId.getName());
            }
        }
    }

    /**
     * Every request carries the operation under FCS_CONTROL_COMMAND. Data exchange adds this
     * machine's id, service set and boot time. Horizon adds the known machine list under the
     * horizon command's own key. Any other operation sends only the command.
     */
    private Map buildOutMap() {
        Map map = new HashMap();
        map.put(FCS_CONTROL_COMMAND, operation);

        if (operation.equals(FCS_CONTROL_COMMAND_DATA_EXCHANGE)) {
            MachineId mid = FcsServer.getFcsServer().getLocalMachineId();
            map.put(FCS_CONTROL_MACHINE_ID, mid);

            Set services = FcsServer.getFcsServer().getLocalServices();
            map.put(FCS_CONTROL_SERVICES, services);
            
            Date bootTime = FcsServer.getFcsServer().getLocalBootTime();
            map.put(FCS_CONTROL_BOOT_TIME, bootTime);
        } else if (operation.equals(FCS_CONTROL_COMMAND_HORIZON)) {
            Set machines = FcsServer.getFcsServer().getMachineList();
            map.put(FCS_CONTROL_COMMAND_HORIZON, machines);
        }

        return map;
    }

    /**
     * Only data exchange and horizon replies are acted on; for any other operation the reply is
     * read and then dropped.
     */
    private void handleInMap(Map inMap) {
        if (operation.equals(FCS_CONTROL_COMMAND_DATA_EXCHANGE)) {
            handleDataExchange(inMap);
        } else if (operation.equals(FCS_CONTROL_COMMAND_HORIZON)) {
            handleHorizonSearch(inMap);
        }
    }

    /**
     * The local machineId shadows the field and holds the id the peer sent back. A reply missing
     * any of the three entries is ignored without a trace.
     */
    private void handleDataExchange(Map inMap) {
        Trace.trace(TRACE_MASKT, "<> FcsControlClient.handleDataExchange()");

        MachineId machineId = (MachineId) inMap.get(FCS_CONTROL_MACHINE_ID);
        Set services = (Set) inMap.get(FCS_CONTROL_SERVICES);
        Date bootTime = (Date) inMap.get(FCS_CONTROL_BOOT_TIME);

        if (machineId != null && services != null && bootTime != null) {
            // First make sure that the remote guy didn't send us junk.  He
            // should send us a machine ID with at least one (non-null)
            // address that isn't the loopback address.
            InetAddress[] addrs = machineId.getNicAddresses();
            boolean ok = false;
            if (addrs != null) {
                for (int i = 0; i < addrs.length; i++) {
                    if (addrs[i] != null && 
                        !addrs[i].getHostAddress().startsWith("127.")) {
                        Trace.trace(TRACE_MASKF, "OK address: "
                            + addrs[i].getHostAddress());
                        ok = true;
                        // Pushing i past the end stops the loop at the first usable address.
                        i = addrs.length;
                    }
                }
            }
            if (ok) {
                // Registers the peer's services and boot time first, then records the completed
                // handshake with the connection manager.
                FcsServer.getFcsServer().addRemoteServiceList(machineId, services, bootTime);
                FcsConnectionManager.didHandshake(machineId);
            }
            else {
                Trace.trace(TRACE_MASKF, "Inbound MachineID did not"
                    + " have a valid address: " + machineId);
            }
        }
    }

    private void handleHorizonSearch(Map inMap) {
        Trace.trace(TRACE_MASKT, "<> FcsControlClient.handleHorizonSearch()");

        Set otherMachines = (Set) inMap.get(FCS_CONTROL_COMMAND_HORIZON);
        // Each machine in the peer's list has its addresses handed to the discovery center, tagged
        // as internally discovered.
        for (Iterator i = otherMachines.iterator(); i.hasNext();) {
            MachineId nextMachine = (MachineId) i.next();
            DiscoveryCenter.getDiscoveryCenter().foundAddresses(nextMachine.getNicAddresses(), DiscoveryCenter.fcsInternallyDiscovered);
        }
    }

    /**
     * Wraps the stream so that every class and proxy interface named in it is passed to
     * checkClassName() before super loads it. A rejected name stops the read with
     * InvalidClassException.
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

    /**
     * Ignores the exception and updates the shared counts for each non-null address of the
     * machine. A missing entry starts at 1. A count equal to MAX_RETRIES moves the address to
     * badConnections with age 1 and clears the count. Any other count goes up by one.
     */
    private void handleError(Exception e) {
        synchronized (badConnectionsLock) {
            for (int i = 0; i < machineId.getNicAddresses().length; i++) {
                if (machineId.getNicAddresses()[i] != null) {
                    Integer retries = (Integer)
                        retryMap.get(machineId.getNicAddresses()[i]);
                    if (retries == null) {
                        Trace.trace(TRACE_MASKF, "creating retry entry for " +
                            machineId.getName());
                        retryMap.put(machineId.getNicAddresses()[i],
                                     new Integer(1));
                    } else if (retries.intValue() == MAX_RETRIES) {
                        Trace.trace(TRACE_MASKF, "creating blacklist entry for " +
                            machineId.getName());
                        badConnections.put(machineId.getNicAddresses()[i],
                                           new Integer(1));
                        retryMap.remove(machineId.getNicAddresses()[i]);
                    } else {
                        Trace.trace(TRACE_MASKF, "updating retry entry for " +
                            machineId.getName());
                        retryMap.put(machineId.getNicAddresses()[i],
                                     new Integer(retries.intValue() + 1));
                    }
                }
            }
        }
    }
    
    /**
     * Ages both shared maps by one step per call. Blacklist ages rise and are removed at
     * MAX_BLACKLIST; failure counts fall and are removed at 0. For example, a count of 2 becomes
     * 1, then 0, and is removed on the third call.
     */
    public static void updateBlacklist() {
        synchronized (badConnectionsLock) {
            // Iterating over the keys of a clone lets entries be removed from the original map
            // without a ConcurrentModificationException. Values are still read from the original
            // map.
            Map badCopy = (Map) ((HashMap) badConnections).clone();
            for (Iterator i = badCopy.keySet().iterator(); i.hasNext(); ) {
                InetAddress nextAddr = (InetAddress) i.next();
                Integer val = (Integer) badConnections.get(nextAddr);
                if (val.intValue() == MAX_BLACKLIST) {
                    Trace.trace(TRACE_MASKF, "removing blacklist entry for: " + 
                        nextAddr);
                    badConnections.remove(nextAddr);
                } else  {
                    Trace.trace(TRACE_MASKF, "updating blacklist entry for: " +
                        nextAddr);
                    badConnections.put(nextAddr,  new Integer(val.intValue() + 1));
                }
            }

            Map retryCopy = (Map) ((HashMap) retryMap).clone();
            for (Iterator i = retryCopy.keySet().iterator(); i.hasNext(); ) {
                InetAddress nextAddr = (InetAddress) i.next();
                Integer val = (Integer) retryMap.get(nextAddr);
                if (val.intValue() == 0) {
                    Trace.trace(TRACE_MASKF, "removing retry entry for: " + 
                        nextAddr);
                    retryMap.remove(nextAddr);
                } else  {
                    Trace.trace(TRACE_MASKF, "updating retry entry for: " +
                        nextAddr);
                    retryMap.put(nextAddr,  new Integer(val.intValue() - 1));
                }
            }
        }
    }
}
