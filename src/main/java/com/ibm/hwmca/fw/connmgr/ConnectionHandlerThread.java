/*
 * Accepts one client socket on its own thread, authenticates it with a local or SSL authenticator
 * chosen by port and HTML mode, finds or creates the user's context and attaches it to the thread,
 * then reads one filtered ConnectionInfo object and acts on its type. Single requests start a
 * handler at once, while multi-connection requests are gathered in the shared PENDING map under a
 * generated group id until the announced total has arrived and are then given to one handler.
 * Later add requests reach that handler through the shared HANDLERS map by group id, and any
 * failure closes the socket and is logged.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.impl.FcsConnectionHandler;
import com.ibm.hwmca.fw.logon.LogonValidation;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.xport.monad.TaskletLoopbackConnectionHandler;
import com.ibm.hwmca.fw.tasklet.xport.stream.TaskletConnectionHandler;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.fw.util.UUIDFactory;
import com.ibm.hwmca.fw.util.WeakValueHashMap;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;

/**
 * Handles incoming connections.  This class handles the necessary handshaking
 * to determine what type of connection this is, to create a Connection object
 * from the socket, and launch whatever handler is appropriate.
 */

public class ConnectionHandlerThread extends Thread
                                     implements ConnectionConstants
{

  public static final String THIS_CLASS = "ConnectionHandlerThread";

  /**
   * Maps a group id to the handler started for it, so that later add requests for the group can
   * find it; every access synchronizes on the map itself.
   */
  private static WeakValueHashMap HANDLERS = new WeakValueHashMap();
  /**
   * Multi-connection groups still being assembled, keyed by the id sent to the client with the
   * first connection; every access synchronizes on the map itself.
   */
  private static HashMap PENDING = new HashMap();

  /**
   * Removes the handler registered for the group id, so any later add request for that group fails
   * with "No handler" instead of reaching it.
   */
  public static void closeHandler(UUID id)
  {
    synchronized (HANDLERS)
    {
        HANDLERS.remove(id);
    }
  }

  /**
   * Returns the context attached to the calling thread, which run sets with attachToThread once
   * authentication succeeds.
   */
  public static UserContext getUserContext()
  {
    return UserContext.getCurrentUserContext();
  }

  /**
   * The classes a connecting client's first object holds: the console's own, the Java library's
   * and the time zone class its user context keeps.
   */
  private static final ObjectInputFilter CONNECTION_INFO_FILTER =
    ObjectInputFilter.Config.createFilter("com.ibm.**;java.**;sun.util.calendar.ZoneInfo;!*");

  /**
   * Set from the authenticator in run; the name "logonuser" selects the unauthenticated handler
   * path, keeps the new context out of the server and skips the password lookup on verify.
   */
  private String _userid;
  private Socket _socket;
  private ObjectInputStream _objectInputStream;
  private ObjectOutputStream _objectOutputStream;
  /**
   * Either the context returned by the authenticator or one created in run; its id goes into every
   * reply.
   */
  private UserContext _context;
  private ConnectionServer _server;

  /**
   * Only stores the socket and server; all authentication and request handling happen in run once
   * the thread is started.
   */
  public ConnectionHandlerThread(Socket clientSocket, ConnectionServer server)
  {
    super("Connection Handler");
    _socket = clientSocket;
    _server = server;
  }

  private String getUserName()
  {
    return _userid;
  }

  /**
   * Each call creates a fresh handler for the name the client sent; an unknown name throws, which
   * run logs before closing the socket.
   */
  private ConnectionHandler getConnectionHandler(String handlerName)
    throws Exception
  {
    ConnectionHandler handler = null;
    if (handlerName.equals("tasklet"))
        handler = new TaskletConnectionHandler();
    else if (handlerName.equals("fcs"))
        handler = new FcsConnectionHandler();
    else if (handlerName.equals("tasklet_LoopBack"))
        handler = new TaskletLoopbackConnectionHandler();
    else
        throw new Exception(
            "Failed to find connection handler for handler name:  " +
            handlerName);
    return handler;
  }

  /**
   * The handler is registered under the group id before the reply goes out, so an add request sent
   * as soon as the client reads the reply can already find it; only then is the handler called,
   * unauthenticated for logonuser.
   */
  private void startHandler(
    String handlerName,
    Serializable parm,
    ConnectionGroup group)
    throws Exception
  {
    ConnectionHandler handler = getConnectionHandler(handlerName);
    synchronized (HANDLERS)
    {
      HANDLERS.clearRefs();
      HANDLERS.put(group.getID(), handler);
    }
    // The reply carries the group id, which the client later uses in add and close requests.
    sendReply(new MultiConnectionReply(_context.getContextId(), group.getID()));
    if (getUserName().equals("logonuser"))
        handler.handleUnAuthenticated(group, parm);
    else
        handler.handleAuthenticated(group, parm);
  }

  private void sendReply(ConnectionReply reply)
    throws Exception
  {
    Trace.trace("HSSLCONF", THIS_CLASS + ".java, sendReply:  " + reply);
    // reset makes the stream forget objects it has already written, so each reply is sent in full
    // rather than as a back-reference to an earlier copy; flush then pushes it onto the socket.
    _objectOutputStream.reset();
    _objectOutputStream.writeObject(reply);
    _objectOutputStream.flush();
    Trace.trace("HSSLCONF",
                "<-- ConnectionHandlerThread.sendReply:  sent " + reply);
  }

  /**
   * True only for a connection on the user port while the HTML interface is in use, coming from a
   * loopback address or from the server's own local address; a null remote address gives false.
   */
  private boolean localConnection(Socket socket)
  {
    boolean flag = false;
    InetAddress address = socket.getInetAddress();
    // the user port serves local connections when the HTML interface is in use
    if (_server.getPort() == USER_PORT &&
        CommonSystem.getCommonSystem().isUsingHTML() &&
        address != null &&
        (address.isLoopbackAddress() ||
         address.equals(socket.getLocalAddress())))
      flag = true;

    return flag;
  }

  /**
   * Used only on exit paths, so a failure to close is ignored.
   */
  private void closeSocket()
  {
    try
    {
      _socket.close();
    }
    catch (Exception x)
    {
    }
  }

  public void run()
  {
    Trace.trace("HSSLCONF",
      "--> ConnectionHandlerThread.run:  for socket " + _socket);
    // Captured before authentication so that a newly created context can record where the client
    // connected from.
    InetAddress clientAddress = _socket.getInetAddress();
    Authenticator authenticator = null;
    try
    {
      // Local connections get the local authenticator, a non-local connection on the user port in
      // HTML mode is refused, and every other connection, including all on the HMC port, gets SSL
      // authentication.
      if (localConnection(_socket))
      {
        Trace.trace("HSSLCONF",
          THIS_CLASS + ".java.authenticateClient:  using local authenticator");
        authenticator = new HMCLocalAuthenticator(_socket);
      }
      else if (_server.getPort() == USER_PORT &&
               CommonSystem.getCommonSystem().isUsingHTML())
        throw new HException(
            "An attempt was made to connect to the manager from non-local " +
            "socket:  " + _socket);
      else
      {
        Trace.trace("HSSLCONF",
          THIS_CLASS + ".java.authenticateClient:  using ssl authenticator");
        authenticator = new HMCAuthenticator(_socket);
      }
      // The authenticator checks the client against the server's gatekeeper and may find an
      // existing context through the context keeper; a null context afterwards means one must be
      // created here.
      authenticator.authenticateClient(_server.getGateKeeper(),
                                      _server.getContextKeeper());
      _context = authenticator.getContext();
      _userid = authenticator.getUserName();

      if (_context == null)
      {
        Trace.trace("HSSLCOND",
                    "ConnectionHandlerThread.run:  creating a new context for " +
                    _userid);
        // 1 for connections on the user port, 0 otherwise
        int localInt;
        if (_server.getPort() == USER_PORT)
          localInt = 1;
        else
          localInt = 0;
        // A new context starts with the socket's remote address and a freshly generated id.
        _context = new UserContext(_userid,
                                   clientAddress,
                                   localInt,
                                   UUIDFactory.generate(4),
                                   null);
        // Only contexts of real users are stored in the server; a logonuser context stays private
        // to this connection.
        if (!_userid.equals("logonuser"))
        {
          _server.putContext(_context);
          Trace.trace("HSSLCOND",
                      "ConnectionHandlerThread.run:  new context id is " +
                      _context.getContextId());
          Trace.trace("HSSLCOND",
                      "ConnectionHandlerThread.run:  at new id, stored context " +
                      _context);
        }
      }
      else
        Trace.trace("HSSLCOND",
                    "ConnectionHandlerThread.run:  found an existing context for " +
                    _userid);
    }
    catch (InvalidPasswordException e)
    {
      // A rejected password is only traced, not logged, before the socket is closed.
      Trace.trace("HSSLCOND", "<-- " + THIS_CLASS + ".java.run:  ", e);
      closeSocket();
      return;
    }
    catch (IOException e)
    {
      Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + ".java.run:  ", e);
      // I/O failures during authentication are logged under IO_ERROR, while HException cases use
      // the default internal error id.
      ConnectionManager.logException(e, IO_ERROR);
      closeSocket();
      return;
    }
    catch (HException e)
    {
      Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + ".java.run:  ", e);
      ConnectionManager.logException(e);
      closeSocket();
      return;
    }

    Trace.trace("HSSLCONT", THIS_CLASS + ".java.run authenticated user " +
                getUserName() + ", and socket " + _socket);

    // From here on, getUserContext called on this thread returns this context.
    _context.attachToThread();
    Trace.trace("HSSLCOND",
                "ConnectionHandlerThread.run:  attached context to thread " +
                _context);

    try
    {
      //set a socket low time out in case of some prob.
      _socket.setSoTimeout(SERVER_TIMEOUT);
      Connection connection =
        new ServerConnection(_socket, !getUserName().equals("logonuser"));
      // The output stream is created first because the ObjectInputStream constructor blocks until
      // it reads the stream header from the peer, so both ends creating their input stream first
      // would wait on each other.
      _objectOutputStream = new ObjectOutputStream(_socket.getOutputStream());
      _objectInputStream = new ObjectInputStream(_socket.getInputStream());
      // The filter must be set before the first readObject; a class outside the allowed list makes
      // the read fail and ends in the catch below.
      _objectInputStream.setObjectInputFilter(CONNECTION_INFO_FILTER);
      ConnectionInfo info = (ConnectionInfo)_objectInputStream.readObject();

      Trace.trace("HSSLCONF", THIS_CLASS + ".java.run:  " + info + ", " +
                  _socket);
      // clear the time-out.
      _socket.setSoTimeout(0);

      Connection[] connections = null;
      ConnectionGroup group = null;
      ConnectionReply reply = null;
      // Each case that matches sends exactly one reply, directly or through startHandler; a type
      // matching no case sends nothing and the thread simply ends.
      switch (info._type)
      {
        // single connection
        case SINGLE_CONNECTION_REQUEST:
          SingleConnectConnectionInfo sginfo =
            (SingleConnectConnectionInfo) info;
          connections = new Connection[1];
          connections[0] = connection;
          // A single connection forms its own one-member group under a new id.
          group = new ConnectionGroup(UUIDFactory.generate(4), connections);
          startHandler(sginfo._handler, sginfo._parm, group);
          break;

        // one connection of a multi-connection group
        case MULTI_CONNECTION_REQUEST:
          MultiConnectConnectionInfo mcinfo = (MultiConnectConnectionInfo)info;
          PendingConnection pc = null;
          try
          {
            connections = new Connection[mcinfo._total];
            // A null id marks the first connection of a group: it is stored with the announced
            // total and handler name, and the new id goes back to the client, which must send it
            // with each later connection.
            if (mcinfo._id == null)
            {
              mcinfo._id = UUIDFactory.generate(4);
              pc = new PendingConnection(connection,
                                         mcinfo._handler,
                                         mcinfo._total,
                                         mcinfo._parm);
              synchronized (PENDING)
              {
                PENDING.put(mcinfo._id, pc);
              }
              reply = new MultiConnectionReply(_context.getContextId(),
                                               mcinfo._id);
              sendReply(reply);
            }
            else
            {
              synchronized (PENDING)
              {
                pc = (PendingConnection)PENDING.get(mcinfo._id);
              }
              // Connections must arrive in order, with the client's count equal to how many the
              // entry already holds. Example: for a total of 3 the first connection leaves count
              // 1, so the second must send 1 and the third must send 2, which completes the group.
              if (pc == null)
                throw new Exception(
                    "Failed to find pending connection for id:  " + mcinfo._id);
              else if (pc.getCount() != mcinfo._count)
                throw new Exception(
                    "Out of sequence connection for id:  " + mcinfo._id);
              else
              {
                pc.add(connection);
                if (pc.isComplete())
                {
                  // The group reuses the pending id and runs the handler and parameter named by
                  // the first connection, not those of the last one.
                  group = new ConnectionGroup(mcinfo._id, pc._connections);
                  startHandler(pc._handler, pc._parm, group);
                  synchronized (PENDING)
                  {
                    PENDING.remove(mcinfo._id);
                  }
                }
                else
                {
                  synchronized (PENDING)
                  {
                    PENDING.put(mcinfo._id, pc);
                  }
                  reply = new ConnectionReply(_context.getContextId());
                  sendReply(reply);
                }
              }
            }
          }
          catch (Exception e)
          {
            // Any failure closes every socket gathered so far for the group and drops the pending
            // entry, then rethrows to the outer catch, which closes this socket too.
            if (pc != null)
              pc.close();
            synchronized (PENDING)
            {
              PENDING.remove(mcinfo._id);
            }
            throw e;
          }
          break;

        // additional connection to an existing group
        case ADD_CONNECTION_REQUEST:
          AddConnectConnectionInfo acinfo = (AddConnectConnectionInfo)info;
          ConnectionHandler handler = null;
          synchronized (HANDLERS)
          {
            // A closed or unknown group id finds no handler and throws before any reply is sent.
            handler = (ConnectionHandler)HANDLERS.get(acinfo._id);
          }
          if (handler == null)
            throw new Exception(
                "No handler for connection to group id:  " + acinfo._id);
          else
          {
            // The client is answered before the handler takes over the new connection.
            reply = new ConnectionReply(_context.getContextId());
            sendReply(reply);
            handler.handleNewConnection(connection, acinfo._parm);
          }
          break;

        // close a connection group
        case CLOSE_GROUP_REQUEST:
          CloseGroupConnectionInfo cginfo = (CloseGroupConnectionInfo) info;
          // A null id still gets a reply and leaves the handler map untouched.
          if (cginfo._id != null)
            closeHandler(cginfo._id);
          reply = new ConnectionReply(_context.getContextId());
          sendReply(reply);
          break;

        // verify the user id: 0 valid, 1 disabled, 2 not found
        case VERIFY_CONNECTION_REQUEST:
          VerifyConnectionInfo vci = (VerifyConnectionInfo)info;
          int connectionStatus = VerifyConnectionReply.ID_OK;
          // On the HMC port and for logonuser the lookup is skipped, so the reply always reports
          // ID_OK.
          if (_server.getPort() != HMC_PORT &&
              !getUserName().equals("logonuser"))
          {
            try
            {
              // Only the exceptions matter here: the returned password is ignored, and a
              // successful lookup leaves ID_OK.
              LogonValidation.GATE_KEEPER.lookupPassword(getUserName());
            }
            catch (InvalidPasswordException e)
            {
              connectionStatus = VerifyConnectionReply.INVALID_PASSWORD;
            }
            catch (DisabledUseridException e)
            {
              connectionStatus = VerifyConnectionReply.ID_DISABLED;
            }
          }
          reply = new VerifyConnectionReply(_context.getContextId(),
                                            connectionStatus);
          sendReply(reply);
          break;

        // initial request carrying the client user context
        case INITIAL_CONNECTION_REQUEST:
          Trace.trace("HSSLCOND",
               "ConnectionHandlerThread.run:  " +
               "got initial request from " + getUserName());
          InitialConnectionInfo ici = (InitialConnectionInfo)info;
          ClientUserContext clientUserContext = ici._context;
          Trace.trace("HSSLCOND",
               "ConnectionHandlerThread.run:  " +
               "received client user context " + clientUserContext);
          if (clientUserContext == null)
            Trace.trace("HSSLCOND",
               "ConnectionHandlerThread.run:  " +
               "client user context is null, " +
               "so locales, address, and timezone on server-side context are " +
               "not changed");
          else
          {
            // Locales, address and time zone come from the client's copy, replacing the socket
            // address the context was created with.
            _context.setLocales(clientUserContext.getLocales());
            _context.setAddress(clientUserContext.getAddress());
            _context.setTimeZone(clientUserContext.getTimeZone());
          }
          Trace.trace("HSSLCOND",
               "ConnectionHandlerThread.run:  " +
               "set locales, address, and timezone in server-side user context," +
               " address is " + _context.getAddress());
          reply = new ConnectionReply(_context.getContextId());
          sendReply(reply);
          break;

      }
    }
    catch (RuntimeException e)
    {
      // A runtime failure, such as a cast error from an unexpected request class, is logged with
      // the internal error id and the socket is closed.
      Trace.trace("HSSLCOND",
          "ConnectionHandlerThread.run:  caught a runtime exception:  ", e);
      Trace.trace("HSSLCOND",
          "ConnectionHandlerThread.run:  just returning instead of " +
          "rethrowing the exception ");
      ConnectionManager.logException(e);
      closeSocket();
      return;
    }
    catch (Exception e)
    {
      // Checked failures, such as an unknown handler, a bad group id or a stream or timeout error,
      // close the socket and are logged with the default id.
      Trace.trace("HSSLCONF",
        THIS_CLASS + ".java.run:  " + _socket + ", " + e);
      try
      {
        _socket.close();
      }
      catch (Exception x)
      {
      }
      Trace.trace("HSSLCONF",
                  THIS_CLASS + ".java, run:  exception was " + e);
      ConnectionManager.logException(e);
      return;
    }
    finally
    {
      // Runs on every exit from the request phase, including the early returns in the catches
      // above.
      Trace.trace("HSSLCONT",
                  "<- " + THIS_CLASS + ".java.run(" + _socket + ")");
    }
  }

  /**
   * Collects the connections of one multi-connection group in arrival order, together with the
   * handler name and parameter sent with the first connection.
   */
  private class PendingConnection
  {

    /**
     * Number of filled slots, which is also the index the next add writes to and the count the
     * next client must send.
     */
    int _count;
    Connection[] _connections;
    Serializable _parm;
    String _handler;

    /**
     * The array is sized to the announced total, and the first connection takes slot 0, so total
     * must be at least 1.
     */
    PendingConnection(Connection conn, String handler, int total, Serializable parm)
    {
      _connections = new Connection[total];
      _connections[0] = conn;
      _count = 1;
      _handler = handler;
      _parm = parm;
    }

    void add(Connection c)
    {
      _connections[_count] = c;
      _count ++;
    }

    boolean isComplete()
    {
      // Example: a total of 3 completes after the first connection plus two adds.
      return _count == _connections.length;
    }

    int getCount()
    {
      return _count;
    }

    void close()
    {
      // Only the filled slots are closed; each failure is traced and the loop goes on to the rest.
      for (int i = 0;i < _count;i ++)
      {
        try
        {
          _connections[i].getSocket().close();
        }
        catch (Exception e)
        {
          Trace.trace("HSSLCONF",
                      THIS_CLASS + ".java.close:  failed to close socket " +
                      _connections[i].getSocket());
        }
      }
    }
  }
}
