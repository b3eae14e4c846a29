package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.net.LocalServerSocket;
import com.ibm.hwmca.fw.net.LocalSocket;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * The JVM-side server object.  When instantiated, it will idle waiting
 * for connections from the "native-side" (which is written in C) and will
 * hand each accepted connection to a {@link NativeBridge}.
 */
public class NativeBridgeServer {

  /**
   * The Unix Domain socket file used by HMCs.
   */
  public static final String HMC_SOCKET_FILE = "NativeBridgeServer";

  LocalServerSocket serverSocket;
  boolean closed;

  /**
   * Listen for server socket connections in the default location.
   */
  public NativeBridgeServer() throws IOException, HException
  {
    String filePath = BaseFileControl.getFilePath("domainsocket");
    // Ensure that the domain socket dir exists.
    new File(filePath).mkdirs();
    // The name is appended with no separator, so the configured directory path must already end
    // with one.
    initializeServer(filePath + HMC_SOCKET_FILE);
  }

  /**
   * Listen for server socket connections in a non-default location.
   *
   * @param pathName The filesystem path of the UNIX domain socket.
   */
  public NativeBridgeServer(String pathName) throws IOException
  {
    initializeServer(pathName);
  }

  protected void initializeServer(String pathName) throws IOException
  {
    // Clears any file already at the path before binding, because a Unix domain socket cannot bind
    // over an existing file.
    LocalServerSocket.removeSocket(pathName);
    serverSocket = new LocalServerSocket(pathName);
    Thread listenerThread = new Thread(new Runnable()
      {
	public void run() { acceptConnections(); }
      }, "NativeBridgeServer listener on path: " + pathName);
    listenerThread.start();
  }

  /**
   * Terminate the server's services.
   */
  public synchronized void close() throws IOException {
    // Ignore duplicate close attempts...
    if(closed) return;
    // The flag is set before the socket is closed. The listener's blocked accept then fails, sees
    // closed, and exits quietly instead of reporting an error.
    closed = true;
    serverSocket.close();
  }

  private void acceptConnections()
  {
    for (;;) {
      LocalSocket incomingConnection = null;
      try {
        incomingConnection = serverSocket.accept();
      }
      catch(IOException e) {
        synchronized(this) {
          if(closed) return;
        }
	System.err.println("Error accepting native bridge connection:");
	e.printStackTrace();
	System.err.println("Terminating native bridge connection listening");
	return;
      }
      // The server socket connection has been accepted.  Create a native
      // bridge object to manage communications.
      try {
	// Each accepted connection gets its own NativeBridge, and no reference to it is kept here. If
	// setup fails, only that connection is closed and accepting continues.
	new NativeBridge(incomingConnection);
      }
      catch(IOException ioe) {
	try { incomingConnection.close(); } catch(IOException ee) { }
      }
    }
  }

  /**
   * Runnable entry point that starts a server in the default location.
   */
  public static final class Init implements Runnable
  {
    public void run() {
      try {
        new NativeBridgeServer();
      }
      catch(Exception e) {
        // run() cannot declare checked exceptions, so startup failures are wrapped unchecked.
        throw new UndeclaredThrowableException(e);
      }
    }
  }
}
