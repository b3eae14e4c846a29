/*
 * Relays bytes between a tasklet's socket and an applet that connects separately on a fixed port.
 * Each proxy makes a random token and registers it in expectedTokens. One shared
 * ConnectionListener thread, started when the class loads, accepts applet sockets, reads a
 * four-byte token and parks a matching socket in socketMap, waking waiters on connectionSem. The
 * proxy's AppletListener claims that socket, publishes the applet streams under appletSem and
 * copies applet bytes to the tasklet unchanged, while TaskletListener waits for those streams and
 * sends tasklet bytes to the applet in framed chunks. Either listener ending sets connectionEnded
 * and wakes waitForConnectionEnd.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.util.Trace;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Hashtable;

/**
 * A proxy object which exists on a tower, providing a way to forward data from 
 * a tasklet to an applet, and vice versa.
 */
public class AppletProxy extends Thread {

  private InputStream fromApplet;
  private OutputStream toApplet;
  private InputStream fromTasklet;
  private OutputStream toTasklet;
  private AppletListener appletListener;
  private TaskletListener taskletListener;
  /**
   * Guards publication of the applet streams: AppletListener notifies on it once both are set, and
   * TaskletListener waits on it for toApplet.
   */
  private Object appletSem = new Object();
  /**
   * Serializes writes to toApplet, so a TaskletListener frame and an injectData write never
   * interleave.
   */
  private Object appletOutSem = new Object();
  /**
   * Set by whichever listener thread finishes first; volatile so injectData and
   * waitForConnectionEnd read it without locking.
   */
  private volatile boolean connectionEnded = false;
  private int token;

  /** Applet Port */
  public static final int APPLET_PORT = 9960;
  /** Data Type */
  public static final byte TYPE_DATA = (byte)0x01;
  /** Focus Event */
  public static final byte TYPE_FOCUS_EVENT = (byte)0x02;

  /** Trace levels TEST */
  private static final String TRACE_MASKT = "XFRMAPXT";
  /** Trace levels FAIL */
  private static final String TRACE_MASKF = "XFRMAPXF";
  /** Trace levels DATA */
  private static final String TRACE_MASKD = "XFRMAPXD";
  
  /** connection sem: */
  private static final Object connectionSem = new Object();
  /** place holder: */
  private static final Object PLACE_HOLDER = new Object();

  /**
   * Milliseconds each listener waits for the applet to connect, one minute.
   */
  private static final long WAIT_TIME = 60000;

  /** The expected tokens: */
  private static final Hashtable expectedTokens = new Hashtable();
  /** The socket map: */
  private static final Hashtable socketMap = new Hashtable();

  /**
   * class static initializer
   */
  static {
    // start ConnectionListener thread
    new ConnectionListener().start();
  }


  /**
   * Constructor
   */
  public AppletProxy(Connection connection) throws IOException {
    Trace.trace(TRACE_MASKT, "-> AppletProxy.<init>");

    Socket sock = connection.getSocket();
    fromTasklet = sock.getInputStream();
    toTasklet = sock.getOutputStream();

    SecureRandom rand = new SecureRandom();
    // The token may be any int, including a negative one. Its decimal string is the key, matching
    // what ConnectionListener builds from the applet's four bytes; for example, -2 arrives as FF
    // FF FF FE and rebuilds to "-2".
    token = rand.nextInt();
    Trace.trace(TRACE_MASKD, "AppletProxy: generated token");
    // The token is registered before the listeners start, so an applet that connects at once is
    // still recognized.
    expectedTokens.put(String.valueOf(token), PLACE_HOLDER);
    appletListener = new AppletListener(this);
    appletListener.start();
    taskletListener = new TaskletListener(this);
    taskletListener.start();
    Trace.trace(TRACE_MASKT, "<- AppletProxy.<init>");
  }
    
  public int getAppletPort() {
    return APPLET_PORT;
  }

  public int getAppletToken() {
    return token;
  }


  public void injectData(byte[] b) throws IOException {
    injectData(b, 0, b.length);
  }

  
  /**
   * Writes the bytes with no type or length header. The applet must already have connected, since
   * toApplet is set only then.
   */
  public void injectData(byte[] b, int off, int len) throws IOException {
    if (connectionEnded) {
      throw new IOException("Connection ended");
    } // if
    synchronized (appletOutSem) {
      Trace.trace(TRACE_MASKT, "AppletProxy.injectData: injecting "+len+" bytes of data");
      toApplet.write(b, off, len);
    } // synchronized
  }

