package com.ibm.hwmca.fw.connserv;

import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistenceReadException;
import com.ibm.hwmca.fw.persist.PersistenceWriteException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This class provides access to and manages operations on communications
 * paths.
 * 
 * <p>Only a single instance exists for a given JVM, and it exists to manage all
 * CommPath instances as a service to other MCA components.</p>
 * 
 * <p>The functions this object provides include the following:
 * <ul>
 * <li>Accessor for individual CommPath instances
 * <li>Support for prioritization
 * <li>Support for enabling/disabling processing of pending communications
 * <li>Registration of queue listeners so an application can monitor the state
 * of queued paths
 * <li>Control of the initiation and termination of connection services
 * support</ul>
 * </p>
 * 
 * <p>When the object supporting this interface is created, it reconstitutes
 * itself with state saved in the local disk (see the Persistence Manager for
 * further persistence details). If no state is saved, then default state is
 * used.</p>
 */
public class CommPathManager {
	
	// Trace character strings
	private static final String TRACE_T = "XRCSCPMT";
	/**
	 * Two trace ids: TRACE_T for routine flow and TRACE_F for rarer detail such as zombie paths
	 * and listener exceptions.
	 */
	private static final String TRACE_F = "XRCSCPMF";
	
	/**
	 * Traces output when need is presumbed to be moderate
	 * @param msg String to output
	 */
	private static void trace(String msg) {
		Trace.trace(TRACE_T, msg);
	}
	
	/**
	 * Traces output when need is presumed to be more intermittent
	 * @param msg String to output
	 */
	private static void fdbg(String msg) {
		Trace.trace(TRACE_F, msg);
	}

	/**
	 * Accesses the instance of this object, and returns it to the caller.
	 * If no instance currently exists, then one will be constructed, and its
	 * state will be reconstructed from the persistent data if any exists.
	 * @return the instance of this object
	 */
	public static synchronized CommPathManager getCommPathManager()
	{
		// reconstitute() sets cpm only when saved state exists; otherwise the default constructor
		// supplies the defaults. If reconstitute() throws, cpm stays null and the next call tries
		// again.
		if (cpm == null) {
			reconstitute();
			if (cpm == null) {
				cpm = new CommPathManager();
			}
		}
		return cpm;
	}
	
	/** 
	 * Singleton instance of this class
	 */
	static CommPathManager cpm = null;
	
	private CommPathManager()
	{
		// Nothing needed here yet
	}

	// Constructor used when reconstituting
	private CommPathManager(PersistentData persistent)
	{
		Persistent pd = (Persistent) persistent;
		queueEnabled = pd.queueEnabled;
		// Outbound is saved as a "disabled" flag, so a Persistent whose fields are all false
		// restores outbound enabled. That matches the field default.
		RCSOutboundEnabled = !pd.RCSOutboundDisabled;
		RCSInboundEnabled =  pd.RCSInboundEnabled;
	}
	
	// RCS and processing state
	private boolean queueEnabled = true;
	private boolean RCSOutboundEnabled = true;
	private boolean RCSInboundEnabled = false;
	    
	// Saves the persistent state of this object
	private void persist()
	{
		// Create persistent data
		Persistent pd = new Persistent();
		pd.queueEnabled = queueEnabled;
		// Inverted here to match the constructor that reads it back.
		pd.RCSOutboundDisabled = !RCSOutboundEnabled;
		pd.RCSInboundEnabled = RCSInboundEnabled;

		// Save
		try {
			PersistenceManager.getPersistenceManager().write(CPM_PERSISTENT_NAME, pd);
			trace("<> persist() Ok, CommPathMgr persistent state saved");
		}
		catch(PersistenceWriteException e) {
			trace("<> persist() EXC: PersistenceWriteException was thrown");
			// The caller has already changed the in-memory flag, so after this exception memory
			// and disk disagree until the next successful save.
			throw new RuntimeException("A PersistenceWriteException occurred when saving persistent state");
		}
		catch(PersistenceException e) {
			trace("<> persist() EXC: PersistenceException other than Write was thrown");
			trace("<> persist() EXC: PersistenceException was thrown");
			throw new RuntimeException("A PersistenceException occurred when saving persistent state");
		}
	}
	
