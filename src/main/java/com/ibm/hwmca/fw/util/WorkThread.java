package com.ibm.hwmca.fw.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Single worker thread draining a linked queue of WorkRequests; each result or thrown exception
 * goes to that request's listener. Waits and notifications use this object's monitor.
 */
public class WorkThread extends Thread {
   private String _name;
   /**
    * The loop runs only while this field is the running thread, so setting it to null ends the
    * loop.
    */
   private volatile Thread _stopThread;
   private volatile boolean _threadSuspended;
   private volatile boolean _runOnce;
   /**
    * Head of the request queue. It is linked and unlinked under requestQueueLock.
    */
   private volatile WorkRequest _requestAnchor;

   private static final String TRACE_MASKT = "XFRMWKTT";
   private static final String TRACE_MASKF = "XFRMWKTF";

   public static Throwable[] runSynchronously(Runnable[] targets, boolean createAsDaemons ) {

      try
      {
         // A timeout of 0 means wait with no limit, so TimeExpiredException cannot arise here.
         return runSynchronously( targets, createAsDaemons, 0 );
      }
      catch( TimeExpiredException e )
      {
         // this should never happen since we are not setting a timeout
         throw new RuntimeException( "Probable coding error, this exception should never be thrown", e );
      }
   }

   /**
    * Run the specified targets on their own threads synchronously.
    * Return a non null array of Throwable objects with the same ordinal position as the targets array.
    * If an element of the return array is null the corresponding target completed normally.
    * If an element of the return is non null, then the Runnable threw an exception that is not handled
    * within the Runnable.  This exception is recorded in the return array in the corresponding position.
    *
    * Throw a TimeExpiredException when the timeoutValueMillis expires before completing all targets.
    * This ensures that this method never returns control to the caller before all targets are complete.
    * The timeoutValueMillis may be 0 indicating that this method should wait until the thread completes.
    *
    * @param Runnable[] targets List of things to run.
    * @param boolean createAsDaemons indicates if the thread to be created should be marked
    * as daemon or not.  This determines whether the JVM will treat the thread as a daemon or not
    * for JVM Exit code (All daemons dead exit).  I.e. if the thread is marked daemon is it
    * part of the criteria used for detecting and forcing JVM exit, or ignored?
    * @param timeoutValueMillis maximum time to wait before forcing the return.
    *
    */
   public static Throwable[] runSynchronously(Runnable[] targets, boolean createAsDaemons, long timeoutValueMillis )
      throws TimeExpiredException {
   	
      Trace.trace(TRACE_MASKT, "-> runSynchronously()");
      
      if ( targets == null || targets.length == 0 )
      {
         throw new IllegalArgumentException( "'targets' parameter must be non null and non empty" );
      }

      // Threads still running, guarded by isLock. Each worker removes itself, and the caller waits
      // until the list is empty.
      final List workers = new ArrayList();
      final Object isLock = new Object();
      // Each worker writes only its own slot, and only under isLock.
      final Throwable[] returns = new Throwable[targets.length];

      for ( int i = 0; i < targets.length; i++ )
      {
         final int position = i;
         final Runnable target = targets[position];

         Thread worker = new Thread("WorkThread.runSynchronously() worker thread") {
            public void run() {
               try
               {
                  target.run();
                  Trace.trace(TRACE_MASKT, "runSynchronously() worker thread ending cleanly.");
               }
               catch ( Error e )
               {
                  synchronized (isLock) {
                     returns[position] = e;
                  }

                  Trace.trace(TRACE_MASKT, "runSynchronously() worker ending due to java.lang.Error, reporting to caller.");
                  // Re-thrown after recording so the uncaught handler still reports it. The
                  // finally block still runs.
                  throw(e); // re-throw to dump stack as normally happens
               }
               catch ( RuntimeException e )
               {
                  synchronized (isLock) {
                     returns[position] = e;
                  }
                  
                  Trace.trace(TRACE_MASKT, "runSynchronously() worker ending due to java.lang.RuntimeException, reporting to caller.");
                  throw(e); // re-throw to dump stack as normally happens
               }
               finally {
                  // Runs on every exit path, so a waiting caller is always woken.
                  synchronized (isLock) {
                     workers.remove( this );
                     isLock.notifyAll();
                  }
               }
            }
         };

         worker.setDaemon( createAsDaemons );
         returns[position] = null;

         // Added before start, so a fast worker's remove cannot come before the add. Otherwise a
         // stale entry would leave the caller waiting for good.
         synchronized( isLock ) {
           workers.add(worker);
         }
         worker.start();
      }

      // Zero or negative means no limit. Interrupts are swallowed and the wait goes on.
      if ( timeoutValueMillis <= 0 ) { // don't timeout
          synchronized( isLock ) {
            while ( !workers.isEmpty() ){
              try
              {
                isLock.wait();
              }
              catch( InterruptedException ignore )
              {
              }
            }
          }
      }
      else {
          long waited = 0L;
          long started = System.currentTimeMillis();
          synchronized( isLock ) {
            while ( !workers.isEmpty() && waited < timeoutValueMillis ) {
              try
                {
                  isLock.wait( timeoutValueMillis - waited );
                }
                catch( InterruptedException ignore )
                {
                }

                // Recomputed from the clock after every wakeup, so notifications from other
                // workers only shrink the remaining wait. With a 500 ms timeout and a wakeup at
                // 180 ms, the next wait is 320 ms.
                waited = System.currentTimeMillis() - started;
            }
            if ( !workers.isEmpty() ) {
               // Workers still running keep writing into the array this exception carries.
               throw new TimeExpiredException( "Time expired before all threads completed", returns );
            }
          }
      }
      
      Trace.trace(TRACE_MASKT, "<- runSynchronously()");

      return returns;
   }
   
