package com.ibm.hwmca.fw.fcs.impl.udp;

import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * Owns the incoming UDP discovery port 9900 and hands received
 * discovery datagram packets to the caller of receive().
 *
 */
public class IncomingDatagramPortOwner {

    private static final String TRACE_MASKF = "XFCSIDPF";
    private static final String TRACE_MASKT = "XFCSIDPT";
    private static final String TRACE_MASKD = "XFCSIDPD";

    /**
     * All state is static and shared by the one instance from getIncomingDatagramPortOwner().
     */
    private static IncomingDatagramPortOwner _singleton = null;
    private static boolean useMulticast = false;
    private static DatagramSocket inSocket = null;

    // when the underlying nics change state, need to invalidate sockets
    private static DatagramSocketListener[] socketListeners = null;

    // queue between the receive() caller and the incoming
    // datagram listeners
    private static NotificationQueue datagramQueue = null;

    private boolean useTestCode = false;
    private static MachineId machineId = null;

    private IncomingDatagramPortOwner() {

        // The queue must exist before buildSocket(), because the listener threads are handed it
        // there.
        datagramQueue = new NotificationQueue();
        buildSocket();
    }

    private synchronized void buildSocket() {
        boolean useOld = true;

        if (useOld == true) return;

        if (useTestCode) {
            // allow incoming datagram packets on the FCS discovery UDP port to be captured

            try {

                // shutdown any existing socket listener threads
                if (socketListeners != null) {
                    for (int i = 0; i < socketListeners.length; i++) {
                        // Existing listeners are closed first so the new sockets can bind port
                        // 9900 again.
                        socketListeners[i].closeSocket();
                    }
                }

                // start one socket listener thread for each
                // nic address of the local machine
                if (machineId != null) {
                    // One listener per NIC address, all feeding the same queue, so receive() sees
                    // packets from every interface in arrival order.
                    socketListeners = new DatagramSocketListener[machineId.getNicAddresses().length];

                    for (int i = 0; i < socketListeners.length; i++) {
                        if (useMulticast == true) {
                            MulticastSocket tmpSocket = new MulticastSocket(9900);

                            tmpSocket.joinGroup(InetAddress.getByName(Discoverer.MULTICAST_ADDRESS));
                            tmpSocket.setInterface(machineId.getNicAddresses()[i]);

                            socketListeners[i] = new DatagramSocketListener(tmpSocket, datagramQueue);
                        } else {
                            socketListeners[i] = new DatagramSocketListener(
                                    new DatagramSocket(9900, machineId.getNicAddresses()[i]),
                                    datagramQueue);
                        }

                        socketListeners[i].start();
                    }
                }
            } catch (SocketException se) {
                Trace.trace(TRACE_MASKF, se);
                // Leaving socketListeners null makes the next receive() or restart() try again.
                socketListeners = null;

            } catch (IOException ioe) {
                Trace.trace(TRACE_MASKF, ioe);
                socketListeners = null;
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, e);
                socketListeners = null;
            }
        } else {
            try {

                if (inSocket != null) {
                    // The old socket is closed before port 9900 is bound again, as two plain
                    // DatagramSockets cannot hold the same port.
                    inSocket.close();
                }

                if (useMulticast == true) {

                    // build a multicast socket listener
                    inSocket = new MulticastSocket(9900);

                    ((MulticastSocket)inSocket).joinGroup(InetAddress.getByName(Discoverer.MULTICAST_ADDRESS));
                    ((MulticastSocket)inSocket).setInterface(InetAddress.getLocalHost());
                } else {
                    inSocket = new DatagramSocket(9900);
                }

            } catch (SocketException se) {

                // A null inSocket makes receive() and restart() retry the build later.
                inSocket = null;
            } catch (IOException ioe) {

                inSocket = null;
            }
        }
    }

    /**
     * This will shut down the socket listeners which cause the receive()
     * method to stop receiving UDP packets.
     */
    public void closeSocket() {

        if (useTestCode) {
            if (socketListeners != null) {
                for (int i = 0; i < socketListeners.length; i++) {
                    if (socketListeners[i] != null) {
                        try { socketListeners[i].closeSocket();
                        } catch (Exception e) {}
                    }
                }
                socketListeners = null;
            }
        } else {
            if (inSocket != null) {

                try {

                    inSocket.close();
                    inSocket = null;
                } catch (Exception e) {}
            }
        }
    }

    /**
     * A singleton that provides access to the only receiver on port UDP:9900.
     * @return IncomingDatagramPortOwner
     */
    public synchronized static IncomingDatagramPortOwner getIncomingDatagramPortOwner() {

        // Synchronized so concurrent first callers cannot create two instances that both try to
        // bind port 9900.
        if (_singleton == null) _singleton = new IncomingDatagramPortOwner();

        return _singleton;
    }

    /**
     * Set whether or not the receive of UDP packets should be based on a standard unicast
     * or a multicast.
     * NOTE: Changing the value of this flag will cause the socket to be re-built and
     * some loss of time can be incurred.
     * @param value boolean - true if multicast receiving should be used.  Otherwise, false.
     */
    public static void setUseMulticast(boolean value) {

        // Only a real change triggers a rebuild, which closes and rebinds the sockets.
        if (useMulticast != value) {

            // Both sides follow the new mode: the incoming socket is rebuilt now, and the outgoing
            // one is closed so its next send() rebuilds it in the same mode.
            useMulticast = value;

            // get this incoming DatagramPortOwner
            // close the existing socket and force it to restart
            getIncomingDatagramPortOwner().buildSocket();

            // get the outgoing DatagramPortOwner
            // close the existing socket so it is rebuilt on the next send
            OutgoingDatagramPortOwner.getOutgoingDatagramPortOwner().closeSocket();
            OutgoingDatagramPortOwner.getOutgoingDatagramPortOwner();
        }
    }

    /**
     * Check if multicast mode is being used by the receive method.
     * @return boolean - true if multicast receiving is being used.
     */
    public static boolean isUseMulticast() {

        return useMulticast;
    }

    /**
     * Wait for an incoming datagram packet.
     * @return DatagramPacket - a received UDP packet, or null if no socket is
     *         available or the packet is not a valid FCS datagram
     */
    public DatagramPacket receive() {

        if (useTestCode) {

            DatagramPacket inPacket = null;

            // cause a retry if there socketListener was null when receive() was
            // last called
            if (socketListeners == null) buildSocket();

            if (socketListeners != null) {
                // Blocks until a listener thread queues a packet; listeners have already checked
                // that it parses.
                return (DatagramPacket)datagramQueue.readItem();
            }

            // no listeners available
            return null;
        } else {

            // cause a retry if there socket was null when receive() was
            // last called
            DatagramPacket inPacket = null;

            // Retried on each call, so a port that was busy earlier can be picked up later.
            if (inSocket == null) buildSocket();

            if (inSocket != null) {
                final byte[] buffer = new byte[FcsDatagram.DATAGRAM_BUFFER_SIZE];
                inPacket = new DatagramPacket(buffer, buffer.length);

                try {

                    // Blocks until a datagram arrives.
                    inSocket.receive(inPacket);

                    // toss this value because all we really care about is making sure
                    // that the contents of the packet are ok
                    FcsDatagram discard = new FcsDatagram(inPacket);
                } catch (FcsException fcse) {

                    // Any failure yields null, so callers must expect null both when no socket
                    // exists and for a malformed packet.
                    inPacket = null;
                } catch (IOException ioe) {

                    inPacket = null;
                } catch (Exception e) {

                    inPacket = null;
                }
            }

            return inPacket;
        }
    }

    /**
     * To ensure that the newly discovered network interfaces which are
     * bound to the incoming datagram receive port are picked up, the
     * listener threads need to be recreated.
     */
    public void networkSettingsChanged() {

        // Closing before rebuilding frees port 9900 for the new sockets.
        closeSocket();
        buildSocket();

        // need to stay in synch with lower level IP address settings in
        // the FCS MachineId
        MachineId tmp = null;

        try {
            // The rebuild above runs before this refresh, so it uses the machineId stored before
            // this call.
            tmp = FcsServer.getFcsServer().getLocalMachineId();

            if (tmp != null) {
                machineId = tmp;
            }
        } catch (Exception e) {}
    }

    /**
     * Rebuild the socket if it is not present.
     */
    public void restart() {

        if (useTestCode) {
            if (socketListeners == null) buildSocket();
        } else {
            if (inSocket == null) buildSocket();
        }
    }

    /**
     * Set the network info of the local machine.
     * To check if the address of the local machine is up to date, call networkSettingsChanged().
     * @param newMachineId MachineId - new value for the local hosts network info.
     */
    public static void setMachineId(MachineId newMachineId) {
        // Takes effect at the next socket rebuild; setting it does not rebuild anything.
        machineId = newMachineId;
    }
}
