package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;
import com.ibm.hwmca.fw.tasklet.TaskletConnection;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.hwmca.fw.tasklet.impl.Queue;
import com.ibm.hwmca.fw.tasklet.impl.TaskletData;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.TaskletRegistry;
import com.ibm.hwmca.fw.tasklet.impl.TaskletRegistryEntry;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ExitControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ExitControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.TerminateControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.response.RedirectResponseData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;

/**
 * TaskletManager is the mechanism which is responsible for 
 * tasklet lifecycle management and data movement in and out of the tasklet. 
 */
public class TaskletManager {
  private static final String TRACE_MASKT = "XTSKSTMT"; // trace routines
  private static final String TRACE_MASKF = "XTSKSTMF"; // function calls
  private static final String TRACE_MASKD = "XTSKSTMD"; // data structures
  /** tasklet being managed */
  protected Tasklet tasklet = null;
  /** bypass authorization check */
  protected boolean exemptFromTaskletAuthorizationChecking = false;
  /** tracing session id */
  protected int traceId = -1;
  /** server connection source */
  protected NewConnectionSource newConnectionSource = null;
  /** tasklet registry */
  protected static final TaskletRegistry registry = TaskletRegistry.getRegistry();
  /** last redirect context */
  protected RedirectResponseData redirectData = null;
  /** flag for ongoing terminate process */
  protected boolean terminateUnderWay = false;
  /** number of outstanding tooBusyToTerminate(true) calls */
  protected int tooBusyToTerminateCount = 0;
  /** flag for in progress terminate request */
  protected boolean terminateRequested = false;
  /** terminate lock */
  protected Object terminateLock = new Object();
  /** control request list lock */
  protected Object controlRequestsLock = new Object();
  /** control request list */
  protected Queue controlRequests = new Queue();
  /** control request awaiting its response */
  protected ControlRequest outstandingRequest = null;

  /**
   * constructor
   */
  public TaskletManager() {
    // traceId is still -1 here; newSession() binds it to the tasklet id.
    Trace.trace(TRACE_MASKF, "[" + "TaskletManager" + ":" + traceId + "] <init>");
  }

  /**
   * get tasklet being managed
   * 
   * @return tasklet
   */
  public Tasklet getTasklet() {
    return tasklet;
  }

  /**
   * reporting method to assist tasklet manager in ascertaining if a tasklet is in an
   * environment where it willingly relinquishes its ability to terminate execution.
   * 
   * @param tooBusyToTerminate true to enter a busy period, false to leave one.  One or more
   * threads may be in a busy period at any given time; a terminate requested during a busy
   * period is honored once all busy periods have ended.
   * @throws TaskletTerminatingException if terminate() was requested and the tooBusyToTerminateCount
   * has reached zero.
   */
  protected void tooBusyToTerminate(boolean tooBusyToTerminate) throws TaskletTerminatingException {
    // Every true call needs a matching false call, normally in a finally block, or a deferred
    // terminate is never honored.
    synchronized(terminateLock) {
      if (tooBusyToTerminate) {
        tooBusyToTerminateCount++;
      } else {
        tooBusyToTerminateCount--;
      }
      
      // Runs on every call, so a terminate deferred by a busy period takes effect when the last
      // busy period ends. terminate() locks terminateLock again, which works because Java monitors
      // are reentrant. When this throws from a finally block in init() or request(), the exception
      // replaces the response those methods would return.
      if (terminateRequested && tooBusyToTerminateCount <= 0) {
        terminate();
        throw new TaskletTerminatingException("Terminate requested during 'busy' period, honoring request now.");
      }
    }
  }

  /**
   * Delegates to the new connection source, or throws UnsupportedOperationException if none is set.
   *
   * @param name the name of the connection
   * @return a TaskletConnection object for the requested connection
   */
  public TaskletConnection accept(String name) {
    // With no connection source set, accept() always throws UnsupportedOperationException.
    if (newConnectionSource != null) {
      return newConnectionSource.accept(name);
    }
    throw new UnsupportedOperationException();
  }