	// Reconstitutes this object from it persisted state, if any
	private static void reconstitute()
	{
		Persistent pd = null;
		try {
			pd = (Persistent) PersistenceManager.getPersistenceManager().read(CPM_PERSISTENT_NAME);
			// No saved state: cpm stays null and getCommPathManager() builds a default instance.
			if (pd == null) return;
			cpm = new CommPathManager(pd);
			trace("<> reconstitute() Ok, CommPathMgr reconstitued from persistent state");
		}
		catch(PersistenceReadException e) {
			trace("<> reconstitute() EXC: PersistenceReadException was thrown");
			throw new RuntimeException("A PersistenceReadException occurred" +
					"when reconstituting object");
		} 
		catch(PersistenceException e) {
			trace("<> persist() EXC: PersistenceException other than Read was thrown");
			throw new RuntimeException("A PersistenceException occurred when reconstituting object");
		}
	}
	
	//Storage structure for state that persists across boots.
	private static class Persistent implements PersistentData
	{
		/**
		 * Saved state is read back into this class, so its fields and this value must stay as they
		 * are for existing data to load.
		 */
		static final long serialVersionUID = -1L;
			
		boolean queueEnabled;
		boolean RCSOutboundDisabled;
		boolean RCSInboundEnabled;
	}
	
	// Name under which we are stored in persistence manager.
	private static final String CPM_PERSISTENT_NAME="com.ibm.hwmca.fw.connserv.CommPathManager";

		
	/*
	 * Interface
	 */
	
	/**
	 * Provides access to an existing CommPath instance.
	 *  @param id IN -- Unique identifier for the desired CommPath.
	 *  @return The desired CommPath, or null if it is not found.
	 */
	public synchronized CommPath getPathById(int id)
	{
		String meth = new StringBuffer().append(" getPathById(#").append(id).append(") ").toString(); 
		CommPath result = null;
		QueueEntry qe; 
		// The map holds entries whose paths may have been garbage collected. Such a zombie entry
		// is found here but yields null.
		qe = (QueueEntry) pathMap.get(new Integer(id));
		if (qe != null) { 
			result = qe.getPath();
			if (result != null) 
				trace(new StringBuffer().append("<>").append(meth).append("Ok, path found").toString());
			else 
				trace(new StringBuffer().append("<>").append(meth).append("Failed, path is a zombie").toString());
		}
		else trace(new StringBuffer().append("<>").append(meth).append("Failed, path not found").toString());
		return result;
	}
	
	/**
	 * Moves the specified CommPath, if it is in the Queued state,
	 * ahead of any other such CommPaths that might exist. If the instance is
	 * not queued, then the operation will not be performed and an exception
	 * will then be thrown.
	 * @param path IN -- The CommPath instance to be positioned ahead of all
	 * other CommPath's that are also in the Queued state.
	 */
	public void prioritizeCommPath(CommPath path)
	throws IllegalStateException
	{
		String meth = new StringBuffer().append(" prioritizeCommPath(#").append(path.getId()).append(") ").toString(); 
		trace(new StringBuffer().append("->").append(meth).toString());
		
		synchronized(this) {
			// The CommPath must be in the Queued state (state 1)
			if (path.getState() != CommPath.STATE_QUEUED) {
				trace(new StringBuffer().append("<-").append(meth).append("EXC: CommPath is not in queued statee").toString());
				throw new IllegalStateException("CommPath is not in the queued state");
			}
			
			// Find the entry in the waiting queue corresponding to the given path
			QueueEntry qe;
			// This id-only key is enough because QueueEntry equality uses the id alone.
			QueueEntry qekey = new QueueEntry(path.getId());	
			int pos = waitingPaths.indexOf(qekey);
			if (pos == -1) {
				String msg = "CommPath in Queued state is not in the waiting queue as it should be";
				trace(new StringBuffer().append("<-").append(meth).append("EXC (Internal Error): ").append(msg).toString());
				throw new RuntimeException("Internal Error - "+msg);
			}

			// Move the path to the beginning of the waiting queue
			qe = (QueueEntry)waitingPaths.remove(pos);
			waitingPaths.add(0, qe);
			
			// Fire an event to the queue listener
			fireEvent(new EventData(EVENT_REORDERED_IN_WAITING, path, qe.filterThreshhold,0));
			trace(new StringBuffer().append("<-").append(meth).append("Ok, path moved to front of high prio queue").toString());
		}
	}
	