  /**
   * Close the applet proxy connection
   */
  public void close() {
    // Only clears the flags; a listener blocked in read exits when closing the streams below makes
    // that read end.
    appletListener.stopListening();
    taskletListener.stopListening();
    try {
      // The applet streams are still null if no applet has connected yet.
      if (toApplet != null) {
        toApplet.close();
      } // if
      if (fromApplet != null) {
        fromApplet.close();
      } // if
      toTasklet.close();
      fromTasklet.close();
    } catch (IOException e) {
      Trace.trace(TRACE_MASKF, e); 
    } // catch
  }

  public boolean connectionEnded() {
    return connectionEnded;
  }

  /**
   * Blocks until a listener sets connectionEnded. Rechecking inside synchronized(this) pairs with
   * the listeners' notifyAll on the proxy, so a notification cannot slip in between the test and
   * the wait. Interrupts are ignored.
   */
  public void waitForConnectionEnd() {
    while (!connectionEnded) {
      try {
        synchronized (this) {
          if (!connectionEnded) {
            wait();
          } // if
        }
      } catch (InterruptedException e) {
        // Do nothing
      } // catch
    } // while
  } // waitForConnectionEnd()


  /**
   * Applet Listener. Handles the data going from the applet to the tasklet.
   */
  static class AppletListener extends Thread {
    private volatile boolean listening;
    private final AppletProxy appletProxy;
    
    /**
     * Constructor
     */
    AppletListener(AppletProxy appletProxy) {
      this.appletProxy = appletProxy;
      listening = true;
    }

    public void run() {
      Trace.trace(TRACE_MASKT, "-> AppletListener.run()");
      try {
        Trace.trace(TRACE_MASKD, "AppletListener: waiting for applet to connect");
        Socket sock = null;
        long currTime = System.currentTimeMillis();
        // Waits at most WAIT_TIME in total; a wake-up for another proxy's token after 20 seconds
        // leaves a wait of the remaining 40.
        long waitTime = currTime + WAIT_TIME;
        while (true) {
          synchronized (connectionSem) {
            // The remove hands the socket to one listener and clears the entry.
            sock = (Socket)socketMap.remove(String.valueOf(appletProxy.token));
            if (sock != null) {
              break;
            } // if
            currTime = System.currentTimeMillis();
            if (currTime >= waitTime) {
              // The catch below traces the timeout and still marks the connection ended.
              throw new IOException("AppletListener: Timed out waiting for connection.");
            } // if
            try {
              connectionSem.wait(waitTime - currTime);
            } catch (InterruptedException e) {
              // Do nothing
            } // catch
          } // synchronized
        } // while
        Trace.trace(TRACE_MASKD, "AppletListener: applet connected");
        // Publishing both streams under appletSem and notifying releases TaskletListener.
        synchronized (appletProxy.appletSem) {
          appletProxy.fromApplet = sock.getInputStream();
          appletProxy.toApplet = sock.getOutputStream();
          appletProxy.appletSem.notifyAll();
        } // synchronized
        byte[] buffer = new byte[8192];
        while (listening) {
          Trace.trace(TRACE_MASKD, "AppletListener: waiting for data");
          // Applet bytes are forwarded unframed; a result of -1 means the applet closed its side.
          int bytesRead = appletProxy.fromApplet.read(buffer);
          if (bytesRead == -1) {
            break;
          } // if no more data
          Trace.trace(TRACE_MASKD, "AppletListener: read "+bytesRead+" bytes from applet.. sending to tasklet");
          appletProxy.toTasklet.write(buffer, 0, bytesRead);
        } // while listening
      } catch (IOException e) {
        Trace.trace(TRACE_MASKF, e);
      } // catch
      // Reached on end of stream, on a stop or on an IOException. The flag is set before notifyAll
      // so a woken waiter sees it.
      appletProxy.connectionEnded = true;
      synchronized (appletProxy) {
        appletProxy.notifyAll();
      } // synchronized
      Trace.trace(TRACE_MASKT, "<- AppletListener.run()");
    }
        
    void stopListening() {
      listening = false;
    }
  } // static class AppletListener


  /**
   * Tasklet Listener.  Handles data from the tasklet going to the applet.
   */
  static class TaskletListener extends Thread {
    
    private volatile boolean listening;
    private final AppletProxy appletProxy;
    
    /**
     * Constructor
     */
    TaskletListener(AppletProxy appletProxy) {
      this.appletProxy = appletProxy;
      listening = true;
    }

