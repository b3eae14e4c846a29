/*
 * Serves one tasklet client over a connection group whose connection 1 carries requests and
 * responses and whose connection 0 carries control traffic. The thread that calls authenticated()
 * or unauthenticated() becomes the process thread. It opens the object streams and starts a
 * control thread and a driver thread. It then reads data objects, queueing ordinary requests for
 * the driver under rrQueueLock and handing control requests to the manager directly. The driver
 * creates the TaskletManager on the initial request and writes each response back, while the
 * control thread trades control responses for the manager's next control request. All three loops
 * stop on the shared terminate flag, which terminate() sets once before waking waiters and closing
 * the connections.
 */
package com.ibm.hwmca.fw.tasklet.xport.stream;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.tasklet.TaskletConnection;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.hwmca.fw.tasklet.impl.Queue;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.NullControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.TerminateControlRequest;
import com.ibm.hwmca.fw.tasklet.xport.NewConnectionSource;
import com.ibm.hwmca.fw.tasklet.xport.TaskletController;
import com.ibm.hwmca.fw.tasklet.xport.TaskletManager;
import com.ibm.hwmca.fw.tasklet.xport.TaskletNewConnectionParms;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamPortalImpl implements NewConnectionSource {
  private static final String TRACE_MASKT = "XTSKSSIT";
  private static final String TRACE_MASKF = "XTSKSSIF";
  private static final String TRACE_MASKD = "XTSKSSID";

  /**
   * The classes a tasklet client sends: the framework's requests, control responses and the data
   * they carry (the console's own classes and the Java library's). Any other class is refused.
   */
  private static final ObjectInputFilter REQUEST_FILTER = ObjectInputFilter.Config.createFilter("com.ibm.**;java.**;!*");

  /** Lock used to synchronize manager creation. */
  private Object lock = new Object();

  /** The manager that will receive tasklet request/response/control-msgs. */
  private TaskletManager manager;

  /** Terminating-signal boolean. */
  private boolean terminate = false;

  /**
   * Guards the connections map: newConnection() adds under it and notifies, and accept() waits on
   * it for a named connection.
   */
  private Object connectionsLock = new Object();

  /**
   * This map contains as its keys the names of all the currently-pending new
   * connections. The values in the map consist of lists, each list contains one
   * or more connections (Connection objects) for a given name.
   */
  private Map connections = new HashMap();

  /** Boolean that {@link #authenticated()} and {@link #unauthenticated()} control. */
  private boolean authenticated = false;

  /**
   * The group whose connection 0 carries control traffic and connection 1 carries data;
   * terminate() closes all of its connections.
   */
  private ConnectionGroup connectionGroup = null;

  /**
   * Filled by the process thread and drained by the driver thread; it is touched only while
   * holding rrQueueLock.
   */
  private Queue taskletRequestQueue = new Queue();

  /**
   * Monitor for the request queue; terminate() notifies it so that a waiting driver wakes and
   * rechecks the terminate flag.
   */
  private Object rrQueueLock = new Object();

  /**
   * Set in process() and written only by the driver thread, one response per write.
   */
  private ObjectOutputStream dataOut = null;

  /**
   * Set in process(); the control thread writes through its own reference to the same stream.
   */
  private ObjectOutputStream controlOut = null;

  /**
   * Read only by the control thread; the request filter is applied before any object is read.
   */
  private ObjectInputStream controlIn = null;

  /**
   * Read only by the process thread, with the request filter applied.
   */
  private ObjectInputStream dataIn = null;

  /** ID of the tasklet assigned to this portal. */
  private int id = -1;

  /**
   * The three thread fields are assigned before the driver starts, so the driver can rename all of
   * them once the tasklet id is known.
   */
  private Thread cntrlThread = null;

  private Thread driverThread = null;

  private Thread processThread = null;

  // Exception thrown if client requests unauthorized tasklet.
  static class UnauthorizedTaskletException extends RuntimeException {
    /**
     * The message is the server tasklet class name that needed authentication.
     */
    UnauthorizedTaskletException(String msg) {
      super(msg);
    }
  }

  // Thread that processes the asynchronous control interface
  class ControlProcessor implements Runnable {
    /**
     * Copies of the portal's control streams, passed in when the thread is created.
     */
    private ObjectInputStream controlIn = null;

    private ObjectOutputStream controlOut = null;

    ControlProcessor(ObjectInputStream controlIn, ObjectOutputStream controlOut) {
      this.controlIn = controlIn;
      this.controlOut = controlOut;
    }

    /**
     * Loops while the portal is not terminating: it reads a control response, gets the next
     * control request for it and writes that request back. Any exception, including the one raised
     * when terminate() closes the sockets, ends the loop and calls terminate(), which returns at
     * once if it has already run.
     */
    public void run() {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                               "<xtsk:cp-thread.begins>");
      Object cntrlRequest;
      try {
        while (!terminate) {
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                   "controlIn.read()'ing");
          // Blocks until the client sends an object; an object that is not a ControlResponse
          // raises ClassCastException, which ends the thread through the catch below.
          ControlResponse resp = (ControlResponse) controlIn.readObject();
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                   "controlIn.read() got: " + resp);
          // A NullControlResponse reaches the manager as null, meaning no response.
          if (resp instanceof NullControlResponse)
            resp = null;

          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                   "calling getControlRequest()");
          // This waits in waitForManagerCreation() until the driver has created the manager or the
          // portal terminates, in which case a TerminateControlRequest comes back.
          cntrlRequest = getControlRequest(resp);
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                   "controlOut.write()'ing: " + cntrlRequest);
          if (cntrlRequest != null) {
            // reset() clears the stream's table of written objects, so an object sent again goes
            // out with its current state instead of as a back-reference, and the table does not
            // grow without limit.
            controlOut.reset();
            controlOut.writeObject(cntrlRequest);
            controlOut.flush();
          }
          else {
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                     "'null' control request?");
          }
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                   "controlOut.write() operation complete.");
        }
      }
      catch (Exception e) {
        Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                                 "Exception, calling terminate() for processing.  " +
                                 "Probably benign, closed by other side first.");
        terminate();
      }
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":CP] " +
                               "<xtsk:cp-thread.ends>");
    }
  }

  // Thread that processes the synchronous (data) request interface
  class TaskletDriverThread implements Runnable {

    /**
     * Waits for queued requests and answers each one in turn; the first must be a
     * TaskletInitialRequest, which creates the manager. A request that throws ends the portal
     * through terminate(), and the loop then exits on the flag.
     */
    public void run() {
      Object theRequest = null;
      Object taskletResponse = null;
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                               "<xtsk:td-thread.begins>");
      while (!terminate) {
        try {
          // Wait until the process thread queues a request or the portal terminates.
          theRequest = null;
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                   "predicate loop, waiting.");
          // Pulling before waiting and pulling again after each wake, all under the lock, means a
          // request pushed just before the wait is not missed. Interrupts are ignored and the wait
          // simply repeats.
          synchronized (rrQueueLock) {
            theRequest = taskletRequestQueue.pull();
            while (!terminate && (theRequest == null)) {
              try {
                rrQueueLock.wait();
                theRequest = taskletRequestQueue.pull();
              }
              catch (InterruptedException ie) {}
            }
          }

          // Terminated while waiting for a request.
          if (terminate)
            continue;

          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                   "request being processed by portal : " + theRequest);
          taskletResponse = null;
          // An initial request to a tasklet class that requires authentication is refused when the
          // client did not authenticate; otherwise it goes to init().
          if (theRequest instanceof TaskletInitialRequest) {
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                     "Initial request seen.");
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                     "trace id bound from initial request.");
            // Is the specified tasklet protected.
            if (!authenticated
          && TaskletController.requiresAuthentication(((TaskletInitialRequest) theRequest)
              .getTaskletData().getServerTaskletClass())) {
              Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] "
                                       + "Specified tasklet ('"
                                       + ((TaskletInitialRequest) theRequest).getTaskletData().getServerTaskletClass()
                                       + "') requires authentication, throwing UnauthorizedTaskletException.");
              // Caught by the generic handler below, which ends the portal without writing a
              // response.
              throw new UnauthorizedTaskletException(((TaskletInitialRequest) theRequest).getTaskletData()
                                                                                         .getServerTaskletClass());
            }

            // init() returns a TaskletResponse, or a TaskletException or
            // TaskletTerminatingException object. Only a TaskletResponse supplies the tasklet id,
            // and any of them is written back to the client.
            taskletResponse = init((TaskletInitialRequest) theRequest);
            if (taskletResponse instanceof TaskletResponse) {
              // The trailing ")" closes the parenthesis opened in each thread name; for id 7 and
              // class a.B the process thread becomes "Tasklet:7:process (a.B)".
              String taskletClassName = ((TaskletInitialRequest) theRequest).getTaskletData().getServerTaskletClass()
                                        + ")";
              id = ((TaskletResponse) taskletResponse).getTaskletId();
              processThread.setName("Tasklet:" + id + ":process (" + taskletClassName);
              cntrlThread.setName("Tasklet:" + id + ":control (" + taskletClassName);
              driverThread.setName("Tasklet:" + id + ":driver (" + taskletClassName);
            }
          }
          else {
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                     "normal request seen.");
            // Anything other than an initial request is cast to TaskletRequest; an object of
            // another type throws ClassCastException and ends the portal.
            taskletResponse = request((TaskletRequest) theRequest);
          }
          // A null result ends the portal instead of being written to the client.
          if (taskletResponse == null) {
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                     "Unexpected 'null' response from tasklet.");
            throw new RuntimeException("Unexpected 'null' response from tasklet.");
          }
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                   "dataOut.write(): " + taskletResponse);
          // Resetting before every write sends each response with its current state and keeps the
          // stream's handle table from growing.
          dataOut.reset();
          dataOut.writeObject(taskletResponse);
          dataOut.flush();
        }
        catch (TaskletTerminatingException tte) {
          // A terminating tasklet ends the portal without logging a stack trace.
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                   "TaskletTerminatingException servicing tasklet, done!");
          terminate(); // I'm done processing
        }
        catch (Exception e) {
          // Any other failure is logged with its stack trace before the portal terminates.
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                   "Exception servicing tasklet, done!");
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                                   XFrameUtils.getStackTrace(e));
          terminate();
        }
      }
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + StreamPortalImpl.this.id + ":TDT] " +
                               "<xtsk:td-thread.ends>");
    }
  }


  /**
   * Constructor takes the connection group whose control and data connections
   * the portal uses to communicate with the client side.
   */
  public StreamPortalImpl(ConnectionGroup connectionGroup)
    throws IOException {
    // Only stores the group; streams and threads are created later in process().
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] <init> ");
    this.connectionGroup = connectionGroup;
  }

  /**
   * Runs on the caller's thread and returns only when the portal terminates or a read fails.
   */
  private void process() {
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] <xtsk:process> entry");
    processThread = Thread.currentThread();
    processThread.setName("Embryonic Tasklet Process Thread");
    try {
      // Connection 1 carries data, connection 0 carries control.
      dataOut = new ObjectOutputStream(connectionGroup.getConnections()[1].getSocket()
                                                                          .getOutputStream());
      // Each output stream writes its header when it is built and is flushed before any input
      // stream is built, because the ObjectInputStream constructor blocks until it reads the
      // peer's header. If both ends built their input streams first, each would wait forever.
      dataOut.flush();
      controlOut = new ObjectOutputStream(connectionGroup.getConnections()[0].getSocket()
                                                                             .getOutputStream());
      controlOut.flush();
      controlIn = new ObjectInputStream(connectionGroup.getConnections()[0].getSocket()
                                                                           .getInputStream());
      // The filter is set before the first readObject, so only classes matching REQUEST_FILTER are
      // deserialized from the control channel.
      controlIn.setObjectInputFilter(REQUEST_FILTER);
      dataIn = new ObjectInputStream(connectionGroup.getConnections()[1].getSocket()
                                                                        .getInputStream());
      dataIn.setObjectInputFilter(REQUEST_FILTER);
      cntrlThread = new Thread(new ControlProcessor(controlIn, controlOut), "Embryonic Tasklet Control Thread");
      driverThread = new Thread(new TaskletDriverThread(), "Embryonic Tasklet Driver Thread");
      // The threads start only after all four streams exist, since both use them at once.
      cntrlThread.start(); // start control interface processing thread.
      driverThread.start(); // start data interface processing thread.
      while (!terminate) {
        Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] 'process' putting up read... ");
        // Blocks for the next client object; when terminate() closes the sockets this read throws,
        // and the catch below calls terminate(), which then returns at once.
        Object theRequest = dataIn.readObject();
        Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] 'process' receives request :" + theRequest);
        // Control requests on the data channel are handled here instead of being queued, so they
        // do not wait behind pending tasklet requests.
        if (theRequest instanceof ControlRequest) {
          Trace.trace(TRACE_MASKD, "[StreamPortalImpl:" + id + "] out of band data seen: " + theRequest);
          if (theRequest instanceof TerminateControlRequest) {
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] out of band TCR, we're out'a here.");
            terminate();
          }
          else {
            Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] out of band CR, posting to manager.");
            manager.postControlRequest((ControlRequest) theRequest);
          }
        }
        else {
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] 'process' posting request to driver...");
          synchronized (rrQueueLock) {
            // The push and notifyAll happen under the same lock the driver waits on, so the driver
            // cannot miss the wake-up between its pull and its wait.
            taskletRequestQueue.push(theRequest);
            rrQueueLock.notifyAll();
          }
        }
      }
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Exception in process(), done!");
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] "
                               + XFrameUtils.getStackTrace(e));
      terminate();
    }
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] <xtsk:process> returns to caller");

  }

  /**
   * Indicates that the client has properly authenticated, and is making a
   * protected tasklet available...therefore, requests that were for "quest"
   * taskletss should not be rejected at authentication time.
   */
  public void authenticated() {
    // Marks the client as authenticated, then runs the portal on this thread until it terminates.
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] authenticated()");
    authenticated = true;
    process();
  }

  /**
   * Indicates that the client has unproperly authenticated, and is not making a
   * protected tasklet available...therefore, requests that are for protected
   * methods should be summarily rejected.
   */
  public void unauthenticated() {
    // Clears the authenticated mark, so the driver refuses initial requests for tasklets that
    // require authentication, then runs the portal until it terminates.
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] unauthenticated()");
    authenticated = false;
    process();
  }

  /**
   * parm must be a TaskletNewConnectionParms. Each connection is appended to the list for its
   * name, so accept() hands connections with the same name out in arrival order.
   */
  public void newConnection(Connection connection, Serializable parm) {
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] newConnection( " + connection + ", " + parm + " )");
    TaskletNewConnectionParms parms = (TaskletNewConnectionParms) parm;
    synchronized (connectionsLock) {
      List namedConnections = (List) connections.get(parms.getName());
      if (namedConnections == null) {
        namedConnections = new ArrayList();
        connections.put(parms.getName(), namedConnections);
      }
      namedConnections.add(new TaskletConnection(connection, parms.getInitData()));
      connectionsLock.notifyAll();
    }
  }

  /**
   * Blocks until a connection with this name is pending, checking the terminate flag each time it
   * wakes, and returns null when it wakes to find the portal terminating. An empty list is removed
   * from the map, so a present key always means at least one connection is waiting. For example,
   * with two "x" connections queued, the first call returns the older one, the second returns the
   * other and removes "x", and a third call waits.
   */
  public TaskletConnection accept(String name) {
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] accept( " + name + " )");

    TaskletConnection theConnection = null;

    synchronized (connectionsLock) {
      while (!terminate && connections.get(name) == null) {
        try {
          connectionsLock.wait();
        }
        catch (InterruptedException ie) {}
      }

      if (!terminate) {
        List namedConnections = (List) connections.get(name);
        TaskletConnection theNewConnection = (TaskletConnection) namedConnections.remove(0);
        if (namedConnections.isEmpty()) {
          connections.remove(name);
        }
        return theNewConnection;
      }
    }

    // Returned null to signal that no connection is coming.
    return null;

  }

  /**
   * Used to instantiate a new TaskletManager, and dispatch an invocation to
   * init the tasklet.
   * 
   * @return TaskletResponse, or TaskletException reporting a tasklet error
   */
  public Object init(TaskletInitialRequest request) {
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] init(" + request + ")");
    try {
      synchronized (lock) {
        // A second initial request keeps the existing manager but still passes the request to its
        // init().
        if (manager != null) {
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Warning: init() invocation while manager exists!");
        }
        else {
          // The manager class is loaded by name through this class's loader without being
          // initialized; a class that is not a TaskletManager fails in asSubclass, and newInstance
          // needs an accessible no-argument constructor. Either failure is returned as a
          // TaskletException.
          manager = Class.forName(request.getManagerName(), false, StreamPortalImpl.class.getClassLoader())
                         .asSubclass(TaskletManager.class).newInstance();
          manager.setNewConnectionSource(this);
        }
        // Wakes the threads blocked in waitForManagerCreation() so they can go on with the new
        // manager.
        lock.notifyAll();
      }
      // Called outside the lock, so a slow init does not block terminate() or threads waiting for
      // the manager.
      return manager.init(request);
    }
    catch (TaskletTerminatingException tte) {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Tasklet appears to be terminating"
                               + " during init(). Flowing TaskletTerminatingException.");
      // Returned rather than thrown, so the driver writes it to the client as the response.
      return tte;
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] "
                               + "Error in tasklet communication layer (server side) on init(). ");
      return new TaskletException(e);
    }
  }

  /**
   * Indicates to the tasklet impl to start shutdown activity. Any connections
   * should be closed, etc.
   */
  public synchronized void terminate() {
    // The synchronized method and this flag check make the shutdown run only once, although all
    // three threads and outside callers may invoke it.
    if (terminate) return;
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] terminate()");
    synchronized (lock) {
      // Set under the lock so threads in waitForManagerCreation() see the flag when notifyAll
      // wakes them.
      terminate = true;
      lock.notifyAll();
      if (manager != null) {
        manager.terminate();
      }
      else {
        Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Warning: terminate() with no manager!");
      }
    }
    synchronized (rrQueueLock) {
      // Wakes a driver blocked on the empty request queue so it sees the flag and exits.
      rrQueueLock.notifyAll();
    }
    try {
      // Closing the sockets makes the blocked reads on the process and control threads throw,
      // which ends their loops.
      connectionGroup.closeConnections();
    }
    catch (Exception e) {
      ; // close may throw exception leaving connection in error, ignore..
    }
  }

  /**
   * Requests service from the tasklet at the server end.
   * 
   * @throws TaskletException if the manager reports an error
   */
  public Object request(TaskletRequest request) throws TaskletException {
    // Waits until the manager exists; if the portal terminates first, a TaskletException is
    // returned as the response instead of being thrown.
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] request(" + request + ")");
    try {
      if (waitForManagerCreation()) {
        return manager.request(request);
      }
      else {
        return new TaskletException("Terminating");
      }
    }
    catch (TaskletTerminatingException tte) {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Tasklet appears to be terminating"
                               + " during request(). Flowing TaskletTerminatingException.");
      throw tte;
    }
    catch (TaskletException e) {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Error in tasklet communication layer (server side) on "
                               + "request().");
      // Manager errors are rethrown wrapped in a new TaskletException; the driver's catch then
      // terminates the portal.
      throw new TaskletException(e);
    }
  }

  /**
   * Obtains the next control request from the manager; after a terminate request
   * the portal terminates when the client answers it or its connections close.
   * 
   * @param response the response from the client side tasklet, if any.
   */
  public Object getControlRequest(ControlResponse response) throws TaskletException {
    // Waits for the manager; if the portal is terminating, a TerminateControlRequest is returned
    // so the client is told to stop.
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] getControlRequest(" + response + ")");
    Object cntrlRequest = null;
    if (waitForManagerCreation()) {
      cntrlRequest = manager.getControlRequest(response);
    }
    else {
      cntrlRequest = new TerminateControlRequest();
    }
    return cntrlRequest;
  }

  /**
   * Posts the request to the manager.
   * 
   * @return the posted request, or a TaskletException if terminating
   * @throws TaskletException if posting fails
   */
  public Object postControlRequest(ControlRequest request) throws TaskletException {
    // Returns the request itself once the manager accepts it. When the portal is terminating, a
    // TaskletException is returned instead of being thrown.
    Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] postControlRequest(" + request + ")");
    try {
      if (waitForManagerCreation()) {
        manager.postControlRequest(request);
        return request;
      }
      else {
        return new TaskletException("Terminating");
      }
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] Error in tasklet communication layer (server side) on "
                               + "postControlRequest().");
      throw new TaskletException(e);
    }
  }

  /**
   * Blocks until init() has set the manager or the portal terminates, ignoring interrupts. It
   * returns false whenever the terminate flag is set, even if a manager exists.
   */
  private boolean waitForManagerCreation() {
    synchronized (lock) {
      while (manager == null && !terminate) {
        try {
          Trace.trace(TRACE_MASKF, "[StreamPortalImpl:" + id + "] "
                                   + "waitForManagerToExist(), waits for manager to be created.");
          lock.wait();
        }
        catch (InterruptedException ie) {}
      }
    }
    if (terminate) {
      return false;
    }
    else {
      return true;
    }
  }
}
