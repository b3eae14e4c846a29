package com.ibm.hwmca.fw.connmgr;

import java.net.Socket;

/** Implementation of Connection for the client side. */
public class ClientConnection extends SocketConnectionImpl {

  /**
   * Constructor
   */
  public ClientConnection(Socket socket, boolean authenticated) {
    super(socket, authenticated);
  } // ClientConnection()

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.connmgr.Connection#isClient()
   */
  public boolean isClient() {
    return true;
  } // isClient()

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.connmgr.Connection#isHMC()
   */
  public boolean isHMC() {
    // The HMC-ness is taken from the remote port of the socket.
    return getSocket().getPort() == ConnectionConstants.HMC_PORT;
  } // isHMC()

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.connmgr.Connection#isUser()
   */
  public boolean isUser() {
    return getSocket().getPort() == ConnectionConstants.USER_PORT;
  } // isUser()

} // ClientConnection
