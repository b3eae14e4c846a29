/*
 * Checks, over a loopback socket pair opened fresh for each test, how FcsConnection.associate and
 * StreamReceiver route an incoming stream. A parent connection is associated from a parameter map
 * and registered under its id, and a listener is added to it. The client end then writes the
 * stream header (parent id, title) and any data, and the accepted end is associated as a
 * stream-service connection and handed to processConnection. The listener is added before
 * processConnection runs, and the assertions right after it expect the listener to have been
 * called already. A third test shows associate refusing a map without a machine id.
 */
package com.ibm.hwmca.fw.fcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.fcs.impl.FcsConnectionManager;
import com.ibm.hwmca.fw.fcs.impl.FcsInternalConstants;
import com.ibm.hwmca.fw.fcs.impl.stream.StreamReceiver;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A stream a peer sends for an FCS connection (StreamReceiver service) reaches the listeners
 * of the connection whose id the peer gave: the id travels in the connection parameters
 * (associate) and in the stream header.
 */
public class FcsConnectionTest
{
  /**
   * One loopback connection per test: the server socket, the client end the tests write to as the
   * peer, and the accepted end StreamReceiver reads from.
   */
  private ServerSocket server;
  private Socket client;
  private Socket accepted;

  /** A connection over a plain loopback socket. */
  private static class SocketConnection implements Connection
  {
    /**
     * The wrapped socket is the only state; the flags below are fixed, so every wrapped socket
     * counts as an authenticated console connection that is neither user nor client.
     */
    private final Socket socket;

    SocketConnection(Socket socket)
    {
      this.socket = socket;
    }

    public boolean isAuthenticated() { return true; }
    public Socket getSocket() { return socket; }
    public boolean isHMC() { return true; }
    public boolean isUser() { return false; }
    public boolean isClient() { return false; }
    /**
     * Close errors are swallowed, so closing an unconnected or already closed socket never fails a
     * test.
     */
    public void close()
    {
      try { socket.close(); } catch (Exception e) { }
    }
  }

  @Before
  public void openSockets() throws Exception
  {
    // Port 0 lets the system pick a free port; a backlog of 1 is enough for the one client.
    server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    // The connect completes into the backlog before accept is called, so accept returns at once
    // without a second thread.
    client = new Socket("127.0.0.1", server.getLocalPort());
    accepted = server.accept();
  }

  @After
  public void closeSockets() throws Exception
  {
    // All three sockets are closed after every test, whatever state the test left them in.
    client.close();
    accepted.close();
    server.close();
  }

  /**
   * Builds the map associate reads: a machine id, a service id, and the connection id boxed as an
   * Integer.
   */
  private static Map parameters(int connectionId, String service)
  {
    Map map = new HashMap();
    map.put(FcsInternalConstants.KEY_MACHINE_ID, new MachineId("peer", "group", 1.0, 1, 1,
      new InetAddress[] { InetAddress.getLoopbackAddress() }));
    map.put(FcsInternalConstants.KEY_SERVICE_ID, new FcsServiceId(service, 1.0));
    map.put(FcsInternalConstants.KEY_CONNECTION_ID, Integer.valueOf(connectionId));
    return map;
  }

  @Test
  public void streamReachesTheListenersOfItsParentConnection() throws Exception
  {
    // The parent wraps an unconnected socket; the tests send nothing over it, only its id and
    // listeners are used.
    FcsConnection parent = FcsConnection.associate(parameters(4711, "some.service"),
      new SocketConnection(new Socket()));
    assertEquals(4711, parent.getConnectionId());
    // Registration by id is what lets the stream header's 4711 find this same object later.
    assertSame(parent, FcsConnectionManager.getConnection(4711));
    assertEquals("peer", parent.getMachineId().getName());

    // A one-element array lets the anonymous listener store the event; it stays null if the
    // listener is never called.
    final IncomingStreamEvent[] received = new IncomingStreamEvent[1];
    parent.addIncomingStreamEventListener(new IncomingStreamEventListener()
    {
      public void streamConnected(IncomingStreamEvent ise)
      {
        received[0] = ise;
      }
    });

    // the peer's side of the stream connection: header (parent id, title), then data
    ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(client.getOutputStream()));
    // Header order is the parent id as an Integer, then the title; the flush pushes the buffered
    // bytes to the accepted end before the receiver reads them.
    oos.writeObject(Integer.valueOf(4711));
    oos.writeObject("log.zip");
    oos.flush();

    // The stream connection has its own id 99; the parent is found by the 4711 in the header, not
    // by this id.
    FcsConnection stream = FcsConnection.associate(parameters(99, "com.ibm.hwmca.fw.fcs.impl.stream.StreamToken"),
      new SocketConnection(accepted));
    new StreamReceiver().processConnection(stream);

    assertNotNull("listener not called", received[0]);
    assertEquals("log.zip", received[0].getStreamTitle());
  }

  /**
   * The timeout turns a readFully that waits for bytes that never come into a failure after 10
   * seconds.
   */
  @Test(timeout = 10000)
  public void streamDataReachesTheListenerAsSent() throws Exception
  {
    FcsConnection parent = FcsConnection.associate(parameters(4712, "some.service"),
      new SocketConnection(new Socket()));
    // Six bytes, the length of "abcdef", so readFully returns once all of them have arrived.
    final byte[] data = new byte[6];
    parent.addIncomingStreamEventListener(new IncomingStreamEventListener()
    {
      public void streamConnected(IncomingStreamEvent ise)
      {
        try
        {
          // Exceptions are swallowed here; data then stays all zeros and the final comparison
          // fails instead.
          new DataInputStream(ise.getStream()).readFully(data);
        }
        catch (Exception e)
        {
        }
      }
    });

    // as StreamSender writes it: header, then the data through the same object stream
    ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(client.getOutputStream()));
    oos.writeObject(Integer.valueOf(4712));
    oos.writeObject("data");
    // Raw bytes go through the same object stream after the header objects; close flushes them and
    // ends the client side.
    oos.write("abcdef".getBytes("US-ASCII"));
    oos.close();

    new StreamReceiver().processConnection(FcsConnection.associate(
      parameters(98, "com.ibm.hwmca.fw.fcs.impl.stream.StreamToken"), new SocketConnection(accepted)));
    // The listener ran inside processConnection, so the bytes are already in data when it returns.
    assertEquals("abcdef", new String(data, "US-ASCII"));
  }

  @Test
  public void associateRequiresTheCallersMachine() throws Exception
  {
    // Only the machine id is removed, so the refusal can come from nothing else in the map.
    Map map = parameters(5, "some.service");
    map.remove(FcsInternalConstants.KEY_MACHINE_ID);
    try
    {
      FcsConnection.associate(map, new SocketConnection(accepted));
      // Reached only if associate returned instead of throwing FcsException.
      fail("associated a connection without a machine id");
    }
    catch (FcsException expected)
    {
    }
  }
}
