package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerListener;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * A persistent representation of a session between a web browser and
 * this web application.  Most {@link HttpSession HttpSessions} have
 * a one-to-one correspondence with an <tt>HMCSession</tt>, but this is
 * not always the case.  An <tt>HMCSession</tt> can continue to exist
 * while it is not connected to any HTTP session.<p>
 *
 * An <tt>HMCSession</tt> can be disconnected from its HTTP session.
 * After that point, it can be connected to a different HTTP session.<p>
 *
 * An <tt>HMCSession</tt> holds session-wide and context-wide attributes.
 * Context-wide attributes are also copied to the servlet context of the
 * connected HTTP session.
 */
public class HMCSession
{
  //-------------------------------------------------------------------------
  // Constants
  //-------------------------------------------------------------------------
  
  /** Trace mask to use for tracing session and task events */
  private static final String TRACE_MASKT = "XTIFSEST";
  
  /** Trace mask to use for fault events */
  private static final String TRACE_MASKF = "XTIFSESF";
  
  /**
   * The name of the HTTP session attribute that is used to hold the
   * <tt>HMCSession</tt> connected to that HTTP session.
   */
  private static final String HMCSESSION_ATTRIBUTE_IN_HTTP_SESSION =
    "util.hmcsession";

  /**
   * The name of the HTTP session attribute that is used to provide the user
   * with the HMC session ID, for informational purposes.
   */
  private static final String HMCSESSION_NAME_ATTRIBUTE_IN_HTTP_SESSION =
    "hmcsession";
  
  /**
   * The name of the task attribute that is used to indicate the time at which
   * this task should be reaped.
   */
  private static final String REAP_TIME_ATTRIBUTE_IN_PORTAL =
    "util.hmcsession.reapTime";
  
  /**
   * Number of milliseconds that an ended HMC task is kept in zombie state
   * before it is removed from the session.
   */
  private static final int ZOMBIE_WAIT_TIME = 90000;   // 1.5 minutes
  
  
  
  //-------------------------------------------------------------------------
  // Static variables
  //-------------------------------------------------------------------------
  
  /**
   * The sequence number that is incremented and added to the ID of each
   * new session, to ensure uniqueness.
   */
  private static long sessionIdSequence;
  
  /** All HMC sessions, currently in use or not. */
  private static List allSessions = new ArrayList();
  
  /** All disconnected HMC sessions.  Not used for connected sessions. */
  private static List allDisconnectedSessions;
  
  /** All {@link HMCSessionLifeListener} event listeners. */
  private static List sessionLifeListeners;
  
  
  
  //-------------------------------------------------------------------------
  // Instance variables
  //-------------------------------------------------------------------------
  
  /**
   * Context-wide attributes contained in this HMC session.  These are
   * copied to the servlet context of the connected HTTP session.
   */
  private Map contextAttributes = new HashMap();
  
  /** Session-wide attributes contained in this HMC session */
  private Map sessionAttributes = new HashMap();
  
  /**
   * If this is currently connected to a web session, this is the HTTP
   * session connected to it.
   */
  private HttpSession httpSession;
  
  /** The servlet context that context-wide attributes were last copied to */
  private ServletContext servletContext;
  
  /** The session ID for this <tt>HMCSession</tt> */
  private String sessionId;
  
  /** The Web Components Library custom scope object */
  private HMCCustomScope wclScopeObject;
  
  /** The time at which this <tt>HMCSession</tt> was created */
  private Date creationTime;
  
  /**
   * If this is currently connected to a web session, this is the time at
   * which the connection was made.
   */
  private Date connectionTime;
  
  /**
   * If this is currently <i>not</i> connected to a web session, this is the
   * time at which the disconnection occurred.
   */
  private Date disconnectionTime;
  
  /**
   * The time at which we lost connection from this session to the client.
   * If we are still connected, this is <tt>null</tt>.
   */
  private Date lossOfConnectivityTime;
  
  /**
   * The user context, which tells who is running this session.
   */
  private ClientUserContext userContext;
  
  /** The listener we're using to listen for task controller events */
  private Listener listener;
  
  /** Map:  task ID (String) -> {@link PanelModelTaskPortal} */
  private Map taskIdToPanelPortals = new HashMap();
  
  /**
   * List of all ended tasks, which were added in {@link #taskEnded
   * taskEnded()} and are removed by the {@link #reapTasks reapTasks()} method.
   */
  private List endedTasks = new ArrayList(5);
  
  /** All {@link HMCSessionListener} event listeners. */
  private List sessionListeners = new ArrayList(5);
  
  
  
  //-------------------------------------------------------------------------
  // Constructors and factory methods
  //-------------------------------------------------------------------------
  
