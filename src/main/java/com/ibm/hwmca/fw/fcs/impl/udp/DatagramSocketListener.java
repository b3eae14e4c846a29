package com.ibm.hwmca.fw.fcs.impl.udp;

import com.ibm.hwmca.fw.util.Trace;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * A thread which listens for incoming datagram packets.  These packets are
 * placed on a queue which may be serviced elsewhere to respond to the
 * incoming datagrams.
 */

public class DatagramSocketListener
    extends Thread {

    /**
     * Set to null by closeSocket(); run() keeps receiving only while this is non-null.
     */
    private volatile DatagramSocket socket;
    private NotificationQueue datagramQueue;

    private static final String TRACE_MASKF = "XFCSDSLF";
    private static final String TRACE_MASKT = "XFCSDSLT";
    private static final String TRACE_MASKD = "XFCSDSLD";

    /**
     * Build a DatagramSocketListener thread to listen for incoming datagrams.
     * @param socket - DatagramSocket on which to listen.
     * @param datagramQueue - NotificationQueue on which incoming datagrams
     *                        are placed.
     */
    public DatagramSocketListener(DatagramSocket socket, NotificationQueue datagramQueue) {
        Trace.trace(TRACE_MASKF, "<> DatagramSocketListener");
        this.socket = socket;
        this.datagramQueue = datagramQueue;
    }

    /**
     * Shutdown the socket on which this thread listens.
     */
    public void closeSocket() {
        Trace.trace(TRACE_MASKF, "<> closeSocket()");

        try {
            // Closing first makes a receive() blocked in run() return with an exception, so the
            // loop can then see the null set below and exit.
            socket.close();
        } catch (Exception e) {}

        try {
            socket = null;
        } catch (Exception e) {}
    }

    /**
     * Receive incoming datagrams and place them on
     * the queue specified in the constructor.
     */
        public void run() {

            // set the thread name to indicate which socket this listens
            // on
            try { setName("FCS Datagram socket listener on: " +
                                    socket.getInetAddress().toString());
            } catch (Exception e) {}

            // a null socket variable will indicate that this thread is
            // meant to stop execution
            while (socket != null) {

                // build a new byte array object for each new datagram packet
                final byte[] buffer = new byte[FcsDatagram.DATAGRAM_BUFFER_SIZE];
                // A fresh buffer is needed for each packet because the queued packet keeps
                // referring to its buffer until the consumer reads it.
                DatagramPacket inPacket = new DatagramPacket(buffer, buffer.length);

                // wait for a new packet and then put it onto the queue
                try{
                    socket.receive(inPacket);

                    // toss this value because all we really care about is making sure
                    // that the contents of the packet are ok
                    final FcsDatagram discard = new FcsDatagram(inPacket);

                    // Only packets that parsed as an FcsDatagram reach the queue; a malformed one
                    // throws above and is traced and dropped instead.
                    datagramQueue.addItem(inPacket);
                } catch(Exception e) {
                    // Errors, including the one from a closed socket, are traced and the loop goes
                    // on; it ends only when socket is null.
                    Trace.trace(TRACE_MASKF, e);
                }
            }
        }
}
