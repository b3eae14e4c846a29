package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.HandlerAlreadyRegisteredException;
import com.ibm.hwmca.fw.rbf.HandlerNotRegisteredException;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class manages the RBF handlers known to this local 
 * machine. This information includes local handlers registered by this 
 * machine and remote handlers known to this machine.
 */
public final class HandlerManager 
{
	// Trace masks:
	private static final String TRACE_MASKT = "XRBFHMGT";
	private static final String TRACE_MASKF = "XRBFHMGF";
	private static final String TRACE_MASKD = "XRBFHMGD";

    /* Logging-related information: */
	private static final FrameworkClassLogInfo classLogInfo = 
		new FrameworkClassLogInfo(
			(byte) 85,
			"RBF-HndlrMgr"); 

    /* This class is implemented as a singleton: */
    private static HandlerManager handlerManager = null;
    
    /* Initialization flag: */
    private boolean initialized = false;
    
    /* Initialization lock: */
    private Object initializeLock = new Object();
    
    /** This is the Map of local handlers for this machine, keyed by request
     * type. */
    private Map localHandlers = new HashMap();
    
    /** This is the lock that controls access to the map of local handlers. */
    private Object localHandlersLock = new Object();
    
    /** This is the Map of remote handlers known to this machine, keyed by 
     * MachineId. */ 
    private Map remoteHandlers = new HashMap();
    
    /** This is the lock that controls access to the map of remote handlers. */ 
    private Object remoteHandlersLock = new Object();
    
	/**
	 * This is the {@link Class} instance of the class
	 * {@link com.ibm.hwmca.fw.rbf.RbfRequestHandler}, loaded by name and used
	 * with <code>isAssignableFrom()</code> to see if new handlers extend it.
	 * If it can't be loaded, a <code>NoClassDefFoundError</code> is thrown.
	 */
	private static final Class RBF_REQUEST_HANDLER_CLASS = (HandlerManager.rbfRequestHandlerClassCache == null) ? (HandlerManager.rbfRequestHandlerClassCache = classForName("com.ibm.hwmca.fw.rbf.RbfRequestHandler")) : HandlerManager.rbfRequestHandlerClassCache;
	
	/**
	 * This is the queue of machines with which the local machine has to 
	 * exchange handlers.
	 */
	private static LinkedList queue = new LinkedList();	
	
	/** This is the list of threads responsible for processing the machines in
	 * the above <code>queue</code> e.g. getting a machine's remote handlers. 
	 * */
	private static List exchangers = new ArrayList();
	
	/** This is the lock for protecting access to the above 
	 * <code>exchangers</code> list and the <code>queue</code>. */
	private static Object exchangersLock = new Object();	
	
	/** The MAX number of exchanger threads that are allowed to be active at
	 * one time: */
	private static final int EXCHANGERS_MAX = 15;

	/** The number of milliseconds an exchanger thread waits for a queue 
	 * element before it ends due to inactivity: */
	private static final long EXCHANGER_TIMEOUT = 120000;	
	
	/** This is the queue length - thread count ratio used to determine 
	 * whether another thread (and hence exchanger) should be created to 
	 * process queue: */
	private static final int QUEUE_BACKLOG_PER_THREAD = 2;

	/** The number of milliseconds a machine will wait for a HANDLERS message's
	 * reply: */
	private static final int HANDLERS_MSG_TIMEOUT = 180000;
	
	/**
	 * This is the private constructor for the singleton.
	 */
	private HandlerManager()
	{
		Trace.trace(TRACE_MASKT, "<> HandlerManager()");
	}
	
	/**
	 * This method is called to get the singleton RBF handler manager. The
	 * appropriate synchronization is taken care of for you so the 
	 * handler manager is safe to use in multi-threaded environments.
	 * 
	 * @return the singleton handler manager.
	 */
	public static synchronized HandlerManager getHandlerManager()
	{
		// Lazy creation is safe because the method is synchronized on the class.
		if (handlerManager == null)
			handlerManager = new HandlerManager();
		
		return handlerManager;
	}
	