  /**
   * Constructor for creating an {@link HMCSession}.
   *
   * @param  httpSession
   *           The HTTP session to whose attribute list this session
   *           is to be added.
   *
   * @see  #getHMCSession(HttpSession)
   */
  private HMCSession(HttpSession httpSession)
  {
    sessionId = assignName();
    creationTime = new Date();
    Trace.trace(TRACE_MASKT, "Creating new HMCSession with id " + sessionId);
    
    // httpSession is still null here, so setContextAttribute only stores the scope object in
    // contextAttributes. connectToWebSession then copies it into the servlet context. addSession
    // fires sessionCreated before the connection is made, which matches the HMCSessionLifeListener
    // contract that no HTTP session is attached yet. No HMCSessionListener can be registered yet,
    // so the sessionConnected event fired during construction reaches nobody.
    wclScopeObject = new HMCCustomScope(sessionId);
    
    // Store the custom scope object as a servlet context attribute, in case
    // anyone needs to retrieve it.
    setContextAttribute(sessionId, wclScopeObject);
    
    // Add this session to the known sessions list.
    addSession(this);
    
    // Link this session object to the HTTP session.
    connectToWebSession(httpSession);
    
    // Create the listener we're going to use to listen for task controller
    // events, and attach it as a task controller listener.
    listener = new Listener();
    // The listener is registered last. From here until destroy, connectivity events from the queue
    // update lossOfConnectivityTime.
    TaskControllerQueue.getTaskControllerQueue(this).addTaskControllerListener(
      listener);
    
    return;
  }
  
  
  /**
   * Get an {@link HMCSession} from an HTTP session.  If the HTTP session
   * is not already associated with a session, a new one is created.
   *
   * @param  httpSession
   *           The session to be associated with this {@link HMCSession}.
   */
  public static synchronized HMCSession getHMCSession(HttpSession httpSession)
  {
    // This holds the class lock, so two calls through this method for the same HTTP session cannot
    // both see null and create two sessions. The constructor's connectToWebSession throws if the
    // attribute is already set.
    HMCSession hmcSession =
      (HMCSession) httpSession.getAttribute(HMCSESSION_ATTRIBUTE_IN_HTTP_SESSION);
    if (hmcSession == null)
      hmcSession = new HMCSession(httpSession);
    
    return hmcSession;
  }
  
  
  
  //-------------------------------------------------------------------------
  // Session identity and connection
  //-------------------------------------------------------------------------
  
  /**
   * Create a new unique session ID.
   */
  private static synchronized String assignName()
  {
    // The pre-increment under the class lock gives "util.hmcsession.1", then "util.hmcsession.2",
    // and so on. No number repeats while this class stays loaded.
    return HMCSESSION_ATTRIBUTE_IN_HTTP_SESSION
              + "." + Long.toString(++sessionIdSequence);
  }
  
  
  /**
   * Get the session ID for this session.
   */
  public String getSessionId()
  {
    return sessionId;
  }
  
  
  /**
   * Get the displayable session ID for this session, for informational
   * purposes.
   */
  public String getDisplayableSessionId()
  {
    // Takes the text after the last dot, so "util.hmcsession.42" becomes "42".
    return sessionId.substring(sessionId.lastIndexOf('.') + 1);
  }
  
  
  /**
   * Connect this session to a new HTTP session.  It must not already be
   * connected to another HTTP session.
   */
  public synchronized void connectToWebSession(HttpSession httpSession)
    throws IllegalStateException
  {
    // Both checks run before any state changes. A rejected connect leaves this session and the
    // HTTP session as they were.
    HMCSession hmcSession =
      (HMCSession)
        httpSession.getAttribute(HMCSESSION_ATTRIBUTE_IN_HTTP_SESSION);
    if (hmcSession != null)
      throw new IllegalStateException(
        "The HTTP session is already connected to an HMC session");
    if (this.httpSession != null)
      throw new IllegalStateException(
        "The HMC session is already connected to an HTTP session");
    
    Trace.trace(TRACE_MASKT,
                "Connecting HMCSession with id " + sessionId
                + " to HTTP session with id " + httpSession.getId());
    
    // State is updated before listeners are told, so a sessionConnected handler sees
    // isDisconnected() return false and a non-null connection time. Removing the session from the
    // disconnected list does nothing if it was never there.
    this.httpSession = httpSession;
    servletContext = httpSession.getServletContext();
    httpSession.setAttribute(HMCSESSION_ATTRIBUTE_IN_HTTP_SESSION, this);
    httpSession.setAttribute(HMCSESSION_NAME_ATTRIBUTE_IN_HTTP_SESSION,
                             sessionId);
    connectionTime = new Date();
    disconnectionTime = null;
    
    // Copy this session's context attributes to the servlet context.
    copyAttributesToServletContext();
    
    // Tell the session listeners that the session is no longer disconnected.
    fireSessionConnectedEvent();
    
    // Remove this session from the list of disconnected sessions.
    removeDisconnectedSession(this);
    
    return;
  }
  
  
  /**
   * Copy the contents of {@link #contextAttributes} to the attributes of
   * the current servlet context.
   */
  private synchronized void copyAttributesToServletContext()
  {
    // Needs httpSession to be non-null. The only caller sets it first.
    ServletContext context = httpSession.getServletContext();
    for (Iterator iter = contextAttributes.entrySet().iterator();
         iter.hasNext();)
    {
      Map.Entry entry = (Map.Entry) iter.next();
      context.setAttribute((String) entry.getKey(), entry.getValue());
    }
    
    return;
  }
  
  
  /**
   * Disconnect this session from an HTTP session.  It must currently
   * be connected to another HTTP session.
   */
  public synchronized void disconnectFromWebSession()
    throws IllegalStateException
  {
    if (httpSession == null)
      throw new IllegalStateException("The HMC session is already disconnected");
    
    Trace.trace(TRACE_MASKT,
                "Disconnecting HMCSession with id " + sessionId
                + " from HTTP session with id " + httpSession.getId());
    
    // Removing both attributes frees that HTTP session to be connected to another HMCSession.
    // Context attributes that were already copied into the servlet context are left there.
    httpSession.removeAttribute(HMCSESSION_ATTRIBUTE_IN_HTTP_SESSION);
    httpSession.removeAttribute(HMCSESSION_NAME_ATTRIBUTE_IN_HTTP_SESSION);
    httpSession = null;
    // Updated before firing, so sessionDisconnected handlers see the new times. The session joins
    // the disconnected list only after its listeners have run.
    disconnectionTime = new Date();
    connectionTime = null;
    
    // Tell the session listeners that the session is now disconnected.
    fireSessionDisconnectedEvent();
    
    // Add this session to the list of disconnected sessions.
    addDisconnectedSession(this);
    
    return;
  }
  
  
  /**
   * Check whether this <tt>HMCSession</tt> is disconnected.
   */
  public boolean isDisconnected()
  {
    return httpSession == null;
  }
  
  
  /**
   * Add an <tt>HMCSession</tt> to the disconnected session list.
   */
  private static synchronized void addDisconnectedSession(HMCSession hmcSession)
  {
    // The list is created on first use. The remover and getDisconnectedSessions treat null as
    // empty.
    if (allDisconnectedSessions == null)
      allDisconnectedSessions = new ArrayList();
    allDisconnectedSessions.add(hmcSession);
    
    return;
  }

  
  /**
   * Remove an <tt>HMCSession</tt> from the disconnected session list.
   */
  private static synchronized void removeDisconnectedSession(
    HMCSession hmcSession)
  {
    if (allDisconnectedSessions == null)
      return;
    
    allDisconnectedSessions.remove(hmcSession);
    
    return;
  }
  
  
  /**
   * Add an <tt>HMCSession</tt> to the list of all sessions.
   */
  private static synchronized void addSession(HMCSession hmcSession)
  {    
    // This runs under the class lock, so HMCSessionLifeListener handlers are called while that
    // lock is held.
    allSessions.add(hmcSession);
    fireSessionCreatedEvent(hmcSession);
    
    return;
  }
  
  
  /**
   * Remove an <tt>HMCSession</tt> from the list of all sessions.
   */
  private static synchronized void removeSession(HMCSession hmcSession)
  {
    allSessions.remove(hmcSession);
    fireSessionRemovedEvent(hmcSession);
    
    return;
  }
  
  
  /**
   * Get the user context, ie the user's credentials.
   */
  public ClientUserContext getUserContext()
  {
    return userContext;
  }


