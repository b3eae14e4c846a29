package com.ibm.hwmca.fw.util.standalone;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.tasklet.xport.stream.TaskletConnectionHandler;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/**
 * This is the connection stub that serves as the link between the task runtime
 * environment and the model manager environment in standalone mode.
 * <p>
 * This class emulates the HMC connection structure in a standalone environment,
 * using loopback sockets grouped by UUID.
 * <p>
 * The bootstrap class will call StandaloneConnectionFactory.startServer() to
 * spawn the listening thread.
 */

public class StandaloneConnectionFactory {
    private final static String  TRACE_MASKT = "XFRMSTAT";

    private final static String  TRACE_MASKF = "XFRMSTAF";

    private final static String  TRACE_MASKD = "XFRMSTAD";

    /**
     * Stays 0 until startServer binds. getClientConnections called earlier tries port 0 and fails.
     */
    private static int           serverPort  = 0; // port num where server is
                                                   // listening

    private static HashMap       groupMap    = new HashMap();

    /**
     * gets a connection group for use by a client
     * 
     * @return a connection group that can be used as a client connection to the
     *         manager
     */
    public static ConnectionGroup getClientConnections() {
        Trace.trace(TRACE_MASKF, "-> StandaloneConnectionFactory.getClientConnections()");
        ConnectionGroup group = null;
        // open the socket to the server

        try {
            // generate a UUID
            UUID uuid = UUIDFactory.generate(4);
            // create a group
            group = new ConnectionGroup(uuid,
                                        2);
            // open two sockets to the server
            for (int i = 0; i < 2; i++) {
                Socket s = new Socket(InetAddress.getByName("127.0.0.1"),
                                      serverPort);
                ObjectOutputStream oos = new ObjectOutputStream(s
                                                                .getOutputStream());

                // write the UUID to the stream
                oos.writeObject(uuid);
                // The server thread blocks reading this UUID before it does anything else with the
                // socket.
                oos.flush(); // UUID must be received immediately

                StandaloneConnection connection = new StandaloneConnection(s,
                                                                           true);
                group.add(connection);
            }

        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, e);
        }
        Trace.trace(TRACE_MASKF, "<- StandaloneConnectionFactory.getClientConnections()");
        return group;
    }

    public static void startServer() {
        Trace.trace(TRACE_MASKF, "-> StandaloneConnectionFactory.startServer()");
        try {
            // listen on a dynamically-chosen port on the loopback address
            ServerSocket s = new ServerSocket(0, // dynamic port
                                              1, // backlog of one
                                              InetAddress
                                                         .getByName("127.0.0.1")); // loopback

            // Recorded before the listener starts, so clients can read the port straight away.
            serverPort = s.getLocalPort();

            // spawn the listener thread
            new Thread(new ServerThread(s)).start();

        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, e);
        }
        Trace.trace(TRACE_MASKF, "<- StandaloneConnectionFactory.startServer()");
    }

    /**
     * Accepts loopback connections and groups them by the UUID each one sends first.
     */
    static class ServerThread implements Runnable {

        private ServerSocket s;

        private ServerThread( ServerSocket s ) {
            this.s = s;
        }

        /**
         * The stream only resolves classes that are UUID, its subtypes or supertypes, or primitive
         * arrays. Supertypes are needed because reading a UUID also resolves its superclass
         * descriptors. Any other class is rejected with InvalidClassException.
         */
        private static ObjectInputStream openUUIDStream( InputStream in ) throws IOException {
            return new ObjectInputStream(in) {
                protected Class resolveClass( ObjectStreamClass desc ) throws IOException,
                                                                             ClassNotFoundException {
                    Class c = super.resolveClass(desc);
                    if (UUID.class.isAssignableFrom(c)
                        || c.isAssignableFrom(UUID.class)
                        || (c.isArray() && c.getComponentType().isPrimitive())) {
                        return c;
                    }
                    throw new InvalidClassException(desc.getName(),
                                                    "unexpected class in connection request");
                }
            };
        }

        public void run() {
            Trace.trace(TRACE_MASKF, "-> StandaloneConnectionFactory.ServerThread.run()");
            // we want this thread to continuously collect connections forever,
            // so loop forever (until the task runtime environment exits)
            boolean done = false;

            // Any exception, including a rejected class or a bad first object, leaves the loop.
            // After that the listener stops accepting.
            try {
                while (!done) {
                    // wait for a connection
                    Trace.trace(TRACE_MASKF, "waiting for connections...");
                    Socket clientSocket = s.accept();

                    // read the UUID from the client (so we can process it)
                    ObjectInputStream ois = openUUIDStream(clientSocket.getInputStream());

                    // The first object on every connection must be a UUID, or the cast fails.
                    UUID uuid = (UUID) ois.readObject(); // first object is
                    // UUID
                    Trace.trace(TRACE_MASKF, "UUID of request is: " + uuid);

                    // are we working on getting a group?
                    ConnectionGroup group = (ConnectionGroup) groupMap
                                                                      .get(uuid);

                    // The received UUID is a new object, so the second socket only finds the first
                    // one's group if UUID compares by value.
                    if (group == null) { // new group
                        Trace.trace(TRACE_MASKF, "creating new connection group...");
                        // The size 2 matches the two sockets that getClientConnections opens.
                        group = new ConnectionGroup(uuid,
                                                    2);
                        groupMap.put(uuid, group);
                    }

                    // add this StandaloneConnection to the group
                    StandaloneConnection connection = new StandaloneConnection(clientSocket,
                                                                               false);
                    group.add(connection);

                    Trace.trace(TRACE_MASKF, "new connection added to the group...");

                    // see if the group is complete, and if so,
                    // begin processing
                    Connection[] connections = group.getConnections();

                    // check whether every slot in the group is filled
                    int count = 0;
                    // The group is only handed off once every slot holds a connection.
                    for (int i = 0; i < connections.length; i++) {
                        if (connections[i] != null) {
                            count++;
                        }
                    }

                    // create a thread to process the connections
                    if (count == connections.length) {
                        Trace.trace(TRACE_MASKF, "connection group is full; giving it to tasklets...");
                        // The group is copied into a final local so the anonymous thread can use
                        // it.
                        final ConnectionGroup theGroup = group;
                        groupMap.remove(uuid);
                        Thread handlerThread = new Thread("StandaloneConnection handler thread") {
                            public void run() {
                                Trace.trace(TRACE_MASKF, "-> StandaloneConnection handler thread.run()");
                                try {
                                    TaskletConnectionHandler handler = new TaskletConnectionHandler();
                                    handler.handleAuthenticated(theGroup, "");
                                } catch (Exception e) {
                                    Trace.trace(TRACE_MASKF, "StandaloneConnection handler thread caught exception");
                                    Trace.trace(TRACE_MASKF, e);
                                }
                                Trace.trace(TRACE_MASKF, "<- StandaloneConnection handler thread.run()");
                            }
                        };
                        // The handler thread is a daemon, so it does not keep the JVM alive on its
                        // own.
                        handlerThread.setDaemon(true);
                        handlerThread.start();
                    }
                }
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, e);
            }
            Trace.trace(TRACE_MASKF, "<- StandaloneConnectionFactory.ServerThread.run()");
        }
    }

}
