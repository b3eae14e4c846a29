package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.rbf.RbfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles updating a request with its result and reporting that result to
 * the request's result processor.<p>
 * 
 * Reporting is done on dedicated threads so the caller supplying the result
 * is not held up by the result processor.<p>
 * 
 * Reporter threads are created on demand based on the queue backlog, up to a
 * maximum, and end themselves after a period without work.<p>
 */
class ResultReporter {

  /**
   * Mask suffixes by use: T traces method entry and exit, F traces counts and report steps, D
   * traces the full queue dump.
   */
  private final static String
    TRACE_MASKT = "XRBFRRPT",
    TRACE_MASKF = "XRBFRRPF",
    TRACE_MASKD = "XRBFRRPD";
  
  /**
   * Log source for the 1058, 1059 and 1060 entries written by Reporter.
   */
  private final static FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte) 85,
                              "RBF-RsltRprt");
                              
  /**
   * Requests waiting to be reported. All reporters take work from this
   * queue. Access must be synchronized on <code>reportersLock</code>.<p>
   */
  private static LinkedList
    queue = new LinkedList();


  /**
   * All currently active reporters. Access must be synchronized on
   * <code>reportersLock</code>.<p>
   */
  private static List
    reporters = new ArrayList();

  /**
   * Object to lock on for all usages of <code>reporters</code>.<p>
   */
  private static Object
    reportersLock = new Object();

  /**
   * Maximum number of reporter threads.<p>
   */
  private final static int
    REPORTERS_MAX = 15;

  /**
   * How long a reporter thread will wait for a request before considering
   * it's self to be inactive.<p>
   * 
   * Given in milliseconds.
   */
  private final static long
    REPORTER_TIMEOUT = 2 * 60 * 1000;


  /**
   * A new reporter is started when the queue holds more than the number of
   * active reporters times this value.
   */
  private final static int
    QUEUE_BACKLOG_PER_THREAD = 2;


  /**
   * Prevent new instances.
   */
  private ResultReporter() {
    
  }

  
  /**
   * Stores the given result with the request, cancels any pending query task,
   * marks the request as reporting and queues it to be reported and closed by
   * a reporter thread.<p>
   * 
   * @param request Complete request ready for clean-up.
   * @param status Status for final result of the request.
   * @param description Option description of the results.
   */
  static void
    reportAndClose(RbfRequest request,
                   int status,
                   Object description) {
    
    RbfRequestId
      requestId = request.getIdentifier();
          
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> reportAndClose() ").append(requestId).toString());

    // Save result to request while it has not left the main thread
    RbfResult
      result = new RbfResult(request,
                             status,
                             description);
    
    RequestTrackingData
      trackingData = request.getTrackingData();
    
    // State, result and query task change together under the tracking data lock. The result is
    // stored before the request is queued, so a reporter taking it from the queue finds it set.
    // This lock is released before reportersLock is taken, so the two are not held together here.
    synchronized(trackingData) {
      // Reporting state
      trackingData.state = RbfRequest.STATE_REPORT_PENDING;
      
      trackingData.result = result;
      
      trackingData.addHistory("Reporting result status " + status);
      
      // Remove any query task if it has not fired yet
      QueryTask
        queryTask = trackingData.queryTask;

      // A pending query task is cancelled and cleared, so none stays attached once the request is
      // reporting.
      if (queryTask != null) {
        queryTask.cancel();
        trackingData.queryTask = null;
      } // end if query task still running that must be stopped

      // Record the change so the request is known to be reporting
      try {
        RequestManager
          requestMgr = RequestManager.getRequestManager();

        // A failure to record the change is ignored; the request is still queued below.
        requestMgr.changed(request);
      } catch (RbfException rbfe) {
        // Nothing to do
      }
    } // end synch tracking data
    
    // Queue the request for a reporter thread
    synchronized(reportersLock) {
      // Add request to queue
      queue.add(request);      
      // getQueueDump takes reportersLock again, which Java allows for the thread already holding
      // it.
      Trace.trace(TRACE_MASKD,
                  getQueueDump());
      
      Trace.trace(TRACE_MASKF,
                  new StringBuffer().append(queue.size()).append(" requests in the result ")
                                    .append("reporter queue").toString());

      // Create a reporter if there are none or overall is not at max and the
      //   active queue is taking a lot.  Otherwise, expect the existing
      //   reporters to dig through the queue
      int
        active = reporters.size();
      
      // With no reporters, any queued request starts one, since the size is above 0. With 3
      // active, a fourth starts only when the queue holds 7 or more (more than 2 * 3). At 15 none
      // are added and the existing reporters work through the backlog.
      if (active < REPORTERS_MAX) {
        if (queue.size() > QUEUE_BACKLOG_PER_THREAD * active) {
          // Enough waiting at this point that a new needs to be added
          Reporter
            newReporter = new Reporter(new Date().toString());
          
          // Started before being added to reporters. The new thread needs reportersLock to take
          // work or remove itself, so it cannot do either until this block ends.
          newReporter.start();
          reporters.add(newReporter);
          
          Trace.trace(TRACE_MASKF,
                      new StringBuffer().append(reporters.size()).append(" reporters in ")
                                        .append("existence").toString());
        } // end if need more
      } // end if room for more threads
      
      // Notify any idle reporters that there is work to do
      reportersLock.notifyAll();
    } // end synch reporters
    
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<- reportAndClose() ").append(requestId).toString());
    
  } // end reportAndClose()
  
  
  /**
   * Queues a request to be reported and closed by a reporter thread without
   * changing its tracking data.<p>
   * 
   * @param request Request with information to provide.
   */
  static void
    reportAndClose(RbfRequest request) {
    
    RbfRequestId
      requestId = request.getIdentifier();

    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> reportAndClose() ").append(requestId).toString());

    // Tracking data is left as it is, so the request should already hold its result. Without one,
    // the reporter logs 1060 and still completes and closes it.
    synchronized(reportersLock) {
      // Add request to the queue
      queue.add(request);
      Trace.trace(TRACE_MASKD,
                  getQueueDump());
      Trace.trace(TRACE_MASKF,
                  new StringBuffer().append(queue.size()).append(" requests in the result ")
                                    .append("reporter queue").toString());

      // Create a reporter if there are none or overall is not at max and the
      //   active queue is taking a lot.  Otherwise, expect the existing
      //   reporters to dig through the queue
      int
        active = reporters.size();
      
      // Same start rule as the other overload: a new reporter when the queue holds more than twice
      // the active count, up to 15.
      if (active < REPORTERS_MAX) {
        if (queue.size() > QUEUE_BACKLOG_PER_THREAD * active) {
          // Enough waiting at this point that a new needs to be added
          Reporter
            newReporter = new Reporter(new Date().toString());
          
          newReporter.start();
          reporters.add(newReporter);
        } // end if need more
      } // end if room for more threads
      
      Trace.trace(TRACE_MASKF,
                  new StringBuffer().append(reporters.size()).append(" reporter threads in ")
                                    .append("existence").toString());
      
      // Notify any idle reporters that there is work to do
      reportersLock.notifyAll();
    } // end synch reporters
    
    Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<- reportAndClose() ").append(requestId).toString());

  } // end reportAndClose(RbfRequest)
  
  
  /**
   * Generates a string listing all entries in the queue.
   * 
   * @return Information of all current entries in the queue.
   */
  private static String
    getQueueDump() {
    
    StringBuffer
      sb = new StringBuffer();
    
    sb.append("Result reporter queue:\n");

    // Prevent any reporter from taking an item off the queue while dumping it
    synchronized (reportersLock) {
      // Numbering starts at 1; an empty queue shows as "1. Empty".
      if (queue.isEmpty()) {
        sb.append("1. Empty");
      } else {
        int
          index = 1;
        Iterator
          iterator = queue.iterator();
        
        while(iterator.hasNext()) {
          RbfRequest
            request = (RbfRequest) iterator.next();

          // Only entries after the first get a leading newline, so the dump has no trailing line
          // break.
          if (index == 1) {
            sb.append(new StringBuffer().append(index).append(". ")
                                        .append(request.getIdentifier()).toString());
          } else {
            sb.append("\n").append(new StringBuffer().append(index).append(". ")
                                                     .append(request.getIdentifier()).toString());
          } // end if
          
          index++;
        } // end while examining result queue entries
      } // end if anything waiting
    } // end synch reporters
    
    return(sb.toString());
    
  } // end private getQueueDump()
  
  
  /**
   * Thread that takes requests off the queue and reports them. New
   * reporters are only created when a backlog starts to build up.<p>
   * 
   * Uses <code>reportersLock</code> for it's notify and wait.<p>
   */
  private static class Reporter extends Thread {
    
    /**
     * Unique name for this thread.
     */
    String
      id;
    
    /**
     * Set to <code>true</code> when the thread found no work before the
     * timeout and should end.<p>
     * 
     * Only set when synch'd on <code>reportersLock</code>.
     */
    boolean
      inactive = false;
    
    
    /**
     * Next request to report set to <code>null</code> before processing
     */
    RbfRequest
      nextRequest = null;
    
    
    /**
     * Creates an inactive request reporter.
     * 
     * @param id Unique name for this reporter.
     */
    Reporter(String id) {
      
      super(new StringBuffer().append("RBF Result Reporter ").append(id).toString());      
      this.id = id;

      Trace.trace(TRACE_MASKT,
                  new StringBuffer().append("<> Reporter ").append(id).toString());
      
    } // end Reporter() constructor

    
    /**
     * Waits for requests to be queued and processes them. Goes inactive if
     * no work is found within the reporter timeout.
     */
    public void
      run() {
      
      try {
        Trace.trace(TRACE_MASKT,
                    new StringBuffer().append("-> Reporter ").append(id).append(" running").toString());
        
        // inactive is set only by this thread, and only after it has removed itself from
        // reporters.
        while (!inactive) {
          
          // Cleared each pass so the catch below only finishes the request this pass took, never
          // an earlier one.
          nextRequest = null;
          
          long
            waitBegins = System.currentTimeMillis();
          long
            timeToWait = REPORTER_TIMEOUT;
          
          // Get new request off the top of the queue, waiting for a notify
          //   if the queue is empty
          synchronized (reportersLock) {
            
            // Loops on interrupts, spurious wakeups and notifies whose work another reporter took
            // first. The timeout counts from waitBegins, not from each wait.
            while ((queue.size() <= 0) &&
                   (timeToWait > 0)) {
              
              try {
                reportersLock.wait(timeToWait);
              } catch (InterruptedException ignore) {
                // Remaining wait time is recalculated below
              }
              
              // Woken after 30000 ms with the queue empty again, the next wait is 120000 - 30000 =
              // 90000 ms. At or past 120000 ms the loop stops.
              timeToWait = REPORTER_TIMEOUT - (System.currentTimeMillis() - waitBegins);              
            } // end while waiting for request or timeout

            // The reporter leaves reporters under the same lock in which it saw the queue empty. A
            // request queued afterwards therefore sees the smaller count, and if none are left it
            // starts a new reporter.
            if (queue.size() > 0) {
              // New request received
              nextRequest = (RbfRequest) queue.removeFirst();
            } else {
              // No request found before timeout so this thread ends
              reporters.remove(this);
              inactive = true;
            } // end if new work found or timeout before any arrived
          } // end synch reporters

          // Request found so report result to waiting client
          if (nextRequest != null) {
            // Resolves to Reporter's own reportAndClose. That call runs outside reportersLock, so
            // other reporters keep taking work meanwhile.
            reportAndClose(nextRequest);
          } // end if another request found to process
        } // end while active
        
        Trace.trace(TRACE_MASKT,
                    new StringBuffer().append("<- Reporter ").append(id)
                                      .append(" ending due to inactivity").toString());
      } catch (Throwable t) {
        // ThreadDeath is rethrown so Thread.stop still ends the thread without being reported as a
        // failure.
        if (t instanceof ThreadDeath) {
          throw(((ThreadDeath) t));
        } else {
          // Report error so there is some indication that something was
          //   wrong.
          getThreadGroup().uncaughtException(this, t);

          synchronized (reportersLock) {
            // Leaves reporters before finishing the request, so new queue entries can start a
            // replacement.
            reporters.remove(this);
          }

          // This reporter has died, so finish the request that was being
          //   reported if it is not already closed
          if ((nextRequest != null) &&
              (nextRequest.getState() != RbfRequest.STATE_COMPLETE)) {
            
            // State 20 is set near the end of reportAndClose. A request not yet at 20 is finished
            // again on this thread, which can call its result processor a second time. Anything
            // thrown here leaves run.
            reportAndClose(nextRequest);
          } // end if next request exists and is not completely done
        } // end if ThreadDeath or a more generic error
      } // end try-catch wrapping entire run

    } // end run()
    

    /**
     * Reports the result of the given request to its result processor and
     * closes the request.<p>
     * 
     * @param request Request to hand up.  Should be marked with it's result.
     */
    private void
      reportAndClose(RbfRequest request) {
      
      RbfResultProcessor
        resultProcessor = null;
      
      Class
        procClass = null;
      
      RbfRequestId
        requestId = request.getIdentifier();
      
      RequestTrackingData
        trackingData = request.getTrackingData();
      
      // Normal flow should have a result filled in
      if (trackingData.result != null) {
        String
          procClassName = null;

        Trace.trace(TRACE_MASKF,
                    new StringBuffer().append("Reporting: ").append(trackingData.result).toString());

        // Create the result processor by reflection from its class name
        try {
          // A new processor is built for every request from its class name through a no-argument
          // constructor. A null name makes forName throw, and that is logged like any other
          // failure.
          procClassName = request.getResultProcessor();

          procClass = Class.forName(procClassName);

          resultProcessor = (RbfResultProcessor) procClass.newInstance();
        } catch (Exception e) {
          String
            desc = new StringBuffer().append(e.getClass().getName()).append(" creating a ")
                                     .append(procClassName).append(" instance ")
                                     .append(requestId).append(":\n")
                                     .append(RbfUtils.getStackTrace(e)).toString();
          
          Trace.trace(TRACE_MASKF,
                      desc);

          // Only the callback is skipped; the request is still marked completed and closed below.
          FrameworkLog
            fl = new FrameworkLog(classLogInfo,
                                  RbfErrorIds.CONSTRUCT_ERROR);
        
          fl.add(desc);
          fl.add(RbfUtils.getLoggingInfo(request));
          fl.log();
        }      

        // Have instance of the result processor and it needs to be handed up
        //   the result via that method
        if (procClass != null &&
            resultProcessor != null) {
          
          // Only Exception is caught. An Error from the processor reaches run's catch, which
          // finishes the request again because its state is not yet 20.
          try {
            String theCall = new StringBuffer(procClass.getName()).append(".rbfResultAvailable() ").append(requestId).toString();
            
            Trace.trace(TRACE_MASKF,
                        new StringBuffer().append("-> ").append(theCall).toString());            

            resultProcessor.rbfResultAvailable(request, trackingData.result);

            Trace.trace(TRACE_MASKF,
                        new StringBuffer().append("<- ").append(theCall).toString());            
          } catch (Exception e) {
            String
              desc = new StringBuffer().append("Uncaught exception from ").append(procClass.getName())
                                       .append(".rbfResultAvailable() ").append(requestId).append(":\n")
                                       .append(RbfUtils.getStackTrace(e)).toString();
            
            Trace.trace(TRACE_MASKF,
                        desc);

            FrameworkLog
              fl = new FrameworkLog(classLogInfo,
                                    RbfErrorIds.UNCAUGHT_ERROR);
          
            fl.add(desc);
            fl.add(RbfUtils.getLoggingInfo(request));
            fl.log();
          } // end try-catch invoking result processor
        } // end if have result processor instance
      } else {
        // No result to report
        String
          desc = "Internal error: Corrupted tracking data: Result not available to be reported";
        
        // Without a result the processor is not called, but completion, handle response removal
        // and close still run below.
        Trace.trace(TRACE_MASKF,
                    desc);

        FrameworkLog
          fl = new FrameworkLog(classLogInfo,
                                RbfErrorIds.PROTOCOL_ERROR);
      
        fl.add(desc);
        fl.add(RbfUtils.getLoggingInfo(request));
        fl.log();
      } // end if result available or not
      
      // Mark the tracking data as completed
      synchronized (trackingData) {
        // Set before cleanup and close, so a failure after this point does not make run's catch
        // finish the request again.
        trackingData.state = RbfRequest.STATE_COMPLETE;
        
        trackingData.addHistory("Completed");
      } // end synch tracking data
      
      // Remove the RbfHandleResponse for this request. Not having one is
      //   okay.
      try {
    	  // A missing handle response or a manager failure is ignored and does not stop the close.
    	  RequestHandlingManager
    	    rhMgr = RequestHandlingManager.getRequestHandlingManager();
    	  RbfHandleResponse
    	    handleResponse = rhMgr.getHandleResponse(request.getIdentifier());
    	  if (handleResponse != null) {
    		  rhMgr.removeHandleResponse(handleResponse);
    	  } // end if response available so clean it up
      } catch (RbfException rbfe) {
    	  // Nothing to do
      } // end try-catch getting handle response

      // Close the request. If that fails, record the change instead.
      try {
        RequestManager
          requestMgr = RequestManager.getRequestManager();

        // If close fails, changed records the completed state instead; a failure there too is
        // ignored.
        requestMgr.close(request);
      } catch (RbfException rbfe) {
        try {
          RequestManager
            requestMgr = RequestManager.getRequestManager();

          requestMgr.changed(request);
        } catch (RbfException rbfe2) {
          // Nothing to do
        }
      } // end if request cannot close
      
    } // end private reportAndClose()
    
  } // end private Reporter class
  
} // end class ResultReporter
