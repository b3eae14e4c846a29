package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

/**
 * An offer from a peer machine answering a prepare for a request. The status says whether the peer
 * is ready to handle it or why it cannot. process() turns the offer into an OfferReply.
 */
class OfferMsg implements RbfMsg
{
    // Trace masks
    private static final String TRACE_MASKT = "XRBFOMST";
    private static final String TRACE_MASKF = "XRBFOMSF";
    private static final String TRACE_MASKD = "XRBFOMSD";

    // Logging info for this class
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RBF-OfferMsg");

    // Serial version UID
    private static final long serialVersionUID = 3507214929034204859L;
    
    private RbfRequestId requestId;
    private int status;
    private RbfErrorDetail errorDetail;

    /**
     * The only status values the constructor accepts are 0, 4, 8 and 12. isGoodOffer checks again
     * and logs any other value as an internal error.
     */
    final static int STATUS_READY_TO_HANDLE = 0;
    final static int STATUS_NOT_CAPABLE = 4;
    final static int STATUS_INTERNAL_ERROR = 8;
    final static int STATUS_APPLICATION_ERROR = 12;

    OfferMsg(RbfRequestId requestId, int status)
    {
        // No error detail is attached. Callers use this form for STATUS_READY_TO_HANDLE.
        this(requestId, status, null);
    }

    /**
     * A null errorDetail is allowed for every status. When the offer is processed, an error status
     * copies it into the tracking data even when it is null.
     */
    OfferMsg(RbfRequestId requestId, int status, RbfErrorDetail errorDetail) 
    {
        if (requestId == null) 
        {
            throw new IllegalArgumentException("Null request identifier specified");
        }

        if (!isValidStatus(status)) 
        {
            throw new IllegalArgumentException("Invalid status specified");
        }

        // No need to check status code since we expect (but don't
        // require) a RbfErrorDetail object for all error status codes.

        this.requestId = requestId;
        this.status = status;
        this.errorDetail = errorDetail;
        Trace.trace(TRACE_MASKT, "<> " + this.toString());
    }

    private boolean isValidStatus(int status)
    {
        switch (status)
        {
            case STATUS_READY_TO_HANDLE:
                return true;
            case STATUS_NOT_CAPABLE:
                return true;
            case STATUS_INTERNAL_ERROR:
                return true;
            case STATUS_APPLICATION_ERROR:
                return true;
        }

        return false;
    }

    RbfRequestId getRequestId()
    {
        return requestId;
    }

    int getStatus()
    {
        return status;
    }
    
    RbfErrorDetail getErrorDetail()
    {
        return errorDetail;
    }

    /**
     * Process this offer message to determine whether it is
     * a good offer, and return a reply that indicates
     * whether the offerer should handle the request
     * or not.
     * 
     * Offers for the same request are processed one at
     * a time by locking on the request's offer lock.
     */
    public RbfReply process(MachineId sender, int protocol)
    {
        Trace.trace(TRACE_MASKT, "-> process()");

        OfferReply reply = null;

        // Go get the request this message is for
        RbfRequest request = RbfRequest.getRequest(requestId);
        // The request is no longer found, so the offer is refused without touching any tracking
        // data.
        if (request == null) 
        {
            // Request no longer managed, so let the offerer know
            reply = new OfferReply(requestId, OfferReply.STATUS_DO_NOT_HANDLE);
            Trace.trace(TRACE_MASKF, "Request no longer managed");
            Trace.trace(TRACE_MASKT, "<- process()");
            return reply;
        }

        // Lock order is offerLock first, then the tracking data inside isGoodOffer and
        // generateReply. shouldBeHandled() runs between those two blocks without the tracking-data
        // lock, so generateReply must check the state again.
        RequestTrackingData trackingData = request.getTrackingData();
        
        // Serialize the processing of offers for this request so
        // that only one offer at a time can be evaluated.
        synchronized (trackingData.offerLock)
        {
            // Record the offer in the tracking data; reject it if
            // it is not usable.
            if (!isGoodOffer(request, sender, protocol)) 
            {
                reply = new OfferReply(requestId, OfferReply.STATUS_DO_NOT_HANDLE);
                Trace.trace(TRACE_MASKT, "<- process()");
                return reply;
            }
            
            // Ask this request if it should be handled and log
            // an appropriate message if we can't get an answer.

            boolean shouldHandle = false;
            
            // shouldHandleRequest has already logged the failure and, in states 4 and 8, reported
            // and closed the request. The offerer is only told not to handle it.
            try 
            {
                shouldHandle = shouldHandleRequest(request);
            } catch (Exception e) 
            {
                reply = new OfferReply(requestId, OfferReply.STATUS_DO_NOT_HANDLE);
                Trace.trace(TRACE_MASKT, "<- process()");
                return reply;
            }
            
            // Using our findings as well as information extracted
            // from this offer msg, decide how to reply to this offer.

            reply = generateReply(request, sender, shouldHandle);

            Trace.trace(TRACE_MASKT, "<- process()");
            return reply;
        }
    }