	/**
	 * Obtains a snapshot of the current state of active and waiting queues fr
	 * the CommPathManager.
	 * @param listener INOUT -- Either a queue listener to be registered or null,
	 * depending on the whether a listener registration request is to be made during
	 * this call.
	 * @return an array of two List instances, the first of which contains active
	 * items, while the second of which contains the queued items. All items are
	 * are copied, not direct copies of the queue.
	 */
	public List[] getQueuedPaths(PathQueueListener listener)
	{
		// Both locks are held so that the snapshot, the listener's serial number and its event
		// watermark all describe the same moment.
		synchronized(listenerLock) {
			synchronized(this) {
				//If we're to add a listener, get its serial number
				int thisListenerSN = NO_LISTENER_SN;
				// Serials start at 1, so NO_LISTENER_SN (0) never names a real listener. A null
				// listener leaves thisListenerSN at 0 and registers nothing.
				if (listener != null) thisListenerSN = nextListenerSN++;
				String moreMsg = "";
	
				// Build copies of the queued and active paths, sparing any that have been
				// disposed of
				List[] returnedLists = new List[2];
				List[] sourceLists = new List[2];
				sourceLists[0] = activePaths;
				sourceLists[1] = waitingPaths;
				for(int i=0; i<sourceLists.length; i++) {
					List l = new ArrayList(sourceLists[i].size());
					Iterator iter=sourceLists[i].iterator();
					while(iter.hasNext()) {
						QueueEntry qe = (QueueEntry)iter.next(); 
						CommPath p = qe.getPath();
						if (p != null) {
							l.add(p);
						} else {
							//It's gone, be sure that the listener never is called for it later
							fdbg(new StringBuffer().append("Omitting zombie path #").append(qe.id).append(" from the lists we're building").toString());
							// Only the first snapshot that omits a zombie sets the threshold.
							// Later events for that entry are then suppressed for listeners whose
							// serial is at or above it.
							if (qe.filterThreshhold == NO_LISTENER_SN) qe.filterThreshhold = thisListenerSN;
						}
					}
					returnedLists[i] = l;
				}
				
				//Register this listener if any
				if (listener != null) {
					// The new entry records the current eventSN. Events already fired are
					// reflected in the returned lists and are not delivered again.
					ListenerEntry le = new ListenerEntry(listener, nextListenerSN, eventSN);
					if (!queueListeners.contains(le)) {
						queueListeners.add(le);
						moreMsg = "and new listener registered";
					} else {
						moreMsg = "BUT listener was already registered";
						// A repeat registration keeps its serial but moves its watermark, so
						// events before this snapshot are skipped.
						le = (ListenerEntry) queueListeners.get(queueListeners.indexOf(le));
						le.eventSN = eventSN;
					}
				}
		
				// Return
				trace(new StringBuffer().append("<> getQueuedPaths() Returning lists (")
					.append(returnedLists[0].size())
					.append(" active, ").append(returnedLists[1].size())
					.append(" waiting) ").append(moreMsg).toString());

				return returnedLists;
			}
		}
	}	
	
	/**
	 * Removes a PathQueueListener that is currently registered with this object.
	 * If the listener is not currently registered, the operation is a no-op.
	 * @param listener IN -- Listener, if valid, to remove 
	 */
	public void removeQueueListener(PathQueueListener listener)
	{
		synchronized(listenerLock) {
			// Remove from listener list
			ListenerEntry lekey = new ListenerEntry(listener);
			// Matching is by listener identity, because ListenerEntry.equals compares references.
			if (queueListeners.remove(lekey)) {
				trace("<> removeQueueListener() Ok, listener deregistered");
			} else {
				trace("<> removeQueueListener() Hmm, listener was not registered");
			}	
		}
	}	
	

