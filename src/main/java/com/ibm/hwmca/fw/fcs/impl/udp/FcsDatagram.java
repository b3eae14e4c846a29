package com.ibm.hwmca.fw.fcs.impl.udp;

import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.MachineId;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * This FCS implementation allows the construction/parsing of UDP
 * packets of a fixed packet size (504 bytes).
 *
 * The packet carries enough information to do basic discovery on a local
 * subnet (IP address, system name and system group).
 */
public class FcsDatagram {

    private static final String TRACE_MASKF = "XFCSFDGF";
    private static final String TRACE_MASKT = "XFCSFDGT";
    private static final String TRACE_MASKD = "XFCSFDGD";

    private static final int MACHINE_NAME_LENGTH = 16;
    private static final int GROUP_NAME_LENGTH = 16;
    private static final int VERSION_LENGTH = 8;
    private static final int TYPE_LENGTH = 5;
    private static final int FCS_VERSION_LENGTH = 4;
    private static final int NIC_ADDR_LENGTH = 4;
    private static final int ACTION_LENGTH = 1;

    /**
     * Only the first 54 bytes carry fields (16+16+8+5+4+4+1); the rest of the 504 stay zero.
     */
    public static final int DATAGRAM_BUFFER_SIZE = 504;

    public static final int ACTION_QUERY = 1;
    public static final int ACTION_RESPONSE = 2;
    public static final int ACTION_UPDATE = 3;

    private MachineId machineId = null;
    private int action;

    /**
     * Build a FcsDatagram object based on the machineId of the current host.
     * @param machineId - MachineId object which contains info about the
     *                    current machine.
     * @param action - int value indicating one of the three types of requests
     *                  - query, response or update packet.
     */
    public FcsDatagram(MachineId machineId, int action) {

        // Kept as given; asPacket() reads the name, group, version, type, FCS version and first
        // NIC address from it.
        this.machineId = machineId;
        this.action = action;
    }

    /**
     * Construct a FcsDatagram object based on an incoming UDP packet.
     * This is meant to only be used on incoming packets and is not able
     * to reconstruct machineIds for outgoing packets.
     * @param packet DatagramPacket - packet of FCS information intended to be
     *        parsed and reconstructed as a valid FcsDatagram object.
     */
    public FcsDatagram(DatagramPacket packet)
            throws FcsException {

        // Any failure here, such as a non-numeric field or an unresolvable address, is rethrown as
        // FcsException, and receivers use that to reject a packet.
        try {
            final byte[] buffer = packet.getData();

            final byte[] machineNameBytes = new byte[MACHINE_NAME_LENGTH];
            final byte[] groupBytes = new byte[GROUP_NAME_LENGTH];
            final byte[] versionBytes = new byte[VERSION_LENGTH];
            final byte[] typeBytes = new byte[TYPE_LENGTH];
            final byte[] fcsVersionBytes = new byte[FCS_VERSION_LENGTH];
            final byte[] lan1AddrBytes = new byte[NIC_ADDR_LENGTH];
            final byte[] actionBytes = new byte[ACTION_LENGTH];

            // Field offsets are name 0, group 16, version 32, type 40, FCS version 45, LAN1
            // address 49 and action 53; they must match asPacket() exactly.
            int offset = 0;
            System.arraycopy(buffer, offset, machineNameBytes, 0, machineNameBytes.length);
            offset += MACHINE_NAME_LENGTH;

            System.arraycopy(buffer, offset, groupBytes, 0, groupBytes.length);
            offset += GROUP_NAME_LENGTH;

            System.arraycopy(buffer, offset, versionBytes, 0, versionBytes.length);
            offset += VERSION_LENGTH;

            System.arraycopy(buffer, offset, typeBytes, 0, typeBytes.length);
            offset += TYPE_LENGTH;

            System.arraycopy(buffer, offset, fcsVersionBytes, 0, fcsVersionBytes.length);
            offset += FCS_VERSION_LENGTH;

            System.arraycopy(buffer, offset, lan1AddrBytes, 0, lan1AddrBytes.length);
            offset += NIC_ADDR_LENGTH;

            // asPacket() pads text fields with zero bytes; the trim() calls below remove that
            // padding, since trim() drops every character up to a space.
            System.arraycopy(buffer, offset, actionBytes, 0, actionBytes.length);

            String lan1String = "";

            // rebuild the LAN1 inet address string from the bytes in the packet
            for (int i = 0; i < lan1AddrBytes.length; i++) {

                // since java doesn't do unsigned bytes, have to add 256 to any negative values
                // to get a valid address byte
                if (lan1AddrBytes[i] < 0) {
                    lan1String = lan1String + (lan1AddrBytes[i] + 256);
                } else {
                    lan1String = lan1String + lan1AddrBytes[i];
                }

                if (i < lan1AddrBytes.length - 1) {
                    lan1String = lan1String + ".";
                }
            }

            // convert the string values to the proper types to build a MachineId object
            machineId = new MachineId(
                    (new String(machineNameBytes)).trim(),
                    (new String(groupBytes)).trim(),
                    (new Double((new String(versionBytes)).trim())).doubleValue(),
                    (new Integer((new String(typeBytes)).trim())).intValue(),
                    (new Integer((new String(fcsVersionBytes)).trim())).intValue(),
                    new InetAddress[] {InetAddress.getByName(lan1String)},
                    new boolean[] {true});

            // just to be safe, check to see that the last byte is filled in with a
            // valid action
            this.action = (new Integer((new String(actionBytes)).trim())).intValue();

        } catch (Exception e) {
            throw new FcsException(e);
        }
    }