  /**
   * Setting the user context informs the HMC session about who is running
   * it.
   */
  public void setUserContext(ClientUserContext userContext)
  {
    this.userContext = userContext;
    return;
  }
  
  
  /**
   * Get all known sessions in a collection.
   */
  public static synchronized Collection getAllSessions()
  {
    // Returns a snapshot. Later creations or removals do not show in it.
    return new ArrayList(allSessions);
  }
  
  
  /**
   * Get all disconnected sessions in a collection that are associated with
   * the specified user name.
   */
  public static synchronized Collection getDisconnectedSessions(String user)
  {
    // The shared EMPTY_LIST cannot be modified. Otherwise the caller gets a new list of its own.
    if (allDisconnectedSessions == null)
      return Collections.EMPTY_LIST;
    
    List result = new ArrayList();
    for (Iterator iter = allDisconnectedSessions.iterator(); iter.hasNext();)
    {
      HMCSession hmcSession = (HMCSession) iter.next();
      ClientUserContext uContext = hmcSession.getUserContext();
      // A session whose user context was never set matches no user.
      if (uContext == null)
        continue;
      else if (uContext.getUserName().equals(user))
        result.add(hmcSession);
    }
    
    return result;
  }
  
  
  /**
   * Add an {@link HMCSessionListener} to this session's list of event listeners.
   */
  public synchronized void addHMCSessionListener(HMCSessionListener listener)
  {
    sessionListeners.add(listener);
    return;
  }
  
  
  /**
   * Remove an {@link HMCSessionListener} from this session's list of event
   * listeners
   */
  public synchronized void removeHMCSessionListener(HMCSessionListener listener)
  {
    sessionListeners.remove(listener);
    return;
  }
  
  
  /**
   * Add an {@link HMCSessionLifeListener} to the static list of event listeners.
   */
  public static synchronized void addHMCSessionLifeListener(HMCSessionLifeListener listener)
  {
    if (sessionLifeListeners == null)
      sessionLifeListeners = new ArrayList(3);
    sessionLifeListeners.add(listener);
    return;
  }
  
  
  /**
   * Remove an {@link HMCSessionLifeListener} from the static list of event
   * listeners
   */
  public static synchronized void removeHMCSessionLifeListener(HMCSessionLifeListener listener)
  {
    if (sessionLifeListeners == null)
      return;
    sessionLifeListeners.remove(listener);
    return;
  }
  
  
  /**
   * Return the time at which this <tt>HMCSession</tt> was created, so that
   * its age can be found.
   */
  public Date getCreationTime()
  {
    return creationTime;
  }
  
  
  /**
   * Return the time at which this <tt>HMCSession</tt> was last connected to
   * the web application client.
   *
   * @return
   *           <tt>null</tt> if the session is currently disconnected from a
   *           web browser, otherwise the time at which it was connected to
   *           the current web browser.
   */
  public Date getConnectionTime()
  {
    return connectionTime;
  }
  
  
  /**
   * Return the time at which this <tt>HMCSession</tt> was last disconnected
   * from the web application client.  This is <tt>null</tt> while the
   * session is connected.
   */
  public Date getDisconnectionTime()
  {
    return disconnectionTime;
  }
  
  
  /**
   * Return the session's servlet context.  Return <tt>null</tt> if the
   * session is not currently connected to an HTTP session.
   */
  public synchronized ServletContext getServletContext()
  {
    return httpSession != null ? httpSession.getServletContext() : null;
  }
  
  
  /**
   * Return the <tt>HMCSession</tt>'s currently connected HTTP session.
   * The result should be used only temporarily, because the HTTP session
   * can change.
   */
  public HttpSession getHttpSession()
  {
    return httpSession;
  }
  
  
  /**
   * Return this <tt>HMCSession</tt>'s Web Components Library custom scope
   * object.
   */
  public HMCCustomScope getHMCCustomScope()
  {
    return wclScopeObject;
  }
  
  
  /**
   * Get the panel portal identified by this task ID.
   */
  public synchronized PanelModelTaskPortal getPanelModelTaskPortal(
    String taskId)
  {
    return (PanelModelTaskPortal) taskIdToPanelPortals.get(taskId);
  }
  
  
  /**
   * Add this task to the list of running tasks in this session.
   */
  public synchronized void addTask(PanelModelTaskPortal portal)
  {
    String taskId = portal.getTaskId();
    // Ended tasks stay in taskIdToPanelPortals until they are reaped. An ended task's ID therefore
    // cannot be added again for ZOMBIE_WAIT_TIME milliseconds, and doing so throws
    // IllegalStateException.
    if (isKnownTask(taskId))
      throw new IllegalStateException("Task id " + taskId + " is already running.");
    
    Trace.trace(TRACE_MASKT,
                "Adding task with id " + taskId +
                " to HMCSession with id " + sessionId);
    taskIdToPanelPortals.put(taskId, portal);
    fireTaskStartedEvent(portal);
    
    return;
  }
  
  
  /**
   * Remove this task from the list of running tasks in this session.
   */
  public synchronized void removeTask(String taskId)
  {
    if (!isKnownTask(taskId))
      throw new IllegalStateException("Task id " + taskId + " is not running.");
    
    Trace.trace(TRACE_MASKT,
                "Removing task with id " + taskId +
                " from HMCSession with id " + sessionId);
    PanelModelTaskPortal portal =
      (PanelModelTaskPortal) taskIdToPanelPortals.remove(taskId);
    
    if (portal != null && endedTasks.contains(portal))
    {
      // This task is in zombie state.  Also remove it from the list of
      // ended tasks, and wake up the reaper thread.
      endedTasks.remove(portal);
      // Wakes the reaper so it recomputes its wait from the new head of the list, or returns if
      // the list is now empty.
      notifyAll();
    }
    
    return;
  }
  
  
  /**
   * Check whether this task ID has already been used by tasks belonging
   * to this <tt>HMCSession</tt>.
   */
  public synchronized boolean isKnownTask(String taskId)
  {
    return taskIdToPanelPortals.containsKey(taskId);
  }
  
  
  /**
   * Return all known tasks in this <tt>HMCSession</tt>.
   */
  public synchronized Collection getKnownTasks()
  {
    // Returns a copy. getRunningTasks removes ended tasks from that copy, and the map is not
    // touched.
    return new ArrayList(taskIdToPanelPortals.values());
  }
  
  
  /**
   * Return all non-ended tasks in this <tt>HMCSession</tt>.
   */
  public synchronized Collection getRunningTasks()
  {
    Collection tasks = getKnownTasks();
    for (Iterator iter = tasks.iterator(); iter.hasNext();)
    {
      PanelModelTaskPortal portal = (PanelModelTaskPortal) iter.next();
      if (portal.isTaskEnded())
        iter.remove();
    }
    
    return tasks;
  }
  
  
  /**
   * Gets the number of known tasks in this session
   * @return the number of known tasks in the session
   */
  public synchronized int getKnownTaskCount()
  {
    return taskIdToPanelPortals.size();
  }
  
  
  /**
   * Get the panel model task portal for a window name.  Tasks that have
   * not ended are preferred over ended ones.
   */
  public synchronized PanelModelTaskPortal getTaskForWindowName(String name)
  {
    // Find active panel model portals whose window names are set to the
    // passed name.
    Iterator iterator = getKnownTasks().iterator();
    // Two passes: the first finds only tasks that have not ended, and the second accepts an ended
    // one. A live task with a matching window name always wins over a zombie.
    PanelModelTaskPortal portal;
    
    while (iterator.hasNext())
    {
      portal = (PanelModelTaskPortal) iterator.next();
      if (!portal.isTaskEnded() && portal.getWindowName().equals(name))
        return portal;
    }
    
    // Ended tasks are included in the search below.
    for (iterator = getKnownTasks().iterator(); iterator.hasNext();)
    {
      portal = (PanelModelTaskPortal) iterator.next();
      if (portal.getWindowName().equals(name))
        return portal;
    }
    
    return null;
  }
  
  
  /**
   * Mark a task as ended.  The task is kept in zombie state for
   * {@link #ZOMBIE_WAIT_TIME} milliseconds and then removed from this
   * session.
   */
  public synchronized void taskEnded(PanelModelTaskPortal task)
  {
    Trace.trace(TRACE_MASKT,
                "Task with id " + task.getTaskId() +
                " has ended in HMCSession with id " + sessionId +
                ".  Leaving as zombie for " + ZOMBIE_WAIT_TIME +
                " milliseconds");
    // The reap time must be set before the task is added. reapTasks casts this attribute to Date
    // for every entry in endedTasks. Example: ending at 5000 ms gives a reap time of 95000 ms.
    task.setAttribute(REAP_TIME_ATTRIBUTE_IN_PORTAL,
                      new Date(System.currentTimeMillis() + ZOMBIE_WAIT_TIME));
    endedTasks.add(task);
    
    // If there's just one task in the list, then the list was previously
    // empty, so no reaper thread is running.  Start one.
    if (endedTasks.size() == 1)
    {
      // reapTasks synchronizes on this session, so the new thread cannot scan until this method,
      // and any caller holding the monitor, lets go. As a daemon it does not keep the JVM alive,
      // and any zombies left when the JVM exits are simply dropped.
      Thread reaper =
        new Thread(
          new Runnable ()
          {
            public void run ()
            {
              reapTasks();
            }
          },
          "Task reaper for HMC session " + sessionId);
      reaper.setDaemon(true);  // so as not to lock up the JVM
      reaper.start();
    }
    
    fireTaskEndedEvent(task);
    
    return;
  }
  
  
  /**
   * Reap tasks whose zombie time has run out.  Returns when no ended tasks
   * remain.
   */
  private synchronized void reapTasks()
  {
    // The outer loop re-reads the clock each time round. An interrupted or early wake-up only
    // leads to another scan, never to reaping a task before its time.
    for (;;)
    {
      long now = System.currentTimeMillis();
      long reapTime = now;
      
      for (Iterator iter = endedTasks.iterator(); iter.hasNext();)
      {
        PanelModelTaskPortal task = (PanelModelTaskPortal) iter.next();
        // Tasks are appended in the order they end, and each gets the same fixed delay, so reap
        // times never decrease along the list. The scan can stop at the first task that is not yet
        // due. After the loop, reapTime holds that task's reap time.
        reapTime =
          ((Date) task.getAttribute(REAP_TIME_ATTRIBUTE_IN_PORTAL)).getTime();
        
        if (now >= reapTime)
        {
          // Remove through the iterator before calling removeTask. removeTask then no longer finds
          // the portal in endedTasks, so it neither changes the list under this iterator, which
          // would raise ConcurrentModificationException, nor calls notifyAll.
          iter.remove();
          removeTask(task.getTaskId());
        }
        else
          break;
      }
      
      // The reaper returns only while it holds the monitor and the list is empty. That is what
      // lets taskEnded treat a list size of one as "no reaper is running".
      if (endedTasks.size() == 0)
        return;
      
      // Wait until the reap time of the next ended task.
      try
      {
        // The list is non-empty here only if the scan broke on a task not yet due, so reapTime is
        // greater than now and the wait is positive. A wait(0) would block until notified.
        // Example: a task that ended at 1000 ms has a reap time of 91000 ms; a scan at 31000 ms
        // waits 60000 ms. While waiting, the monitor is released. A notifyAll from removeTask ends
        // the wait early, and the loop recomputes from the new head.
        wait(reapTime - now);
      }
      catch (InterruptedException ix)
      {
        // Don't reap early
      }
    }
  }
  
  
  /**
   * Return the value of the session-wide attribute with the specified name
   * within the context of this <tt>HMCSession</tt>.
   *
   * @param  name
   *           The name of the attribute to get
   *
   * @return
   *           The attribute's value, as set by
   *           {@link #setSessionAttribute setSessionAttribute()}, or <tt>null</tt>
   *           if no value is associated with the passed name.
   *
   * @see  #setSessionAttribute(String, Object)
   * @see  #removeSessionAttribute(String)
   * @see  #getSessionAttributeNames()
   */
  public synchronized Object getSessionAttribute(String name)
  {
    return sessionAttributes.get(name);
  }


