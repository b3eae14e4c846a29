package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.logon.LogonValidation;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * This is the class that must be started to listen for requests for new
 * Connsole and HMC connections.  In actuality, this class listens for requests
 * to establish new connections between framework components.
 */
public class ConnectionManager implements ConnectionConstants
{

  public static final String THIS_CLASS = "ConnectionManager";

  private static ConnectionManager SINGLETON;
  /**
   * The HMC Connection Server.
   */
  ConnectionServer _HMCConnectionServer;
  /**
   * The User Connection Server.
   */
  ConnectionServer _UserConnectionServer;

  /**
   * The function of log any runtime Exception in this class.
   */
  // use a special error id to log any runtime exception.
  public static void logException(Throwable throwable)
  {
    logException(throwable, INTERNAL_ERROR);
  }

  public static void logException(Throwable throwable, short errorId)
  {
    Trace.trace("HSSLCONF", "--> ConnectionManager.logException");
    new FrameworkLog(LOGINFO, errorId, throwable).log();
    Trace.trace("HSSLCONF", "<-- ConnectionManager.logException");
  }

  public static ConnectionManager getManager()
  {
    return SINGLETON;
  }

  /**
   * Creates and starts a connection manager.
   * @param args Command line arguments.  There are none for this class
   */
  public static void main(String[] args)
    throws Exception
  {
    ConnectionManager mgr = new ConnectionManager();
    mgr.start();
  }

  /**
   * Closes all handlers for the specified connection group.
   */
  public static void closeGroup(ConnectionGroup group)
  {
    if (!group._isClosed)
    {
      ConnectionHandlerThread.closeHandler(group.getID());
      group._isClosed = true;
    }
  }

  /**
   * Creates a connection manager.
   * @exception IOException Thrown if an unexpected I/O error is received, e.g.,
   *                        if the server socket could not be created.
   * @exception SocketException Thrown if the server socket could not be
   *                            instantiated (e.g. no connectivity).
   */
  public ConnectionManager()
    throws IOException, SocketException, HException
  {
    if (SINGLETON != null)
      throw new HException(
        "Only one instance of ConnectionManager is allowed.");
    Authenticator.GateKeeper gateKeeper = new Authenticator.GateKeeper(){

      public static final String THIS_CLASS = "User2HMCGatekeeper";

      /**
       * Gets the password corresponding to a userid.
       */
      public byte[] getPassword(String userid)
      {
        Trace.trace("HSSLCONF",
          "--> "+THIS_CLASS+".getPassword:  for " + userid);
        byte[] password = null;
        if (userid != null)
        {
          try
          {
            if (userid.equals("logonuser"))
            {
              password = LOGON_PASSWORD;
            }
            else
            {
              password = LogonValidation.GATE_KEEPER.lookupPassword(userid);
            }
          }
          catch (DisabledUseridException e)
          {
            Trace.trace("HSSLCONF",
              THIS_CLASS + ".getPassword:  userid " + userid + " is disabled.");
            password = e.getUser().getPassword();
          }
          catch (InvalidPasswordException e)
          {
            Trace.trace("HSSLCOND",
              THIS_CLASS + ".getPassword:  userid " + userid +
              " was not found.");
          }
        }
        Trace.trace("HSSLCONF", "<-- " +
          THIS_CLASS + ".getPassword:  found non-null password is " +
          (password != null));
        return password;
      }
    };
    _UserConnectionServer = new ConnectionServer(
        "User Connection Server", USER_PORT,
        gateKeeper);

    gateKeeper = new Authenticator.GateKeeper(){
      public static final String THIS_CLASS = "HMC2HMCGatekeeper";

      public byte[] getPassword(String userid)
        throws HException
      {
        Trace.trace("HSSLCONF",
          "--> "+THIS_CLASS+".getPassword:  for " + userid);
        byte[] password = null;
        try
        {
          String domainName = BaseTower.getBaseTower().getDomainName();
          if (domainName.equals(userid))
            password = BaseTower.getBaseTower().getDomainPassword();
          else
            Trace.trace("HSSLCONF",
                "<-- " + THIS_CLASS + ".getPassword:  " +
                "userid (really domain mame) mismatch");
        }
        catch (Exception e)
        {
          Trace.trace("HSSLCOND", THIS_CLASS + ".getPassword:  ", e);
        }
        Trace.trace("HSSLCONF", "<-- " +
          THIS_CLASS + ".getPassword:  found non-null password is " +
          (password != null));
        return password;

      }
    };
    boolean hmcServerCreated = false;
    try
    {
      _HMCConnectionServer = new ConnectionServer(
          "HMC Connection Server", HMC_PORT,
          gateKeeper);
      hmcServerCreated = true;
    }
    finally
    {
      if (!hmcServerCreated)
      {
        try
        {
          _UserConnectionServer.stopRunning();
        }
        catch (Exception e)
        {
          Trace.trace("HSSLCOND", THIS_CLASS + ".<init>:  ", e);
        }
      }
    }
    SINGLETON = this;
  }

  /**
   * Starts the connection manager listening for sockets.  Both the User
   * Connection Server and HMC Connection Server are started.
   */
  public void start()
  {
    Trace.trace("HSSLCONT",
      "-> ConnectionManager.java.start()");
    _HMCConnectionServer.start();
    _UserConnectionServer.start();
    Trace.trace("HSSLCONT",
      "<- ConnectionManager.java.start()");
  }

  /**
   * Stops the connection manager.  Both the User Connection Server and HMC
   * Connection Server are stopped.
   */
  public void stop() throws IOException
  {
    Trace.trace("HSSLCONT",
      "-> ConnectionManager.java.stop()");
    _HMCConnectionServer.stopRunning();
    _UserConnectionServer.stopRunning();
    Trace.trace("HSSLCONT",
      "<- ConnectionManager.java.stop()");
  }

  public ConnectionServer getUserConnectionServer()
  {
    return _UserConnectionServer;
  }

  public ConnectionServer getHMCConnectionServer()
  {
    return _HMCConnectionServer;
  }

  /**
   * Returns the address of the HMC or SE.
   */
  public InetAddress getManagerAddress()
  {
    return _UserConnectionServer.getInetAddress();
  }

  public static final class Init implements Runnable
  {

    private static ConnectionManager manager = null;

    public void run()
    {
      try
      {
        manager = new ConnectionManager();
        manager.start();
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    }
  }
}
