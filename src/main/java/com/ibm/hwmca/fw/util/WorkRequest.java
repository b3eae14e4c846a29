package com.ibm.hwmca.fw.util;

/**
 * Helper class that encapsulates all of the data required to perform work
 * (the parameters, performer, listener and request ID passed to the
 * constructor). It also implements the WorkListener interface so that it
 * can be notified when the work has been completed; the completion event
 * is stored and any thread waiting on this request is woken up.
 */
class WorkRequest implements WorkListener {
	private static final String TRACE_MASKT = "XFRMWKRT";
	 private static final String TRACE_MASKF = "XFRMWKRF";
	 /**
	  * Classpath resource name of the clock image.
	  */
	 private static final String IMAGE_FILE_NAME = "com/ibm/hwmca/fw/gifs/clock.gif";
	 private String _requestId;
	  private Object _parameters;
	  private WorkPerformer _performer;
	  private WorkListener _listener;
	  private WorkRequest _nextRequest;
	  /**
	   * Busy-indicator settings, visible to the package and off by default.
	   */
	  boolean _showBusy = false;
	  int _busyWait = 0;
	  String _busyTitle = "";
	  String _busyText = "";
	  /**
	   * Volatile so a thread reading it without the lock still sees the event set in
	   * workCompleted.
	   */
	  private volatile WorkEvent _workEvent = null; 
	  WorkRequest(WorkListener listener, WorkPerformer performer,
	    String requestId, Object params) {
	    _requestId = requestId;
	    _parameters = params;
	    _listener = listener;
	    _performer = performer;
	  }
	  String getRequestId() {
		    return _requestId;
		  }
	  
	  Object getParameters() {
		    return _parameters;
		  }
	  
	  WorkPerformer getPerformer() {
		    return _performer;
		  }
	  
	  WorkListener getListener() {
		    return _listener;
		  }
	  
	  synchronized WorkRequest getNextRequest() {
		    return _nextRequest;
		  }
	  /**
	   * Queues the specified WorkRequest so that it is processed once this
	   * WorkRequest is processed.
	   * @param request The WorkRequest to be queued
	   */
	  synchronized void queueRequest(WorkRequest request) {
		    if(_nextRequest == null) {
		      _nextRequest = request;
		    }else {
		      // Appends at the tail by recursing along the chain, taking each request's lock in
		      // turn; a long chain means deep recursion.
		      _nextRequest.queueRequest(request);
		    }
		  }
	  
	  /**
	   * Invoked when the work has been performed. This is part of the
	   * implementation of the WorkListener interface.
	   * @param ev The event object
	   */
	  public void workCompleted(WorkEvent ev) 
	  
	  {
		    Trace.trace(TRACE_MASKT,"-> workCompleted()");
		    
		      synchronized (this) 
		      {
		        _workEvent =  ev;
		        // The event is set before notify so the woken waiter finds it. Only one thread
		        // waiting on this request's monitor wakes.
		        notify();
		      }
		      Trace.trace(TRACE_MASKT,"<- workCompleted()");
		  }
	}
