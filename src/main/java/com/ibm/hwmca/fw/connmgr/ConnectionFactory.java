/*
 * Opens client sockets to one server host and port, authenticates each one, sends one serialized
 * request object and reads one reply, then builds single connections or numbered groups from those
 * sockets. Every public operation creates an inner Connector, whose connect first tries a stored
 * context id and falls back to sending the user name and password. The context id a server returns
 * is kept on the factory and also in a static map keyed by host name, port and user name, so
 * factories for the same triple can pick it up lazily. updateUserContext and setUserAndPassword
 * store that id, and resetUserAndPassword and a change of credentials remove it.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;

import javax.net.SocketFactory;
import javax.net.ssl.SSLException;

public class
ConnectionFactory
 implements ConnectionConstants 
{
    // stores the context id for each host/port/user.  the id is passed to the server on connect
    // requests to identify the client user context.
    private static HashMap CLIENT_IDS = new HashMap();
    /**
     * Process-wide factory, used only when there is no client user context and the system is not
     * using HTML; it is created lazily under the class lock.
     */
    private static ConnectionFactory USER_CONNECTION_FACTORY = null;

    /**
     * Prefers the factory held by the current client user context. Without a context, HTML mode
     * treats the situation as an internal error, which is logged and rethrown unchecked. Otherwise
     * every caller gets one shared factory for the manager host on USER_PORT.
     */
    public static ConnectionFactory getUserConnectionFactory()
     throws java.net.UnknownHostException
    {
        ConnectionFactory factory = null;
        try
        {
            factory = ClientUserContext.getUserContext().getConnectionFactory();
        }
        catch (NullContextException nce)
        {
            CommonSystem sys = CommonSystem.getCommonSystem();
            if (sys.isUsingHTML())
            {
                RuntimeException re = new RuntimeException( "There is no user context from which to get the connection factory.", nce);
                ConnectionManager.logException(re, INTERNAL_ERROR);
                throw re;
            }
            else
            {
                // The class lock makes the null check and the creation happen once, so concurrent
                // callers receive the same instance.
                synchronized (ConnectionFactory.class)
                {
                    if (USER_CONNECTION_FACTORY == null)
                    {
                        InetAddress host = sys.getManagerHost();
                        USER_CONNECTION_FACTORY = new ConnectionFactory( host, USER_PORT );
                    }
                    factory = USER_CONNECTION_FACTORY;
                }
            }
        }

        return factory;
    }

    public final static String THIS_CLASS = "ConnectionFactory";
    
    private InetAddress _host;
    private int _port;
    private ContextId _clientID = null;
    /**
     * The logonuser pair is the starting state. While it is set, getClientID returns null and
     * connect always logs on with name and password.
     */
    private String _userName  = "logonuser";
    private byte[] _password  = LOGON_PASSWORD;
    
    public
    ConnectionFactory( InetAddress host, int port )
    {
        _host = host;
        _port = port;
    }
    
    public InetAddress
    getServerAddress()
    {
        return _host;
    }
    
    public int
    getServerPort()
    {
        return _port;
    }

    public String getUserName()
    {
        return _userName;
    }
    
    byte[] 
    getPassword() 
    {
        return _password;
    }

    private boolean isLogonUser()
    {
        return getUserName().equals( "logonuser" );
    }

    /**
     * True unless the name is logonuser and the password is the LOGON_PASSWORD array set by the
     * field initializer or resetUserAndPassword; each ClientConnection created here is given this
     * flag.
     */
    public boolean isAuthenticating()
    {
        return
            !(
                ( getUserName().equals( "logonuser" ) == true ) 
                && (getPassword().equals(LOGON_PASSWORD) == true)
            )
        ;
    }

    /**
     * Sends the given client context in an InitialConnectionInfo over a freshly authenticated
     * socket. It then keeps the context id from the reply, both on this factory and in the shared
     * map, before closing the socket.
     */
    public synchronized void
    updateUserContext(ClientUserContext clientContext)
     throws SSLException, 
        UnknownHostException, 
        ClassNotFoundException, 
        SocketException, 
        java.io.OptionalDataException, 
        InterruptedIOException, 
        IOException, 
        InvalidPasswordException,
        NullContextException,
        HException
    {
        Trace.trace( "HSSLCONF", "--> " + THIS_CLASS + ".updateUserContext:  sending initial connection info with context " + clientContext );
        Connector c = new Connector();
        c.connect( new InitialConnectionInfo( clientContext ));
        _clientID = c._uid;
        synchronized( CLIENT_IDS )
        {
            CLIENT_IDS.put( getClientIdsKey(), _clientID );
        }
        c.close();
        Trace.trace( "HSSLCONF", "<-- " + THIS_CLASS + ".updateUserContext:  " );    
    }

    public ContextId
    getClientID()
    {
        Trace.trace( "HSSLCONF", "--> " + THIS_CLASS + ".getClientID:  " );    
        // For logonuser no context id is ever supplied, so requests carry null and connect uses
        // name and password.
        if (isLogonUser())
        {
            Trace.trace( "HSSLCONF", "<-- " + THIS_CLASS + ".getClientID:  for logonuser, returning null" );    
            return null;
        }
        // Fills a missing id lazily from the shared map; the result can still be null when no
        // entry exists for this host, port and user.
        if (_clientID == null)
        {
            Trace.trace( "HSSLCONF", THIS_CLASS + ".getClientID:  is null" );    
            synchronized( CLIENT_IDS )
            {
                _clientID = (ContextId)CLIENT_IDS.get( getClientIdsKey());
            }
            Trace.trace( "HSSLCONF", THIS_CLASS + ".getClientID:  clearedn CLIENT_IDS" );    
        }
        Trace.trace( "HSSLCONF", "<-- " + THIS_CLASS + ".getClientID:  for " + getUserName() + " returning " + _clientID );    
        return _clientID;
    }
    
    private String getClientIdsKey()
    {
        // Plain concatenation: host name "mgr", port 9000 and user "ops" give "mgr9000ops". The
        // key depends on the current user name, so it changes as soon as _userName does.
        String id = getServerAddress().getHostName() + getServerPort() + getUserName();
        Trace.trace( "HSSLCONF", THIS_CLASS + ".getClientIdsKey:  returning " + id );    
        return( id );
    }
    
    /**
     * Drops the id locally and in the shared map, so any factory that later looks up the same key
     * lazily finds nothing.
     */
    private void 
    clearClientId()
    {
        Trace.trace( "HSSLCONF", "--> " + THIS_CLASS + ".clearClientId:  " );    
        _clientID = null;
        synchronized( CLIENT_IDS )
        {
            CLIENT_IDS.remove( getClientIdsKey() );
        }
        Trace.trace( "HSSLCONF", "<-- " + THIS_CLASS + ".clearClientId:  " );    
    }

    public synchronized void
    resetUserAndPassword()
     throws UnknownHostException, ClassNotFoundException
    {
        Trace.trace( "HSSLCONT", "-> ConnectionFactory.java.resetUserAndPassword()" );
        // Runs before the name changes back, so it removes the entry keyed by the user being
        // logged off.
        clearClientId();
        _userName     = "logonuser";
        _password     = LOGON_PASSWORD;
        Trace.trace( "HSSLCONT", "<- ConnectionFactory.java.resetUserAndPassword()" );
    }

    /**
     * Identical credentials return at once, and a blank name or empty password is rejected before
     * any state changes. For a user other than logonuser, the new credentials are tried with a
     * VerifyConnectionInfo. On any failure, including a disabled id, the previous name and
     * password are restored and the exception is rethrown. For logonuser no connection is made.
     */
    public synchronized void
    setUserAndPassword( String userName, byte[] password )
     throws SSLException, 
        UnknownHostException, 
        ClassNotFoundException, 
        SocketException, 
        java.io.OptionalDataException, 
        InterruptedIOException, 
        IOException, 
        DisabledUseridException, 
        InvalidPasswordException, 
        Exception       
    {
        Trace.trace( "HSSLCONT", "-> ConnectionFactory.java.setUserAndPassword(" + userName + ")" );

        if (
            userName.equals(getUserName()) 
            && java.util.Arrays.equals(password,getPassword())
        )
        {
            return;
        }

        if ((userName.trim().equals("")) || (password.length == 0))
        {
            throw new InvalidPasswordException( userName );
        }

        String previousUserName = _userName;
        byte[] previousPassword = _password;
        _userName = userName;
        _password = password;

        // Runs after the fields are assigned, so it clears the entry keyed by the new user name.
        // It also leaves _clientID null, which makes the verify connection below log on with name
        // and password.
        clearClientId();

        if (!userName.equals( "logonuser" ))
        {
            // test the connection params...
            try
            {
                _clientID = null;
                Connector c = new Connector();
                // Normally null here, because the local id and this key's map entry were just
                // cleared.
                ContextId cid = getClientID();
                Trace.trace( "HSSLCONF", THIS_CLASS + ".setUserAndPassword:  cid = " + cid );    
                c.connect( new VerifyConnectionInfo( cid ));
                c.close();
                // The reply is read after close because the Connector already holds it; the cast
                // relies on the server answering a verify request with a VerifyConnectionReply.
                VerifyConnectionReply reply = (VerifyConnectionReply)c._reply;
                if (reply._status == VerifyConnectionReply.ID_DISABLED)
                {
                    // server is up, but the user name is disabled.
                    throw new DisabledUseridException( null );
                }
                // the context the verification logged on with serves the later connections, so
                // the user is logged on once
                _clientID = c._uid;
                synchronized( CLIENT_IDS )
                {
                    CLIENT_IDS.put( getClientIdsKey(), _clientID );
                }
            }
            catch (Exception e)
            {
                Trace.trace( "HSSLCONF", "ConnectionFactory.java, setUserAndPassword for user " + userName, e );
                // Rolls back only the name and password; the cleared context id is not put back.
                _userName = previousUserName;
                _password = previousPassword;
                throw e;
            }
        }
        Trace.trace( "HSSLCONT", "<- ConnectionFactory.java.setUserAndPassword(" + userName + ")" );
    }

    public synchronized void 
    closeGroup(ConnectionGroup cg)
     throws SSLException,
        UnknownHostException, 
        ClassNotFoundException, 
        SocketException, 
        java.io.OptionalDataException, 
        InterruptedIOException, 
        IOException,
        GroupClosedException,
        InvalidPasswordException,
        NullContextException,
        HException
    {
        Trace.trace( "HSSLCONT", "-> ConnectionFactory.java.closeGroup(" + cg + ")" );
        // A group already marked closed is rejected without contacting the server. Otherwise the
        // server is asked to close the group by id over a short-lived connection.
        if ( cg._isClosed )
        {
            throw new GroupClosedException( cg );
        }
        Connector c = new Connector();
        
        c.connect(new CloseGroupConnectionInfo(cg.getID(), getClientID()));
    
        c.close();
        Trace.trace( "HSSLCONT", "<- ConnectionFactory.java.closeGroup()" );
    }

    /**
     * Adds one socket to an existing server-side group. Unlike the other operations, the
     * Connector's socket is not closed: it is wrapped in a ClientConnection and returned, so the
     * caller owns it from then on.
     */
    public synchronized Connection 
    getNewConnection(ConnectionGroup cg, Serializable parm)
     throws SSLException, 
        UnknownHostException, 
        ClassNotFoundException, 
        SocketException, 
        java.io.OptionalDataException, 
        InterruptedIOException, 
        IOException,
        GroupClosedException,
        InvalidPasswordException,
        NullContextException,
        HException
    {
        Trace.trace( "HSSLCONT", "-> ConnectionFactory.java.getNewConnection(" + cg + ", " + parm + ")" );
        if ( cg._isClosed )
        {
            throw new GroupClosedException( cg );
        }
        Connector c = new Connector();
        
        c.connect(new AddConnectConnectionInfo(parm, cg.getID(), getClientID()));

        // authentication has already been completed if necessary
        Connection sock = new ClientConnection( c._socket, this.isAuthenticating() );
        
        Trace.trace( "HSSLCONT", "<- ConnectionFactory.java.getNewConnection( returning " + sock + " )" );
        return sock;
    }

    /**
     * Opens connectionCount sockets as one server group. The first request names the handler and
     * parameter, the reply supplies the group id, and each later request carries its index, the
     * count and that id. For example, a count of 3 sends index 0 with the handler, then indexes 1
     * and 2 with an empty handler name and a null parameter.
     */
    public synchronized ConnectionGroup
    getConnections( String handlerName, int connectionCount, Serializable parm )
     throws SSLException, 
        UnknownHostException, 
        ClassNotFoundException, 
        SocketException, 
        java.io.OptionalDataException, 
        InterruptedIOException, 
        IOException,
        InvalidPasswordException,
        Exception
    {
        Trace.trace( "HSSLCONT", "-> ConnectionFactory.java.getConnections(" + handlerName + ", " + connectionCount + ", " + parm +")" );

        UUID id = null;
        Connector c = new Connector();
        
        ConnectionInfo info = null;
        // A count of one uses the single-connect request, but the reply is still read as a
        // MultiConnectionReply to get the group id.
        if (connectionCount == 1)
        {
            info = new SingleConnectConnectionInfo(handlerName, parm, getClientID());
        }
        else
        {
            info = new MultiConnectConnectionInfo(handlerName, parm, 0, connectionCount, null, getClientID());
        }
        c.connect(info);
        
        id = ((MultiConnectionReply)c._reply)._groupId;

        ConnectionGroup group = new ConnectionGroup(id, connectionCount );
        group.add(new ClientConnection(c._socket, this.isAuthenticating()));
        // If a later socket fails, every connection already added is closed, including the first,
        // so the caller never receives a partial group.
        try
        {
            for (int i = 1; i < connectionCount; i++)
            {
                info = new MultiConnectConnectionInfo("", null, i, connectionCount, id, getClientID());
                // The same Connector is reused; its _socket field is overwritten only after the
                // previous socket has been wrapped and added.
                c.connect(info);
                group.add(new ClientConnection(c._socket, isAuthenticating()));
            }
        }
        catch (Exception e)
        {
            group.closeConnections();
            throw e;
        }
        
        Trace.trace( "HSSLCONT", "<- ConnectionFactory.java.getConnections( returning " + group + ")" );
        return group;
    }

    public String
    toString()
    {
        return "ConnectionFactory( host=" + _host + ", port=" + _port +" )";
    }

    /**
     * Holds the state of one connect: the socket, the reply and the context id taken from that
     * reply. Each operation uses its own Connector, except getConnections, which reuses one for
     * every socket.
     */
    class
    Connector 
    {
        public final static String THIS_CLASS = "ConnectionFactory.Connector";

        ContextId _uid;
        Socket _socket;
        ConnectionReply _reply;

        /**
         * Opens a socket from the shared socket factory with the client timeout, picks a local or
         * SSL authenticator by port, and authenticates. It then writes info and reads one
         * ConnectionReply. On any exception the finally block closes the socket, so a caller only
         * holds an open socket after success.
         */
        void
        connect(ConnectionInfo info) 
         throws SSLException, 
            UnknownHostException, 
            ClassNotFoundException, 
            SocketException, 
            java.io.OptionalDataException, 
            InterruptedIOException, 
            IOException,
            InvalidPasswordException,
            HException
        {
            Trace.trace( "HSSLCONT", "ConnectionFactory.java.connect:  for user " + getUserName() );    
            Exception ex = null;
            boolean completed = false;
            try
            {
                SocketFactory factory = HMCSocketFactory.getFactory();
                _socket = factory.createSocket(_host, _port);
                // A factory that returns null instead of throwing is turned into a logged
                // IOException.
                if( _socket == null ) 
                {
                    IOException ioe = new IOException("Unable to create an SSLSocket to " +  _host +" at port " + _port + ".  SSLSocket constructor returned null.");
                    Trace.trace("HSSLCONF", THIS_CLASS + ".connect:  ", ioe );    
                    ConnectionManager.logException(ioe);
                    throw ioe;
                }
                Trace.trace( "HSSLCONF", "ConnectionFactory.java.connect:  socket factory created " + _socket );    

                _socket.setSoTimeout(CLIENT_TIMEOUT);
                Authenticator authenticator = null;

                // The port decides between the local authenticator and the SSL one; the same
                // choice is repeated if the socket has to be replaced below.
                if (HMCSocketFactory.localConnection(_port))
                {
                    Trace.trace( "HSSLCONF", "ConnectionFactory.java.connect:  using local authenticator" );    
                    authenticator = new HMCLocalAuthenticator(_socket);
                }
                else
                {
                     Trace.trace( "HSSLCONF", "ConnectionFactory.java.connect:  using ssl authenticator" );    
                     authenticator = new HMCAuthenticator(_socket);
                }

                boolean connected = false;
                // Context reuse is tried only for a user other than logonuser who already has an
                // id. A false answer or any exception from verifyContext counts as not connected.
                if (
                    (_clientID != null)
                    && (!isLogonUser())
                )
                {
                    Trace.trace( "HSSLCOND", THIS_CLASS + ".connect:  Found an existing context.  Submitting context id and password credentials." );    
                    Trace.trace( "HSSLCONF", THIS_CLASS + ".connect:  client id bytes are " + _clientID );
                    try
                    {
                        connected = authenticator.verifyContext(_clientID);
                    }
                    catch (Exception e)
                    {                        
                        connected = false;
                    }
                    
                    // The first socket is closed and a new one is opened and authenticated from
                    // scratch, with the same timeout and authenticator choice.
                    if (!connected)
                    {
                        // the existing context was not accepted; start over on a fresh socket
                        close();
                        _socket = factory.createSocket(_host, _port);
                        _socket.setSoTimeout(CLIENT_TIMEOUT);
                        if (HMCSocketFactory.localConnection(_port))
                        {
                            authenticator = new com.ibm.hwmca.fw.connmgr.HMCLocalAuthenticator(_socket);
                        }
                        else
                        {
                            authenticator = new com.ibm.hwmca.fw.connmgr.HMCAuthenticator(_socket);
                        }
                    }
                }

                if (!connected)
                {
                    Trace.trace( "HSSLCOND", THIS_CLASS + ".connect:  No existing context.  Submitting userid and password for credentials." );    
                    // A rejected name and password becomes an InvalidPasswordException, after
                    // which the finally block closes the socket.
                    if (!authenticator.verifyUseridAndPassword(getUserName(), getPassword()))
                    {
                        String userName = getUserName();
                        throw new InvalidPasswordException("User name " + userName + " is invalid with the supplied password.");
                    }
                }

                // The output stream is created before the input stream. The ObjectInputStream
                // constructor blocks until it reads the peer's stream header, so this order lets
                // both ends proceed when the server does the same.
                ObjectOutputStream oos = new ObjectOutputStream(_socket.getOutputStream());
                ObjectInputStream ois = new ObjectInputStream(_socket.getInputStream());

                oos.reset();
                oos.writeObject(info);
                oos.flush();
                _reply = (ConnectionReply) ois.readObject();
                _uid = _reply._id;
                // The timeout applies only during setup; zero makes later reads on a socket handed
                // to a caller wait without limit.
                _socket.setSoTimeout(0);
                completed = true;

                Trace.trace( "HSSLCOND", THIS_CLASS + ".connect:  reply is " + _reply);
            }
            finally
            {
                // completed is set only after the reply has been read, so every early exit, thrown
                // or not, closes the socket.
                if (ex != null || !completed)
                {
                    this.close();
                }
            }
        }

        /**
         * Close failures are traced and swallowed; the field still refers to the closed socket
         * afterwards.
         */
        void
        close()
        {
            if (_socket != null)
            {
                try
                {
                    _socket.close();
                }
                catch( Exception e )
                {
                    Trace.trace( "HSSLCONF", "ConnectionFactory.java.close:  failed to close socket " + _socket );
                }
            }
        }
    }
}
