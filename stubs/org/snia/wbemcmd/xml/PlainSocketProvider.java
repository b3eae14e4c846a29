// Stand-in for the SNIA CIM transport's plain (unencrypted) socket factory; servers listen on the loopback address.
package org.snia.wbemcmd.xml;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PlainSocketProvider extends SocketProvider {

  public ServerSocket createServerSocket(int port, int backlog) throws IOException {
    return new ServerSocket(port, backlog, InetAddress.getLoopbackAddress());
  }

  public Socket createSocket(InetAddress addr, int port) throws IOException {
    return new Socket(addr, port);
  }
}
