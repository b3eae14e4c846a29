package com.ibm.hwmca.fw.connmgr;

import java.net.Socket;

/**
 * An interface for the Connection class.
 */
public interface Connection {
  /**
   * Checks the authenticated state of the connection.
   *
   * @return true or false.
   */
  public boolean isAuthenticated();

  /**
   * Retrieves the Socket for this connection.
   *
   * @return The Socket object.
   */
  public Socket getSocket();

  /**
   * @return indication of whether this connection is from an HMC or not.
   */
  public boolean isHMC();

  /**
   * @return indication of whether this connection is a user connection.
   */
  public boolean isUser();

  /**
   * @return indication of whether this connection is from a client.
   */
  public boolean isClient();

  /**
   * Closes this connection.
   */
  public void close();
} // Connection