	/**
	 * Cancels processing for all CommPaths in the active queue.
	 * Currently a no-op.
	 */
	public void cancelAllActiveCommPaths()
	{
		// Not yet implemented
		trace("<> cancelAllActiveCommPaths() No Op, not currently implemented");
	}
	
	/**
	 * Cancels processing for all CommPaths in the waiting queue.
	 * Currently a no-op.
	 */
	public void cancelAllWaitingCommPaths()
	{
		// Not yet implemented
		trace("<> cancelAllWaitingCommPaths() No Op, not currently implemented");
	}
	
	/**
	 * Indicates whether or not processing is enabled, or altenatively whether or
	 * not it is disabled.
	 * @param flag IN -- TRUE causes processing to be enabled; FALSE causes it to
	 * be disabled
	 */
	public synchronized void setProcessingEnabled(boolean flag)
	{
		String msg;
		if (flag != queueEnabled) {
			queueEnabled = flag;
			persist();
			msg = "Ok, processing is now ";
		} else msg = "No change, processing remains "; 
		trace(new StringBuffer().append("<> setProcessing Enabled() ").append(msg).append(flag ? "enabled" : "disabled").toString());	
	}

	/**
	 * Indicates if processing is enabled or, conversely, disabled.
	 * @return true if processing is enabled
	 */
	public boolean isProcessingEnabled()
	{
		return queueEnabled;
	}

	/**
	 * Sets the state of the RCS object used to process outgoing CommPaths.
	 * @param flag IN -- true causes the RCS object to be used in servicing
	 * outgoing CommPath's; false turns off RCS processing for outgoing communications.
	 */
	public synchronized void setRCSOutboundEnabled(boolean flag)
	{
		String msg;
		if (flag != RCSOutboundEnabled) {
			RCSOutboundEnabled = flag;
			persist();
			msg = "Ok, RCS is now ";
		} else msg = "No change, RCS remains "; 
		trace(new StringBuffer().append("<> setRCSOutboundEnabled() ").append(msg).append(flag ? "enabled" : "disabled").toString());	
	}
	
	/**
	 * Indicates if outbound RCS is use for outgoing or, conversely, disabled.
	 * @return true if outbound RCS is enabled
	 */
	public boolean isRCSOutboundEnabled()
	{ 
		return RCSOutboundEnabled;
	}
		
	/**
	 * Initializes connection services. Currently a no-op.
	 */
	public void initializeConnectionServices()
	{
		// Not yet implemented
		trace("<> initializeConnecitonServices() No Op, not currently implemented");
	}
	
	/**
	 * Terminates connection services. Currently a no-op.
	 */
	public void terminateConnectionServices()
	{
		// Not yet implemented
		trace("<> terminateConnecitonServices() No Op, not currently implemented");
	}
	

	/*
	 * Listener registration
	 */
	
	// Helper class to identify a target for an event
	private static class ListenerEntry
	{
		/**
		 * A listener together with its serial number and the last event serial it should not
		 * receive.
		 */
		ListenerEntry(PathQueueListener listener, int listenerSN, int eventSN)
		{
			this.listener = listener;
			this.listenerSN = listenerSN;
			this.eventSN = eventSN;
		}
		
		ListenerEntry(PathQueueListener listener)
		{
			// Key-only form for removal. eventSN stays 0.
			this.listener = listener;
			this.listenerSN = NO_LISTENER_SN;
		}
		
		public int hashCode()
		{
			// Consistent with equals, which compares the listener reference.
			return listener.hashCode();
		}
		
		public boolean equals(Object other)
		{
			if (other == null) return false;
			if (!(other instanceof ListenerEntry)) return false;
			return listener == ((ListenerEntry)other).listener;
		}		
		PathQueueListener listener;
		int listenerSN; //Serial number for listener
		int eventSN = 0; //Events with serial numbers up to this one are not delivered to the listener
	}
	