  /**
   * Return a collection of all the session-wide attribute names stored in
   * the HMC session object.
   *
   * @see  #getSessionAttribute(String)
   * @see  #setSessionAttribute(String, Object)
   * @see  #removeSessionAttribute(String)
   */
  public synchronized Collection getSessionAttributeNames()
  {
    return new ArrayList(sessionAttributes.keySet());
  }


  /**
   * Set a session-wide attribute with the specified name to the specified
   * value within the scope of this <tt>HMCSession</tt>.  An already-existing
   * node with the same name will be replaced.
   *
   * @param  name
   *           The name of the attribute to set
   * @param  value
   *           The value to associate with the attribute
   *
   * @see  #getSessionAttribute(String)
   * @see  #removeSessionAttribute(String)
   * @see  #getSessionAttributeNames()
   */
  public synchronized void setSessionAttribute(String name, Object value)
  {
    sessionAttributes.put(name, value);
    return;
  }


  /**
   * Remove a session-wide attribute from the specified <tt>HMCSession</tt>.
   * If the attribute was not associated with any value, this method does
   * nothing.
   *
   * @param  name
   *           The name of the attribute to remove
   *
   * @see  #getSessionAttribute(String)
   * @see  #setSessionAttribute(String, Object)
   * @see  #getSessionAttributeNames()
   */
  public synchronized void removeSessionAttribute(String name)
  {
    sessionAttributes.remove(name);
    return;
  }