    public void run() {
      Trace.trace(TRACE_MASKT, "-> TaskletListener.run()");
      try {
        Trace.trace(TRACE_MASKD, "TaskletListener: waiting for the applet to connect");
        synchronized (appletProxy.appletSem) {
          long currTime = System.currentTimeMillis();
          long waitTime = currTime + WAIT_TIME;
          // currTime is refreshed after each wake-up, so the remaining wait shrinks and the
          // deadline check ends the loop.
          while (listening && appletProxy.toApplet == null) {
            try {
              appletProxy.appletSem.wait(waitTime - currTime);
            } catch (InterruptedException e) {
              // Do nothing
            } // catch
            currTime = System.currentTimeMillis();
            if (currTime >= waitTime) {
              throw new IOException("TaskletListener: timed out wait for applet to connect");
            } // if
          } // while
        } // synchronized
        // Each chunk is framed as TYPE_DATA, then two length bytes with the high byte first, then
        // the data; a 300-byte read sends 0x01, 0x01, 0x2C and the 300 bytes. An 8192-byte buffer
        // keeps every length within two bytes.
        byte[] buffer = new byte[8192];
        while (listening) {
          Trace.trace(TRACE_MASKD, "TaskletListener: waiting for data");
          int bytesRead = appletProxy.fromTasklet.read(buffer);
          if (bytesRead == -1) {
            break;
          } // if no more data
          Trace.trace(TRACE_MASKD, "TaskletListener: read "+bytesRead+" bytes.. sending to applet");
          // The whole frame is written under appletOutSem so injectData cannot split it.
          synchronized (appletProxy.appletOutSem) {
            // type byte, two length bytes, then the data
            appletProxy.toApplet.write(AppletProxy.TYPE_DATA);
            appletProxy.toApplet.write((bytesRead >> 8) & 0xFF);
            appletProxy.toApplet.write((bytesRead) & 0xFF);
            appletProxy.toApplet.write(buffer, 0, bytesRead);
          } // synchronized
        } // while listening
      } catch (EOFException e) {
        Trace.trace(TRACE_MASKF, e);
      } catch (IOException e) {
        // An IOException after stopListening comes from close() and is not traced.
        if (listening) {
          Trace.trace(TRACE_MASKF, e);
        } // if
      } // catch
      appletProxy.connectionEnded = true;
      synchronized (appletProxy) {
        appletProxy.notifyAll();
      } // synchronized
      Trace.trace(TRACE_MASKT, "<- TaskletListener.run(): Thread ending");
    }
        
    void stopListening() {
      listening = false;
    }
  } // static class TaskletListener


  /**
   * Connection Listener
   */
  static class ConnectionListener extends Thread {
    
    private ServerSocket serverSocket = null;
    
    public ConnectionListener() {
      try {
        // One server socket on APPLET_PORT serves every proxy; it is created when the static
        // initializer starts this thread.
        serverSocket = HMCServerSocketFactory.getFactory().createServerSocket(APPLET_PORT);
      } catch (IOException e) {
        Trace.trace(TRACE_MASKF, e);
      } // catch
    } // Constructor

    /**
     * Handles one incoming applet at a time, so a slow client can hold the loop for up to the
     * 5-second token timeout.
     */
    public void run() {
      while(true) {
        Socket sock = null;
        try {
          sock = serverSocket.accept();
          Trace.trace(TRACE_MASKD, "ConnectionListener: applet connected");
          // The timeout covers only the token read; it is reset to 0, meaning no timeout, before
          // the socket is handed on.
          sock.setSoTimeout(5000);
          // read in the token
          InputStream in = sock.getInputStream();
          int ch1 = in.read(); 
          int ch2 = in.read(); 
          int ch3 = in.read(); 
          int ch4 = in.read();
          // Each successful read is 0 to 255, so a -1 from any read makes the OR negative.
          if ((ch1 | ch2 | ch3 | ch4) < 0 ) {
            throw new EOFException();
          } // if
          // The bytes form a big-endian int; for example, 0x00 0x00 0x01 0x02 gives "258".
          String t = String.valueOf(((ch1 << 24) | (ch2 << 16) | (ch3 << 8) | ch4));
          Trace.trace(TRACE_MASKF, "ConnectionListener: applet gave us a token");
          sock.setSoTimeout(0);
          // Removing the token makes it single use. The put happens before notifyAll, so every
          // woken AppletListener rechecks socketMap for its own token.
          if (expectedTokens.remove(t) != null) {
            socketMap.put(t, sock);
            // success
            Trace.trace(TRACE_MASKF, "ConnectionListener: waking up connection waiters");
            synchronized(connectionSem) {
              connectionSem.notifyAll();
            } // synchronized
          } // if
          else {
            Trace.trace(TRACE_MASKF, "ConnectionListener: applet gave us a bogus token.. closing connection.");
            // An unknown or already used token closes the socket.
            sock.close();
          } // else
        } catch (IOException e) {
          // An error on one socket, including a token read timeout, closes that socket and the
          // loop keeps accepting.
          Trace.trace(TRACE_MASKF, e);
          if (sock != null) {
            try {
              sock.close();
            } catch (IOException e2) {
              Trace.trace(TRACE_MASKF, e2);
            } // catch
          } // if
        } // catch
      } // while true
    } // run()
  } // static class ConnectionListener

} // class AppletProxy
