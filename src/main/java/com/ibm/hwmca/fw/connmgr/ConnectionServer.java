package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** <p>Description: An instance of this class represents a socket server
   thread which listens for connections on one port.

  */
public class ConnectionServer extends Thread implements ConnectionConstants, Authenticator.ContextKeeper
{
  // Trace data

  public static final String THIS_CLASS = "ConnectionServer";

  // Instance data

  private volatile boolean _stop = false;
  private ServerSocket _serverSocket;
  private int _port;
  private String _name;
  private Authenticator.GateKeeper _gateKeeper;
  private SecureRandom _randomizer = HMCAuthenticator.getRandomGenerator();
  private Map _contextMap = new HashMap();

  // End class data

  /** Constructor requires a thread name, the port number on which the
    * server is to listen for connections, and a gate keeper.
    */

  public ConnectionServer(String name, int port, Authenticator.GateKeeper gateKeeper)
  throws IOException, SocketException, HException
  {
      // Initialize our thread

    super(name);
    _name = name + " on port " + port;
    _port = port;
    _gateKeeper = gateKeeper;

    // Now initialize the server socket

    _serverSocket = HMCServerSocketFactory.getFactory().createServerSocket(port);
  }

  /** Return the port for this server thread
    */

  public int getPort()
  {
    return _port;
  }

  /** Return true if this is the user port, else return false
    */

  public boolean isUserServer()
  {
    return (getPort() == USER_PORT);
  }

  /** Return true if this is the FCS port, else return false
    */

  public boolean isFCSServer()
  {
    return (getPort() == HMC_PORT);
  }

  /** Return the address of the interface on which this server is listening
    */

  public InetAddress getInetAddress()
  {
    return _serverSocket.getInetAddress();
  }

  /** Return the context keeper, which is a ConnectionServer
    */

  Authenticator.ContextKeeper getContextKeeper()
  {
    return this;
  }

  /** Return the GateKeeper
    */

  Authenticator.GateKeeper getGateKeeper()
  {
    return _gateKeeper;
  }


  /** This method is used for context swap
    */

  public UserContext getContext(ContextId contextId)
  {
      // Give the value back

    UserContext result = null;
    synchronized (_contextMap)
    {
      result = (UserContext) _contextMap.get(contextId);
    }

      // Return the result

    return result;
  }

  /** This method is used for context store
    */

  public ContextId putContext(UserContext context) throws HException
  {
      // Basic validation

    if (context == null)
    {
      throw new IllegalArgumentException("UserContext argument is null.");
    }

      // Get the context id and map the user context

    ContextId id = context.getContextId();
    synchronized (_contextMap)
    {
      if (id == null)
      {
          // Create a new token and put into the context

        id = getNextContextId();
        context.setContextId(id);
      }
      _contextMap.put(id, context);
    }
    return id;
  }


  /** This method generates the next unused context id, guaranteeing
    * uniqueness of the context
    */

  private ContextId getNextContextId()
  throws HException
  {
      // Generate a token and retry until it is unique

    ContextId result = null;
    synchronized (_contextMap)
    {
      do
      {
        byte [] bytes = new byte [16];
        _randomizer.nextBytes(bytes);
        result = new ContextId(bytes);
      } while (_contextMap.containsKey(result));
    }

      // Return the new id

    return result;
  }

  /** Run method is called to actually start this thread.
    */

  public void run()
  {
    final String THIS_METHOD = "run";
    Trace.trace("HSSLCONF", "--> " + THIS_CLASS + "." + THIS_METHOD + " starting " + this);

    while (! _stop)
    {
      try
      {
          // Here we wait until a client requests connection.  When a client
          // connects, start a handler thread while this thread resumes
          // listening for connections

        Socket socket = _serverSocket.accept();
        Trace.trace("HSSLCOND", THIS_CLASS + "." + THIS_METHOD + ":  " + this + " accepted connection from " + socket);
        (new ConnectionHandlerThread(socket, this)).start();
        Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  " + this + " returned from connection handler thread for socket " + socket);
      }
      catch (Throwable e)
      {
        Trace.trace("HSSLCOND", THIS_CLASS + "." + THIS_METHOD + ":  " + this + " caught an exception, logging, and continuing to accept connections ", e);
        ConnectionManager.logException(e, SERVER_ACCEPT_ERROR);
      }
    }

    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + " ending " + this);
  }

  /** This method sets the flag which causes this server to stop accepting
    * connections
    */

  public void stopRunning()
  throws IOException
  {
    final String THIS_METHOD = "stopRunning";
    Trace.trace("HSSLCONF", "--> " + THIS_CLASS + "." + THIS_METHOD);
    if (isRunning())
    {
      _stop = true;
      _serverSocket.close();
      _serverSocket = null;
    }
    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD);
  }

  /** This method returns true if the server is running, else false
    */

  public boolean isRunning()
  {
    return (_serverSocket != null);
  }

  /** Return the name of this server
    */

  public String toString()
  {
    return _name;
  }
}