    /**
     * Check if this datagram was a query.
     * @return boolean - true if this is a query.  Otherwise, false.
     */
    public boolean isQuery() {
        return (action == ACTION_QUERY);
    }

    /**
     * Check if this datagram was a response to a prior query.
     * @return boolean - true if this is a response.  Otherwise, false.
     */
    public boolean isResponse() {
        return (action == ACTION_RESPONSE);
    }

    /**
     * Check if this datagram was an update.
     * @return boolean - true if this is an update packet.  Otherwise, false.
     */
    public boolean isUpdate() {
        return (action == ACTION_UPDATE);
    }

    /**
     * Get the MachineId which was sent in this packet.
     * @return MachineId.
     */
    public MachineId getMachineId() {
        return machineId;
    }

    /**
     * Get the DatagramPacket object that is the UDP data meant to be sent over
     * the network.
     * @return DatagramPacket.
     */
    public DatagramPacket asPacket() {
        final byte[] buffer = new byte[DATAGRAM_BUFFER_SIZE];

        // Text fields use the platform default charset, as does the parsing constructor, so both
        // ends must share it.
        final byte[] machineNameBytes = machineId.getName().getBytes();
        final byte[] groupBytes = machineId.getGroup().getBytes();
        final byte[] versionBytes = (new Double(machineId.getVersion())).toString().getBytes();
        final byte[] typeBytes = (new Integer(machineId.getType())).toString().getBytes();
        final byte[] fcsVersionBytes = (new Integer(machineId.getFcsVersion())).toString().getBytes();
        // Only the first NIC address is sent, so the MachineId needs at least one; just its first
        // four bytes are copied, which an IPv4 address fills exactly.
        final byte[] lan1AddrBytes = (machineId.getNicAddresses())[0].getAddress();
        // The action field is one byte, so only single-digit actions survive; 1, 2 and 3 are the
        // defined ones.
        final byte[] actionBytes = (new Integer(action)).toString().getBytes();

        int offset = 0;
        // A value longer than its field is cut without error, e.g. a 20-byte name keeps its first
        // 16 bytes; a shorter one leaves zero bytes after it.
        System.arraycopy(machineNameBytes, 0, buffer, offset, Math.min(machineNameBytes.length, MACHINE_NAME_LENGTH));
        offset += MACHINE_NAME_LENGTH;

        System.arraycopy(groupBytes, 0, buffer, offset, Math.min(groupBytes.length, GROUP_NAME_LENGTH));
        offset += GROUP_NAME_LENGTH;

        System.arraycopy(versionBytes, 0, buffer, offset, Math.min(versionBytes.length, VERSION_LENGTH));
        offset += VERSION_LENGTH;

        System.arraycopy(typeBytes, 0, buffer, offset, Math.min(typeBytes.length, TYPE_LENGTH));
        offset += TYPE_LENGTH;

        System.arraycopy(fcsVersionBytes, 0, buffer, offset, Math.min(fcsVersionBytes.length, FCS_VERSION_LENGTH));
        offset += FCS_VERSION_LENGTH;

        System.arraycopy(lan1AddrBytes, 0, buffer, offset, Math.min(lan1AddrBytes.length, NIC_ADDR_LENGTH));
        offset += NIC_ADDR_LENGTH;

        System.arraycopy(actionBytes, 0, buffer, offset, Math.min(actionBytes.length, ACTION_LENGTH));

        // The packet has no address or port yet; senders such as Discoverer set them before
        // sending.
        return new DatagramPacket(buffer,  buffer.length);
    }
}