	/**
	 * This method causes the caller to block until the towers are ready.
	 */
	void waitUntilInitialized()
	{
	    
	    Trace.trace(TRACE_MASKT, "-> waitUntilInitialized()");
	    
	    Manager.getManager().waitForTowers();
	    
	    Trace.trace(TRACE_MASKT, "<- waitUntilInitialized()");
	}
	
    /**
     * This method registers a local handler for the handling of a given 
     * request type. Any registered handler must subclass the RBF 
     * request handler class. It must also contain a public constructor taking
     * as its single parameter an {@link RbfRequest}.
     * 
     * @param handlerClass the RBF request handler for the request type.
     * @param reqType the request type handled.
     * @throws HandlerAlreadyRegisteredException the handler for this request 
     * type has already been registered.
     * @throws IllegalArgumentException thrown if <code>handler</code> or 
     * <code>reqType</code> are null or the given handler class is not 
     * suitable for rbf.
     */
    public void registerLocalHandler( Class handlerClass, 
                                      RbfRequestType reqType )
    	throws HandlerAlreadyRegisteredException, IllegalArgumentException
    {
        Trace.trace(TRACE_MASKT, "-> registerLocalHandler()");
        
        if (handlerClass == null)
        	throw new IllegalArgumentException("Null handler class");
        
        if (reqType == null)
        	throw new IllegalArgumentException("Null request type");
        
        /* Ensure this class is an rbf handler class: */
        if (!RBF_REQUEST_HANDLER_CLASS.isAssignableFrom(handlerClass))
        {
        	// Not a rbf handler class:
        	String msg = handlerClass.getName() + " does not subclass " + 
        		RBF_REQUEST_HANDLER_CLASS.getName();
        	throw new IllegalArgumentException(msg);
        }
        
        // Also, make sure a public constructor for RbfRequest exists in this
        // class:
        try
        {
            // getConstructor finds only public constructors. NoSuchMethodException,
            // SecurityException and anything else it throws are turned into an
            // IllegalArgumentException.
            handlerClass.getConstructor(
            	(rbfRequestClassCache == null) ? (rbfRequestClassCache = classForName("com.ibm.hwmca.fw.rbf.RbfRequest")) : rbfRequestClassCache);
        }
        catch (Exception e)
        {
        	String msg = e.getClass().getName() + " verifying " +
        		handlerClass.getName() +
        		" has a public constructor taking " +
        		((rbfRequestClassCache == null) ? (rbfRequestClassCache = classForName("com.ibm.hwmca.fw.rbf.RbfRequest")) : rbfRequestClassCache).getName() +
        		" as its parameter: " + e.getMessage();
        	throw new IllegalArgumentException(msg);
        }

        // The duplicate check and the put are under one lock, so two concurrent registrations for
        // the same type cannot both succeed.
        synchronized (localHandlersLock)
        {
            // Make sure no handler for the request type exists:
            if (localHandlers.containsKey(reqType))
            {
                String msg = "A handler is already registered for " + 
                	reqType;
                throw new HandlerAlreadyRegisteredException(msg);
            }
            
            localHandlers.put(reqType, handlerClass);
        }
        
        // The peers are queued after localHandlersLock is released, and the map already holds the
        // new handler. Every exchange taken from the queue from here on sends the updated set.
        Trace.trace(TRACE_MASKF, handlerClass.getName() + " registered for " + 
        	reqType);
        
        //-----------------------------------------
        /* The local handler set changed, so exchange handlers with all
         * peers: */        
        exchangeWith(CommManager.getCommManager().getPeers());
        //-----------------------------------------
        
        Trace.trace(TRACE_MASKT, "<- registerLocalHandler()");
    }
    
    
    /**
     * This method deregisters a local handler for the handling of a given 
     * request type.
     * 
     * @param reqType the request type handled.
     * @throws HandlerNotRegisteredException the handler for this request type 
     * has not been registered.
     */
    public void deregisterLocalHandler( RbfRequestType reqType )
    	throws HandlerNotRegisteredException
    {
        Trace.trace(TRACE_MASKT, "-> deregisterLocalHandler()");
        
        if (reqType == null)
        	throw new IllegalArgumentException("Null request type");        
    
        Class handlerClass = null;
        synchronized (localHandlersLock)
        {
            // Make sure a handler for the request type exists:
            if (!localHandlers.containsKey(reqType))
            {
                String msg = "A handler is not registered for " + 
                	reqType;
                throw new HandlerNotRegisteredException(msg);
            }
            
            // The class is read before removal so that it can be traced after the lock is
            // released.
            handlerClass = (Class) localHandlers.get(reqType);
            localHandlers.remove(reqType);
        }
        
        // As with registration, all peers are queued only after the map has changed.
        Trace.trace(TRACE_MASKF, handlerClass.getName() + 
        	" deregistered for " + reqType);
        
        //-----------------------------------------
        /* The local handler set changed, so exchange handlers with all
         * peers: */        
        exchangeWith(CommManager.getCommManager().getPeers());
        //-----------------------------------------
        
        Trace.trace(TRACE_MASKT, "<- deregisterLocalHandler()");
    }
    
    
    /**
     * This method returns the class of the registered local handler, if one 
     * exists, for the given request type. The returned class has a public
     * constructor taking an <code>RbfRequest</code> object as its single
     * argument. If no handler is registered for the exact request type, the
     * handler of the same owner and type with the closest higher version is
     * returned.
     * 
     * @param reqType the request type whose corresponding local handler is 
     * desired.
     * @return the class of the registered local handler for the given request
     * type or null if none exists.
     */
    public Class getLocalHandlerClass( RbfRequestType reqType )
    {
        if (reqType == null)
            return null;
        
        Class handlerClass = null;
        
        synchronized (localHandlersLock)
        {
            // Without an exact match, look for the closest higher version of
            // the same owner and type:
            if(!localHandlers.containsKey(reqType))
            {
				// Picks the lowest version above the requested one among keys with the same owner
				// and type. With versions 2, 5 and 7 registered, a request for version 3 gets the
				// version 5 handler. A request for 7 gets the exact match. A request for 8 gets
				// null.
				RbfRequestType closestReqType = null;
				Iterator reqTypes = localHandlers.keySet().iterator();
				while (reqTypes.hasNext())
				{
					RbfRequestType nextReqType = (RbfRequestType) 
						reqTypes.next();
					if ( (nextReqType.getOwner().equals(reqType.getOwner())) &&
						 (nextReqType.getType().equals(reqType.getType())) &&
						 (nextReqType.getVersion() > reqType.getVersion()) &&
						 ((closestReqType == null) || 
						  (nextReqType.getVersion() < 
						   closestReqType.getVersion())) )
					{
						closestReqType = nextReqType;
					}
				}
				
				if (closestReqType != null)
				{
					handlerClass = (Class) localHandlers.get(closestReqType);
				}
            }
            else
            {
            	// Exact match:
            	handlerClass = (Class) localHandlers.get(reqType);
            }
        }
        
        return handlerClass;              
    }
    
    
    /**
     * This method returns the set of machines that can handle a request of a 
     * given type and the request scope. The local machine is included if
     * {@link #getLocalHandlerClass(RbfRequestType)} finds a handler; remote
     * machines are included if they handle the exact request type.
     * 
     * @param reqType the request type for which corresponding handlers are
     * desired.
	 * @param reqScope the scope of the request whose set of handling machines 
	 * is desired: scope 2 yields no machines, scope 1 also includes remote
	 * machines.
     * @return the set of Machine IDs containg handlers for the given request 
     * type and scope or empty if none exist.
     */
    public Set getHandlingMachines(RbfRequestType reqType, int reqScope)
    {
    	Set handlers = new HashSet();
    	
    	// A null type or scope 2 returns an empty set. Any scope other than 1 and 2 can return
    	// only the local machine.
    	if ( (reqType != null) && (reqScope != RbfRequest.SCOPE_SUBSET) )
    	{   
    		/* Check if this local machine can handle the requested request type
    		 * and add this machine to the handler set if so: */
    		if (getLocalHandlerClass(reqType) != null)
    		{
    			handlers.add(FcsServer.getFcsServer().getLocalMachineId());
    		}

    		/* Now check all remote machines for the requested request type
    		 * (remote request) and record them if so:
    		 */
    		if (reqScope == RbfRequest.SCOPE_ANY_AVAILABLE)
    		{
				synchronized (remoteHandlersLock)
				{
					Iterator remotes = remoteHandlers.keySet().iterator();
					while (remotes.hasNext())
					{
						MachineId remote = (MachineId) remotes.next();
						Set remoteReqTypes = (Set) remoteHandlers.get(remote);
						// Remote machines need an exact request type match under Set.contains.
						// Only the local machine gets the closest-higher-version fallback.
						if (remoteReqTypes.contains(reqType))
						{
							handlers.add(remote);
						}
					}
				}
    		}
    	}

        return handlers;
    }
    
                
    /**
     * This method returns the set of request types that have local handlers
     * in this machine.
     * 
     * @return the set of request types.
     */
    Set getLocalRequestTypes()
    {
        HashSet localReqTypes = new HashSet();
        synchronized (localHandlersLock)
        {
            localReqTypes.addAll(localHandlers.keySet());
        }
        
        return localReqTypes;               
    }   
    
    
    /**
     * This method adds or replaces the remote handlers of the given machine
     * in this local machine's remote handler table.
     * 
     * @param machine the remote machine whose handlers are being added.
     * @param reqTypes the remote machine's handlers.
     */
    void addRemoteHandler(MachineId machine, Set reqTypes)
    {
        Trace.trace(TRACE_MASKT, "-> addRemoteHandler()");      
        
        Object previousValue = null;
        
        synchronized (remoteHandlersLock)
        {
            // Stores the given set itself and replaces any earlier set for the machine. Readers
            // copy it while holding remoteHandlersLock.
            previousValue = remoteHandlers.put(machine, reqTypes);
        }
        
        if (previousValue != null)
        {
            Trace.trace(TRACE_MASKF, "Updated remote handler: " + 
                RbfUtils.getMachineInfo(machine) + " reqTypes=" + reqTypes.size());
        }
        else
        {
            Trace.trace(TRACE_MASKF, "Added remote handler: " + 
                RbfUtils.getMachineInfo(machine) + " reqTypes=" + reqTypes.size());
        }       
        
        Trace.trace(TRACE_MASKT, "<- addRemoteHandler()");                          
    }
    
    
    /**
     * This method removes a given remote machine and its handlers from the
     * local machine's remote handlers table.
     * 
     * @param machine the remote machine whose handlers are being removed.
     */
    void removeRemoteHandler(MachineId machine)
    {
        Trace.trace(TRACE_MASKT, "-> removeRemoteHandler()");

        Object previousValue = null;
        
		synchronized (remoteHandlersLock)
		{
		    if (remoteHandlers.containsKey(machine))
		        previousValue = remoteHandlers.remove(machine);
		}
		
        if (previousValue != null)
        {
            Trace.trace(TRACE_MASKF, "Removed remote handler: " + 
                RbfUtils.getMachineInfo(machine));
        }
        
        Trace.trace(TRACE_MASKT, "<- removeRemoteHandler()");
    }
    
        
    /**
     * This method returns the current set of remote machines (handlers), i.e.
     * the machines for which this machine knows their request types, or an
     * empty set if this machine has no remote handlers.
     * 
     * @return the set of remote machines.
     */
    Set getRemoteHandlers()
    {
        HashSet remotes = new HashSet();
        
		synchronized (remoteHandlersLock)
		{
		    remotes.addAll(remoteHandlers.keySet());
		}
		
		return remotes;        
    }
    
    
    /**
     * This method returns the current set of remote request types, i.e.
     * the request types that this machine knows for a remote machine.
     * 
     * @param peer the remote machine for which handled request types are 
     * requested.
     * @return the set of remote request types of the given machine or empty if
     * the handler is not known to this machine.
     */
    Set getRemoteRequestTypes(MachineId peer)
    {
        HashSet remoteReqTypes = new HashSet();
        
		synchronized (remoteHandlersLock)
		{
		    // An unknown peer yields an empty set rather than null.
		    if (remoteHandlers.containsKey(peer))
		        remoteReqTypes.addAll((Set) remoteHandlers.get(peer));
		}
		
		return remoteReqTypes;        
    }
    
    
    /**
     * This method produces a string dump of the local and remote handlers.
     * 
     * @param trace if true, the dump will be put into the trace as information
     *  tracing (fine).
     * @return the dump.
     */
    String getHandlersDump(boolean trace)
    {
        StringBuffer sb = new StringBuffer();
        
        String identifier = "Local handlers:";
        boolean fdTrace = trace;
        sb.append(identifier);

        if (fdTrace)
            Trace.trace(TRACE_MASKF, identifier);
        
        synchronized (localHandlersLock)
        {
            if (!localHandlers.isEmpty())
            {
                Iterator locals = localHandlers.keySet().iterator();
                while (locals.hasNext())
                {
                    RbfRequestType reqType = (RbfRequestType) locals.next();
                    String handler = localHandlers.get(reqType).toString();
                    sb.append("\n   " + reqType + " - " + handler);
                    if (fdTrace)
                        Trace.trace(TRACE_MASKF, "\n   " + reqType + " - " + 
                            handler);
                }
            }
            else
            {
                sb.append("\n   None");
                if (fdTrace)
                    Trace.trace(TRACE_MASKF, "\n   None");
            }
        }
        
        boolean foundRemoteHandler = false;
        identifier = "\nRemote handlers:";
        sb.append(identifier);
        if (fdTrace)
            Trace.trace(TRACE_MASKF, identifier);
        
		synchronized (remoteHandlersLock)
		{
			Iterator remotes = remoteHandlers.keySet().iterator();
			while (remotes.hasNext())
			{
			    MachineId remote = (MachineId) remotes.next();
			    Set remoteReqTypes = (Set) remoteHandlers.get(remote);
			    // Machines with an empty request type set are left out. If every known machine's
			    // set is empty, "None" is printed as though no remote machine were known.
			    if (!remoteReqTypes.isEmpty())
			    {
			        foundRemoteHandler = true;
			        
			        String machineInfo = RbfUtils.getMachineInfo(remote);
			        sb.append("\n   " + machineInfo + ":");
			        if (fdTrace)
			            Trace.trace(TRACE_MASKF, "\n   " + machineInfo + ":");
			        
			        Iterator reqTypes = remoteReqTypes.iterator();
			        while (reqTypes.hasNext())
			        {
						String reqType = reqTypes.next().toString();
						sb.append("\n      " + reqType);
						if (fdTrace)
						    Trace.trace(TRACE_MASKF, "\n      " + reqType);
			        }
			    }
			}
		}
		
		if (!foundRemoteHandler)
		{
		    sb.append("\n   None");
		    if (fdTrace)
		        Trace.trace(TRACE_MASKF, "\n   None");
		}
        
        return sb.toString();
    }
    
		
	/**	This method changes or maintains the remote handlers map according to 
	 * the FCS event given. For handlers exchanges, the machines noted in the 
	 * event are added to the exchange queue.
	 * 
     * @param event the event notification that caused the notification.
	 */	
	void fcsStateChanged( FcsEvent event )
	{
	    MachineId localMachine = FcsServer.getFcsServer().getLocalMachineId();
	    MachineId machine = event.getMachineId();
	    Set services = event.getServices();	    
	    
	    // Only process remote status events:
	    if (!machine.equals(localMachine))
	    {
		    // Events for the local machine never reach this point.
		    int type = event.getEventType();
		    int details = event.getEventDetails();
			
		    String machineInfo = RbfUtils.getMachineInfo(machine);
		    
		    if (type == FcsEvent.TYPE_MACHINE_EVENT)
		    {
		        if (details == FcsEvent.MACHINE_ADDED)
		        {
		            // Query for remote handlers:
			        exchangeWith(machine);
		        }
		        else if (details == FcsEvent.MACHINE_RECYCLED)
		        {
		            // Query for (more) remote handlers:
			        exchangeWith(machine);
		        }
		        else if (details == FcsEvent.MACHINE_REMOVED)
		        {
		            // Do not query for remote handlers:
		            removeRemoteHandler(machine);
		            // Drops any pending exchange for this machine so that its handlers are not
		            // fetched again after being removed.
		            exchangeNotNecessary(machine);
		        }
		        else if (details == FcsEvent.MACHINE_CHANGED)
		        {
		            // The old machine's handlers are dropped and the new machine is queued. If
		            // both ids are the same, the entry is removed and then refetched.
		            MachineId oldMachine = event.getOldMachineId();
		            
		            // Remove the old machine's handlers and query the new
		            // machine for its remote handlers:
		            removeRemoteHandler(oldMachine);
		            exchangeNotNecessary(oldMachine);
			        exchangeWith(machine);
		        }
		    }
		    else if (type == FcsEvent.TYPE_SERVICE_EVENT)
		    {
		        if (details == FcsEvent.SERVICE_ADDED)
		        {
		            // Query for remote handlers:
                    exchangeWith(machine);
		        }
		        else if (details == FcsEvent.SERVICE_REMOVED)
		        {
		            // Do not query for remote handlers:
		            removeRemoteHandler(machine);
		            exchangeNotNecessary(machine);
		        }
		    }
	    }
	    
	}	
	
	
	/**
	 * This method adds a machine to the queue of machines for which the handler
	 * exchange protocol must be issued and starts another exchanger thread if
	 * the queue backlog requires it.
	 * 
	 * @param peer the machine ID for which an exchanger should run.
	 */
	private void exchangeWith( MachineId peer )
	{		
		Trace.trace(TRACE_MASKT, "-> exchangeWith(" + 
			RbfUtils.getMachineInfo(peer) + ")");
		
		// A peer appears in the queue at most once. A peer that an exchanger has already taken off
		// the queue can be queued again while its exchange is still running.
		synchronized (exchangersLock)
		{
		    // Don't add if already in queue:
			if (!queue.contains(peer))
			{
				queue.add(peer);
				// getQueueDump takes exchangersLock again; Java monitors are reentrant, so this
				// does not block.
				Trace.trace(TRACE_MASKD, getQueueDump());
				Trace.trace(TRACE_MASKF, queue.size() + 
					" machines in the exchange queue");
			}
	
			// Another exchanger starts only while fewer than EXCHANGERS_MAX (15) exist and the
			// queue holds more than QUEUE_BACKLOG_PER_THREAD (2) peers per existing exchanger.
			// With 0 exchangers, one queued peer starts the first. With 1 exchanger, a third
			// queued peer starts a second, since 3 > 2. With 2 exchangers, a fifth is needed,
			// since 5 > 4.
			int active = exchangers.size();			
			// If the number of exchangers has not reached the active max and
			// the queue backlog exceeds the backlog allowed per exchanger
			// thread, start a new exchanger to keep the queue moving:
			if ( (active < EXCHANGERS_MAX) &&
			     (queue.size() > (QUEUE_BACKLOG_PER_THREAD * active)) )
			{
				Exchanger exchanger = new Exchanger(this, new Date().toString());
				exchanger.start();
				// The thread is started before it is listed, but it cannot touch the queue or the
				// list until this method releases exchangersLock. So it is always listed before it
				// can remove itself.
				exchangers.add(exchanger);
			}
	
		    Trace.trace(TRACE_MASKF, exchangers.size() + 
		    	" exchanger threads in existence");
			
			// Notify exchangers whether or not a new thread has been started,
			// in case any are waiting for queue elements:			
			exchangersLock.notifyAll();
		}
		
		Trace.trace(TRACE_MASKT, "<- exchangeWith()");
	}
		
	
	/**
	 * This method adds the given machines to the exchange queue. See 
	 * exchangeWith( MachineId peer ) for details.
	 * 
	 * @param peers the machine IDs to add.
	 */
	private void exchangeWith( Set peers )
	{
		// exchangersLock is held across the whole set, and the nested exchangeWith re-enters the
		// same monitor. No exchanger can take a peer until every peer of the set has been queued.
		synchronized (exchangersLock)
		{
	        Iterator iterator = peers.iterator();
	        while (iterator.hasNext())
	        {
	        	MachineId peer = (MachineId) iterator.next();
	            exchangeWith(peer);
	        }
		}
	}
	
	
	/** This method removes the given machine from the exchange queue, if it
	 * is there.
	 * 
	 * @param peer the peer that no longer needs an exchange.
	 */
	private void exchangeNotNecessary( MachineId peer )
	{
	    synchronized (exchangersLock)
	    {
	        queue.remove(peer);
	    }
	}	
	
	
	/**
	 * This method returns a dump of the exchange queue, suitable for logging.
	 * 
	 * @return the dump.
	 */
	private String getQueueDump()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Handler exchange queue:\n");
		synchronized (exchangersLock)
		{
			if (!queue.isEmpty())
			{
				int index = 1;
				Iterator iterator = queue.iterator();
				while (iterator.hasNext())
				{
				    String peer = RbfUtils.getMachineInfo(
				    	(MachineId) iterator.next());
				    
				    // Numbering starts at 1 with one peer per line, for example "1. a" then "\n2.
				    // b". An empty queue prints "1. Empty".
				    if (index == 1)
				        sb.append(index + ". " + peer);
				    else
				        sb.append("\n" + index + ". " + peer);
					++index;
				}
			}
			else
			{
				sb.append("1. Empty");
			}
		}		
		return sb.toString();
	}
	
	
	/**
	 * This is the exchanger thread implementation. This thread waits for queue
	 * elements and exchanges handlers with each machine taken from the queue.
	 * It ends after waiting EXCHANGER_TIMEOUT milliseconds without finding an
	 * element.
	 * */
    private static class Exchanger extends Thread
    {
    	/**
    	 * Construct an exchanger thread.
    	 * 
    	 * @param id thread identifier.
    	 */
    	Exchanger(HandlerManager outer, String id) 
    	{
    	    super("RBF Handler Exchanger " + id);
    	    
    		this.outer = outer;
    	    this.inactive = false;
    	    this.id = id;
    	    
    	    Trace.trace(TRACE_MASKT, "<> Exchanger " + id);
    	}
    	
    	/**
    	 * The thread runs under control of the virtual machine. This method must
    	 * not be invoked directly.
    	 */
    	public void run() 
    	{
    	    try {
    	        
    	        // Waits for the towers before the first exchange, so a peer queued early is not
    	        // sent a handlers message until they are ready.
    	        Trace.trace(TRACE_MASKT, "-> Exchanger " + id + " running");
    	        
    			// Wait for the manager's initialization to complete; may block:
    			outer.waitUntilInitialized();
    			
    			while (!inactive)
    			{
    			    MachineId nextPeer = null;
    	            
    			    /* Take the next element, waiting up to EXCHANGER_TIMEOUT
    			     * for one to arrive. */    			    
    			    long waitBegins = System.currentTimeMillis();
    			    long timeToWait = EXCHANGER_TIMEOUT;
    			    synchronized (exchangersLock)
					{
					    // The remaining time is recomputed after every wakeup. Spurious wakeups,
					    // interrupts and notifications for peers that another exchanger took first
					    // therefore all count against the same EXCHANGER_TIMEOUT budget of 120000
					    // ms, not a fresh one each time.
					    while ((queue.size() <= 0) && (timeToWait > 0))
					    {
							try
							{
								// Wait until an element is available:
								exchangersLock.wait(timeToWait);
							}
							catch (InterruptedException e)
							{								
							    // The loop condition is checked again
							}
							
							// Compute the time remaining:
							timeToWait = EXCHANGER_TIMEOUT - 
								(System.currentTimeMillis() - waitBegins);
					    }
					    
					    // The thread removes itself from exchangers under the same lock that
					    // exchangeWith uses to count exchangers. A peer queued after this point
					    // therefore sees the lower count and may start a replacement thread.
					    if (queue.size() > 0)
					    {
					        // Got one:
							nextPeer = (MachineId) queue.removeFirst();
					    }
					    else
					    {
					        // No element arrived in time, so end the thread
					        // due to inactivity:
					        exchangers.remove(this);
					        // Ends the run loop after the lock is released. Only this thread reads
					        // the flag.
					        inactive = true;
					    }
					}
    			    
    			    if (nextPeer != null)
	    			{
						// The exchange runs outside exchangersLock, so a reply wait of up to
						// HANDLERS_MSG_TIMEOUT (180000 ms) does not block queueing or the other
						// exchangers.
						exchange(nextPeer);
	    			}
    			    
    			}	// end:while (!inactive)
    			
    			Trace.trace(TRACE_MASKT, "<- Exchanger " + id + 
    				" ending due to inactivity");
    		}
    		catch (Throwable throwable) 
    		{
    		    // ThreadDeath is rethrown so that a stop request still ends the thread. Any other
    		    // throwable is reported to the thread group, and the thread is unlisted so
    		    // exchangeWith can start a replacement. Peers still in the queue stay there.
    		    if (throwable instanceof ThreadDeath) 
    			{
    			    throw (ThreadDeath)throwable;
    			}
    	        else 
    	        {
    	            getThreadGroup().uncaughtException(this, throwable);
    	            synchronized (exchangersLock)
    	            {
    	                exchangers.remove(this);
    	            }
    	        }
    		}
    	}	//end:run()

    	/**
    	 * This method issues the handlers exchange request protocol to the given 
    	 * machine.
		 * 
		 * @param peer the peer to handler query.
    	 */
    	private void exchange(MachineId peer)
    	{
			// The local request types are read when each message is built, so a queued peer
			// receives the set current at send time, not at queue time. An RbfException from the
			// send leaves this peer's remote handlers unchanged and does not requeue the peer.
			try
			{
    	        HandlersMsg msg = new HandlersMsg(outer.getLocalRequestTypes());
    	        CommManager commMgr = CommManager.getCommManager();
    	        RbfReply reply = commMgr.send(msg, peer, HANDLERS_MSG_TIMEOUT);
    	        if (reply instanceof HandlersReply)
    	        {
					outer.addRemoteHandler(peer,
						((HandlersReply) reply).getReqTypes());
    	        }
    	        else
    	        {
					String desc = "Internal error: Invalid handlers message " + 
						"reply (" + reply.getClass().getName() + ") returned " + 
						"by " + RbfUtils.getMachineInfo(peer);
					Trace.trace(TRACE_MASKF, desc);
					FrameworkLog fl = new FrameworkLog(classLogInfo, 
						RbfErrorIds.PROTOCOL_ERROR);
					fl.add(desc);
					fl.add(RbfUtils.getLoggingInfo(null));
					fl.log();
    	        }
			}
			catch (RbfException rbfe)
			{
			    // Ignored
			}    	    
    	}
    	
    	// FIELDS
    	
    	/** If true, this thread has become inactive due to no queue elements 
    	 * being added for a while, therefore it was allowed to die: */
		boolean inactive;
		
		/** The id of this thread: */
		String id;
		
		private final HandlerManager outer;
		
    }	// end:Exchanger class
    
	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error. When this runs from the
	 * RBF_REQUEST_HANDLER_CLASS initializer, a missing class makes initialization of
	 * HandlerManager itself fail.
	 */
	static Class classForName(String className)
	{
		try
		{
		    return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * This field is read by the RBF_REQUEST_HANDLER_CLASS initializer before this declaration is
	 * reached. Its default null makes that initializer load the class. Because this declaration
	 * has no initializer, the value set there is kept.
	 */
	static Class rbfRequestHandlerClassCache;

	/**
	 * Filled on the first registration without locking. Two threads racing here at worst both call
	 * classForName.
	 */
	static Class rbfRequestClassCache;

}
