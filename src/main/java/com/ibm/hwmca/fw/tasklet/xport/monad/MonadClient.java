/*
 * Implements the tasklet communication client for an in-process loopback transport. The first
 * connect call asks the connection factory for a "tasklet_LoopBack" group and passes a
 * MonadConnectionParms that carries this client's monadId. The loopback handler uses that id to
 * find the client in the static registry and calls newConnection, which queues a TaskletConnection
 * under its name for accept to hand out. init creates the TaskletManager and sets up the
 * UserContext, then marks the client initialized. postControlRequest and getControlRequest wait on
 * this object's monitor until init has run or terminate is set. terminate sets the flag and wakes
 * the waiters on both the connections lock and this object.
 */
package com.ibm.hwmca.fw.tasklet.xport.monad;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.connmgr.ConnectionManager;
import com.ibm.hwmca.fw.connmgr.ContextId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.TaskletConnection;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.TerminateControlRequest;
import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;
import com.ibm.hwmca.fw.tasklet.xport.NewConnectionSource;
import com.ibm.hwmca.fw.tasklet.xport.TaskletCommunicationClient;
import com.ibm.hwmca.fw.tasklet.xport.TaskletManager;
import com.ibm.hwmca.fw.tasklet.xport.TaskletNewConnectionParms;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** provides the client for the monad transport.
 */