	// List of listeners currently registered
	private Object listenerLock = new Object();
	private List queueListeners = new ArrayList();
	private int nextListenerSN = 1; //Next serial # to assign to a listener
	/**
	 * Must stay 0, below every assigned serial, which start at 1.
	 */
	private static int NO_LISTENER_SN = 0; //Marks the absence of a listener serial number
	
	// Identifiers used when calling registered queue listeners
	private static final int EVENT_ADDED_TO_WAITING=0;
	/**
	 * These values index eventNames, so their order must match that array.
	 */
	private static final int EVENT_REMOVED_FROM_WAITING=1;
	private static final int EVENT_REORDERED_IN_WAITING=2;
	private static final int EVENT_MOVED_FROM_WAITING_TO_ACTIVE=3;
	private static final int EVENT_REMOVED_FROM_ACTIVE=4;
	
	private static final String[] eventNames = {
		"addedToWaiting",
		"removedFromWaiting",
		"reorderedInWaiting",
		"movedFromWaitingToActive",
		"removedFromActive"};
			
	// Communications Path data associated with inbound and outbound paths
	private Map pathMap = new HashMap();
	/**
	 * Waiting is ordered by descending priority with index 0 at the front. Active keeps arrival
	 * order.
	 */
	private List waitingPaths = new LinkedList();
	private List activePaths = new LinkedList();
	
	// Maintains the map from path id to queue entry
	private void addToPathMap(QueueEntry qe) { pathMap.put(new Integer(qe.id), qe); }
	private void removeFromPathMap(QueueEntry qe) { pathMap.remove(new Integer(qe.id)); }
	
	/*
	 * Package accessible methods for CommPath instances to affect changes in
	 * their state using the services of this object.
	 */
	
