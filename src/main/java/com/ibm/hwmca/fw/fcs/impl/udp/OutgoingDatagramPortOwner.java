package com.ibm.hwmca.fw.fcs.impl.udp;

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
 * Owns the socket(s) used to send FCS discovery datagrams to the
 * address each packet is targeted at.
 *
 */
public class OutgoingDatagramPortOwner {

    private static final String TRACE_MASKF = "XFCSODPF";
    private static final String TRACE_MASKT = "XFCSODPT";
    private static final String TRACE_MASKD = "XFCSODPD";

    private static OutgoingDatagramPortOwner _singleton = null;
    private DatagramSocket outSocket = null;
    /**
     * Static, so it holds across rebuilds; public NICs get a socket only when it is true.
     */
    private static boolean allowBroadcastOverPublicNetworks = false;

    // when the underlying nics change state, need to invalidate sockets
    private DatagramSocket[] outSockets = null;

    // for testing purposes
    private boolean useTestCode = false;
    /**
     * Read only by buildSocket(); setMachineId() alone does not rebuild.
     */
    private static MachineId machineId = null;

    private OutgoingDatagramPortOwner() {

        buildSocket();
    }

    private synchronized void buildSocket() {
        boolean useOld = true;

        if (useOld == true) return;

        if (useTestCode) {
            // build one sending socket for each usable nic of the local machine

            try {

                // Builds only when no sockets exist, so a caller changing settings must call
                // closeSocket() first.
                if ((outSockets == null) && (machineId != null)) {
                    // The first pass counts usable NICs so the array is sized exactly; the second
                    // fills it by its own index, e.g. NICs private, public, private give count 2
                    // and slots 0 and 1.
                    int count = 0;

                    // first determine the number of NICs that we can use
                    for (int i = 0; i < machineId.getNicAddresses().length; i++) {
                        // getPublicNetworkIndicators() must have at least as many entries as
                        // getNicAddresses().
                        if ((machineId.getPublicNetworkIndicators()[i] == false) ||
                            (allowBroadcastOverPublicNetworks == true)) {
                            count++;
                        }
                    }

                    outSockets = new DatagramSocket[count];

                    count = 0;

                    for (int i = 0; i < machineId.getNicAddresses().length; i++) {
                        if ((machineId.getPublicNetworkIndicators()[i] == false) ||
                            (allowBroadcastOverPublicNetworks == true)) {
                            // The mode comes from IncomingDatagramPortOwner, so both directions
                            // use the same setting.
                            if (IncomingDatagramPortOwner.isUseMulticast() == true) {
                                // The TTL of 5 set below limits multicast queries to five router
                                // hops.
                                outSockets[count] = new MulticastSocket();

                                ((MulticastSocket)outSockets[count]).setTimeToLive(5);
                                ((MulticastSocket)outSockets[count]).joinGroup(InetAddress.getByName(Discoverer.MULTICAST_ADDRESS));
                                ((MulticastSocket)outSockets[count]).setInterface(machineId.getNicAddresses()[i]);
                            } else {
                                outSockets[count] = new DatagramSocket();
                                Trace.trace(TRACE_MASKF, "created new outSocket");
                            }

                            count++;
                        }
                    }
                }
            } catch (SocketException se) {
                Trace.trace(TRACE_MASKF, se);
                // Leaving outSockets null makes the next send() or restart() try again.
                outSockets = null;

            } catch (IOException ioe) {
                Trace.trace(TRACE_MASKF, ioe);
                outSockets = null;

            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, e);
                outSockets = null;
            }
        } else {
            try {
                // An existing socket is reused; only a closed and cleared one is replaced.
                if (outSocket == null) {
                    if (IncomingDatagramPortOwner.isUseMulticast() == true) {
                        outSocket = new MulticastSocket();

                        ((MulticastSocket)outSocket).setTimeToLive(5);
                        ((MulticastSocket)outSocket).joinGroup(InetAddress.getByName(Discoverer.MULTICAST_ADDRESS));
                        ((MulticastSocket)outSocket).setInterface(InetAddress.getLocalHost());
                    } else {
                        outSocket = new DatagramSocket();
                    }
                }
            } catch (SocketException se) {
                outSocket = null;
            } catch (IOException ioe) {
                outSocket = null;
            }
        }
    }

    /**
     * A singleton that provides access to the only sender of discovery datagrams.
     * @return OutgoingDatagramPortOwner
     */
    public synchronized static OutgoingDatagramPortOwner getOutgoingDatagramPortOwner() {

        if (_singleton == null) _singleton = new OutgoingDatagramPortOwner();

        return _singleton;
    }

    /**
     * Transmit the contents of a DatagramPacket object to the UDP address that is the target of this packet.
     * @param packet DatagramPacket - the data to send.
     */
    public void send(DatagramPacket packet) {

        if (useTestCode) {
            // cause a retry if the sockets were null when send() was
            // last called
            if (outSockets == null) buildSocket();

            if (outSockets != null) {
                for (int i = 0; i < outSockets.length; i++) {
                    if (outSockets[i] != null) {
                        try {
                            // The same packet goes out on every socket; a failure on one does not
                            // stop the others and is not reported.
                            outSockets[i].send(packet);
                        } catch (IOException ioe) {}
                    }
                }

                return;
            }
        } else {
            // cause a retry if there outSocket was null when send() was
            // last called
            if (outSocket == null) buildSocket();

            if (outSocket != null) {
                try {
                    // An IOException is ignored, so the caller cannot tell whether the packet
                    // left.
                    outSocket.send(packet);
                } catch (IOException ioe) {}
            }
        }
    }

    /**
     * Close the sending socket(s).
     */
    public void closeSocket() {

        if (useTestCode) {
            if (outSockets != null) {
                for (int i = 0; i < outSockets.length; i++) {
                    try {

                        outSockets[i].close();
                    } catch (Exception e) {}
                }

                outSockets = null;
            }
        } else {
            if (outSocket != null) {

                try {
                    outSocket.close();
                    outSocket = null;
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Cause this sender to rebuild its socket if it is not present.
     */
    public void restart() {

        if (useTestCode) {
            if (outSockets == null) buildSocket();
        } else {
            if (outSocket == null) buildSocket();
        }
    }

    /**
     * To ensure that the newly discovered network interfaces which are
     * bound to the outgoing datagram port are used, the
     * socket objects need to be recreated.
     */
    public void networkSettingsChanged() {

        // Closing first is needed because buildSocket() builds only when no socket is present.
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
     * Allow sending broadcasts over NICs which are marked as public networks.
     *
     * @param newVal boolean - true if broadcasts are OK on public networks
     */
    public static void setAllowBroadcastOverPublicNetworks(boolean newVal) {
        Trace.trace(TRACE_MASKF, "setAllowBroadcastOverPublicNetworks(" + newVal + ")");

        if (newVal != allowBroadcastOverPublicNetworks) {
            allowBroadcastOverPublicNetworks = newVal;

            // flush and rebuild our sockets
            OutgoingDatagramPortOwner.getOutgoingDatagramPortOwner().closeSocket();
            // This rebuild happens only because of the close above; buildSocket() does nothing
            // while sockets exist.
            OutgoingDatagramPortOwner.getOutgoingDatagramPortOwner().buildSocket();
        }
    }

    /**
     * Set the network info of the local machine.
     * To check if the address of the local machine is up to date, call networkSettingsChanged().
     * @param newMachineId MachineId - new value for the local hosts network info.
     */
    public static void setMachineId(MachineId newMachineId) {

        machineId = newMachineId;
    }
}