public class MonadClient implements TaskletCommunicationClient,
                                    NewConnectionSource {
    private static final String TRACE_MASKT = "XTSKCmCT";
    private static final String TRACE_MASKF = "XTSKCmCF";
    private static final String TRACE_MASKD = "XTSKCmCD";

    /**
     * Stays -1 until setTraceId is called and is used only to label trace text, so messages
     * written during construction show -1.
     */
    protected int traceId = -1;

    /**
     * Session attribute key under which the ConnectionManager ContextId is stored, so later init
     * calls in the same HMC session reuse one UserContext.
     */
    private static final String ATTRIBUTE_NAME = "com.ibm.hwmca.fw.tasklet.xport.monad.monadClient.ConnMgrSession";
    /**
     * Set only by terminate; the wait loops in accept, postControlRequest and getControlRequest
     * check it so blocked threads can leave.
     */
    private boolean terminate = false;
    /**
     * Maps a connection name to the list of TaskletConnections queued by newConnection, which
     * accept takes oldest first; guarded by connectionsLock, and a name stays in the map only
     * while its list is non-empty.
     */
    private Map connections;
    private Object connectionsLock = new Object();
    /**
     * Guarded by this object's monitor; init sets it to true, and the control request methods wait
     * for it.
     */
    protected boolean clientInitialized = false;
    /**
     * Filled on the first connect and reused after that, so later connect calls send no new parms.
     */
    private ConnectionGroup connectionGroup = null;
    /**
     * Key of this client in the registry, carried in every MonadConnectionParms this client
     * creates.
     */
    protected Integer monadId;
    /**
     * Maps each client's monadId to a weak reference to the client, so the loopback handler, which receives only the
     * connection parms, can find the client again. Entries are added in the constructor and
     * removed in finalize.
     */
    private static final Hashtable registry = new Hashtable();
    /**
     * The first client gets id 0 and the next gets 1; it is read and incremented only inside the
     * synchronized getNextMonadId.
     */
    private static int nextMonadId = 0;

    /**
     * Static synchronized, so constructors running at the same time still get distinct ids.
     */
    private static final synchronized Integer getNextMonadId() {
        return new Integer(nextMonadId++);
    }

    /**
     * Returns null when no entry exists for the key or when the client has already been garbage
     * collected; the weak reference keeps the registry from holding clients alive.
     */
    public static final MonadClient getMonadClient(Integer key) {
        WeakReference ref = (WeakReference)(registry.get(key));
        return (ref == null) ? null : (MonadClient)(ref.get());
    }

    /**
     * Drops this client's registry entry once the collector finalizes it, so the table does not
     * fill with cleared references.
     */
    protected void finalize() {
        registry.remove(monadId);
    }

    private TaskletManager manager;

    private ClientUserContext clientUserContext = null;
    protected UserContext userContext = null;

    /**
     * A null argument is replaced by the calling thread's ClientUserContext; a
     * NullContextException from that lookup is rethrown wrapped in a TaskletException.
     */
    public MonadClient(ClientUserContext clientUserContext)
                                       throws TaskletException {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] <init> clientUserContext=" + clientUserContext);
        connections = new HashMap();
        if (clientUserContext == null) {
            try {
                clientUserContext = ClientUserContext.getUserContext();
            } catch (NullContextException e) {
                throw new TaskletException(e);
            }
        }
        this.clientUserContext = clientUserContext;
        monadId = getNextMonadId();
        // Registration comes last, after the context and id are set, so the client is already
        // fully built when the loopback handler finds it.
        registry.put(monadId,new WeakReference(this));
        return;
    }

    /**
     * Builds a new UserContext and also stores it in the userContext field. The user name and
     * address come from the client context when there is one, otherwise from the user connection
     * factory. Locales and time zone likewise come from the client context, or else from the JVM
     * defaults. An UnknownHostException from the address lookup is rethrown as a TaskletException.
     */
    private UserContext formUserContext() throws TaskletException {
        try {
            /* use the client identity when there is one, otherwise the user connection factory */
            String userId = clientUserContext != null ? clientUserContext.getConnectionFactory().getUserName() : ConnectionFactory.getUserConnectionFactory().getUserName();
            InetAddress clientAddress = clientUserContext != null ? clientUserContext.getAddress() : ConnectionFactory.getUserConnectionFactory().getServerAddress();
            int type = 1;
            UUID uuid = UUIDFactory.generate(4);
            userContext = new UserContext(userId, clientAddress, type, uuid, null);
            if (clientUserContext != null) {
                userContext.setLocales(clientUserContext.getLocales());
                userContext.setTimeZone(clientUserContext.getTimeZone());
            } else {
                userContext.setLocales(new Locale[] {Locale.getDefault()});
                userContext.setTimeZone(TimeZone.getDefault());
            }
        } catch (UnknownHostException e) {
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] UnknownHostException attempting to create manager.");
            throw new TaskletException(e);
        }
        return userContext;
    }

    
    /**
     * Passing null makes the main constructor pick up the calling thread's ClientUserContext.
     */
    public MonadClient() throws TaskletException {
        this(null);
    }

    public boolean isAuthenticated() {
        return true;
    }

    public Connection connect(String name,
                              ConversationComponent initData)
                                      throws TaskletException {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] connect(" + name + "," + initData + ")");
        try {
            // Only the first call's name and initData reach the factory, and only when
            // connectionGroup is still null.
            if (connectionGroup == null) {
                if (clientUserContext != null) {
                    connectionGroup = clientUserContext.getConnectionFactory().getConnections("tasklet_LoopBack",
                                                                                              1,
                                                                                              new MonadConnectionParms(monadId,name,initData));
                } else {
                    connectionGroup = ConnectionFactory.getUserConnectionFactory().getConnections("tasklet_LoopBack",
                                                                                                  1,
                                                                                                  new MonadConnectionParms(monadId,name,initData));
                }
            }

            // Hands back the group's first connection, which is the same Connection object on
            // every call after the first.
            Connection connection = connectionGroup.getConnections()[0];
            return connection;
        } catch (Exception e) {
            // Any failure, including an empty connection array, is rethrown as a TaskletException.
            throw new TaskletException(e);
        }


    }

    /**
     * Blocks until a connection has been queued under name or terminate is set. It returns the
     * oldest queued connection, or null once terminated, even if connections are still queued.
     * Interrupts are ignored and the wait resumes.
     */
    public TaskletConnection accept(String name) {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] accept( " + name + " )");
        TaskletConnection theConnection = null;
        synchronized (connectionsLock) {
            while (!terminate && (connections.get(name) == null)) {
                try {
                    connectionsLock.wait();
                } catch (InterruptedException e) {
                    // Just go around again
                }
            }
            if (terminate) {
                return null;
            } else {
                List namedConnections = (List)connections.get(name);
                TaskletConnection theNewConnection = (TaskletConnection)namedConnections.remove(0);
                if (namedConnections.isEmpty()) {
                    // Removing the empty list keeps the wait test (get == null) true until
                    // newConnection queues the next connection under this name.
                    connections.remove(name);
                }
                return theNewConnection;
            }
        }
    }

    /* NewConnectionSource methods */
    public void newConnection(Connection connection, Serializable parm) {
        // Called by the loopback handler on a connection-manager thread. It queues the connection
        // and wakes every thread waiting in accept.
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] newConnection( " + connection + ", " + parm + " )");
        // A parm that is not a TaskletNewConnectionParms throws ClassCastException; the loopback
        // handler passes MonadConnectionParms, which extends it.
        TaskletNewConnectionParms parms = (TaskletNewConnectionParms)parm;
        synchronized (connectionsLock) {
            List namedConnections = (List)connections.get(parms.getName());
            if (namedConnections == null) {
                namedConnections = new ArrayList();
                connections.put(parms.getName(),namedConnections);
            }
            namedConnections.add(new TaskletConnection(connection,parms.getInitData()));
            // notifyAll rather than notify, because waiters in accept may be waiting for different
            // names, and each one checks its own name again.
            connectionsLock.notifyAll();
        }
    }

    /* TaskletCommunicationClient methods */
    public TaskletResponse init(TaskletInitialRequest request) throws TaskletException {
        // Throws a TaskletException when the manager class cannot be loaded or instantiated, or
        // when the ConnectionManager context cannot be stored or fetched.
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] init(" + request + ")");
        /*  This method can be invoked more than once, e.g. after a redirect.  A manager left over
            from an earlier call is terminated before a new one is created.
            */
        if (manager != null) {
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] manager exists, cleaning it up.  Probably due to a redirect.");
            TaskletManager theManager = manager;
            // The field is cleared before the old manager is terminated, so if loading the new
            // class fails, manager is left null.
            manager = null;
            theManager.terminate();
        }
        try {
            // Loads the manager class named by the request and builds it with its public
            // no-argument constructor; each reflective failure is traced and wrapped.
            manager = (TaskletManager)Class.forName(request.getManagerName()).newInstance();
        } catch (ClassNotFoundException e) {
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] ClassNotFoundException attempting to create manager.");
            throw new TaskletException(e);
        } catch (InstantiationException e) {
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] InstantiationException attempting to create manager.");
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] cause:");
            Trace.trace(TRACE_MASKF,e.getCause());
            throw new TaskletException(e);
        } catch (IllegalAccessException e) {
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] IllegalAccessException attempting to create manager.");
            throw new TaskletException(e);
        }
        /* is there a user session?  */
        try {
            HMCSession hmcSession = clientUserContext.getHMCSession();
            if (hmcSession != null) {
                // For example, the first init in a session finds no id, so it stores a new context
                // and saves the returned id in the session. A second init after a redirect finds
                // that id and reuses the stored context instead of forming another.
                ContextId contextId = (ContextId)(hmcSession.getSessionAttribute(ATTRIBUTE_NAME));
                if (contextId == null) {  //no contextId
                    userContext = formUserContext();
                    contextId = ConnectionManager.getManager().getUserConnectionServer().putContext(userContext);
                    //put the ConnMgr context id into the session
                    hmcSession.setSessionAttribute(ATTRIBUTE_NAME,contextId);
                } else {   //context id found, retrieve the context under which this transport is authenticated under
                    userContext = ConnectionManager.getManager().getUserConnectionServer().getContext(contextId);
                }
            } else {   // no user session, so the context is not kept in a session
                // With no HMC session, every init forms and stores a fresh context and does not
                // keep the returned id.
                userContext = formUserContext();
                ConnectionManager.getManager().getUserConnectionServer().putContext(userContext);
            }
        } catch (HException e) {
            Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] HException attempting to set context into ConnectionManager.");
            throw new TaskletException(e);
        }
        // Attached before manager calls so the manager runs under this client's context; the other
        // entry points attach it again on their own threads.
        userContext.attachToThread();
        manager.setNewConnectionSource(this);
        // The flag is set and waiters are woken before manager.init runs, so control request
        // threads may proceed while init is still in progress.
        synchronized (this) {
            clientInitialized = true;
            notifyAll();  // wake threads waiting for initialization
        }
        return manager.init(request);
    }

    /**
     * The flag is set before the notifications, so threads woken in accept and in the control
     * request waits see it and stop waiting. The manager is terminated, the loopback group is
     * closed, and then both monitors are notified.
     */
    public void terminate() throws TaskletException {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] terminate()");
        terminate = true;
        if (manager != null) {
            manager.terminate();
        }
        if (connectionGroup != null) {
            connectionGroup.closeConnections();
        }
        synchronized (connectionsLock) {
            connectionsLock.notifyAll();
        }
        synchronized (this) {   // In case user made terminate request
            notifyAll();
        }
    }

    public void postControlRequest(ControlRequest request) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] postControlRequest(" + request + ")");
        // A TerminateControlRequest is handled here by terminate and is not forwarded to the
        // manager.
        if (request instanceof TerminateControlRequest) {
            terminate();
        } else {
             synchronized (this) {
                 while (!clientInitialized && !terminate) {
                     try {
                         wait();
                     } catch (InterruptedException e) {
                         // Just go around again
                     }
                 }
                 // When terminate arrived before init, the request is dropped without reaching a
                 // manager.
                 if (!clientInitialized) {
                     return;
                 }
             }
             userContext.attachToThread();
             manager.postControlRequest(request);
        }
    }

    /**
     * Waits until init has run or terminate is set, then asks the manager for the next request. If
     * terminate is set by the time the manager returns, a new TerminateControlRequest is returned.
     * Otherwise a TerminateControlRequest coming from the manager becomes null; for example, when
     * the manager ends on its own but this client was not terminated, the caller gets null.
     */
    public ControlRequest getControlRequest(ControlResponse response) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] getControlRequest(" + response + ")");
        ControlRequest cr = null ;
        synchronized (this) {
            while (!clientInitialized && !terminate) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // Just go around again
               }
            }
        }
        // userContext is still null when terminate ended the wait before any init.
        if (userContext != null) {
            userContext.attachToThread();
        }
        cr = (manager==null)? null : manager.getControlRequest(response);
        if(terminate) return new TerminateControlRequest();
        else return (cr instanceof TerminateControlRequest)? null : cr ;

    }

    /**
     * Does not wait for initialization, so it depends on init having already set userContext and
     * manager.
     */
    public TaskletResponse request(TaskletRequest request) throws TaskletException {
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] request(" + request + ")");
        userContext.attachToThread();
        return manager.request(request);
    }

    /* methods specific to MonadClient */
    public void setTraceId(int traceId) {
        // Inside this method traceId is the parameter, so both places in the trace text show the
        // new id.
        Trace.trace(TRACE_MASKF, "[MonadClient:" + traceId + "] setTraceId(" + traceId + ")");
        this.traceId = traceId;
    }
}