   public static void invokeAsync(WorkListener listener, WorkPerformer performer,
           Object params, String name) {
       Trace.trace(TRACE_MASKT, "-> invokeAsync() for " + name);
   	   WorkThread worker = new WorkThread(name);
   	   // _runOnce is set before start, so the thread exits after its first request. The request
   	   // may be queued after start because run checks the queue before waiting.
   	   worker.startWorkerOnce();
   	   worker.requestWork(listener, performer, null, params);
   	   Trace.trace(TRACE_MASKT, "<- invokeAsync");
   }

   /**
    * Guards only the queue links; waiting uses the monitor of this.
    */
   private volatile Object requestQueueLock = new Object();

   public void run() {
   	
      Trace.trace(TRACE_MASKT, "-> WorkThread.run() for " + _name);

      Thread thisThread = Thread.currentThread();
      
      while (_stopThread == thisThread)
      {
         try
         {
         	Trace.trace(TRACE_MASKF, "WorkThread is not stopped.  About to sleep()");
         	   
         	// Sleep a small amount to allow lower-priority threads to run.
         	Thread.sleep(100);
         	
         	synchronized (this)
         	{
            	// If thread is supended or no work requests are on queue, wait for resume and/or notification
         	   // and do not proceed.
            	while (_threadSuspended || _requestAnchor == null)
            	{
            		if (_stopThread != thisThread)
            		{
            			break;
            		}
            		
            		Trace.trace(TRACE_MASKF, "WorkThread is not stopped and suspended or no work.  About to wait()");
            		wait();
            	}
         	}
        	
         	if (_stopThread != thisThread)
         	{
         	   // Goes back to the outer condition, which now ends the loop.
         	   continue;
         	}
         	
        	// Suspension and stop are not checked here. Both take effect only after the queue is
        	// empty.
        	while (_requestAnchor != null)
        	{
        	   Trace.trace(TRACE_MASKF, "There is work on the queue.");
        	   
        	   // Work on the top of queue.
        		WorkRequest request = null;
        		
        		// Unlinked under the same lock requestWork uses to append.
        		synchronized (requestQueueLock) { 
    				request = _requestAnchor;
    				_requestAnchor = request.getNextRequest();
        		}
        		
        		Trace.trace(TRACE_MASKF, "Processing work request " + request.getRequestId() + ".");
        		
        		Object params = request.getParameters();
        		WorkPerformer performer = request.getPerformer();
        		
        		// Catch anything the performer throws so the work thread does not die;
        		// the exception is reported back to the listener instead.
        		Throwable requestEx = null;
        		Object retValue = null;
        		
        		try {
        		   // Any Throwable is caught so the thread survives; it is reported through the
        		   // event instead.
        		   retValue = performer.performWork(params);
        		}
        		catch(Throwable e) {
           		   Trace.trace(TRACE_MASKF, "WorkPerformer for work request " + request.getRequestId() +
        				   "threw exception: " + e);
           		   Trace.trace(TRACE_MASKF, e);
           		   requestEx = e;
        		}
        		
        		Trace.trace(TRACE_MASKF, "WorkPerformer completed for work request " + request.getRequestId() + ".");
        		
        		WorkEvent event = new WorkEvent(performer, request.getRequestId(), requestEx, retValue);
        		
        		// Tell listener that work is done and give it the event.
        		request.getListener().workCompleted(event);
        		
        		// A run-once worker stops its loop and drops any further queued requests.
        		if (_runOnce){
        			_stopThread = null;
        			synchronized (requestQueueLock) {
        				_requestAnchor = null;
        			}
        		}
        		else {
        		   // Give up CPU to another thread.  This will not do anything if there
        		   // are no other threads that need to run.
        		   Thread.yield();
        		}
        	}
        	
        	Trace.trace(TRACE_MASKF, "Work queue is empty");
         }
         catch (InterruptedException e)
         {
            // just loop around again...
        	 Trace.trace(TRACE_MASKF, "WorkThread was interrupted.  Looping around again...");
         }
      }

      Trace.trace(TRACE_MASKT, "-> WorkThread.run()");
   }