    /** 
     * Updates the tracking data of the request with the result of
     * this offer. A ready offer makes the sender the handler; any
     * other status marks the sender unusable and prepares other
     * handlers.
     *  
     * @return boolean - true if this offer should be considered good
     */
    private boolean isGoodOffer(RbfRequest request, MachineId sender, int protocol) 
    {   
        // Only STATUS_READY_TO_HANDLE ends with true. Every other status marks the sender unusable
        // and asks HandlerPreparer for other candidates.
        boolean isGoodOffer = false;
        
        RequestTrackingData trackingData = request.getTrackingData();

        synchronized (trackingData) 
        {
            // The sender stays in the preparing set on this early return.
            if (!trackingData.isHandlerNeeded()) {
                // No handler is needed, so the offer is not used.
                return false;
            }
        
            // The sender stays in the preparing set here as well. The abort already sent to it
            // settles it.
            if (trackingData.isAborting(sender)) {
                // We've already told this machine to abort so
                // there's nothing more to do.
                return false;
            }
            
            // Regardless of the offer status the sender
            // is no longer preparing.
            trackingData.removePreparing(sender);
            
            if (!isValidStatus(status))
            {
                // Log invalid status codes received from
                // the remote machine.
                String desc = "Internal error: Invalid offer status (" + 
                              status + ") received from " + 
                              RbfUtils.getMachineInfo(sender) + " using protocol " +
                              protocol + " " + requestId;
                Trace.trace(TRACE_MASKF, desc);
                FrameworkLog fl = 
                        new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR);
                fl.add(desc);
                fl.add(RbfUtils.getLoggingInfo(request));
                fl.log();

                // Treat it as if the sender rejected the offer
                // with an internal error.
                trackingData.addUnusable(sender);
                trackingData.errorResultCode = RbfResult.RESULT_INTERNAL_ERROR;
                trackingData.errorDetail =
                        new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR, desc);
                
                // Asks HandlerPreparer to prepare further handlers now that this sender is
                // unusable.
                HandlerPreparer.prepareHandlers(request);
            }
            
            else if (status == STATUS_READY_TO_HANDLE)
            {
                // Record the sender as the intended handler.
                trackingData.setHandler(sender);
                // Clear any outage, redrive and error state.
                trackingData.handlerOutage = false;
                trackingData.redrive = false;
                // Clears any error saved from an earlier rejected offer, so a later result is not
                // reported with a stale error.
                trackingData.errorDetail = null;
                trackingData.errorResultCode = 0;
                isGoodOffer = true;
            }
            else if (status == STATUS_NOT_CAPABLE)
            {
                trackingData.addUnusable(sender);
                // No error detail is saved for this status. Only the notCapableOffer flag records
                // it.
                trackingData.notCapableOffer = true;
                HandlerPreparer.prepareHandlers(request);
            } 
            else if (status == STATUS_INTERNAL_ERROR)
            {
                trackingData.addUnusable(sender);

                // Save off the error so we can use it later
                // when we report the result of this request.
                trackingData.errorDetail = errorDetail;
                trackingData.errorResultCode = RbfResult.RESULT_INTERNAL_ERROR;
                HandlerPreparer.prepareHandlers(request);
            }
            // STATUS_APPLICATION_ERROR
            else
            {                   
                trackingData.addUnusable(sender);

                // Save off the error so we can use it later
                // when we report the result of this request.
                trackingData.errorDetail = errorDetail;
                trackingData.errorResultCode = RbfResult.RESULT_APPLICATION_ERROR;
                HandlerPreparer.prepareHandlers(request);
            }
            