  /**
   * Return the value of the context-wide attribute with the specified name
   * within the context of this <tt>HMCSession</tt>.
   *
   * @param  name
   *           The name of the attribute to get
   *
   * @return
   *           The attribute's value, as set by
   *           {@link #setContextAttribute setContextAttribute()}, or <tt>null</tt>
   *           if no value is associated with the passed name.  Note that
   *           <tt>null</tt> can also be returned if the attribute was set to
   *           the value <tt>null</tt>.
   *
   * @see  #setContextAttribute(String, Object)
   * @see  #getContextAttributeNames()
   */
  public synchronized Object getContextAttribute(String name)
  {
    return contextAttributes.get(name);
  }


  /**
   * Return a collection of all the context-wide attribute names stored in
   * the HMC session object.
   *
   * @see  #getContextAttribute(String)
   * @see  #setContextAttribute(String, Object)
   */
  public synchronized Collection getContextAttributeNames()
  {
    return new ArrayList(contextAttributes.keySet());
  }


  /**
   * Set a context-wide attribute with the specified name to the specified
   * value within the scope of this <tt>HMCSession</tt>.  An already-existing
   * node with the same name will be replaced.  If the session is connected,
   * the attribute is also set in the servlet context.
   *
   * @param  name
   *           The name of the attribute to set
   * @param  value
   *           The value to associate with the attribute
   *
   * @see  #getContextAttribute(String)
   * @see  #getContextAttributeNames()
   */
  public synchronized void setContextAttribute(String name, Object value)
  {
    contextAttributes.put(name, value);
    // While disconnected, the value is only stored in the map. It reaches a servlet context at the
    // next connectToWebSession.
    if (httpSession != null)
      httpSession.getServletContext().setAttribute(name, value);
    
    return;
  }