  /**
   * sets the server which is used for inquiring about new data connections.
   * 
   * @param newConnectionSource
   */
  public void setNewConnectionSource(NewConnectionSource newConnectionSource) {
    this.newConnectionSource = newConnectionSource;
  }

  /**
   * tasklet data aware method for the creation of a new tasklet session.  This method
   * validates that the tasklet having a session established is authorized to do so, and
   * then instantiates a tasklet and calls the init method on the session with the provided
   * initialization data.
   * 
   * @param request the first TaskletRequest in the session
   * @return TaskletRequest object to be performed by the tasklet
   * @exception ClassNotFoundException tasklet class was not found
   * @exception InstantiationException could not instantiate the tasklet class
   * @exception IllegalAccessException the tasklet class constructor is not accessible
   * @exception TaskletException if checkPermission() fails or no registry entry exists for a redirect
   */
  protected TaskletRequest newSession(TaskletRequest request)
    throws
      ClassNotFoundException,
      InstantiationException,
      IllegalAccessException,
      TaskletException {
    Trace.trace(
      TRACE_MASKF,
      "[" + "TaskletManager" + ":" + traceId + "] <xtsk:newSession> newSession(" + request + ")");
    // Any other first request is a protocol error; the IllegalStateException below reaches
    // processThrowable in init() or request() and becomes an error response.
    if (request instanceof TaskletInitialRequest) {
      //Process initial request to get tasklets class name and authority checking
      TaskletInitialRequest initialRequest = (TaskletInitialRequest) request;
      TaskletData taskletData = initialRequest.getTaskletData();
      
      //an assigned tasklet id means this session is the target of a redirect,
      //which must have been registered beforehand
      TaskletRegistryEntry taskletRegistryEntry = registry.get(taskletData.getTaskletId());
      // An id other than -1 marks the target of a redirect, whose registry entry was created by
      // the redirecting tasklet in request(). With -1 a fresh id and entry are created instead.
      if (taskletData.getTaskletId() != -1) {
        if (taskletRegistryEntry == null) {
          Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] Error: Apparent redirecting tasklet " + "but no redirect data found.");
          throw new TaskletException("Redirect detected but no registry entry was setup to handle inbound request!");
        }
        // For a redirect, the init data sent by the client is replaced by the init data the
        // redirecting tasklet supplied.
        taskletData.setInitializationData(taskletRegistryEntry.redirectResponseData.getRedirectInitData());
        redirectData = taskletRegistryEntry.redirectResponseData;
      } else {
        taskletData.setTaskletId(TaskletRegistry.getNextTaskletId());
        redirectData = null;
        taskletRegistryEntry = new TaskletRegistryEntry();
        registry.put(taskletData.getTaskletId(), taskletRegistryEntry);
      }
      
      //bind tasklet trace id.
      traceId = taskletData.getTaskletId();
      
      Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] trace id bound from initial request.");
      
      //wake those waiting for control requests now that the id is assigned.
      synchronized(controlRequestsLock) {
        // No request is queued by this step, so waiters in getControlRequest() find the queue
        // empty and wait again.
        controlRequestsLock.notifyAll();
      }
      
      String newTaskletClassName = taskletData.getServerTaskletClass();
      // Redirect targets skip the permission check; they must instead name exactly the class
      // chosen by the redirecting tasklet, so a client cannot swap in a different class.
      if (redirectData == null) {
        if (!exemptFromTaskletAuthorizationChecking) {
          TaskletController.checkPermission(newTaskletClassName);
        }
      } else {
        if (!newTaskletClassName.equals(redirectData.getRedirectTarget())) {
          Trace.trace(
            "XTSKSTMF",
            "[" + "TaskletManager" + ":" + traceId + "] Warning: Redirect Spoof.  '" + newTaskletClassName + "' does not match expected '" + redirectData.getRedirectTarget()
              + "'");
          throw new TaskletControlException("Redirect Spoof, '" + newTaskletClassName + "' does not match expected '" + redirectData.getRedirectTarget() + "'");
        }
      }
      
