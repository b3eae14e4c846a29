package com.ibm.hwmca.fw.fcs.impl.udp;

import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServer;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility class for sending out discovery packets to find other FCS
 * servers.
 */
public class Discoverer {

    /**
     * This is the group IncomingDatagramPortOwner joins in multicast mode, so queries sent to it
     * reach those receivers.
     */
    protected static final String MULTICAST_ADDRESS = "225.4.5.6";

    private static final String TRACE_MASKF = "XFCSDSCF";
    private static final String TRACE_MASKT = "XFCSDSCT";
    private static final String TRACE_MASKD = "XFCSDSCD";

    private OutgoingDatagramPortOwner owner;

    /**
     * Build an instance of the discoverer.
     */
    public Discoverer() {
        owner = OutgoingDatagramPortOwner.getOutgoingDatagramPortOwner();
    }

    /**
     * Discover other FCS servers on the local subnet
     * via sending a 255.255.255.255 limited broadcast packet.
     */
    public void findSubnet()
            throws FcsException {

        try {
            // Routers do not forward the limited broadcast address, so this query reaches only the
            // local subnet.
            final InetAddress iaddr = InetAddress.getByName("255.255.255.255");
            sendPacket(iaddr);
        } catch (UnknownHostException uhe) {
            throw new FcsException(uhe);
        }
    }

    /**
     * Discover FCS servers on other machines via a multicast packet.
     */
    public void findMulticast()
            throws FcsException {

        try {
            final InetAddress group = InetAddress.getByName(MULTICAST_ADDRESS);
            sendPacket(group);
        } catch (UnknownHostException uhe) {
            throw new FcsException(uhe);
        }
    }

    /**
     * Discover the FCS server at the specified address/name to see if it is
     * up and running.
     *
     * @param hostName - String value of the inet address or host name to locate.
     */
    public void findDirect(String hostName)
            throws FcsException {

        try {
            // Accepts either a dotted address or a host name; a name that cannot be resolved
            // surfaces as FcsException.
            final InetAddress iaddr = InetAddress.getByName(hostName);
            sendPacket(iaddr);
        } catch (UnknownHostException uhe) {
            throw new FcsException(uhe);
        }
    }

    // transmit a single packet to the specified address on the discovery port

    private void sendPacket(InetAddress iaddr) {

        // specify the FcsDatagram query action
        FcsDatagram query = new FcsDatagram(
                FcsServer.getFcsServer().getLocalMachineId(),
                FcsDatagram.ACTION_QUERY);

        // The query carries the local MachineId so a receiver can learn who is asking.
        DatagramPacket packet = query.asPacket();

        packet.setAddress(iaddr);
        // 9900 is the port IncomingDatagramPortOwner listens on.
        packet.setPort(9900);

        // The owner swallows send failures, so discovery is fire-and-forget and a lost packet
        // gives the caller no error.
        owner.send(packet);
    }
}