            return isGoodOffer;
        }
    }

    /** 
     * Ask the request whether it should be handled. If the request's
     * shouldBeHandled() method throws an exception, the error is logged,
     * any preparing handlers are aborted, the request is reported and
     * closed, and the exception is rethrown.
     */
    private boolean shouldHandleRequest(RbfRequest request)
        throws Exception
    {
        RbfErrorDetail lclErrorDetail = null;
        
        RequestTrackingData trackingData = request.getTrackingData();
        boolean shouldHandle = false;
        String callDescription = request.getClass().getName();
        callDescription += ".shouldBeHandled() ";
        callDescription += requestId;
        Trace.trace(TRACE_MASKF, "-> " + callDescription);
        try {
            shouldHandle = request.shouldBeHandled();
        } catch (Exception e) {
            String desc = "Uncaught exception from " + callDescription + 
                          ":\n" + RbfUtils.getStackTrace(e);
            Trace.trace(TRACE_MASKF, desc);
            FrameworkLog fl = 
                new FrameworkLog(classLogInfo, RbfErrorIds.UNCAUGHT_ERROR);
            fl.add(desc);
            fl.add(RbfUtils.getLoggingInfo(request));
            fl.log();
            // The failure path takes the tracking-data lock here because the call above ran
            // without it.
            synchronized(trackingData)
            {
                int state = trackingData.getState();
                if ((state == RbfRequest.STATE_SUBMITTED) ||
                    (state == RbfRequest.STATE_HANDLING))
                {     
                    if ((trackingData.preparing != null) &&
                        (!trackingData.preparing.isEmpty()))
                    {    
                        // Mark the preparing machines as aborting
                        trackingData.addAborting(trackingData.preparing);
                        // and abort them in the background
                        abortAsync(request, new HashSet(trackingData.preparing), 
                                   AbortMsg.STATUS_APPLICATION_ERROR);
                        trackingData.preparing.clear();
                    }
                    
                    lclErrorDetail = 
                        new RbfErrorDetail(RbfErrorDetail.REASON_UNCAUGHT_ERROR,desc);
                    reportAndClose(request, RbfResult.RESULT_APPLICATION_ERROR, 
                                   lclErrorDetail);
                }
            }

            // The rethrow is what makes process() answer STATUS_DO_NOT_HANDLE.
            throw e;
        }
        Trace.trace(TRACE_MASKF,  "<- " + callDescription);
        
        Trace.trace(TRACE_MASKF, 
                    "shouldBeHandled()=" + shouldHandle + " for " + 
                    RbfUtils.getMachineInfo(trackingData.handler));

        return shouldHandle;
    }
    
    
    /**
     * After we have determined whether the offerer should handle
     * this request, generate the appropriate reply to this message.
     */
    private OfferReply generateReply(RbfRequest request, 
                                     MachineId sender, boolean shouldHandle)
    {
        OfferReply offerReply = null;

        RbfErrorDetail  lclErrorDetail = null;
        RequestTrackingData trackingData = request.getTrackingData();
        
        // Other threads may change the state of this tracking data,
        // so synchronize on it.
        synchronized (trackingData)
        {
            // Only in states 4 and 8 does this offer decide
            int state = trackingData.getState();
            if ((state == RbfRequest.STATE_SUBMITTED) ||
                (state == RbfRequest.STATE_HANDLING))
            {
                if (shouldHandle)
                {      
                    try {
                        // State 8 is set before anything below can fail. If the reply cannot be
                        // built, the request is closed anyway.
                        trackingData.state = RbfRequest.STATE_HANDLING;
                        if ((trackingData.preparing != null) &&
                            (!trackingData.preparing.isEmpty()))
                        {    
                            // Mark the other preparing machines as aborting
                            trackingData.addAborting(trackingData.preparing);
                            // and abort them in the background
                            abortAsync(request, new HashSet(trackingData.preparing), 
                                       AbortMsg.STATUS_NOT_NEEDED);
                            trackingData.preparing.clear();
                        }
    
                        try 
                        {
                            RequestManager requestMgr = RequestManager.getRequestManager();
                            // Can throw RbfException, which is handled below with result 8 and
                            // detail 1061.
                            requestMgr.changed(request);

                            // Set up a query task that runs every
                            // 5 minutes for this request.
                            if (trackingData.queryTask == null)
                            {
                                // Created only once per request. A later good offer in state 8
                                // keeps the existing task rather than scheduling a second one.
                                QueryTask queryTask = new QueryTask(requestId); 
                                trackingData.queryTask = queryTask;
                                Timer queryTimer = 
                                        QueryTask.getTimer();
                                // The first run is after 300000 ms (5 minutes) and every 5 minutes
                                // after that.
                                queryTimer.schedule(queryTask, 
                                                    300000L, 
                                                    300000L);
                            }
                            
                            // Tell the offering peer to handle
                            // this request.
                            offerReply = new OfferReply(request, OfferReply.STATUS_HANDLE); 
                        } catch (RbfException rbfe) 
                        {
                            String desc = "Internal error:\n" + 
                                          RbfUtils.getStackTrace(rbfe);
                            lclErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PERSISTENCE_ERROR,desc);
                            reportAndClose(request, RbfResult.RESULT_INTERNAL_ERROR, 
                                           lclErrorDetail);
                            offerReply = new OfferReply(requestId, 
                                                        OfferReply.STATUS_DO_NOT_HANDLE);
                        }
                    } catch (PersistenceException pe) 
                    {
                        if ((trackingData.preparing != null) &&
                            (!trackingData.preparing.isEmpty()))
                        {    
                            // Mark the preparing machines as aborting
                            trackingData.addAborting(trackingData.preparing);
                            // and abort them in the background
                            abortAsync(request, new HashSet(trackingData.preparing), 
                                       AbortMsg.STATUS_APPLICATION_ERROR);
                            trackingData.preparing.clear();
                        }
                        // Couldn't encode the request body
                        String desc = pe.getClass().getName() + " encoding " + 
                                      request.getBody().getClass().getName() + 
                                      ":\n" + RbfUtils.getStackTrace(pe);
                        lclErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_ENCODE_ERROR,desc);
                        reportAndClose(request, RbfResult.RESULT_INVALID_REQUEST, 
                                       lclErrorDetail);
                        offerReply = 
                            new OfferReply(requestId, OfferReply.STATUS_DO_NOT_HANDLE);
                    }
                }
                else
                {   
                    // The application code voted "no" to
                    // handling this request
                    trackingData.state =
                            12;
                    trackingData.addHistory("Canceled by shouldBeHandled() method");
                    if ((trackingData.preparing != null) &&
                        (!trackingData.preparing.isEmpty()))
                    {    
                        // Mark the preparing machines as aborting
                        trackingData.addAborting(trackingData.preparing);
                        // and abort them in the background
                        abortAsync(request, new HashSet(trackingData.preparing), 
                                   AbortMsg.STATUS_CANCELED);
                        trackingData.preparing.clear();
                    }

                    reportAndClose(request, RbfResult.RESULT_CANCELED_DO_NOT_HANDLE, null);
                    offerReply = new OfferReply(requestId, OfferReply.STATUS_CANCELED);
                }   
            }
            
            // The state was changed while the request was polled.
            else
            {
                // The state left 4 and 8 while shouldBeHandled() ran, for example because another
                // offer was accepted or the request was canceled.
                if (trackingData.canceled) {
                    // This request has been canceled, so tell
                    // our peer so.
                    offerReply = new OfferReply(requestId, OfferReply.STATUS_CANCELED);
                } else {
                    // Tell the offering peer not to handle
                    // this request.
                    offerReply = new OfferReply(requestId, OfferReply.STATUS_DO_NOT_HANDLE);
                }
            }
        }
        
        return offerReply;
    }
    
    /**
     * Report the result of this request with the given status code
     * and details, and close it.
     */
    private void reportAndClose(RbfRequest           request,
                                int                  statusCode, 
                                Object               details)
    {
        ResultReporter.reportAndClose(request, statusCode, details);
    }


    /**
     * Send an abort to all of the given targets
     * in the background.
     */
    private void abortAsync(RbfRequest request, Set targets,
                            int abortCode)
    {
        // An empty set starts no thread. Each call that has targets starts its own AbortThread.
        if (!targets.isEmpty())
        { 
            AbortThread abortThread =
                            new AbortThread(request,
                                            targets,
                                            abortCode);
            abortThread.start();
        }
    } 

    /**
     * Shows only the identifier and status. The error detail is left out.
     */
    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("[OfferMsg: ");
        sb.append("reqId=" + requestId + ", ");
        sb.append("status=" + status + "]");
        
        return sb.toString();
    }
}