      // Needs an accessible no-argument constructor. A class that is not a Tasklet fails the cast
      // with ClassCastException, which the callers also turn into an error response.
      tasklet = (Tasklet) Class.forName(newTaskletClassName).newInstance();
      
      Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] <xtsk:birth> " + tasklet);
      
      tasklet.getClientInformation().setLocale(taskletData.getLocale());
      tasklet.setTraceId(traceId);
      tasklet.setTaskletManager(this);
      tasklet.setRedirectData(redirectData == null ? null : redirectData.getRedirectData());
      tasklet.setTaskletId(taskletData.getTaskletId());
      taskletRegistryEntry.tasklet = tasklet;
      // Links the new tasklet id to the parent id from the initial request's tasklet data.
      registry.associate(tasklet.getTaskletId(), initialRequest.getTaskletData().getParentTaskletId());
      
      //initialize the tasklet with its initialization data.
      tasklet.init(taskletData.getInitializationData());
      
      //generate a new first request 
      TaskletRequest firstRequest = getFirstRequest(initialRequest);
      // For a redirect, the request data from the redirecting tasklet replaces any data map copied
      // from the initial request.
      if (redirectData != null) {
        firstRequest.setDataMap(redirectData.getRedirectInitRequestData());
      }
      
      return firstRequest;
    }
    //a session must begin with an initial request
    Trace.trace(
      TRACE_MASKF,
      "[" + "TaskletManager" + ":" + traceId + "] Protocol: no initial request prior to established tasklet session.");
    throw new IllegalStateException("Protocol: no initial request prior to established tasklet session.");
  }

  /**
   * generates a valid tasklet response to be used in the processing of a tasklet session.
   *
   * @return empty response
   */
  protected TaskletResponse getEmptyResponse() {
    return new TaskletResponse();
  }

  /**
   * return first request to be performed by tasklet in this set up.
   *
   * @param cause initial request that was use to create session
   * @return first request to perform
   */
  protected TaskletRequest getFirstRequest(TaskletRequest cause) {
    TaskletRequest request = new TaskletRequest();
    request.setInitialRequest(true);
    // The data map is copied only when the initial request carries data; otherwise the first
    // request has none.
    if (cause.doesDataExist()) {
      request.setDataMap(cause.getDataMap());
    }
    return request;
  }

  /**
   * causes the tasklet to terminate
   */
  public void terminate() {
    Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] terminate() entry.");
    try {
      //if there is a tasklet, call its destroy method, otherwise do nothing.
      synchronized(terminateLock) {
        // Set even while busy, so tooBusyToTerminate() can run this method again once the count
        // reaches zero.
        terminateRequested = true;
        if (!terminateUnderWay) {
          if (tooBusyToTerminateCount <= 0) {
            // Set before posting, so postControlRequest() does not queue the
            // TerminateControlRequest. It terminates it at once and wakes waiters, which then see
            // terminateUnderWay in getControlRequest().
            terminateUnderWay = true;
            //post a terminate control request
            try {
              postControlRequest(new TerminateControlRequest());
            } catch (TaskletException ignoredException) {
              //ignore
            }
            // A manager whose tasklet was already cleared, for example after a redirect, only ends
            // pending control requests.
            if (tasklet != null) {
              Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] ------> tasklet was NOT null");
              TaskletRegistryEntry tre = registry.remove(tasklet.getTaskletId());
              if (tre != null) {
                Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] ------> tre was NOT null, calling destroy");
                tre.destroy();
              } else {
                Trace.trace(
                  "XTSKSTMF",
                  "[" + "TaskletManager" + ":" + traceId + "] WARNING: terminate() was unable to find the TRE for the tasklet.");
              }
              tasklet = null;
            } else {
              Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] ------> tasklet was null");
            }
          }
        }
      }
      // Runs whether or not the terminate was deferred. Queued and outstanding requests are ended
      // so that threads in waitForResponse() return.
      synchronized(controlRequestsLock) {
        Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] notifies controlRequestLock waiters...");
        
        //terminate queued and outstanding control requests and wake their waiters.
        Iterator iterator = controlRequests.iterator();
        while(iterator.hasNext()) {
         ((ControlRequest) iterator.next()).terminate();
        }
        if (outstandingRequest != null) {
          outstandingRequest.terminate();
        }
        controlRequestsLock.notifyAll();
      }
    } finally {
      Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] terminate() exits.");
    }
  }

  /**
   * posts the given response to the outstanding control request, if any, and clears it.
   * 
   * @param response last control response to be received.  Should be <code>null</code>
   * if this is likely the first request for a control message.
   */
  public void processResponse(ControlResponse response) {
    // Called before waiting for the next request, so the previous request's waiter gets its answer
    // first. A null response is still posted to an outstanding request.
    if (outstandingRequest != null) {
      Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] posting outstanding request..");
      outstandingRequest.postResponse(response);
    }
    outstandingRequest = null;
  }
  
  /**
   * Processes the last control response and waits for the next control request to be posted.
   * If a terminate is under way, a TerminateControlRequest is returned.
   * 
   * @param response last response to be supplied remotely
   * @return next control request to be acted upon.
   * @throws TaskletException if something went wrong with the protocol
   */
  public ControlRequest getControlRequest(ControlResponse response) throws TaskletException {
    Trace.trace(
      TRACE_MASKF,
      "[" + 
      "TaskletManager" + 
      ":" + 
      traceId + 
      "] getControlRequest(" + 
      response + 
      ") entry.");
    
    processResponse(response);
    synchronized (controlRequestsLock) {
      // The loop re-checks after each wake, so a notifyAll with nothing queued, such as the one in
      // newSession(), sends the thread back to wait. Interrupts do not end the wait.
      while (!terminateUnderWay && controlRequests.empty()) {
        try {
          Trace.trace(
            TRACE_MASKF,
            "[" + 
            "TaskletManager" + 
            ":" + 
            traceId + 
            "] getControlRequest() waits... (" + hashCode() + ")");
          controlRequestsLock.wait();
        } catch (InterruptedException exception) {
          //keep waiting
        }
      }
      
      if (terminateUnderWay) {
        Trace.trace(
          TRACE_MASKF,
          "[" + 
          "TaskletManager" + 
          ":" + 
          traceId + 
          "] getControlRequest() notes terminate is occuring, returning");
      }
      // Once terminating, every call gets a fresh TerminateControlRequest and queued requests are
      // no longer pulled. The returned request is kept so the next response can be posted to it.
      outstandingRequest = (terminateUnderWay) ? (ControlRequest) new TerminateControlRequest()
      		: (ControlRequest) controlRequests.pull();
    }
    Trace.trace(
      TRACE_MASKF,
      "[" + 
      "TaskletManager" + 
      ":" + 
      traceId + 
      "]" + 
      " getControlRequest() returns control request to caller.");
    return outstandingRequest;
  }

  /**
   * places a control request in the control request queue to be processed by the 
   * controlRequests owner.
   * 
   * @param request control request to post
   * @throws TaskletException if trouble occurs in attempting to post the request.
   */
  public void postControlRequest(ControlRequest request) throws TaskletException {
    Trace.trace(TRACE_MASKF, "[" + "TaskletManager" + ":" + traceId + "] postControlRequest(" + request + ")");
    if (request != null) {
      synchronized(controlRequestsLock) {
        Trace.trace(TRACE_MASKF, "[" + "TaskletManager" + ":" + traceId + "] postControlRequest() posting...");
        if (terminateUnderWay) {
          Trace.trace(
            TRACE_MASKF,
            "[" + 
            "TaskletManager" + 
            ":" + 
            traceId + 
            "] terminate underway, calling terminate on request, ignoring post.");
          request.terminate();
        } else {
          controlRequests.push(request);
        }
        // Also sent when the request was terminated rather than queued, so waiters re-check
        // terminateUnderWay.
        controlRequestsLock.notifyAll();
      }
    } else {
      Trace.trace(
        TRACE_MASKF,
        "[" + 
        "TaskletManager" + 
        ":" + 
        traceId + 
        "] postControlRequest() attempt to post null request ignored.");
    }
    Trace.trace(
      TRACE_MASKF,
      "[" + "TaskletManager" + ":" + traceId + "] postControlRequest(" + request + ") returns.");
  }
  
  /**
   * Handles throwable instances flowing to this method.  Determines if the tasklet
   * manager should respond with a TaskletResponse, throw a TaskletException, or allow 
   * the exception to propagate on up through the stack as is.
   * 
   * @param throwable throwable instance best matched to the commands which should be
   * given in order to handle it.
   * @return TaskletResponse to be given back to caller.
   * @throws TaskletException if appropriate
   * @throws ThreadDeath rethrown as is
   */
  protected TaskletResponse processThrowable(Throwable throwable)
    throws TaskletException {
    // ThreadDeath and TaskletTerminatingException pass through unchanged. Every other throwable
    // becomes an error response, so callers see an exception only for these two.
    if (throwable instanceof ThreadDeath) {
      //Thread being killed?  Just toss this back to the system!
      throw(ThreadDeath) throwable;
    } else if (throwable instanceof TaskletTerminatingException) {
      //Someone invoked terminate, let them continue to do so.
      throw(TaskletTerminatingException) throwable;
    } else {
      String traceBack = XFrameUtils.getStackTrace(throwable);
      Trace.trace(
        TRACE_MASKF,
        "[" + "TaskletManager" + ":" + traceId + "] <xtsk:processThrowable>\n" + traceBack);
      if (tasklet != null) {
        Trace.trace(
          TRACE_MASKF,
          "[" + "TaskletManager" + ":" + traceId + "]" + " Throwable processing, calling tasklet logException() method.");
        try {
          tasklet.logException(throwable);
        } catch (RuntimeException ignoredException) {
          //oh well.
        }
        //remove and destroy the tasklet registry entry.
        TaskletRegistryEntry tre = registry.remove(tasklet.getTaskletId());
        if (tre != null) {
          tre.destroy();
        }
      } else {
        Trace.trace(
          TRACE_MASKF,
          "[" + "TaskletManager" + ":" + traceId + "]" + " Throwable processing, unable to log as tasklet dosn't yet exist.");
      }
      TaskletResponse response = getEmptyResponse();
      // -1 when the failure came before a tasklet existed, such as a failed permission check.
      response.setTaskletId(tasklet != null ? tasklet.getTaskletId() : -1);
      response.error(new LocalizableText("Task ends due to uncaught exception."), traceBack, throwable);
      Trace.trace("XTSKSTMF", "[" + "TaskletManager" + ":" + traceId + "] Throwable processing, flowing error response to ");
      return response;
    }
  }

  /**
   * Creates a new tasklet session
   * @param initialRequest initial request data 
   * @return response of request
   * @throws TaskletException if the tasklet is terminating or the throwable processing fails
   */
  public synchronized TaskletResponse init(TaskletInitialRequest initialRequest) throws TaskletException {
    Trace.trace(
      TRACE_MASKF, 
      "[" + 
      "TaskletManager" + 
      ":" + 
      traceId + 
      "] <xtsk:init> init(" + 
      initialRequest + 
      ") entry");
    try {
      // init() and request() are both synchronized and both enter a busy period. Along this path
      // the count reaches 2, and a terminate is honored only after this outer busy period ends.
      tooBusyToTerminate(true);
      return request(newSession(initialRequest));
    } catch (Throwable throwable) {
      return processThrowable(throwable);
    } finally {
      tooBusyToTerminate(false);
    }
  }

  /**
   * Performs a tasklet request, and returns a tasklet response.
   * @param passedRequest request to be performed
   * @return response of request
   * @throws TaskletException if the tasklet is terminating or the throwable processing fails
   */
  public synchronized TaskletResponse request(TaskletRequest passedRequest) throws TaskletException {
    Trace.trace(
      TRACE_MASKF,
      "[" + "TaskletManager" + ":" + traceId + "] request(" + passedRequest + ") entry");
    TaskletResponse response = getEmptyResponse();
    // if the tasklet is null then this is the tasklet's first request
    TaskletRequest request = passedRequest;
    try {
      tooBusyToTerminate(true);
      // A manager with no tasklet starts a session, so the request must be a
      // TaskletInitialRequest. This is also the case after a redirect cleared the tasklet.
      if (tasklet == null) {
        Trace.trace(
          TRACE_MASKF, 
          "[" + 
          "TaskletManager" + 
          ":" + 
          traceId + 
          "] New session, before service.");
        request = newSession(request);
      }
      //invoke do method
      Trace.trace(
        TRACE_MASKF, 
        "[" + 
        "TaskletManager" + 
        ":" + 
        traceId + 
        "] <xtsk:service> calling perform service.");
      tasklet.performService(request, response);
      Trace.trace(
        TRACE_MASKF, 
        "[" + 
        "TaskletManager" + 
        ":" + 
        traceId + 
        "] returns from service call.");
      // Set before redirect handling, so a redirect response carries the redirecting tasklet's id,
      // and its new id is in the redirect data.
      response.setTaskletId(tasklet.getTaskletId());
      if (response.getResponseData() != null) {
        if (response.getResponseData() instanceof RedirectResponseData) {
          RedirectResponseData rrdResponse = (RedirectResponseData)response.getResponseData();
          Trace.trace(
            TRACE_MASKF, 
            "[" + 
            "TaskletManager" + 
            ":" + 
            traceId + 
            "] Redirect detected.");
          // The child entry is registered under a fresh id before the client connects, so
          // newSession() can find it and check the target class.
          rrdResponse.setNewTaskletId(TaskletRegistry.getNextTaskletId());
          TaskletRegistryEntry childRegistryEntry = new TaskletRegistryEntry();
          childRegistryEntry.redirectResponseData = rrdResponse;
          registry.put(rrdResponse.getNewTaskletId(), childRegistryEntry);
          TaskletRegistryEntry parentRegistryEntry = registry.get(tasklet.getTaskletId());
          // Marked terminating even when its destroy is delayed.
          tasklet.setTerminating(true);
          childRegistryEntry.setLastReference(parentRegistryEntry);
          // When destroy is delayed, the tasklet is neither destroyed here nor unlinked from the
          // parent entry.
          if (rrdResponse.getDelayInitiatorDestroy()) {
            Trace.trace(
              TRACE_MASKF, 
              "[" + 
              "TaskletManager" + 
              ":" + 
              traceId + 
              "] Delayed death of redirecting tasklet, delaying death.");
          } else {
            tasklet.destroy();
            parentRegistryEntry.tasklet = null;
            Trace.trace(
              TRACE_MASKF, 
              "[" + 
              "TaskletManager" + 
              ":" + 
              traceId + 
              "] <xtsk:death> " + 
              tasklet);
          }
          // The parent entry leaves the registry and the tasklet field is cleared. Further
          // requests on this manager start a new session.
          registry.remove(tasklet.getTaskletId());
          tasklet = null;
        }
      } else {
        //the service method must set a response
        Trace.trace(
          TRACE_MASKF,
          "[" + 
          "TaskletManager" + 
          ":" + 
          traceId + 
          "] Protocol: service() method exits with response not set!");
        // A service call that sets no response data is a protocol error and returns an error
        // response, never an empty success.
        throw new IllegalStateException("Protocol: service() method exits with response not set!.");
      }
    } catch (Throwable throwable) {
      return processThrowable(throwable);
    } finally {
      tooBusyToTerminate(false);
    }
    return response;
  }

  /**
   * Invokes special logic on the client
   */
  public Object invokeExitOnClient(TaskletClientExitInterface exitObject)
    throws TaskletException {
    Trace.trace(
      TRACE_MASKF, 
      "[" + 
      "TaskletManager" + 
      ":" + 
      traceId + 
      "] " + 
      "invokeExitOnClient(" + 
      exitObject + 
      ")");
    ExitControlRequest controlRequest = new ExitControlRequest(exitObject);
    postControlRequest(controlRequest);
    // Blocks until the client answers or the request is terminated. Returns null when no
    // ExitControlResponse is delivered.
    ExitControlResponse answer = (ExitControlResponse) controlRequest.waitForResponse();
    return (answer != null) ? answer.getAnswer() : null;
  }
}
