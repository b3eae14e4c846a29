package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfPrepareResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestHandler;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.rbf.impl.persist.PersistableRequestBody;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;

/**
 * This thread instantiates an application's request handler, invokes the handling
 * methods in the handler, and terminates the handler on behalf of a request.  It
 * also generates the offer message to the requester and the complete message upon
 * termination after handling.
 */
class HandlerThread extends Thread
{
	private static final String TRACE_MASKT = "XRBFHDTT";
	private static final String TRACE_MASKF = "XRBFHDTF";
	private static final String TRACE_MASKD = "XRBFHDTD";
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)'U',"RBF-HndlThrd");

	/** This thread's request */
	private RbfRequest request = null;
	/** This thread's request identifier */
	private RbfRequestId requestId = null;
	/** App handler class unavailable */
	private boolean handlerClassUnavailable = false;
	/** App's request handler class */
	private Class handlerClass = null;
	/** App's request handler class name */
	private String handlerClassName = null;
	/** App's request handler */
	private RbfRequestHandler handler = null;
	/** App's handle() response */
	private RbfHandleResponse handleResponse = null;
	/** App error (exception or invalid response) detail */
	private RbfErrorDetail appErrorDetail = null;
	/** Internal RBF component error (exception or invalid offer reply) detail */
	private RbfErrorDetail internalErrorDetail = null;
	/** Termination flag */
	private boolean terminating = false;
	/** Lock for terminating */
	private Object terminateLock = new Object();
	/** Offer message timeout (time to wait for offer reply), in milliseconds */
	private static final int OFFER_MSG_TIMEOUT = 360000;	// 6 minutes
	/** Complete message timeout (time to wait for complete reply), in milliseconds */
	private static final int COMPLETE_MSG_TIMEOUT = 180000;	// 3 minutes
	
	/**
	 * Constructs the handler thread for the specified request.
	 *
	 * @param	request	Request for which handling is being performed
	 */
	HandlerThread(RbfRequest request)
	{
		// The thread name carries the request identifier so each handler thread can be told apart
		// in traces. The request must not be null, since getIdentifier() is called before any
		// field is set.
		super("RBF Handler Thread - " + request.getIdentifier());
		this.request = request;
		this.requestId = request.getIdentifier();
		Trace.trace(TRACE_MASKT, "<> HandlerThread() " + requestId);
	}
	
	/**
	 * Returns this thread's request.
	 */
	RbfRequest getRequest()
	{
		return request;
	}
	
	/**
	 * The main method run when this thread is started.
	 */
	public void run()
	{
		// The order is fixed: prepare, then handle only when the offer was accepted and
		// termination has not begun, then terminate. terminate() runs even when prepare declines,
		// so the handler's terminate() and the complete message still happen.
		try
		{
			Trace.trace(TRACE_MASKT, "-> Handler thread running " + requestId);
			boolean handleRequest = prepare();
			// terminating is read here without terminateLock. A termination that has already
			// started skips handle().
			if((handleRequest) && (!terminating))
			{
				handle();
			}
			terminate();
			Trace.trace(TRACE_MASKT, "<- Handler thread ending " + requestId);
		}
		catch(Throwable t)
		{
			// ThreadDeath is rethrown so Thread.stop() still ends the thread. Any other Throwable
			// goes to the thread group, and finishedHandling() is still called for this request
			// when the normal path threw before terminate() finished.
			if(t instanceof ThreadDeath)
			{
				throw (ThreadDeath)t;
			}
			else
			{
				ThreadGroup tg = getThreadGroup();
				tg.uncaughtException(this,t);
				try
				{
					RequestHandlingManager rhMgr =
						RequestHandlingManager.getRequestHandlingManager();
					rhMgr.finishedHandling(request);
				}
				catch(Exception e) {}
			}
		}
	}

	/**
	 * Instantiates and performs the prepare for handling in the app's handler.
	 * <p>
	 * If the prepareToHandle() response is success (0), then an offer message with
	 * a status of success is sent to the request's origin.  If the prepareToHandle()
	 * fails, an offer message with a status of failure (4) is sent.  Assuming a successful
	 * offer reply that indicates that the offer was accepted, the request body is obtained
	 * from the encoding received with the offer reply.
	 *
	 * @return	true if the request should be handled by the application's handler,
	 * 			false if not
	 */
	private boolean prepare()
	{
		// Becomes true only when the offer is accepted and the request body decodes.
		boolean prepared = false;
		// Create the application's request handler instance if not terminating
		synchronized(terminateLock)
		{
			if(!terminating)
			{
				try
				{
					handler = createRequestHandler();
					// A null handler means no handler class is registered locally for the request
					// type. A constructor failure leaves handlerClassUnavailable false and is
					// reported through appErrorDetail instead.
					if(handler == null)
					{
						handlerClassUnavailable = true;
					}
				}
				catch(Exception e)
				{
					// Set app error detail for error message to be sent later
					String desc = e.getClass().getName() + " creating a " +
                                  handlerClass.getName() + " instance " +
                                  requestId + ":\n " +
                                  RbfUtils.getStackTrace(e);
					appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_CONSTRUCT_ERROR,desc);
				}
			}
		}
		// Call the application's prepareToHandle() method on the handler
		RbfPrepareResponse prepareResponse = null;
		// When no handler exists, prepareToHandle() is skipped and prepareResponse stays null.
		if(handler != null)
		{
			try
			{
				prepareResponse = prepareForRequest();
				if(prepareResponse == null)
				{
					String desc = "Invalid response (null) returned by " +
                                  handlerClassName + ".prepareToHandle() " +
                                  requestId;
					Trace.trace(TRACE_MASKF, desc);
					FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.PROTOCOL_ERROR);
					fl.add(desc);
					fl.add(RbfUtils.getLoggingInfo(request));
					fl.log();
					// Set app error detail for error message to be sent later
					appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR,desc);
				}
			}
			catch(Exception e)
			{
				String desc = "Uncaught exception:\n " +
				              RbfUtils.getStackTrace(e);
				appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_UNCAUGHT_ERROR,desc);
			}
		}
		// Set state based on prepareToHandle() response status
		RequestTrackingData trackingData = request.getTrackingData();
		// Checked under the tracking data lock because another thread may move the request out of
		// pending (4) while prepareToHandle() runs. In that case no offer is sent.
		synchronized(trackingData)
		{
			int state = trackingData.state;
			if(state != RbfRequest.STATE_SUBMITTED)	// Not pending
			{
				String desc = "Request state " + state + " no longer requires handling";
				Trace.trace(TRACE_MASKF, desc);
				return false;
			}
			else
			{
				// Any creation or prepare error fails the request (6) before an offer is sent. The
				// error detail goes out later in the complete message built in doTermination().
				if((handler == null) ||
				   (appErrorDetail != null) ||
				   (internalErrorDetail != null))
				{
					state = RbfRequest.STATE_ABORTING;	// Failed
					trackingData.state = state;
					return false;
				}
			}
		}
		// Send offer message to request's originator using status
		// based on prepareToHandle() response
		int msgStatus = getOfferMsgStatus(prepareResponse);
		OfferMsg offerMsg = new OfferMsg(requestId,msgStatus);
		MachineId origin = request.getOriginMachine();
		// Sent outside the tracking data lock because the send may block for up to
		// OFFER_MSG_TIMEOUT (6 minutes). A null reply means no reply came or the send failed.
		OfferReply offerReply = sendOfferMsg(offerMsg,origin);
		// Handle offer reply as appropriate
		synchronized(trackingData)
		{
			int state = trackingData.state;
			if(state == RbfRequest.STATE_SUBMITTED)	// Pending
			{
				if(offerReply != null)
				{
					int status = offerReply.getStatus();
					// An unrecognized status fails the request and sets internalErrorDetail, which
					// later yields a complete message with status 8.
					if(!offerReply.isValidStatus(status))
					{
						state = RbfRequest.STATE_ABORTING;
						trackingData.state = state;
						String desc = "Internal error: Invalid offer reply " +
						 			  "status (" + status + ") received from " +
						              RbfUtils.getMachineInfo(origin) + " " +
									  requestId;
						Trace.trace(TRACE_MASKF, desc);
						FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.PROTOCOL_ERROR);
						fl.add(desc);
						fl.add(RbfUtils.getLoggingInfo(request));
						fl.log();
						internalErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR,desc);
					}
					else if(status == OfferReply.STATUS_HANDLE)	// Offer accepted
					{
						// The state moves to assigned (8), and this machine is recorded as
						// handler, only after the body decodes. A decode failure therefore leaves
						// the request failed rather than assigned.
						try
						{
							request.setBody(
								decodeRequestBody(offerReply.getRequestBodyEncoding()));
							// Perform assign at this time...
							state = RbfRequest.STATE_HANDLING;
							trackingData.state = state;
							FcsServer fcs = FcsServer.getFcsServer();
							trackingData.handler = fcs.getLocalMachineId();
							prepared = true;
						}
						catch(PersistenceException pe)
						{
							state = RbfRequest.STATE_ABORTING;
							trackingData.state = state;
							// Set app error detail for error message to be sent later
							String desc = pe.getClass().getName() +
                                          " decoding request body " +
                                          "from " + RbfUtils.getMachineInfo(origin) +
                                          " " + requestId + ":\n" +
                                          RbfUtils.getStackTrace(pe);
							appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_DECODE_ERROR,desc);
						}
					}
					else if(status == OfferReply.STATUS_CANCELED)	// Canceled
					{
						// Canceling (12) gets no complete message from determineCompleteMsg().
						state = RbfRequest.STATE_CANCELING;
						trackingData.state = state;
						trackingData.canceled = true;
					}
					else
					{
						// Other valid statuses, and a missing reply, fail the request with no
						// error detail. This later yields a complete message with status 4.
						state = RbfRequest.STATE_ABORTING;
						trackingData.state = state;
					}
				}
				else
				{
					state = RbfRequest.STATE_ABORTING;
					trackingData.state = state;
				}
			}
			else
			{
				String desc = "Request state " + state + " no longer requires handling";
				Trace.trace(TRACE_MASKF, desc);
			}
		}
		return prepared;
	}
	
	/**
	 * Instantiates the application's handler for the request.
	 *
	 * @return	Instance of the handler
	 */
	private RbfRequestHandler createRequestHandler() throws Exception
	{
		RbfRequestHandler handler = null;
		RbfRequestType reqType = request.getType();
		HandlerManager handlerMgr = HandlerManager.getHandlerManager();
		// Kept in the field so prepare() can name the class in its error text.
		handlerClass = handlerMgr.getLocalHandlerClass(reqType);
		if(handlerClass != null)
		{
			handlerClassName = handlerClass.getName();
			try
			{
				// The RbfRequest class is looked up once and cached in rbfRequestClass. A handler
				// class must have a public constructor taking exactly one RbfRequest.
				Class[] ctorParmTypes = new Class[] { rbfRequestClass == null ?
												 (rbfRequestClass = classForName(
												 "com.ibm.hwmca.fw.rbf.RbfRequest")) :
												 rbfRequestClass
												 };
				Constructor constructor = handlerClass.getConstructor(ctorParmTypes);
				Object[] ctorParms = new Object[] { request };
				handler = (RbfRequestHandler)constructor.newInstance(ctorParms);
			}
			catch(Exception e)
			{
				String desc = e.getClass().getName() + " creating a " +
                              handlerClassName + " instance " +
                              requestId + ":\n " +
                              RbfUtils.getStackTrace(e);
				Trace.trace(TRACE_MASKF, desc);
				FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.CONSTRUCT_ERROR);
				fl.add(desc);
				fl.add(RbfUtils.getLoggingInfo(request));
				fl.log();
				// Logged here and rethrown so prepare() records the app error detail.
				throw e;
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF,
				"No locally registered handler class for " + reqType);
		}
		return handler;
	}
	
	/**
	 * Calls the application's prepare for handling method.
	 *
	 * @return	Response from prepareToHandle()
	 */
	private RbfPrepareResponse prepareForRequest() throws Exception
	{
		Trace.trace(TRACE_MASKF,
			"-> " + handlerClassName + ".prepareToHandle() " + requestId);
		RbfPrepareResponse prepareResponse = null;
		try
		{
			prepareResponse = handler.prepareToHandle();
		}
		catch(Exception e)
		{
			// Logged here and rethrown so the caller turns it into app error detail.
			String desc = "Uncaught exception from " + handlerClassName +
                          ".prepareToHandle() " + requestId + ":\n" +
						  RbfUtils.getStackTrace(e);
			Trace.trace(TRACE_MASKF, desc);
			FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.UNCAUGHT_ERROR);
			fl.add(desc);
			fl.add(RbfUtils.getLoggingInfo(request));
			fl.log();
			throw e;
		}
		Trace.trace(TRACE_MASKF,
			"<- " + handlerClassName + ".prepareToHandle() " + requestId);
		Trace.trace(TRACE_MASKF, "prepareToHandle()=" + prepareResponse);
		return prepareResponse;
	}
	
	/**
	 * Returns the correct status to use for the offer message based upon the
	 * specified response from the application's prepare for handling method.
	 *
	 * @param	response	Response from the application's prepareToHandle()
	 * @return				Value to pass as status in the offer message
	 */
	private int getOfferMsgStatus(RbfPrepareResponse response)
	{
		// Only status 0 maps to an offer of success. A null response and every other status map to
		// failure (4).
		int offerMsgStatus;
		
		if(response == null)
		{
			offerMsgStatus = OfferMsg.STATUS_NOT_CAPABLE;	// Failure
		}
		else
		{
			int rplStatus = response.getStatus();
			if(rplStatus == RbfPrepareResponse.STATUS_READY_TO_HANDLE)
			{
				offerMsgStatus = OfferMsg.STATUS_READY_TO_HANDLE;	// Success
			}
			else if(rplStatus == RbfPrepareResponse.STATUS_NOT_CAPABLE)
			{
				offerMsgStatus = OfferMsg.STATUS_NOT_CAPABLE;
			}
			else
			{
				offerMsgStatus = OfferMsg.STATUS_NOT_CAPABLE;
			}
		}
		
		return offerMsgStatus;
	}
	
	/**
	 * Sends an offer message to the request's originator.
	 *
	 * @param	offerMsg	The offer message to be sent
	 * @param	origin		MachineId of the message's target
	 * @return				The OfferReply received, or null if a reply
	 *						was not received or an error occurred while sending
	 */
	private OfferReply sendOfferMsg(OfferMsg offerMsg, MachineId origin)
	{
		OfferReply offerReply;
		RbfReply reply;
		
		try
		{
			CommManager commMgr = CommManager.getCommManager();
			reply = commMgr.send(
				offerMsg,origin,OFFER_MSG_TIMEOUT);
			if(reply instanceof OfferReply)
			{
				offerReply = (OfferReply)reply;
			}
			else
			{
				offerReply = null;
				String desc = "Internal error: Invalid offer reply (" +
							  reply.getClass().getName() + ") received from " +
							  RbfUtils.getMachineInfo(origin) + " " +
							  requestId;
				Trace.trace(TRACE_MASKF, desc);
				FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.PROTOCOL_ERROR);
				fl.add(desc);
				fl.add(RbfUtils.getLoggingInfo(request));
				fl.log();
			}
		}
		catch(RbfException rbfe)
		{
			offerReply = null;
		}
		
		return offerReply;
	}
	
	/**
	 * Decodes the byte array representation of the request's body using the
	 * Persistence Manager.
	 *
	 * @param	enc		The encoded byte array representation
	 * @return			Instance of the decoded request body
	 */
	private Object decodeRequestBody(byte[] enc) throws PersistenceException
	{
		// A null encoding yields a null body, not an error.
		if(enc == null) return null;
		Object body = null;

		try
		{
			PersistenceManager.getPersistenceManager();
			PersistableRequestBody prb = (PersistableRequestBody)PersistenceManager.decode(enc);
			body = prb.getBody();
		}
		catch(PersistenceException pe)
		{
			String desc = pe.getClass().getName() + " decoding request " +
                          "body " + requestId + ":\n" +
                          RbfUtils.getStackTrace(pe);
			Trace.trace(TRACE_MASKF, desc);
			FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.DECODE_ERROR);
			fl.add(desc);
			fl.add(RbfUtils.getLoggingInfo(request));
			fl.log();
			throw pe;
		}

		return body;
	}
	
	/**
	 * Calls the application's handle() method.
	 */
	private void handle()
	{
		try
		{
			handleResponse = handleRequest();
			if(handleResponse == null)
			{
				String desc = "Invalid response (null) returned by " +
				              handlerClassName + ".handle() " + requestId;
				Trace.trace(TRACE_MASKF, desc);
				FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.PROTOCOL_ERROR);
				fl.add(desc);
				fl.add(RbfUtils.getLoggingInfo(request));
				fl.log();
				appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR,desc);
			}
		}
		catch(Exception e)
		{
			String desc = "Uncaught exception:\n" +
						  RbfUtils.getStackTrace(e);
			appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_UNCAUGHT_ERROR,desc);
		}
		// Set state based on handle() response status
		RequestTrackingData trackingData = request.getTrackingData();
		synchronized(trackingData)
		{
			int state = trackingData.state;
			// Only an assigned request (8) is changed. The handle() response status itself is
			// never examined, so only an exception or a null response fails the request.
			if(state != RbfRequest.STATE_HANDLING)	// Not assigned
			{
				String desc = "Request state " + state + " no longer requires handling";
				Trace.trace(TRACE_MASKF, desc);
			}
			else
			{
				// Change assigned state to failed if exception or invalid response
				// (note that handle() responses status does not generally drive state)
				if((appErrorDetail != null) || (internalErrorDetail != null))
				{
					state = RbfRequest.STATE_ABORTING;
					trackingData.state = state;
				}
			}
		}
	}
	
	/**
	 * Calls the application's handle() method on the handler.
	 *
	 * @return	Response from handle()
	 */
	private RbfHandleResponse handleRequest() throws Exception
	{
		Trace.trace(TRACE_MASKF,
			"-> " + handlerClassName + ".handle() " + requestId);
		RbfHandleResponse handleResponse = null;
		try
		{
			handleResponse = handler.handle();
		}
		catch(Exception e)
		{
			String desc = "Uncaught exception from " + handlerClassName +
                          ".handle() " + requestId + ":\n" +
						  RbfUtils.getStackTrace(e);
			Trace.trace(TRACE_MASKF, desc);
			FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.UNCAUGHT_ERROR);
			fl.add(desc);
			fl.add(RbfUtils.getLoggingInfo(request));
			fl.log();
			throw e;
		}
		Trace.trace(TRACE_MASKF,
			"<- " + handlerClassName + ".handle() " + requestId);
		Trace.trace(TRACE_MASKF, "handle()=" + handleResponse);
		return handleResponse;
	}
	
	/**
	 * Terminates this thread and the handler in a synchronous manner.
	 */
	void terminate()
	{
		terminate(false);
	}
	
	/**
	 * Terminates this thread and the handler in an asynchronous manner.
	 */
	void terminateAsync()
	{
		terminate(true);
	}
	
	/**
	 * Terminates this thread and the handler.
	 *
	 * @param	doAsync		true=terminate handler in RBF Terminate thread,
	 *                      false=terminate handler in this thread
	 */
	private void terminate(boolean doAsync)
	{
		Trace.trace(TRACE_MASKT, "-> terminate() " + requestId);
		// Only the first call, from either variant, does the work; later calls only trace. The
		// async variant returns at once and runs doTermination() on a new thread, so the caller
		// does not wait for handler.terminate() or the complete message send.
		boolean doit = false;
		synchronized(terminateLock)
		{
			if(!terminating)
			{
				terminating = true;
				doit = true;
			}
			else
			{
				Trace.trace(TRACE_MASKF, "Already terminating or terminated");
			}
		}
		if(doit)
		{
			if(doAsync)
			{
				Thread t = new Thread(
					new Runnable()
					{
						public void run()
						{
							Trace.trace(TRACE_MASKT, "-> Async termination " + requestId);
							doTermination();
							Trace.trace(TRACE_MASKT, "<- Async termination " + requestId);
						}
					},
					"RBF Terminate HandlerThread Async - " + requestId);
				t.start();
			}
			else
			{
				doTermination();
			}
		}
		Trace.trace(TRACE_MASKT, "<- terminate() " + requestId);
	}
	
	/**
	 * Performs the actual termination.
	 */
	private void doTermination()
	{
		// Exceptions from the handler's terminate() are only logged, so the complete message and
		// finishedHandling() still follow.
		if(handler != null)
		{
			try
			{
				Trace.trace(TRACE_MASKF,
					"-> " + handlerClassName + ".terminate() " + requestId);
				handler.terminate();
				Trace.trace(TRACE_MASKF,
					"<- " + handlerClassName + ".terminate() " + requestId);
			}
			catch(Exception e)
			{
				String desc = "Uncaught exception from " + handlerClassName +
                              ".terminate() " + requestId + ":\n" +
                              RbfUtils.getStackTrace(e);
				Trace.trace(TRACE_MASKF, desc);
				FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.UNCAUGHT_ERROR);
				fl.add(desc);
				fl.add(RbfUtils.getLoggingInfo(request));
				fl.log();
			}
		}
		CompleteMsg completeMsg = null;
		// Determine the appropriate complete message based on the current state
		// and set the state to terminated
		RequestTrackingData trackingData = request.getTrackingData();
		// The message is chosen and the state set to terminated (20) in one locked step. The send
		// is done after the lock is released because it can block for up to COMPLETE_MSG_TIMEOUT
		// (3 minutes).
		synchronized(trackingData)
		{
			completeMsg = determineCompleteMsg(trackingData);
			trackingData.state = RbfRequest.STATE_COMPLETE;	// Terminated
		}
		if(completeMsg != null)	// Null when no complete message is needed
		{
			// Send the complete message (if possible) and handle an associated reply
			sendCompleteMsg(completeMsg,trackingData.origin);
		}
		try
		{
			RequestHandlingManager rhMgr =
				RequestHandlingManager.getRequestHandlingManager();
			rhMgr.finishedHandling(request);
		}
		catch(PersistenceNotInitializedException pnie) {}
	}
	
	/**
	 * Determines the correct complete message based on the current request state.
	 *
	 * @param	trackingData	The request's current tracking data
	 * @return					The appropriate complete message
	 */
	private CompleteMsg determineCompleteMsg(RequestTrackingData trackingData)
	{
		CompleteMsg completeMsg = null;
		int state = trackingData.state;
		// Still pending at termination means handling never started; this is reported with status
		// 4.
		if(state == RbfRequest.STATE_SUBMITTED)	// Pending
		{
			completeMsg = new CompleteMsg(
				request,CompleteMsg.STATUS_NOT_HANDLED,null);
		}
		else if(state == RbfRequest.STATE_HANDLING)	// Assigned
		{
			// If encoding handleResponse fails, the message becomes an app error (12) carrying the
			// encoding failure detail.
			try
			{
				completeMsg = new CompleteMsg(request,handleResponse);
			}
			catch(PersistenceException pe)
			{
				String desc = pe.getClass().getName() + " encoding " +
							  handleResponse.getClass().getName() + ":\n" +
							  RbfUtils.getStackTrace(pe);
				appErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_ENCODE_ERROR,desc);
				completeMsg = new CompleteMsg(request,CompleteMsg.STATUS_APPLICATION_ERROR,
											  appErrorDetail);
			}
		}
		else if(state == RbfRequest.STATE_ABORTING)	// Failed
		{
			// Precedence is app error (12), then internal error (8), then no handler class (6),
			// then plain failure (4).
			if(appErrorDetail != null)
			{
				completeMsg = new CompleteMsg(request,CompleteMsg.STATUS_APPLICATION_ERROR,
											  appErrorDetail);
			}
			else if(internalErrorDetail != null)
			{
				completeMsg = new CompleteMsg(request,CompleteMsg.STATUS_INTERNAL_ERROR,
											  internalErrorDetail);
			}
			else if((handler == null) && handlerClassUnavailable)
			{
				completeMsg = new CompleteMsg(request,CompleteMsg.STATUS_HANDLER_UNAVAILABLE,
											  null);
			}
			else	// If any other situation (offer reply not received, etc.)...
			{
				completeMsg = new CompleteMsg(request,CompleteMsg.STATUS_NOT_HANDLED,
											  null);
			}
		}
		else if(state == RbfRequest.STATE_CANCELING)	// Canceling
		{
			// Canceled, so nothing to be returned
		}
		return completeMsg;
	}
	
	/**
	 * Sends a complete message to the request's originator.
	 *
	 * @param	completeMsg		The complete message to be sent
	 * @param	origin			MachineId of the message's target
	 * @return					The CompleteReply received, or null if a reply
	 *							was not received or an error occurred while sending
	 */
	private CompleteReply sendCompleteMsg(CompleteMsg completeMsg, MachineId origin)
	{
		CompleteReply completeReply;
		RbfReply reply;
		
		try
		{
			CommManager commMgr = CommManager.getCommManager();
			reply = commMgr.send(
				completeMsg,origin,COMPLETE_MSG_TIMEOUT);
			if(reply instanceof CompleteReply)
			{
				completeReply = (CompleteReply)reply;
			}
			else
			{
				completeReply = null;
				String desc = "Internal error: Invalid complete reply (" +
							  reply.getClass().getName() + ") received from " +
							  RbfUtils.getMachineInfo(origin) + " " +
							  requestId;
				Trace.trace(TRACE_MASKF, desc);
				FrameworkLog fl = new FrameworkLog(classLogInfo,RbfErrorIds.PROTOCOL_ERROR);
				fl.add(desc);
				fl.add(RbfUtils.getLoggingInfo(request));
				fl.log();
			}
		}
		catch(RbfException rbfe)
		{
			completeReply = null;
			int status = completeMsg.getStatus();
			// After a send failure, only a success message (status 0) with a response has
			// handleResponse stored through the manager. A reply of the wrong type does not
			// trigger storage.
			if((status == CompleteMsg.STATUS_HANDLED) &&
			   (handleResponse != null))
			{
				// Save the handleResponse since the complete message send failed
				try
				{
					RequestHandlingManager rhMgr =
						RequestHandlingManager.getRequestHandlingManager();
					rhMgr.storeHandleResponse(handleResponse);
				}
				catch(PersistenceNotInitializedException pnie) {}
			}
		}
		
		return completeReply;
	}
	
	/**
	 * Filled lazily by createRequestHandler() without locking; a race only repeats the lookup.
	 */
	static Class rbfRequestClass;
	
	static Class classForName(String className)
	{
		try
		{
			return(Class.forName(className));
		}
		catch(ClassNotFoundException cnfe)
		{
			// Converted to an Error, so it passes the catch(Exception) blocks and reaches run()'s
			// catch of Throwable.
			throw(new NoClassDefFoundError(cnfe.getMessage()));
		}
	}
}