  /**
   * Remove a context-wide attribute from the specified <tt>HMCSession</tt>.
   * If the attribute was not associated with any value, this method does
   * nothing.
   *
   * @param  name
   *           The name of the attribute to remove
   *
   * @see  #getContextAttribute(String)
   * @see  #setContextAttribute(String, Object)
   * @see  #getContextAttributeNames()
   */
  public synchronized void removeContextAttribute(String name)
  {
    // Only the map entry goes. A copy already set in the servlet context stays there.
    contextAttributes.remove(name);
    return;
  }
  
  
  /**
   * Set the amount of screen width that the user agent says is available
   * for the presentation of the GUI.
   */
  public void setAvailableScreenWidth(int width)
  {
    setSessionAttribute("util.availableScreenWidth",
                        new Integer(width));
  }
  
  
  /**
   * Return the amount of screen width that the user agent says is available
   * for the presentation of the GUI.  If the client didn't say, a value
   * of <tt>-1</tt> is returned.
   */
  public int getAvailableScreenWidth()
  {
    // A value of -1 means the client never reported a width. Any int that was set, including a
    // negative one, is returned unchanged.
    Integer width = (Integer)
      getSessionAttribute("util.availableScreenWidth");
    if (width == null)
      return -1;
    else
      return width.intValue();
  }
  
  
  /**
   * Set the amount of screen height that the user agent says is available
   * for the presentation of the GUI.
   */
  public void setAvailableScreenHeight(int height)
  {
    setSessionAttribute("util.availableScreenHeight",
                        new Integer(height));
  }
  
  
  /**
   * Return the amount of screen height that the user agent says is available
   * for the presentation of the GUI.  If the client didn't say, a value
   * of <tt>-1</tt> is returned.
   */
  public int getAvailableScreenHeight()
  {
    // A value of -1 means the client never reported a height.
    Integer height = (Integer)
      getSessionAttribute("util.availableScreenHeight");
    if (height == null)
      return -1;
    else
      return height.intValue();
  }
  
  
  /**
   * Destroy this session.  The session is disconnected, its running tasks
   * are terminated and it is removed from the list of all sessions.<p>
   *
   * Note that this method is <b>not</b> called from {@link #finalize finalize()}.
   *
   * @see  #disconnectFromWebSession()
   */
  public void destroy()
  {
    synchronized (this)
    {
      Trace.trace(TRACE_MASKT, "Destroying HMCSession with id " + sessionId);
      
      // Disconnecting fires sessionDisconnected and puts the session on the disconnected list.
      // removeDisconnectedSession below takes it off again.
      if (httpSession != null)
        disconnectFromWebSession();
      
      // Terminate any tasks that remain.  Ended (zombie) tasks are skipped.
      for (Iterator iter = taskIdToPanelPortals.values().iterator(); iter.hasNext();)
      {
        // Zombie tasks are left in the map. A reaper that is still waiting will remove them later.
        PanelModelTaskPortal portal = (PanelModelTaskPortal) iter.next();
        if (!portal.isTaskEnded())
          portal.getPresentationTask().forceTaskToTerminate(
            "HMCSession is being destroyed");
      }
      
      // Stop the listener from processing further task controller events.
      listener.sessionIsDestroyed();
      // The flag is set before listeners are told, so connectivity events arriving from here on
      // are ignored.
      fireSessionDestroyedEvent();
      if (servletContext != null)
        servletContext.removeAttribute(sessionId);
      removeDisconnectedSession(this);
      // sessionRemoved fires here, after the session has been disconnected, as
      // HMCSessionLifeListener states.
      removeSession(this); 
    }
    
    // This runs after this session's monitor is released. Because the listener's flag is already
    // set, any event delivered before the removal takes effect is dropped.
    TaskControllerQueue.getTaskControllerQueue(this).removeTaskControllerListener(
      listener);
    
    return;
  }
  
  
  /**
   * Check if we are still in a connected state.
   *
   * @return
   *           <tt>true</tt> if this session has a functional connection 
   *           to its client.  <tt>false</tt> if connectivity to the client
   *           was lost and has not been regained since.
   *
   * @see  #getLossOfConnectivityTime()
   */
  public synchronized boolean haveConnectivity()
  {
    return lossOfConnectivityTime == null;
  }


