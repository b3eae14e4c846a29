package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.rcs.link.LinkNotActiveException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Represents a connection path over which remote service calls and/or 
 * remote service access may be made.  This is a state based object,
 * calling the appropriate {@link #waitForAvailability() waitForAvailability},
 * {@link #open() open} and {@link #close() close} methods to change the
 * state of the underlying platform connection which will be attempted.
 *
 */
public abstract class RcsPath {

	/**
	 * The trace masks appear to separate entry and exit tracing, failures, and detail steps: T
	 * marks entry and exit lines, F marks caught exceptions, and D marks the sleep and wake steps.
	 */
	private static final String TRACE_MASKT = "XRCSPTHT";
	private static final String TRACE_MASKF = "XRCSPTHF";
	private static final String TRACE_MASKD = "XRCSPTHD";
	
	protected UUID uuid;
	/**
	 * States move READY to QUEUED in waitForAvailability, QUEUED to WAITING on a READY event,
	 * WAITING to OPENING in open, and OPENING to ACTIVE on an OPENED event. close moves ACTIVE to
	 * CLOSING and any other state to CANCELLED, and a CANCELLED event moves any state to
	 * CANCELLED.
	 */
	protected PathState state;
	protected PathPlatform platform;
	protected PathPriority priority;
	protected PathCancelReason cancelReason;
	/**
	 * 4 * 60 * 60 * 1000 = 14,400,000 ms, or four hours. This is the longest that
	 * waitForAvailability and open block for a manager event before giving up with
	 * InvalidStateException.
	 */
	private static final long TIMEOUT = 4 * 60 * 60 * 1000;
	
	protected PathIdentifier pathId;
	protected LocalizableText text;
	protected Date origDate;
	protected String origSystem;
	protected PathCancelledListener cancelListener;
	private List supportedLinks;
	/**
	 * waitForAvailability and open wait on this monitor, and sendEvent and close notify it. A
	 * change of state that must wake a blocked caller has to be made while holding it.
	 */
	protected Object lock = new Object();
	/**
	 * 300,000 ms is five minutes. This is how long a path may stay WAITING after its READY event
	 * before CancelTimerTask closes it.
	 */
	private static final int CANCEL_TIMEOUT = 300000;
	/**
	 * One timer thread serves the cancel tasks of every path.
	 */
	private static Timer cancelTimer = new NamedTimer(true, "RcsPath Cancel Timer");
	private TimerTask cancelTask;
	/**
	 * Lazily resolved <code>Class</code> of RcsLink.
	 */
	static Class rcsLinkClass;
	
	/**
	 * Constructs a default instance of <code>RcsPath</code>.
	 *
	 */
	public RcsPath() {
		
		this(PathPlatform.GENERIC, PathPriority.LOW, new LocalizableText("Rcs Path"));
	}
	
	/**
	 * Constructs an instance of <code>RcsPath</code> with the provided priority
	 * and description.  The platform is assumed to be generic.
	 * 
	 * @param priority the desired relative priority with other paths to gain access.
	 * @param text a user-visible description of the purpose of this path.
	 * @see #RcsPath(PathPlatform, PathPriority, LocalizableText)
	 */
	public RcsPath(PathPriority priority, LocalizableText text) {
		
		this(PathPlatform.GENERIC, priority, text);
	}
	
	/**
	 * Constructs an instance of <code>RcsPath</code> with the provided platform,
	 * priority and description.
	 * 
	 * @param platform the platform type which will govern pertinent rules associated with this path.
	 * @param priority the desired relative priority with other paths to gain access.
	 * @param text a user-visible description of the purpose of this path.
	 */
	public RcsPath(PathPlatform platform, PathPriority priority, LocalizableText text) {
		
		this.platform = platform;
		this.priority = priority;
		this.text = text;
		uuid = UUIDFactory.generate();
		
		// A new path starts READY, the only state waitForAvailability accepts.
		state = PathState.READY;
		origDate = Calendar.getInstance().getTime();
		origSystem = "localhost";
		pathId = new PathIdentifier(this);
		
		Trace.trace(TRACE_MASKT, "<-> RcsPath( " + platform + ", " + priority + ", " + text + " )");
	}
	
	/**
	 * Blocks and waits for an opportunity to use this path for a remote service call.
	 *  
	 * @throws InvalidStateException if this path is not in a state to perform this operation
	 * @throws PathCancelledException if the path is cancelled while in queue.
	 * @see #open()
	 * @see #close()
	 */
	public void waitForAvailability() throws InvalidStateException, PathCancelledException {
		
		Trace.trace(TRACE_MASKT, "--> waitForAvailability()");
		
		synchronized(lock) {
			
			try {
				if(state != PathState.READY) {
					throw new InvalidStateException(state, PathState.READY);
				}
				
				// QUEUED is set before addPath so that the READY event the manager sends back
				// finds the path queued and moves it to WAITING. In any other state that event
				// cancels the path instead.
				state = PathState.QUEUED;
				PathManager.getPathManager().addPath(this);
				Trace.trace(TRACE_MASKD, "  ] sleeping after addPath() until notified");
				// The wait releases the lock so the manager's sendEvent can run. A sendEvent from
				// another thread cannot get in until this wait has started.
				lock.wait(TIMEOUT);
				Trace.trace(TRACE_MASKD, "  ] waking after addPath()");
				// Still QUEUED means four hours passed, or the wait woke without a notify, with no
				// event. The normal exit leaves the path WAITING.
				if(state == PathState.QUEUED) {
					throw new InvalidStateException();
				} else if (state == PathState.CANCELLED) {
					throw new PathCancelledException();
				}				
			} catch(PathCancelledException pce) {
				
				throw pce;
			} catch(InvalidStateException is) {
				
				throw is;
			} catch(Exception e) {
			
				// Anything else, such as an InterruptedException from the wait, is traced, the path
				// is closed, and an invalid state is reported.
				Trace.trace(TRACE_MASKF, "Exception: " + e);
				close();
				throw new InvalidStateException();
			}
		}
		
		Trace.trace(TRACE_MASKT, "<-- waitForAvailability()");
	}
	
	/**
	 * Opens this path for use;  once open, the connection to the service
	 * VPN is active for making future remote service calls, and the
	 * steps required to establish this path in the order of priority of
	 * the path.  Availability for this path must have been given in order
	 * to use this function.
	 * 
	 * @throws PathCancelledException If this path gets cancelled while in the queue
	 * @throws PathFailedException If the open failed
	 * @see #waitForAvailability()
	 * @see #close()
	 */
	public void open() throws InvalidStateException, PathCancelledException, PathFailedException{
		
		Trace.trace(TRACE_MASKT, "--> open()");
		
		synchronized(lock) {
			
			try {		
				// The pending five-minute close is dropped before the state check, so it cannot
				// fire while the open is in progress. It is dropped even when the check below
				// throws.
				if(cancelTask != null) {
					
					cancelTask.cancel();
				}
				
				if(state != PathState.WAITING) {
					throw new InvalidStateException(state, PathState.WAITING);
				}
				
				// OPENING is set before openPath so that the OPENED event can move the path to
				// ACTIVE.
				state = PathState.OPENING;
				PathManager.getPathManager().openPath(pathId);
				Trace.trace(TRACE_MASKD, "  ] sleeping after openPath() until notified");
				lock.wait(TIMEOUT);
				Trace.trace(TRACE_MASKD, "  ] waking after openPath()");
				// Still OPENING means no OPENED or CANCELLED event arrived within four hours.
				if(state == PathState.OPENING) {
					throw new InvalidStateException();
				} else if (state == PathState.CANCELLED) {
					// A cancel caused by the link is reported as a failed open. Any other reason,
					// including a close from the application, is reported as a cancellation.
					if (cancelReason == PathCancelReason.LINK) {
						throw new PathFailedException();
					} else {
						throw new PathCancelledException();
					}
				} 
			} catch(PathCancelledException pce) {
				
				throw pce;
			} catch(PathFailedException pfe) {
				
				throw pfe;
			} catch(InvalidStateException is) {
				
				throw is;
			} catch(Exception e) {
			
				Trace.trace(TRACE_MASKF, "Exception: " + e);
				close();
				throw new PathFailedException();
			}
		}
		
		Trace.trace(TRACE_MASKT, "<-- open()");
	}
	
	/**
	 * Closes this path.  This path should be open when this method is called.
	 * An active path is placed into the CLOSING state; in any other state
	 * this path is placed into the CANCELLED state.
	 * 
	 * @see #waitForAvailability()
	 * @see #open()
	 */
	public void close() {
		
		Trace.trace(TRACE_MASKT, "--> close()");
		
		//This will interrupt the open() call if in progress;  if we are in the queue, nothing happens.
		synchronized(lock) {
			
			try {
				// An active path only moves to CLOSING and wakes no one. Every other state becomes
				// an application cancel, and one waiter in waitForAvailability or open is woken to
				// throw PathCancelledException.
				if(state == PathState.ACTIVE) {
					state = PathState.CLOSING;				
				} else {
					state = PathState.CANCELLED;
					cancelReason = PathCancelReason.APPLICATION;
					lock.notify();
				}
			} catch(Exception e) {
				
				Trace.trace(TRACE_MASKF, "Exception: " + e);
			}
		}		
		
		//This will close the path or remove it from the queue.
		try {
			// The manager is told in every state, outside the lock. A failure there is only
			// traced, and close does not pass it on.
			PathManager.getPathManager().closePath(pathId);
		} catch(Exception e) {
			
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}
		
		Trace.trace(TRACE_MASKT, "<-- close()");
	}
	
	/**
	 * This method will perform fail-over link testing
	 * on an open path.  If this link is active
	 * and the link has a peer, the current link will be failed and a reconnection
	 * to the peer will be made.  If there is no alternative link, the original
	 * connection will be restored.
	 * 
	 * @return <code>true</code> if the link was bad and the connection
	 * has been restored;  <code>false</code> otherwise.
	 * @see #getLinkAddress()
	 */
	public boolean fail() {
		
		// This goes straight to the manager and does not look at this path's state.
		boolean fail = PathManager.getPathManager().failLink();
		Trace.trace(TRACE_MASKT, "<-> fail() [" + fail + "]");
		return fail;
	}
	
	/**
	 * Assigns a cancel listener for this path.  The cancel listener should
	 * be set prior to opening or queuing to prevent missing a cancel event.
	 * 
	 * @param listener the desired listener for cancel events for this path.
	 * @throws NullPointerException if the listener is <code>null</code>
	 * @see #getCancelReason()
	 */
	public void setCancelListener(PathCancelledListener listener)
		throws NullPointerException {
	
		Trace.trace(TRACE_MASKT, "--> setCancelListener( " + listener + " )");
		
		if(listener == null) {
			
			throw new NullPointerException("The specified listener was null");
		}
	
		cancelListener = listener;
		Trace.trace(TRACE_MASKT, "<-- setCancelListener()");
	}
	
	/**
	 * Returns the reason this path was cancelled.  Naturally, this method should
	 * only be called from within a PathCancelledListener 
	 * 
	 * @return the reason why this path was cancelled
	 * @see #setCancelListener(PathCancelledListener)
	 */
	public PathCancelReason getCancelReason() {
		
		// A path cancelled with no reason, for example by a CANCELLED event with null info,
		// reports ERROR. The default is stored, so later calls return the same value.
		if(cancelReason == null) {
			
			cancelReason = PathCancelReason.ERROR;
		}
		
		Trace.trace(TRACE_MASKT, "<-> getCancelReason() [" + cancelReason + "]");
		return cancelReason;
	}
	
	/**
	 * Sets the date this path was initiated.  This method is purely
	 * for informative purposes only and is not used during the
	 * execution of this path;  rather, it exists as an informative
	 * aspect for the end-user.
	 * 
	 * @param date the date this path was initiated
	 * @see #getDate()
	 */
	public void setDate(Date date) {
	
		Trace.trace(TRACE_MASKT, "<-> setDate( " + origDate + " )");
		origDate = date;
	}
	
	/**
	 * Returns the date this path was initiated.
	 * This method is purely for informative purposes only.
	 * 
	 * @return the date this path was initiated
	 * @see #setDate(Date)
	 */
	public Date getDate() {
		
		Trace.trace(TRACE_MASKT, "<-> getDate() [" + origDate + "]");
		return origDate;
	}
	
	/**
	 * Sets the hostname of the system this path was initiated from.
	 * This method is purely for informative purposes only and is
	 * not used during the execution of this path;  rather, it exists
	 * as an informative aspect for the end-user.
	 * 
	 * @param system the hostname of the system that initiated this path
	 * @see #getSystem()
	 */
	public void setSystem(String system) {
		
		Trace.trace(TRACE_MASKT, "<-> setSystem( " + system + " )");
		origSystem = system;
	}
	
	/**
	 * Returns the hostname of the system this path was initiated from.
	 * This method is purely for informative purposes only.
	 * 
	 * @return the hostname of the system that initiated this path
	 * @see #setSystem(String)
	 */
	public String getSystem() {
		
		Trace.trace(TRACE_MASKT, "<-> getSystem() [" + origSystem + "]");
		return origSystem;
	}
	
	/**
	 * Returns the local link address for this path.
	 * 
	 * @return the destination address for this path.
	 * @throws PathNotOpenException if no link currently exists for this path.
	 */
	public InetAddress getLinkAddress() throws PathNotOpenException {

		// Only an ACTIVE path has a link. The state is read here without taking the lock.
		if(state != PathState.ACTIVE) {
			
			throw new PathNotOpenException();
		}

		InetAddress ip = null;
		
		try {
			
			ip = PathManager.getPathManager().getLinkAddress();
		} catch(LinkNotActiveException e) {
			
			throw new PathNotOpenException(e);
		} catch(Exception e) {
			
			// Any other failure is only traced, and null is returned.
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}
		
		Trace.trace(TRACE_MASKT, "<-> getLinkAddress() [" + ip + "]");
		return ip;
	}
	
	/**
	 * Assigns the list of RcsLink types which may be used by this path
	 * to perform its operations.  Each Class object in the provided list should represent a 
	 * subclass of RcsLink;  if they do not, an IllegalArgumentException may be thrown.
	 * The links in the list indicate their order of preference where the
	 * first link in the list is the most preferred and the last link in 
	 * the list is the least preferred.  The order in which these links are
	 * attempted may be overridden by the link manager at the core if it deems
	 * necessary for performance considerations and any other reasons the firmware
	 * may wish to do so. In addition, to allow for this subset, only listed link types
	 * will be attempted.  For example, this can be used if the remote service calls
	 * are known to be binary or textual in nature.
	 * 
	 * Warning:  This method is only offered for diagnostic purposes during development and
	 * testing phases of the firmware.  If the client has been written correctly this
	 * should not be used as it could possibly introduce errors into the path
	 * priorities and the dynamic rates of throughput from external applications.  
	 * 
	 * @param links the list of RcsLink subclass types which may be used to perform this path's operations.
	 * @throws IllegalArgumentException if a class in the provided list is not a subclass of RcsLink.
	 * @see #getSupportedLinkTypes()
	 */
	public void setSupportedLinkTypes(List links) throws IllegalArgumentException {

		Trace.trace(TRACE_MASKT, "--> setSupportedLinkTypes( " + links + " )");
		
		// null removes the restriction and returns at once.
		if(links == null) {
			
			supportedLinks = null;
			return;
		} else {
			
			Iterator i = links.iterator();
			Class c;
			
			while(i.hasNext()) {
				
				// Every element must be a Class; any other object fails this cast with
				// ClassCastException.
				c = (Class)i.next();
				
				// The whole list is checked before it is stored, so a rejected list leaves the
				// previous one in place.
				if(!(rcsLinkClass==null?(rcsLinkClass=classForName("com.ibm.hwmca.fw.rcs.link.RcsLink")):rcsLinkClass).isAssignableFrom(c)) {
					
					throw new IllegalArgumentException(c + " is not a sublcass of " +(rcsLinkClass==null?(rcsLinkClass=classForName("com.ibm.hwmca.fw.rcs.link.RcsLink")):rcsLinkClass));
				}
			}
			
			// The caller's list is kept by reference. Later changes to it show up in
			// getSupportedLinkTypes.
			supportedLinks = links;
		}
		
		Trace.trace(TRACE_MASKT, "<-- setSupportedLinkTypes()");
	}
	
	/**
	 * Returns the list of RcsLink subclass which may be used to perform this
	 * path's operations.
	 * 
	 * @return the list of RcsLink types to be used to perform this path's operations.
	 * @see #setSupportedLinkTypes(List)
	 */
	public List getSupportedLinkTypes() {
		
		Trace.trace(TRACE_MASKT, "<-> getSupportedLinkTypes() [" + supportedLinks + "]");
		return supportedLinks;
	}
	
	/**
	 * This method is called by the PathManager when some event occurs which may affect this
	 * RcsPath.
	 * 
	 * @see PathEvent
	 */
	public void sendEvent(PathEvent event, Object info) {
		
		Trace.trace(TRACE_MASKT, "--> sendEvent( " + event + ", " + info + " )");
		
		synchronized(lock) {
			
			// A READY event moves only a queued path on to WAITING. In any other state it cancels
			// the path without setting a reason.
			if(event == PathEvent.READY) {
				
				if(state == PathState.QUEUED) {
					
					state = PathState.WAITING;
					// Any earlier cancel task is dropped so that at most one five-minute timer is
					// pending for this path.
					if(cancelTask != null) {
					
						cancelTask.cancel();
					}
					
					Trace.trace(TRACE_MASKF, "Creating a new TimerTask, and scheduling for "+CANCEL_TIMEOUT+" seconds");
					cancelTask = new CancelTimerTask(this,this);
					// If open() is not called within 300,000 ms, CancelTimerTask closes the path
					// while it is still WAITING.
					cancelTimer.schedule(cancelTask, CANCEL_TIMEOUT);
				} else {
					
					state = PathState.CANCELLED;
				}
				
				// One waiter is woken whatever the outcome; waitForAvailability then sees WAITING
				// or CANCELLED.
				lock.notify();
			} else if(event == PathEvent.OPENED) {
				
				// OPENED completes only an open in progress; in any other state the path is
				// cancelled.
				if(state == PathState.OPENING) {
					
					state = PathState.ACTIVE;
				} else {
					
					state = PathState.CANCELLED;
				}				
				lock.notify();
			} else if(event == PathEvent.CANCELLED) {				
			
				// info must be a PathCancelReason or null. With null, getCancelReason later
				// reports ERROR.
				cancelReason = (PathCancelReason)info;
		
				// While OPENING the listener is not called, because the blocked open() reports the
				// cancel by throwing. In every other state the listener is told, and it runs while
				// the lock is held.
				if(state == PathState.OPENING) {
					
					state = PathState.CANCELLED;
				} else {
					
					state = PathState.CANCELLED;
					if(cancelListener != null) {
						
						cancelListener.pathCancelled(cancelReason);
					}
				}				
				lock.notify();
			}
		}
		
		Trace.trace(TRACE_MASKT, "<-- sendEvent()");
	}
	
	/**
	 * This method is called by the PathManager when some event occurs which may affect this
	 * RcsPath.
	 * 
	 * @see PathEvent
	 */
	public void sendEvent(PathEvent event) {
	
		Trace.trace(TRACE_MASKT, "<-> sendEvent( " + event + " )");
		
		// A CANCELLED event sent this way carries no reason.
		sendEvent(event, null);
	}
	
	/**
	 * This method is called to cancel a path with the given cancellation reason.
	 * 
	 * @see PathEvent#CANCELLED
	 */
	public void cancel(PathCancelReason reason) {
	
		Trace.trace(TRACE_MASKT, "<-> cancel( " + reason + " )");
		
		sendEvent(PathEvent.CANCELLED, reason);
	}
	
	/**
	 * Assigns a brief, informative string that describes the purpose
	 * of this path.  This is a more internal description, and may not
	 * be read by the user. The client may be named here if service is
	 * being provided to the client, or the client may be a service provider.
	 * A descriptive name may also be provided such as 'RSF 2.0', for example.
	 * 
	 * @param text a client familiar description of this path.
	 * @see #getDescription()
	 */
	public void setDescription(LocalizableText text) {
		
		Trace.trace(TRACE_MASKT, "<-> setDescription( " + text + " )");
		
		this.text = text;
	}
	
	/**
	 * Returns the brief, informative string that describes the purpose
	 * of this path.
	 * 
	 * @return a client familiar description of this path.
	 * @see #setDescription(LocalizableText)
	 */
	public LocalizableText getDescription() {
		
		
		return text;
	}
	
	/**
	 * Returns the current state of this RcsPath.
	 * 
	 * @return the current state of this RcsPath.
	 */
	public PathState getState() {
		
		
		return state;
	}
	
	/**
	 * Returns the platform this path.
	 * 
	 * @return the platform to be attempted when connecting using this path.
	 * @see #setPlatform(PathPlatform)
	 */
	public PathPlatform getPlatform() {
		
		
		return platform;
	}
	
	/**
	 * Assigns a new platform for this path.
	 * 
	 * @param platform the new platform to be attempted when connecting using this path.
	 * @see #getPlatform()
	 */
	public void setPlatform(PathPlatform platform) {
		
		Trace.trace(TRACE_MASKT, "<-> setPlatform() [" + platform + "]");
		
		this.platform = platform;
	}
	
	/**
	 * Retrieves the priority of this path.
	 * 
	 * @return the priority with which this path should open a connection
	 * in relation to other paths present in the remote connection manager queue.
	 * @see #setPriority(PathPriority)
	 */
	public PathPriority getPriority() {
		
		
		return priority;
	}	
	
	/**
	 * Assigns the priority of this path.
	 * 
	 * @param priority the priority with which this path should open a connection
	 * in relation to other paths present in the remote connection manager queue.
	 * @see #getPriority()
	 */
	public void setPriority(PathPriority priority) {
		
		Trace.trace(TRACE_MASKT, "<-> setPriority() [" + priority + "]");
		
		this.priority = priority;
	}	
	
	/**
	 * Returns a descriptor of this path, including the
	 * path identifier and the priority.  For internal use
	 * only.
	 * 
	 * @see #RcsPath()
	 */
	public PathIdentifier getPathIdentifier() {
		
		// The constructor sets pathId, so it is rebuilt here only if it has since been set to
		// null.
		if(pathId == null) {
			
			pathId = new PathIdentifier(this);
		}
		
		Trace.trace(TRACE_MASKT, "<-> getPathIdentifier() [" + pathId + "]");
		return pathId;
	}
	
	public UUID getPathId() {
		
		return uuid;
	}
	
	public boolean isOpen() {
		
		return state == PathState.ACTIVE;
	}
	
	/**
	 * Returns an indication as to whether or not the link for this path has a high performance data path.
	 * @return <code>true</code> if the data path is considered high performance;  <code>false</code> otherwise.
	 * @throws PathNotOpenException if this path is not for the active host connection.
	 */
	public boolean isHighPerformancePath() throws PathNotOpenException {
		
		
		if(state != PathState.ACTIVE) {
			
			throw new PathNotOpenException();
		}
		
		boolean hpl = false;
		try {
			
			hpl = PathManager.getPathManager().isHighPerformanceLink();
		} catch(LinkNotActiveException e) {
			
			throw new PathNotOpenException(e);
		} catch(Exception e) {
			
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}
		
		Trace.trace(TRACE_MASKT, "<-> isHighPerformancePath() [" + hpl + "]");
		return hpl;
	}

	/**
	 * Retrieves the <code>Class</code> corresponding to <code>className</code>.
	 */
	static Class classForName(String className) {
		
		Class result;
		try {
			result = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an Error so the lookup can sit inside an expression
			// with no try block. A missing class surfaces as NoClassDefFoundError.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Closes a path that is still waiting to be opened once the cancel timeout expires.
	 */
	private static class CancelTimerTask extends TimerTask {
		
		RcsPath path;
		
		private final RcsPath owner;
		
		
		public CancelTimerTask(RcsPath owner, RcsPath path) {
			
			this.owner = owner;
			Trace.trace(TRACE_MASKT, "<-> CancelTimerTask()");
			
			this.path = path;
		}
		
		public void run() {

			Trace.trace(TRACE_MASKT, "--> CancelTimerTask.run()");
			
			// Acts only while the path is still WAITING, so a path that open() has already moved
			// on, or that was closed, is left alone. A subclass's close is the one that runs.
			synchronized(path.lock) {
				if(path.getState() == PathState.WAITING) {
					path.close();
				}
			}
			
			Trace.trace(TRACE_MASKT, "<-- CancelTimerTask.run()");
		}
	}

}
