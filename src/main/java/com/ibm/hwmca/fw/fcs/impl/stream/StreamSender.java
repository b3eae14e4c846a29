/*
 * Sends the contents of an InputStream to a peer, usually on its own thread. run() connects to the
 * peer's stream receiver service and writes the receiving side's connection id and the stream
 * title as objects. It then copies the input one byte at a time into the same object stream until
 * the input ends. Errors go to log(), and the socket is closed on every path; in itself is not
 * closed here.
 */
package com.ibm.hwmca.fw.fcs.impl.stream;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.impl.FcsInternalConstants;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class StreamSender implements Runnable, FcsInternalConstants {

    private MachineId machineId;
    private String streamTitle;
    private InputStream in;
    /**
     * Sent first as an Integer; StreamReceiver uses it to find the connection that should receive
     * the stream.
     */
    private int otherId;
    private FcsServiceId serviceId;

    public StreamSender(MachineId machineId, String streamTitle, InputStream in, int otherId) {
        this.machineId = machineId;
        this.streamTitle = streamTitle;
        this.in = in;
        this.otherId = otherId;

        this.serviceId = new FcsServiceId(StreamConstants.STREAM_RECEIVER_TOKEN, StreamConstants.STREAM_RECEIVER_VERSION);
    }

    public void run() {
        ObjectOutputStream oos;
        Socket socket = null;

        try {
            FcsConnection connection = FcsConnection.connect(machineId, serviceId);
            socket = connection.getSocket();

            oos = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));

            oos.writeObject(new Integer(otherId));
            oos.writeObject(streamTitle);

            int i;

            oos.flush();
            // Each byte goes out as raw block data inside the object stream, so the receiver reads
            // it from the same ObjectInputStream that read the header. A read of -1 marks the end
            // of the input.
            while ((i = in.read()) != -1) {
                oos.write(i);
            }
            oos.flush();
            // Closing the object stream also closes the socket's output stream, and with it the
            // socket.
            oos.close();

        } catch (IOException ioe) {
            log(new FcsException(ioe));
        } catch (FcsException fcse) {
            log(fcse);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void log(FcsException fcse) {}
}