  /**
   * Get the time at which this session's communications to the client were
   * lost.
   *
   * @return
   *           The time at which loss of contact was reported, or <tt>null
   *           </tt> if the connection was never lost or if connectivity
   *           was regained after it was lost.
   *
   * @see  #haveConnectivity()
   */
  public synchronized Date getLossOfConnectivityTime()
  {
    return lossOfConnectivityTime;
  }
  
  
  /**
   * Notification from a client servlet that a task has been realized in
   * a browser window.
   * 
   * @param  portal
   *           the <tt>PanelModelTaskPortal</tt> for the realized task
   */
  public synchronized void taskIsRealized(PanelModelTaskPortal portal)
  {
    fireTaskRealizedEvent(portal);
  }
  
  
  /**
   * Notification from the listener that the tasks running under this
   * session have regained communications with the client.
   */
  private synchronized void processConnectivityAcquired()
  {
    // Cleared before firing, so clientConnectivityGained handlers see haveConnectivity() return
    // true.
    lossOfConnectivityTime = null;
    Trace.trace(TRACE_MASKT,
                "Gained connectivity on HMCSession with id " + sessionId);
    
    fireConnectivityGainedEvent();
  }
  
  
  /**
   * Notification from the listener that the tasks running under this session
   * have lost communications with the client.
   */
  private synchronized void processConnectivityLost(Exception e)
  {
    // Set before tracing and firing, so clientConnectivityLost handlers see haveConnectivity()
    // return false. A null exception means the cause is unknown. An IOException gets only a short
    // message, and any other exception is traced in full.
    lossOfConnectivityTime = new Date();
    
    if (e == null)
      Trace.trace(TRACE_MASKT, "Lost connectivity on HMCSession with id " +
                  sessionId + " for unknown reason");
    else if (e instanceof IOException)
      Trace.trace(TRACE_MASKT, "Lost connectivity on HMCSession with id " +
                  sessionId + " due to I/O error");
    else
    {
      Trace.trace(TRACE_MASKT, "Lost connectivity on HMCSession with id " +
                  sessionId + " due to exception:");
      Trace.trace(TRACE_MASKT, e);
    }
    
    fireConnectivityLostEvent();
  }
  
  
  
  //-------------------------------------------------------------------------
  // Event generation
  //-------------------------------------------------------------------------
  
