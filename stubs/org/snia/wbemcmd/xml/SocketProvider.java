// Stand-in for the SNIA CIM transport's socket factory: the class named by the SocketProvider setting, or none.
package org.snia.wbemcmd.xml;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class SocketProvider {

  /** System property naming the provider class (as the SocketProvider line of cim.properties does). */
  public static final String PROPERTY = "org.snia.wbemcmd.SocketProvider";

  private static SocketProvider provider;

  /** The configured provider, or null when plain sockets are to be used. */
  public static synchronized SocketProvider getProvider() {
    String name = System.getProperty(PROPERTY);
    if (provider == null && name != null && name.length() > 0) {
      try {
        provider = (SocketProvider) Class.forName(name).newInstance();
      } catch (Exception e) {
        System.err.println("SocketProvider " + name + " not loaded: " + e);
      }
    }
    return provider;
  }

  public abstract ServerSocket createServerSocket(int port, int backlog) throws IOException;

  public abstract Socket createSocket(InetAddress addr, int port) throws IOException;
}