	/**
	 * Adds the specified communications path to the waiting list, ordered
	 * by priority.
	 * @param path IN -- The path to add to the list
	 * @throws RuntimeException Thrown if the specified communications path
	 * is already in the waiting list.
	 */
	void addToWaitingQueue(CommPath path)
	throws RuntimeException
	{
		String meth = new StringBuffer().append(" addToWaitingQueue(#").append(path.getId()).append(") ").toString();
		trace(new StringBuffer().append("->").append(meth).toString());
		
		synchronized(this) {
			// Verify the path is not in the queue
			QueueEntry qe = new QueueEntry(path); 
			// The duplicate check is by id only.
			if (waitingPaths.contains(qe)) {
				String msg = "Caller attempted to add a path that was already in the waiting queue";
				trace(new StringBuffer().append("<-").append(meth).append("EXC (Internal Error): ").append(msg).toString());
				throw new RuntimeException("Internal Error - "+msg);
			}
			
			// Determine the correct position based on path priorities
			int newPathPrio = path.getPriority();
			CommPath p;
			QueueEntry qeTemp;
			ListIterator iter = waitingPaths.listIterator();
			while(iter.hasNext()) {
				qeTemp = (QueueEntry) iter.next();
				p = qeTemp.getPath();
				// Zombie entries are skipped when comparing. The new path goes before the first
				// live entry with strictly lower priority, so equal priorities stay first-in,
				// first-out. Example: priorities [5,5,3], new 5 gives index 2. A new 6 gives index
				// 0. If no entry has lower priority, the path is appended.
				if (p != null && p.getPriority() < newPathPrio) {
					// Steps back so that add() inserts before the lower-priority entry.
					iter.previous();
					break;
				}
			}
			int insertPosition = iter.nextIndex();
			iter.add(qe);

			// Fire an event to the queue listener
			addToPathMap(qe);
			fireEvent(new EventData(EVENT_ADDED_TO_WAITING, path, qe.filterThreshhold, insertPosition));
			trace(new StringBuffer().append("<-").append(meth).append("Ok, path added at position ").append(insertPosition).toString());
		}
	}
	
	
	/**
	 * Removes the specified communications path from the waiting list.
	 * @param path IN -- The path to remove from the list
	 * @throws RuntimeException Thrown if the specified communications path
	 * is not in the waiting list.
	 */
	void removeFromWaitingQueue(CommPath path)
	throws RuntimeException
	{
		String meth = 
			new StringBuffer().append(" removeFromWaitingQueue(#").append(path.getId()).append(") ").toString();
		trace(new StringBuffer().append("->").append(meth).toString());

		// Verify that the path is in the queue and then remove it
		QueueEntry qekey = new QueueEntry(path.getId());	
		synchronized(this) {
			// The map entry is dropped before the queue is checked, so it is gone even when the
			// exception below is thrown.
			removeFromPathMap(qekey);
			int pos = waitingPaths.indexOf(qekey);	
			if (pos == -1) {
				String msg = "Caller attempted to remove a path that was not in the waiting queue";
				trace(new StringBuffer().append("<-").append(meth).append("EXC (Internal Error): ").append(msg).toString());
				throw new RuntimeException("Internal Error - "+msg);
			}
			QueueEntry qe = (QueueEntry) waitingPaths.remove(pos);

			// Fire an event to the queue listener
			fireEvent(new EventData(EVENT_REMOVED_FROM_WAITING, path, qe.filterThreshhold));
			trace(new StringBuffer().append("<-").append(meth).append("Ok, path removed").toString());
		}
	}

	
	/**
	 * Removes the specified communications path from the waiting list
	 * and moves it to the active list
	 * @param path IN -- The path to move
	 * @throws RuntimeException Thrown if the specified communications path
	 * is not in the waiting list or if this CommPath is already in the
	 * active list.
	 */
	void moveFromWaitingToActiveQueue(CommPath path)
	throws RuntimeException
	{
		String meth = 
			new StringBuffer().append(" moveFromWaitingToActive(#").append(path.getId()).append(") ").toString();
		trace(new StringBuffer().append("->").append(meth).toString());
		
		// Verify that the path is in the waiting queue and remove it
		synchronized(this) {
			QueueEntry qekey = new QueueEntry(path.getId());	
			int pos = waitingPaths.indexOf(qekey);	
			if (pos == -1) {
				String msg = "Caller attempted to move a path from waiting to active that was not in the waiting queue";
				trace(new StringBuffer().append("<-").append(meth).append("EXC (Internal Error): ").append(msg).toString());
				throw new RuntimeException("Internal Error - "+msg);
			}
	
			// Verify that the path is not in the active queue and then add it
			if (activePaths.contains(qekey)) {
				String msg = "Caller attempted to move a path from waiting to active was already in the active queue";
				trace(new StringBuffer().append("<-").append(meth).append("EXC (Internal Error): ").append(msg).toString());	
				throw new RuntimeException("Internal Error - "+msg);
			}
			
			// Move the path from the waiting queue to the active queue
			QueueEntry qe = (QueueEntry) waitingPaths.remove(pos);
			// Appended, so the active queue keeps the order in which paths were activated.
			activePaths.add(qe);

			// Fire an event to the queue listener
			fireEvent(new EventData(EVENT_MOVED_FROM_WAITING_TO_ACTIVE, path, qe.filterThreshhold));
			trace(new StringBuffer().append("<-").append(meth).append("Ok, path now in active queue").toString());
		}
	}

	
	/**
	 * Removes the specified communications path from the active list.
	 * @param path IN -- The path to remove from the list
	 * @throws RuntimeException Thrown if the specified communications path
	 * is not in the active list.
	 */
	void removeFromActiveQueue(CommPath path)
	{
		String meth = 
			new StringBuffer().append(" removeFromActiveQueue(#").append(path.getId()).append(") ").toString();
		trace(new StringBuffer().append("->").append(meth).toString());

		// Verify that the path is in the active queue
		synchronized(this) {
			QueueEntry qekey = new QueueEntry(path.getId());	
			// As in removeFromWaitingQueue, the map entry is removed before the presence check.
			removeFromPathMap(qekey);
			int pos = activePaths.indexOf(qekey);	
			if (pos == -1) {
				String msg = "Caller attempted to remove a path that was not in the active queue";
				trace(new StringBuffer().append("<-").append(meth).append("EXC (Internal Eror): ").append(msg).toString());			
				throw new RuntimeException("Internal Error - "+msg);
			}
			QueueEntry qe = (QueueEntry) activePaths.remove(pos);

			// Fire an event to the queue listener
			fireEvent(new EventData(EVENT_REMOVED_FROM_ACTIVE, path, qe.filterThreshhold));	
			
			trace(new StringBuffer().append("<-").append(meth).append("Ok, path removed").toString());
		}
	}
	
