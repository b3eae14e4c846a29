/*
 * Accepts the far end of a stream written by StreamSender. It reads a header made of an Integer
 * connection id and a String title, then passes the still-open object stream in an
 * IncomingStreamEvent to the local connection with that id. The socket is closed here only when
 * the header could not be read. Once the header is in, the rest of the data is left for whoever
 * consumes the event.
 */
package com.ibm.hwmca.fw.fcs.impl.stream;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.IncomingStreamEvent;
import com.ibm.hwmca.fw.fcs.impl.FcsConnectionManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class StreamReceiver implements FcsService {

    private FcsConnection connection;
    /**
     * The id of the connection on this side that should get the stream, as sent first by the peer.
     * It is used to look the connection up in FcsConnectionManager.
     */
    private int parentConnectionId;

    public StreamReceiver() {
    }

     public void processConnection(FcsConnection connection) {
        this.connection = connection;

        ObjectInputStream ois;
        boolean headerRead = false;
        try {
            ois = createObjectInputStream(new BufferedInputStream(connection.getSocket().getInputStream()));

            // Don't wait around forever for the header if the connection goes down;
            // use a two minute read timeout while reading it.
            int originalTimeout = connection.getSocket().getSoTimeout();
            connection.getSocket().setSoTimeout(2 * 60 * 1000);
            // The header order must match StreamSender: the Integer id first, then the title.
            parentConnectionId = ((Integer)ois.readObject()).intValue();
            String streamTitle = (String)ois.readObject();
            connection.getSocket().setSoTimeout(originalTimeout);
            // From here on finally no longer closes the socket, because the event's consumer reads
            // the rest of the stream from ois.
            headerRead = true;

            IncomingStreamEvent fse = new IncomingStreamEvent(streamTitle, ois);

            FcsConnection parentConnection = FcsConnectionManager.getConnection(parentConnectionId);
            // If no connection is registered under the id, no event is fired.
            if (parentConnection != null) {
                parentConnection.fireIncomingStreamEvent(fse);
            }

        } catch (IOException ioe) {
            log(new FcsException(ioe));
        } catch (ClassNotFoundException cnfe) {
            log(new FcsException(cnfe));
        } finally {
            if (!headerRead) {
                try {
                    connection.getSocket().close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void log(FcsException fcse) {}

    /**
     * Wraps the stream so that each class and proxy interface named in the header or the data is
     * checked before it is loaded.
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
     * Allows only names under java. or com.ibm.hwmca., plus primitive arrays. For example, the
     * Integer header reaches this check as java.lang.Integer and passes.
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