   public WorkThread(String name) {
      super(HThreadGroup.defaultThreadGroup(), name + " (WorkThread)");

      _name = name + " (WorkThread)";
      // Arms the run loop; must be set before start.
      _stopThread = this;
      _threadSuspended = false;
      _runOnce = false;
      
      // Daemon, so a waiting worker never keeps the JVM alive.
      this.setDaemon(true);

      Trace.trace(TRACE_MASKT, "<> WorkThread(" + name +")");
   }
   
   private void startWorkerOnce() {
		_runOnce = true;
		startWorker();
   }

   public synchronized void startWorker() {
      // Thread.start may be called only once per thread; a second call throws
      // IllegalThreadStateException.
      start();
   }

   // This is just a request to stop thread.  Processor might still be processing work.
   public synchronized void stopWorker() {
      // Queued requests are still processed before the loop sees this.
      _stopThread = null;
      notify();
   }

   public synchronized void suspendWorker() {
	  // Stop work from being done
      if (!_threadSuspended) {
         _threadSuspended = true;
         notify();
      }
   }

   public synchronized void resumeWorker() {
	  // Allow work to continue being processed
      if (_threadSuspended) {
         _threadSuspended = false;
         notify();
      }
   }

   public void requestWork(WorkListener listener, WorkPerformer performer,
           String requestId, Object params) {
	   // Put a request on the queue.
	   WorkRequest request = new WorkRequest(listener,
           performer,
           requestId,
           params);

	   // Notify only when the queue was empty, since the worker waits only when the head is null.
	   boolean bNotify = false;

	   synchronized (requestQueueLock) {
		   if (_requestAnchor == null) {
			   _requestAnchor = request;
			   bNotify = true;
		   }
		   else
		   {
		   	_requestAnchor.queueRequest(request);
		   }
	   }
	   if (bNotify)
	   {
	   	// Done outside the queue lock, on the monitor run waits on.
	   	synchronized (this)
	   	{
	   		notify();
	   	}
	   }
   }
}