	/**
	 * Exposes the CommPath instance saved in instances of this class
	 *
	 */
	private static class QueueEntry
	{
		int id;
		WeakReference pathRef;
		int filterThreshhold;
		
		QueueEntry(CommPath path) 
		{ 
			id = path.getId();
			pathRef = path.getRef();
			filterThreshhold = NO_LISTENER_SN;
		}
		
		QueueEntry(int pathId)
		{
			//Note: Ref may be set to null if we use this instance for the key
			id = pathId;
			pathRef = null;
			filterThreshhold = NO_LISTENER_SN;
		}
		
		/**
		 * Returns null once the path has been garbage collected.
		 */
		CommPath getPath() { return (CommPath) pathRef.get(); }
		
		public int hashCode()
		{
			return id;
		}
		
		public boolean equals(Object other)
		{
			if (other == null) return false;
			if (!(other instanceof QueueEntry)) return false;
			return id == ((QueueEntry)other).id;
		}		
	}


	/**
	 * Fires an event to registered queue listeners.
	 * 
	 * @param data INPUT -- The event to be delivered
	 */
	private void fireEvent(EventData data) {
		// Callers hold this object's monitor. The serial is assigned even when no listener exists,
		// so serials only increase and listener watermarks stay comparable.
		String meth=" fireEvent() ";
		//Assign the event an identifier
		data.eventSN = ++eventSN;

		// The caller already holds the monitor of this object, so we don't need it for eventSN
		
		// Event delivery occurs on a thread, if no listeners currently registered, no-op
		synchronized(this) {
			if (queueListeners.isEmpty()) {
				trace(new StringBuffer().append("<>").append(meth).append("No Op, no listeners currently registered").toString());
				return;
			}
		}
		
		// Create an event and get the thread running to queue it to listeners
		boolean startedThread=false;
		boolean nudgedThread=false;
		synchronized(eventMonitor) {
			// The delivery thread is created on demand and is a daemon, so it does not keep the
			// JVM running. It clears eventThread under eventMonitor when it exits, so the next
			// event starts a new one.
			if (eventThread == null) {
				eventThread = new Thread(new Runnable(){
					public void run() { deliverEvents(); }
					},"CPM Event Thread");
				eventThread.setDaemon(true);
				eventThread.start();
				startedThread = true;
			}
			eventQueue.add(data);
			// The thread waits only while the queue is empty, so notification is needed only when
			// the queue goes from empty to one event.
			if (eventQueue.size() == 1) {
				eventMonitor.notify();
				nudgedThread = true;
			}
			if (startedThread) 
				trace(new StringBuffer().append("<>").append(meth).append("Ok, event thread started and event queued").toString());
			else if (nudgedThread) 
				trace(new StringBuffer().append("<>").append(meth).append("Ok, event queued and event thread nudged").toString());
			else 
				trace(new StringBuffer().append("<>").append(meth).append("Ok, event queued").toString());
		}
	}
	