  /**
   * Fire a "session created" event to all registered listeners, by iterating
   * over the static <tt>sessionLifeListeners</tt> field.
   */
  private static void fireSessionCreatedEvent(HMCSession session)
  {
    // Life listeners are registered statically, so there may be none. Iterating a copy lets a
    // handler add or remove listeners during the event.
    if (sessionLifeListeners == null)
      return;
    
    for (Iterator iter = (new ArrayList(sessionLifeListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionLifeListener listener = (HMCSessionLifeListener) iter.next();
      try
      {
        listener.sessionCreated(session);
      }
      catch (Throwable e)
      {
        // ThreadDeath is rethrown so a stopped thread still stops. Every other Throwable is
        // traced, and the remaining listeners still get the event.
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from sessionCreated() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "session removed" event to all registered listeners, by iterating
   * over the static <tt>sessionLifeListeners</tt> field.  
   */
  private static void fireSessionRemovedEvent(HMCSession session)
  {
    if (sessionLifeListeners == null)
      return;
    
    for (Iterator iter = (new ArrayList(sessionLifeListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionLifeListener listener = (HMCSessionLifeListener) iter.next();
      try
      {
        listener.sessionRemoved(session);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from sessionRemoved() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "session connected" event to all registered listeners, by
   * iterating over the list of listeners in the <tt>sessionListeners</tt>
   * field.
   */
  private void fireSessionConnectedEvent()
  {
    // Iterating a copy lets a handler register or unregister listeners without disturbing this
    // loop. A failing handler does not stop the others.
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.sessionConnected(this);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from sessionConnected() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "session disconnected" event to all registered listeners, by
   * iterating over the <tt>sessionListeners</tt> field.
   */
  private synchronized void fireSessionDisconnectedEvent()
  {
    // Called from disconnectFromWebSession with the monitor held, so handlers run under this
    // session's lock.
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.sessionDisconnected(this);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from sessionDisconnected() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "session destroyed" event to all registered listeners, by
   * iterating over the <tt>sessionListeners</tt> field.
   */
  private synchronized void fireSessionDestroyedEvent()
  {
    // Called from destroy with the monitor held, before the session leaves the session lists.
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.sessionDestroyed(this);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF,
                    "Ignoring exception from sessionDestroyed() event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "connectivity lost" event to all registered listeners, by
   * iterating over the <tt>sessionListeners</tt> field.
   */
  private void fireConnectivityLostEvent()
  {
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.clientConnectivityLost(this);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from " +
                                 "clientConnectivityLost() event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  
  /**
   * Fire a "connectivity gained" event to all registered listeners, by
   * iterating over the <tt>sessionListeners</tt> field.
   */
  private void fireConnectivityGainedEvent()
  {
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.clientConnectivityGained(this);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from " +
                                 "clientConnectivityGained() event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "task started" event to all registered listeners, by
   * iterating over the <tt>sessionListeners</tt> field.
   */
  private void fireTaskStartedEvent(PanelModelTaskPortal task)
  {
    // Fired from addTask while the monitor is held, after the task is in the map, so handlers can
    // already look it up by ID.
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.taskStarted(this, task);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from taskStarted() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "task ended" event to all registered listeners, by iterating
   * over the <tt>sessionListeners</tt> field.
   */
  private void fireTaskEndedEvent(PanelModelTaskPortal task)
  {
    // Fired after the task has joined endedTasks and the reaper has been started, so handlers see
    // a zombie that is still known.
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.taskEnded(this, task);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from taskEnded() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    
    return;
  }
  
  
  /**
   * Fire a "task Realized" event to all registered listeners, by iterating
   * over the <tt>sessionListeners</tt> field.
   */
  private void fireTaskRealizedEvent(PanelModelTaskPortal task)
  {
    for (Iterator iter = (new ArrayList(sessionListeners)).iterator();
         iter.hasNext();)
    {
      HMCSessionListener listener = (HMCSessionListener) iter.next();
      try
      {
        listener.taskRealized(this, task);
      }
      catch (Throwable e)
      {
        if (e instanceof ThreadDeath)
          throw (ThreadDeath) e;
        Trace.trace(TRACE_MASKF, "Ignoring exception from taskRealized() " +
                                 "event handler:");
        Trace.trace(TRACE_MASKF, e);
      }
    }

    return;
  }
  
  
  
  //-------------------------------------------------------------------------
  // Miscellaneous supporting methods
  //-------------------------------------------------------------------------
  
  /**
   * Listener registered with the task controller queue, so we can be
   * notified when connectivity with the client is lost or regained.
   */
  private class Listener implements TaskControllerListener
  {
    /** <tt>true</tt> if the session was already destroyed */
    boolean sessionDestroyed;
    
    
    //-----------------------------------------------------------------------
    // Implementation of the TaskControllerListener interface
    //-----------------------------------------------------------------------
    
    /**
     * Method called when the application server once again communicates
     * with a task controller for which we had previously lost
     * connectivity.
     *
     * @param  hmcSession
     *           The HMC session whose task controller regained
     *           connectivity
     */
    public void taskControllerConnected(HMCSession hmcSession)
    {
      // Ignore the event once the session has been destroyed.
      synchronized (HMCSession.this)
      {
        if (sessionDestroyed)
          return;
        
        // Reached only while the session has not been destroyed.
        processConnectivityAcquired();
      }
      
      return;
    }
    
    
    /**
     * Method called when the application server notices a loss of
     * connectivity to a task controller.
     *
     * @param  hmcSession
     *           The HMC session whose task controller lost connectivity
     * @param  exception
     *           <tt>null</tt> if no reason for the failure is known;
     *           <tt>IOException</tt> (or subclass) for an I/O failure;
     *           another exception for any other reason.
     */
    public void taskControllerDisconnected(HMCSession hmcSession, Exception exception)
    {
      // Ignore the event once the session has been destroyed.
      synchronized (HMCSession.this)
      {
        if (sessionDestroyed)
          return;
        
        processConnectivityLost(exception);
      }
      
      return;
    }
    
    
    /**
     * Tell the listener that the session is being destroyed, so that it
     * ignores further events from the task controller queue.
     */
    void sessionIsDestroyed ()
    {
      // Once this is set, both callbacks above return without touching the session.
      sessionDestroyed = true;
    }
  }  // Listener class
}
