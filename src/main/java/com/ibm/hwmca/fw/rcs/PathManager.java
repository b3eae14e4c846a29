package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.fw.rcs.link.LinkAlreadyActiveException;
import com.ibm.hwmca.fw.rcs.link.LinkFailedException;
import com.ibm.hwmca.fw.rcs.link.LinkNotActiveException;
import com.ibm.hwmca.fw.rcs.link.LinkNotConfiguredException;
import com.ibm.hwmca.fw.rcs.link.RcsLink;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathEvent;
import com.ibm.hwmca.fw.rcs.path.PathIdentifier;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.shutdown.ShutdownListener;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.shutdown.ShutdownRequest;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PathManager implements ShutdownListener{

	/**
	 * trace masks
	 */
	private static final String TRACE_MASKT = "XRCSMGRT";
	private static final String TRACE_MASKF = "XRCSMGRF";
	private static final String TRACE_MASKD = "XRCSMGRD";

	private static PathManager instance = null;
	
	/**
	 * A path moves from a priority queue to readyPaths (READY event), to waitingPaths by openPath,
	 * then to activePaths (OPENED event). The paths map holds the RcsPath for every id still
	 * registered.
	 */
	protected Set activePaths = null;
	protected Set waitingPaths = null;
	protected Set readyPaths = null;
	private static final long TIMEOUT = 60000;
	protected Map paths = null;
	public static class Init implements Runnable {
		public void run() {
			Trace.trace(TRACE_MASKT, "--> Init.run()");
			PathManager.getPathManager();
			Trace.trace(TRACE_MASKT, "<-- Init.run()");
		}
	}
	/**
	 * These lists are static but are replaced in the constructor.
	 */
	protected static class Queue {
		public static List highPriority = null;
		public static List lowPriority = null;
	}
	private Object lock = new Object();
	
	/**
	 * The link currently in use.
	 */
	protected RcsLink activeLink = null;
	
	protected boolean queueOnHold = false;
	
	private boolean shutdown = false;
	
	private PathManager() {
		Trace.trace(TRACE_MASKT, "--> PathManager()");
		CommManager.getCommManager();
		// Every collection is created before the worker thread starts, because managePaths reads
		// them from its first pass.
		Queue.highPriority = new LinkedList();
		Queue.lowPriority = new LinkedList();
		activePaths = new HashSet();
		readyPaths = new HashSet();
		waitingPaths = new HashSet();
		paths = new HashMap();
		listeners = new ArrayList();
			
		initRcsControl();

		RcsCallbackSegment.run();
		
		new Thread() {
			public void run() {
				setName("PathManager worker thread.");
				managePaths();
			}
		}.start();
		ShutdownManager.getShutdownManager().addShutdownListener(this);
		Trace.trace(TRACE_MASKT, "<-- PathManager");
	}


	/**
	 * Get a handle to the PathManager
	 * @return the singleton PathManager
	 */
	public static synchronized PathManager getPathManager() {
		// Created on first call; Init.run exists only to force that creation.
		if (instance == null) {
			instance = new PathManager();
		}
		Trace.trace(TRACE_MASKT, "<-> getPathManager() [" + instance + "]");
		return instance;
	}
	
	/*
	 * Here is where we manage which path is active.
	 */
	protected void managePaths() {

		Trace.trace(TRACE_MASKT, "--> managePaths()");
		// The worker holds the lock for the whole pass and gives it up only inside lock.wait, so
		// every public method that synchronizes on lock waits until the current pass finishes.
		synchronized(lock) {
			while(shutdown == false) {
				try {
					Trace.trace(TRACE_MASKD, "  ] managePaths() thread running");

					/*
					 * If we have a waiting path 
					 */
					if (waitingPaths.isEmpty() == false) {
						Trace.trace(TRACE_MASKD, "  ] paths are waiting for a link to open");
						//we have a waiting path
						Iterator i = new ArrayList(waitingPaths).iterator();
						while (i.hasNext()) {
							PathIdentifier pathId = (PathIdentifier)i.next();
							RcsPath path = (RcsPath) paths.get(pathId);
							if ((activeLink != null) && (activeLink.isActive())) {
								//Distribute the path to an active link
								Trace.trace(TRACE_MASKD, "  ] attempting to utilize active link");
								// The match is on the active link's exact class against the
								// supported list.
								if (path.getSupportedLinkTypes().contains(activeLink.getClass())) {
									waitingPaths.remove(pathId);
									activePaths.add(pathId);
									path.sendEvent(PathEvent.OPENED);
								}
							}
							
							// Once a link is active, a waiting path it does not support stays in
							// waitingPaths; only when no link is active does the loop try to
							// activate one for this path.
							if ((activeLink != null) && (activeLink.isActive())) {
								//Distribute the path to an active link - go get the next one, continue.
								continue;
							}
							
							//We still have no active link so forget this one.
							Trace.trace(TRACE_MASKD, "  ] no active link");
							// Cleared so that the check after the link loop reflects only this
							// path's activation attempts.
							activeLink = null;
	
							//obtain an active connection from the first supported link type that activates
							List links = path.getSupportedLinkTypes();
							boolean nothingWasConfigured = true;
							if (links!=null) {
								Iterator li = links.iterator();
								while(li.hasNext()) {
									Class linkClass = (Class)li.next();
									Trace.trace(TRACE_MASKD, "  ] attempting to use " + linkClass);
									try {
										// Each link class in the supported list must have public
										// no-argument getInstance, isConfigured (returning
										// Boolean) and activate methods; a missing method lands in
										// the generic catch and that type is skipped.
										Method method = linkClass.getMethod("getInstance", null);
										RcsLink link = (RcsLink)method.invoke(null, null);
										method=linkClass.getMethod("isConfigured", null);
										Boolean configured = (Boolean)method.invoke(link,null);
										// An unconfigured link type is skipped and does not clear
										// nothingWasConfigured.
										if (configured.booleanValue() == false) {
											continue;
										}
										nothingWasConfigured = false;
										method = linkClass.getMethod("activate", null);
										method.invoke(link, null);
										activeLink = link;
										Trace.trace(TRACE_MASKD, "  ] " + linkClass + " was successfully activated");
										
										waitingPaths.remove(pathId);
										activePaths.add(pathId);
										path.sendEvent(PathEvent.OPENED);
										break;
									}
									catch(InvocationTargetException invokeException) {
										// The real failure from activate is the wrapped cause;
										// every kind is only traced, so the next supported link
										// type is tried.
										Throwable e = invokeException.getCause();
										Trace.trace(TRACE_MASKD, "Exception: " + e);
										if (e != null) {
											//possible for LinkAlreadyActiveException, LinkFailedException, or LinkNotConfiguredException
											if (e instanceof LinkAlreadyActiveException) {
												//ignore -- should never happen
											}
											else if (e instanceof LinkFailedException) {
												//ignore -- this is from trying to activate in another thread.
											}
											else if (e instanceof LinkNotConfiguredException) {
												//ignore -- not all links will be configured
											} 
										} 
									}
									catch(Exception e) {
										Trace.trace(TRACE_MASKF, "Exception: " + e);
									}
								}
								// No supported link type activated, so the path is cancelled with
								// reason LINK; the two traces only tell apart "none configured"
								// from "all failed".
								if (activeLink == null) {
									//we looped through all the links listed that are configured and not one would activate.
									cancelPath(pathId, PathCancelReason.LINK);
									if (nothingWasConfigured) {
										Trace.trace(TRACE_MASKD, "  ] no links were configured");
									}
									else {
										Trace.trace(TRACE_MASKD, "  ] all links failed to connect");
									}
								
								}
							} //if (links!=null)
						} //while waiting paths
					} //if waiting path

					if ((activeLink != null) && (activeLink.isActive())) {
						//we have an active link
						Trace.trace(TRACE_MASKD, "  ] there is an active link");

						//Check to see if high priority items are waiting
						//move them to the ready path if they can use this connection
						Iterator i = Queue.highPriority.iterator();
						// All high priority paths that can use the active link become ready,
						// whatever the link's maximum of open paths.
						while (!queueOnHold && i.hasNext()) {
							Trace.trace(TRACE_MASKD, "  ] queued high priority paths");
							PathIdentifier pathId = (PathIdentifier)i.next();
							RcsPath path = (RcsPath) paths.get(pathId);
							if (path.getSupportedLinkTypes().contains(activeLink.getClass())) {
								i.remove();
								Trace.trace(TRACE_MASKD, "adding " + pathId + " to readyPaths");
								readyPaths.add(pathId);
								path.sendEvent(PathEvent.READY);
							}
						}
						
						//Check to see if low priority items are waiting
						//move them to the ready path if they can use this connection
						//but not beyond the link's maximum number of open paths
						if (!queueOnHold && Queue.lowPriority.isEmpty() == false) {
							Trace.trace(TRACE_MASKD, "  ] queued low priority paths");
							Trace.trace(TRACE_MASKD, "waitingPaths.size() = " + waitingPaths.size());
							Trace.trace(TRACE_MASKD, "readyPaths.size() = " + readyPaths.size());
							Trace.trace(TRACE_MASKD, "activePaths.size() = " + activePaths.size());
							i = Queue.lowPriority.iterator();
							// Low priority paths are admitted only while waiting + ready + active
							// stays below the link's maximum. For example, with a maximum of 4 and
							// 1 active, 2 ready and 0 waiting paths, the sum is 3, so one more is
							// admitted and the loop stops at 4.
							while ((waitingPaths.size() + readyPaths.size() + activePaths.size() < activeLink.getMaxOpenPaths()) && i.hasNext()) {
								PathIdentifier pathId = (PathIdentifier)i.next();
								RcsPath path = (RcsPath) paths.get(pathId);							
								Trace.trace(TRACE_MASKD, "checking " + pathId + " to see if it can utilize this connection");
								if (path.getSupportedLinkTypes().contains(activeLink.getClass())) {
									i.remove();
									Trace.trace(TRACE_MASKD, "adding " + pathId + " to readyPaths");
									readyPaths.add(pathId);
									path.sendEvent(PathEvent.READY);
								}
								else {
									//no point in continuing we can't use this link.
									break;
								}
							}
						}
						// The link is kept up only by active or ready paths; once both sets are
						// empty it is deactivated and dropped.
						if (activePaths.isEmpty() && readyPaths.isEmpty()) {
							//remove the link since nothing is using it
							Trace.trace(TRACE_MASKD, "  ] nothing active, deactivating link");
							activeLink.deactivate();
							activeLink = null;
						}
					}
					
	
					// Okay, we have no active connections
					//See what paths are waiting to use them
					if ((activeLink == null) || (activeLink.isActive() == false)) {
						Trace.trace(TRACE_MASKD, "  ] there is no active link");
						activeLink = null;
						//First of all -- there should be no active paths
						if (activePaths.isEmpty() == false) {
							Trace.trace(TRACE_MASKD, "  ] active paths is not empty (bad)");
							Iterator i = new ArrayList(activePaths).iterator();
							while (i.hasNext()) {
								PathIdentifier pathId = (PathIdentifier)i.next();
								cancelPath(pathId, PathCancelReason.LINK);
							}
						}
						
						// Without a link, only one queued path is made ready per pass, and only
						// when nothing is ready or waiting and the queue is not on hold; high priority
						// goes before low.
						if (!queueOnHold && readyPaths.isEmpty() && waitingPaths.isEmpty()) {
							Trace.trace(TRACE_MASKD, "  ] waiting paths is empty");
							//move the next queued path to the ready paths
	
							if (Queue.highPriority.isEmpty() == false) {
								PathIdentifier pathId = (PathIdentifier)Queue.highPriority.remove(0);
								Trace.trace(TRACE_MASKD, "adding " + pathId + " to readyPaths");
								readyPaths.add(pathId);
								((RcsPath)paths.get(pathId)).sendEvent(PathEvent.READY);
							}
							else if (Queue.lowPriority.isEmpty() == false) {
								PathIdentifier pathId = (PathIdentifier)Queue.lowPriority.remove(0);
								Trace.trace(TRACE_MASKD, "adding " + pathId + " to readyPaths");
								readyPaths.add(pathId);
								((RcsPath)paths.get(pathId)).sendEvent(PathEvent.READY);
							}
						}
					}

					try {
						//wait for someone to signal me (waking me from sleep) or 60 seconds
						Trace.trace(TRACE_MASKT, "  ] managePaths() thread sleeping");
						// wait releases the lock; addPath, openPath, closePath, cancelPath and
						// shutdownStarting call notify to wake this thread, and otherwise the pass
						// reruns after TIMEOUT (60000 ms, one minute).
						lock.wait(TIMEOUT);
					}
					catch(Exception e) {
						Trace.trace(TRACE_MASKF, "Exception: " + e);
					}
				}
				catch(Exception e) {
					// Catching here keeps one failing pass from ending the worker thread.
					Trace.trace(TRACE_MASKF, "EXCEPTION CAUGHT: " + e);
				}
				
			}
			//cancel all paths -- then stop RcsControl
			List allPaths = new ArrayList();
			allPaths.addAll(Queue.highPriority);
			allPaths.addAll(Queue.lowPriority);
			allPaths.addAll(readyPaths);
			allPaths.addAll(waitingPaths);
			allPaths.addAll(activePaths);
			Iterator i = allPaths.iterator();
			while(i.hasNext()) {
				PathIdentifier pathId = (PathIdentifier)i.next();
				cancelPath(pathId, PathCancelReason.SHUTDOWN);
			}
			stopRcsControl();
		}
		Trace.trace(TRACE_MASKT, "<-- managePaths()");
	}
	
	/**
	 * Obtain a list of PathIdentifiers which are currently active on the link.
	 * @return the List of active paths
	 */
	public List getActivePaths() {
		Trace.trace(TRACE_MASKT, "--> getActivePaths()");
		List paths = new ArrayList();
		synchronized(lock) {
			paths.addAll(activePaths);
		}
		Trace.trace(TRACE_MASKT, "<-- getActivePaths() [" + paths + "]");
		return paths;
	}
	
	/**
	 * Adds the RcsPath to the PathManager 
	 * @param path
	 * @throws NullPointerException if path is null
	 *
	 * @events  There may be no events that occur based on this action.
	 */
	public void addPath(RcsPath path) throws NullPointerException {
		Trace.trace(TRACE_MASKT, "--> addPath( " + path + " )");
		if (path == null) {
			throw new NullPointerException();
		}
		
		synchronized(lock) {
			//add path to the back of the queue for its priority
			PathIdentifier pathId = path.getPathIdentifier();
			// Listeners get the number of paths ahead of it: the ready paths, then the high
			// priority queue, then the low one. A path of any other priority is registered in
			// paths but put in neither queue.
			int position = 0;
			paths.put(pathId,path); 
			if (path.getPriority() == PathPriority.LOW) {
				Queue.lowPriority.add(pathId);
				position = readyPaths.size() + Queue.highPriority.size() + Queue.lowPriority.indexOf(pathId);
			}
			else if (path.getPriority() == PathPriority.HIGH) {
				Queue.highPriority.add(pathId);
				position = readyPaths.size() + Queue.highPriority.indexOf(pathId);
			}

			Iterator listenIt = listeners.iterator();
			while (listenIt.hasNext()) {
				((PathQueueListener)listenIt.next()).addedToWaiting(pathId, position);
			}
			
			
			
			//notify the PathManager that we have a next path so it can wake the worker thread.
			Trace.trace(TRACE_MASKD, "  ] notify worker thread...");
			lock.notify();
			
		}
		Trace.trace(TRACE_MASKT, "<-- addPath()");
	}


	/**
	 * Cancels the RcsPath associated with the PathIdentifier
	 * The path must be known to this PathManager.
	 * @param pathId
	 * @throws IllegalArgumentException if pathId is not known to this PathManager
	 *
	 * @ events RcsEventListener:  CANCELLED
	 */
	public void cancelPath(PathIdentifier pathId, PathCancelReason reason) throws IllegalArgumentException {
		Trace.trace(TRACE_MASKT, "--> cancelPath( " + pathId + ", " + reason + " )");
		synchronized(lock) {
			try {
				if (paths.keySet().contains(pathId) == false) {
					//Must be a valid path to cancel
					throw new IllegalArgumentException();
				}
				RcsPath path = (RcsPath)paths.get(pathId);
				// CANCELLED is sent while the path is still registered; closePath then removes it
				// from every set and queue.
				path.sendEvent(PathEvent.CANCELLED, reason);
				closePath(pathId);
				lock.notify();
			}
			catch(IllegalArgumentException e) {
				throw e;
			}
			catch(Exception e) {
				// Other failures, such as one thrown by sendEvent, are only traced;
				// IllegalArgumentException alone reaches the caller.
				Trace.trace(TRACE_MASKF, "Exception: " + e);
			}
		}
		Trace.trace(TRACE_MASKT, "<-- cancelPath()");
	}

	/**
	 * "Opens" a ready RcsPath: it moves to the waiting paths so the worker
	 * thread can open it on a link.
	 * @param pathId
	 * @throws IllegalArgumentException if pathId is not known or not ready
	 */
	public void openPath(PathIdentifier pathId) throws IllegalArgumentException {
		Trace.trace(TRACE_MASKT, "--> openPath( " + pathId + " )");
		synchronized(lock) {
			try {
				if (paths.keySet().contains(pathId) == false) {
					//Must be a valid path to open
					throw new IllegalArgumentException();
				}
				RcsPath path = (RcsPath)paths.get(pathId);

				// Only a ready path can be opened. It goes to waitingPaths, and the worker moves
				// it to activePaths when a supporting link is up.
				if (readyPaths.contains(pathId) == false) {
					//Path must be in ready state
					throw new IllegalArgumentException();
				}
				
				readyPaths.remove(pathId);
				waitingPaths.add(pathId);
				Iterator listenIt = listeners.iterator();
				while (listenIt.hasNext()) {
					((PathQueueListener)listenIt.next()).moveFromWaitingToActive(pathId);
				}
				
				lock.notify();
			}
			catch(IllegalArgumentException e) {
				throw e;
			}
			catch(Exception e) {
				Trace.trace(TRACE_MASKF, "Exception: " + e);
			}
		}
		Trace.trace(TRACE_MASKT, "<-- openPath()");
	}
	
	/**
	 * Deregisters the RcsPath associated with the PathIdentifier.
	 * 
	 * @param pathId
	 * @throws IllegalArgumentException if pathId is not known to this PathManager
	 * 
	 * @events  There may be no events that occur based on this action.
	 */
	public void closePath(PathIdentifier pathId) throws IllegalArgumentException {
		Trace.trace(TRACE_MASKT, "--> closePath( " + pathId + " )");
		synchronized(lock) {
			
			try {			
				boolean wasActive = false;
				if (paths.keySet().contains(pathId) == false) {
					//Must be a valid path to close
					throw new IllegalArgumentException();
				}
				// Both active and waiting paths count as active for listeners, so they get
				// removedFromActive; ready or queued paths get removedFromWaiting.
				if (activePaths.remove(pathId))
					wasActive = true;
				if (waitingPaths.remove(pathId))
					wasActive = true;
				readyPaths.remove(pathId);
				// Removing an id a list does not hold is harmless, so every collection is cleared
				// without checking where the path was.
				Queue.highPriority.remove(pathId);
				Queue.lowPriority.remove(pathId);
				paths.remove(pathId);	//close means remove from our managed path set
				Iterator listenIt = listeners.iterator();
				while (listenIt.hasNext()) {
					if (wasActive)
						((PathQueueListener)listenIt.next()).removedFromActive(pathId);
					else
						((PathQueueListener)listenIt.next()).removedFromWaiting(pathId);
				}				
				lock.notify();
			}
			catch(IllegalArgumentException e) {
				throw e;
			}
			catch(Exception e) {
				Trace.trace(TRACE_MASKF, "Exception: " + e);
			}			
		}
		Trace.trace(TRACE_MASKT, "<-- closePath()");
	}
	
	/**
	 * Obtains a copy of the queued paths: waiting, ready, then high and low priority queues.
	 * @return the List of queued paths
	 */
	public List getQueuedPaths() {
		Trace.trace(TRACE_MASKT, "--> getQueuedPaths()");
		List queue = new ArrayList();
		synchronized(lock) {
			queue.addAll(waitingPaths);
			queue.addAll(readyPaths);
			queue.addAll(Queue.highPriority);
			queue.addAll(Queue.lowPriority);
		}		
		Trace.trace(TRACE_MASKT, "<-- getQueuedPaths() [" + queue + "]");
		return queue;
	}

	/**
	 * Meant to set the PathPriority for the RcsPath associated with the PathIdentifier;
	 * currently has no effect.
	 * @param pathId
	 */
	public void setPriority(PathIdentifier pathId, PathPriority priority) throws IllegalArgumentException {
		Trace.trace(TRACE_MASKT, "--> setPriority( " + pathId + ", " + priority + " )");
		
		
		
		Trace.trace(TRACE_MASKT, "<-- setPriority()");
	}

	/**
	 * Meant to move the path to the front of the queue on this link;
	 * currently has no effect.
	 *
	 * @param pathId
	 */
	public void setPathNext(PathIdentifier pathId) throws IllegalArgumentException {
		Trace.trace(TRACE_MASKT, "--> setPathNext( " + pathId + " )");
	}

	/**
	 * Fails the link (There is no undo for this command)
	 * @return the result of failing the active link, false if there is none
	 */
	public boolean failLink() {
		RcsLink link = activeLink;
		if (link == null) {
			Trace.trace(TRACE_MASKT, "<-> failLink() [false]");
			return false;
		}
		boolean fail = link.fail();
		Trace.trace(TRACE_MASKT, "<-> failLink() [" + fail + "]");
		return fail;
	}
	/**
	 * Gets the IP address of the link
	 * @return the IP Address
	 * @throws LinkNotActiveException if not active
	 */
	public InetAddress getLinkAddress() throws LinkNotActiveException {
		RcsLink link = activeLink;
		if (link == null) {
			throw new LinkNotActiveException();
		}
		InetAddress ip = link.getAddress();
		Trace.trace(TRACE_MASKT, "<-> getLinkAddress() [" + ip + "]");
		return ip;
	}
	
	/**
	 * Returns whether the active link is a high performance link.
	 * @return boolean whether the link is a high performance link.
	 * @throws LinkNotActiveException if not active
	 */
	public boolean isHighPerformanceLink() throws LinkNotActiveException {
		RcsLink link = activeLink;
		if (link == null) {
			throw new LinkNotActiveException();
		}
		boolean hpl = link.isHighPerformanceLink();
		Trace.trace(TRACE_MASKT, "<-> isHighPerformanceLink() [" + hpl + "]");
		return hpl;
	}
	
	private void initRcsControl() {
		RcsControl.init();
	}
	
	private void stopRcsControl() {
		RcsControl.quit();
	}	

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.shutdown.ShutdownListener#shutdownStarting(com.ibm.hwmca.fw.shutdown.ShutdownRequest, long)
	 */
	public void shutdownStarting(ShutdownRequest request, long delay) {
		Trace.trace(TRACE_MASKT, "--> shutdownStarting( " + request + ", " + delay + " )");
		synchronized(lock) {
			shutdown = true;
			lock.notify();
		}
		Trace.trace(TRACE_MASKT, "<-- shutdownStarting()");
	}
	
	protected List listeners;
	/**
	 * PathManager Queue Listeners
	 */
	public List[] addPathQueueListener(PathQueueListener listener) throws NullPointerException {
		Trace.trace(TRACE_MASKT, "--> addPathQueueListener(" + listener + ")");
		if (listener == null) throw new NullPointerException("listener is null");
		List[] queues = null;
		synchronized(lock) {
			listeners.add(listener);
			// The lock is reentrant, so these nested calls proceed. Taking the snapshot under the
			// same lock as the registration means no listener event can fall between the two.
			queues = new List[] {getActivePaths(), getQueuedPaths()}; 
		}
		Trace.trace(TRACE_MASKT, "<-- addPathQueueListener() [" + queues + "]");
		return queues;
	}
	
	public void removePathQueueListener(PathQueueListener listener) {
		Trace.trace(TRACE_MASKT, "--> removePathQueueListener(" + listener + ")");
		synchronized(lock) {
			if (listener != null)
				listeners.remove(listener);
		}
		Trace.trace(TRACE_MASKT, "<-- removePathQueueListener()");
	}
	
	public void setQueueOnHold(boolean value) {
		Trace.trace(TRACE_MASKT, "--> setQueueOnHold(" + value + ")");
		synchronized(lock) {
			// Listeners hear only of real changes; setting the current value again sends nothing.
			if (queueOnHold != value) {
				queueOnHold = value;
				lock.notify();
				Iterator listenIt = listeners.iterator();
				while (listenIt.hasNext()) {
					((PathQueueListener)listenIt.next()).queueStateChanged(value);
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<-- setQueueOnHold()");
	}
	
	public boolean isQueueOnHold() {
		Trace.trace(TRACE_MASKT, "<-> isQueueOnHold() [" + queueOnHold + "]");
		return queueOnHold;
	}
}