	void deliverEvents() {
		String pfx="CPM-Event-Thr: ";	
		trace(new StringBuffer().append(pfx).append("Started").toString());
		while(true) {
			EventData event;
			synchronized(eventMonitor) {
				// idleTimeout is in seconds, so 60 gives a 60000 ms idle limit. The loop rechecks
				// on every wakeup and ignores interrupts.
				long waitUntil = System.currentTimeMillis()+idleTimeout*1000L;
				while(eventQueue.isEmpty()) {
					long interval = waitUntil-System.currentTimeMillis();
					if (interval <= 0) break;
					try {eventMonitor.wait(interval);} catch(InterruptedException e){}
				}
				if (eventQueue.isEmpty()) {
					// Cleared while eventMonitor is held, so fireEvent cannot queue an event that
					// this exiting thread would then miss.
					eventThread = null;
					trace(new StringBuffer().append(pfx).append("Exiting due to idle timeout").toString());
					return;
				}
				event = (EventData)eventQueue.remove(0);
			}
			if (event.type < 0 || event.type >= eventNames.length) {
				fdbg(new StringBuffer().append(pfx).append("Ignoring event with unrecognized type: ").append(event.type).toString());
			} else {
				synchronized(listenerLock) {
					// Listener calls are made on a copy of the list while listenerLock is held, so
					// registration changes wait until this event has been delivered.
					List ll = new ArrayList(queueListeners);
					if (ll.isEmpty()) {
						trace(new StringBuffer().append(pfx).append("Discarding ").append(eventNames[event.type]).append(" event for path #")
								.append(event.path.getId()).append(" since no listeners are now registered").toString());
					} else {
						trace(new StringBuffer().append(pfx).append("Delivering ").append(eventNames[event.type]).append(" event for path #")
								.append(event.path.getId()).append(" to ").append(ll.size()).append(" listener(s)").toString());
					}
					Iterator iter=ll.iterator();
					while(iter.hasNext()) {
						ListenerEntry le = (ListenerEntry)iter.next();
						PathQueueListener listener = le.listener;
						// && binds tighter than ||. The event is suppressed if its zombie
						// threshold is set and is at or below this listener's serial, or if the
						// event is no newer than the listener's watermark. Example: a watermark of
						// 7 lets events 8 and later through.
						if (event.filterThreshhold != NO_LISTENER_SN && event.filterThreshhold <= le.listenerSN || event.eventSN <= le.eventSN) {
							//Listener already knows
							trace(new StringBuffer().append(pfx).append("Supressing zombie-related event for listener: ").append(listener.getClass().getName()).toString());
							continue;
						}
						try {
							trace(new StringBuffer().append(pfx).append("Calling listener: ").append(listener.getClass().getName()).toString());
							switch(event.type) {
								case EVENT_ADDED_TO_WAITING: listener.addedToWaiting(event.path,event.position); break;
								case EVENT_REMOVED_FROM_WAITING: listener.removedFromWaiting(event.path); break;
								case EVENT_REORDERED_IN_WAITING: listener.reorderInWaiting(event.path,event.position); break;
								case EVENT_MOVED_FROM_WAITING_TO_ACTIVE: listener.moveFromWaitingToActive(event.path); break;
								case EVENT_REMOVED_FROM_ACTIVE: listener.removedFromActive(event.path); break;
							}							
						} catch (Exception e) {
							// A listener's exception is logged and dropped, so the other listeners
							// still get the event and the thread keeps running.
							fdbg(new StringBuffer().append(pfx).append("Swallowing exeption (").append(e).append(") thrown by listener").toString()); 
						}
					}
					if (!ll.isEmpty()) { trace(new StringBuffer().append(pfx).append("Done delivering event").toString());}
				}
			}
		}
	}

	
	// State associated with the event thread (thread stops after pausing awhile without events)
	private static final int idleTimeout = 60; //Seconds
    private Object eventMonitor = new Object();
    private LinkedList eventQueue = new LinkedList();
    private Thread eventThread;
	private int eventSN = 0;
    
    // Stores event data
    private static class EventData
    {
    	int type;
    	CommPath path;
    	/**
    	 * NO_LISTENER_SN here means the event is never suppressed by threshold.
    	 */
    	int filterThreshhold; //Events are suppressed for listeners whose serial number is at or above this value
    	/**
    	 * Meaningful only for added and reordered events. The other types carry 0.
    	 */
    	int position; //Only used in two of the five event types
    	int eventSN; //Serial number of event
    	
    	EventData(int type, CommPath path, int filterThreshhold, int position)
    	{
    		this.type = type;
    		this.path = path;
    		this.filterThreshhold = filterThreshhold;
    		this.position = position;
    	}
    	
    	EventData(int type, CommPath path, int filterThreshhold)
    	{
    		this.type = type;
    		this.path = path;
    		this.filterThreshhold = filterThreshhold;
    		this.position = 0;
    	}
    }
}
