package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.util.Trace;

class CompleteMsg implements RbfMsg
{
    // Trace and FrameworkLog information...
    private static final String TRACE_MASKT = "XRBFCMST";
    private static final String TRACE_MASKF = "XRBFCMSF";
    private static final String TRACE_MASKD = "XRBFCMSD";
    private static final FrameworkClassLogInfo classLogInfo = new
        FrameworkClassLogInfo((byte)'U', "RBF-ComplMsg");

    // Persistence information...
    private static final long serialVersionUID = 4799939527058349173L;

    // Class data...
    private RbfRequestId requestId;
    private int status;
    private byte[] responseEncoding;
    private RbfErrorDetail errorDetail;

    // Status constants...
    static final int STATUS_HANDLED = 0;
    static final int STATUS_NOT_HANDLED = 4;
    static final int STATUS_HANDLER_UNAVAILABLE = 6;
    static final int STATUS_INTERNAL_ERROR = 8;
    static final int STATUS_APPLICATION_ERROR = 12;

    /**
     * Builds a handled completion from a response that is already encoded. The array is stored as
     * given, without copying.
     */
    CompleteMsg(RbfRequest request, byte[] responseEncoding)
    {
        // If the request doesn't already exist, then I can't do anything
        // with the message...
        if(request == null)
        {
            throw(new IllegalArgumentException("Null request"));
        }

        // If the handle response encoding isn't already created, then I
        // can't do anything with the message...
        if(responseEncoding == null)
        {
            throw(new IllegalArgumentException(
                "Null handle response encoding"));
        }

        // Initialize the rest of the data...
        requestId = request.getIdentifier();
        status = STATUS_HANDLED;
        this.responseEncoding = responseEncoding;

        // Trace the message information...
        Trace.trace(TRACE_MASKT, "<> " + toString());
    }

    /**
     * Builds a handled completion and encodes the response here. An encoding failure is logged and
     * rethrown to the caller, so no message is created without an encoding.
     */
    CompleteMsg(RbfRequest request, RbfHandleResponse handleResponse)
        throws PersistenceException
    {
        // If the request doesn't already exist, then I can't do anything
        // with the message...
        if(request == null)
        {
            throw(new IllegalArgumentException("Null request"));
        }

        // If the handle response isn't already created, then I can't do
        // anything with the message...
        if(handleResponse == null)
        {
            throw(new IllegalArgumentException("Null handle response"));
        }

        // Initialize the rest of the data...
        requestId = request.getIdentifier();
        status = STATUS_HANDLED;

        // Encode the handle response...
        try
        {
            PersistenceManager persistMgr =
                PersistenceManager.getPersistenceManager();
            responseEncoding = persistMgr.encode(handleResponse);
        }
        catch(PersistenceException pe)
        {
            // Log the error and throw the exception again...
            String desc = pe.getClass().getName() + " encoding " +
                handleResponse.getClass().getName() + " " + requestId;
            Trace.trace(TRACE_MASKF, desc);
            FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.ENCODE_ERROR);
            fl.add(desc);
            fl.add(RbfUtils.getLoggingInfo(request));
            fl.log();
            throw(pe);
        }

        // Trace the message information...
        Trace.trace(TRACE_MASKT, "<> " + toString());
    }

    /**
     * Builds a completion for any status except STATUS_HANDLED. An error detail is required for
     * STATUS_INTERNAL_ERROR and STATUS_APPLICATION_ERROR and may be null for the other two. No
     * response encoding is set.
     */
    CompleteMsg(RbfRequest request, int status, RbfErrorDetail errorDetail)
    {
        // If the request doesn't already exist, then I can't do anything
        // with the message...
        if(request == null)
        {
            throw(new IllegalArgumentException("Null request"));
        }

        // Make sure the status is valid...
        if((!isValidStatus(status)) || (status == STATUS_HANDLED))
        {
            throw(new IllegalArgumentException("Invalid status"));
        }

        // An internal error or an application error requires an error
        // detail...
        if((status != STATUS_INTERNAL_ERROR) &&
            (status != STATUS_APPLICATION_ERROR))
        {
            // Intentionally do nothing...
        }
        else if(errorDetail == null)
        {
            throw(new IllegalArgumentException("Null error detail"));
        }

        // Initialize the rest of the data...
        requestId = request.getIdentifier();
        this.status = status;
        this.errorDetail = errorDetail;

        // Trace the message information...
        Trace.trace(TRACE_MASKT, "<> " + toString());
    }

    /**
     * Accepts exactly 0, 4, 6, 8 and 12. Any other value, for example 2 or 10, is invalid.
     */
    boolean isValidStatus(int status)
    {
        switch(status)
        {
            case STATUS_HANDLED:
                return(true);

            case STATUS_NOT_HANDLED:
                return(true);

            case STATUS_HANDLER_UNAVAILABLE:
                return(true);

            case STATUS_INTERNAL_ERROR:
                return(true);

            case STATUS_APPLICATION_ERROR:
                return(true);

            default:
                return(false);
        }
    }

    RbfRequestId getRequestId()
    {
        return(requestId);
    }

    int getStatus()
    {
        return(status);
    }

    RbfErrorDetail getErrorDetail()
    {
        return(errorDetail);
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller are seen by this
     * message.
     */
    byte[] getResponseEncoding()
    {
        return(responseEncoding);
    }

    /**
     * Applies a completion received from sender to the request's tracking data. A reply is always
     * returned, even when the request is unknown or nothing is done.
     */
    public RbfReply process(MachineId sender, int protocol)
    {
        // Trace entry into this method...
        Trace.trace(TRACE_MASKT, "-> process()");

        // Create a return reply...
        RbfErrorDetail lclErrorDetail  = null; // General purpose detail
        // The reply holds only the request id, so it can be built before the request is looked up.
        CompleteReply reply = new CompleteReply(requestId);

        // If the request is no longer managed, then simply return the
        // reply...
        RbfRequest request = RbfRequest.getRequest(requestId);
        // The request is no longer held, so there is no tracking data to update. The sender is
        // still acknowledged.
        if(request == null)
        {
            Trace.trace(TRACE_MASKF, "Request no longer managed");
            Trace.trace(TRACE_MASKT, "<- process()");
            return(reply);
        }

        // Get a lock on the tracking data for this request...
        RequestTrackingData trackingData = request.getTrackingData();
        // Every tracking-data update and every prepareHandlers call below happens under this lock,
        // so completions for the same request are applied one at a time.
        synchronized(trackingData)
        {
            // Check if processing is needed by checking the request state
            // (4 or 8)...
            if((trackingData.state == RbfRequest.STATE_SUBMITTED) ||
                (trackingData.state == RbfRequest.STATE_HANDLING))
            {
                // Keep processing data...
            }
            else
            {
                // Processing is not needed, so return a complete reply...
                Trace.trace(TRACE_MASKF,
                    "Processing not needed due to request state");
                Trace.trace(TRACE_MASKT, "<- process()");
                return(reply);
            }

            // Check the complete message status...
            if(!(isValidStatus(status)))
            {
                // Log the problem and update tracking data...
                String desc = "Internal error: Invalid complete message " +
                    "status (" + status + ") received from " +
                    RbfUtils.getMachineInfo(sender) + requestId;
                Trace.trace(TRACE_MASKF, desc);
                FrameworkLog fl = new FrameworkLog(classLogInfo,
                    RbfErrorIds.PROTOCOL_ERROR);
                fl.add(desc);
                fl.add(RbfUtils.getLoggingInfo(request));
                fl.log();
                // An invalid status counts as a failure of the sender. It is marked unusable and,
                // if it was the handler, a redrive is set up, the same as the error branch below.
                trackingData.removeAborting(sender);
                trackingData.removePreparing(sender);
                trackingData.addUnusable(sender);
                if(sender.equals(trackingData.handler))
                {
                    trackingData.redrive = true;
                    trackingData.removeAllBusy();
                }
                // The error is recorded only when another handler is still needed. Otherwise it is
                // only logged.
                if(trackingData.isHandlerNeeded())
                {
                    lclErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR, desc);
                    trackingData.errorDetail = lclErrorDetail;
                    trackingData.errorResultCode = RbfResult.RESULT_INTERNAL_ERROR;
                    HandlerPreparer.prepareHandlers(request);
                }
            }

            // Otherwise, if the status indicates that the remote node aborted
            // the handling...
            else if(status == STATUS_NOT_HANDLED)
            {
                // Update tracking data...
                trackingData.removeAborting(sender);
                trackingData.removePreparing(sender);

                // Now if we need more handlers, send out more prepare
                // messages...
                if(trackingData.isHandlerNeeded())
                {
                    HandlerPreparer.prepareHandlers(request);
                }
            }

            // Otherwise, if the status indicates that the remote node has
            // become unavailable...
            else if(status == STATUS_HANDLER_UNAVAILABLE)
            {
                // Update tracking data...
                trackingData.removePreparing(sender);
                trackingData.removeAborting(sender);
                trackingData.addUnusable(sender);

                // Now if we need more handlers, send out more prepare
                // messages...
                if(trackingData.isHandlerNeeded())
                {
                    HandlerPreparer.prepareHandlers(request);
                }
            }

            // Otherwise, if the status indicates that something went wrong...
            else if((status == STATUS_INTERNAL_ERROR) ||
                (status == STATUS_APPLICATION_ERROR))
            {
                // Update tracking data...
                trackingData.removeAborting(sender);
                trackingData.removePreparing(sender);
                trackingData.addUnusable(sender);

                // Verify that we have a reasonable error detail and
                // create a default one if not...
                if(errorDetail == null)
                {
                    String desc = "No error detail provided by " +
                        RbfUtils.getMachineInfo(sender) + " " + requestId;
                    // This writes the message's own field, so toString afterwards reports
                    // errorDetail=yes.
                    errorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR, desc);
                }

                // If the failing node was the handler, set up for a
                // redrive...
                if(sender.equals(trackingData.handler))
                {
                    trackingData.redrive = true;
                    trackingData.removeAllBusy();
                }

                // Now if we need more handlers, set up tracking data with
                // the error and send out more prepare messages...
                if(trackingData.isHandlerNeeded())
                {
                    trackingData.errorDetail = errorDetail;
                    if(status == STATUS_INTERNAL_ERROR)
                    {
                        trackingData.errorResultCode = RbfResult.RESULT_INTERNAL_ERROR;
                    }
                    else
                    {
                        trackingData.errorResultCode = RbfResult.RESULT_APPLICATION_ERROR;
                    }
                    HandlerPreparer.prepareHandlers(request);
                }
            }

            // Otherwise, the request has been handled...
            else
            {
                // Update tracking data...
                trackingData.addHistory("Handled by " +
                    RbfUtils.getMachineInfo(sender));

                // Decode the provided handle response encoding...
                RbfHandleResponse handleResponse = null;

                // The constructors never leave a handled message without an encoding. A message
                // received over the wire is checked anyway, because deserialization does not run a
                // constructor.
                if(responseEncoding == null)
                {
                    // Log the problem and report the internal error...
                    String desc =
                        "Internal error: No response encoding provided " +
                        "in complete message received from " +
                        RbfUtils.getMachineInfo(sender) + " " +
                        requestId + ":\n" + this;
                    Trace.trace(TRACE_MASKF, desc);
                    FrameworkLog fl = new FrameworkLog(classLogInfo,
                        RbfErrorIds.PROTOCOL_ERROR);
                    fl.add(desc);
                    fl.add(RbfUtils.getLoggingInfo(request));
                    fl.log();
                    lclErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR, desc);
                    reportAndClose(request, RbfResult.RESULT_INTERNAL_ERROR, lclErrorDetail);
                }
                else
                {
                    // Otherwise, decode it as normal...
                    try
                    {
                        // Decode the handle response encoding...
                        PersistenceManager persistMgr =
                            PersistenceManager.getPersistenceManager();
                        handleResponse = (RbfHandleResponse)persistMgr.
                            decode(responseEncoding);
                        Trace.trace(TRACE_MASKF, "handleResponse=" +
                            handleResponse);
                    }
                    catch(PersistenceException pe)
                    {
                        // Log the problem and report the failure...
                        String desc = pe.getClass().getName() + " " +
                            "decoding handler response from " +
                            RbfUtils.getMachineInfo(sender) + " " +
                            requestId + ":\n" +
                            RbfUtils.getStackTrace(pe);
                        Trace.trace(TRACE_MASKF, desc);
                        FrameworkLog fl = new FrameworkLog(classLogInfo,
                            RbfErrorIds.DECODE_ERROR);
                        fl.add(desc);
                        fl.add(RbfUtils.getLoggingInfo(request));
                        fl.log();
                        lclErrorDetail = new RbfErrorDetail(RbfErrorDetail.REASON_DECODE_ERROR, desc);
                        reportAndClose(request, RbfResult.RESULT_APPLICATION_ERROR, lclErrorDetail);
                    }
                }

                // If a handle response was successfully obtained, then
                // process according to the handle response...
                if(handleResponse != null)
                {
                    // Get the details from the handler response...
                    Object handlerDetails = handleResponse.getDetails();

                    // If the initiator didn't send a valid request, report
                    // that and close the request...
                    if(!(handleResponse.isValidRequest()))
                    {
                        reportAndClose(request, RbfResult.RESULT_HANDLER_INVALID_REQUEST, handlerDetails);
                    }

                    // Otherwise, if the remotely handled request was
                    // successful, then report the successful completion...
                    else if(handleResponse.isSuccessful())
                    {
                        reportAndClose(request, RbfResult.RESULT_OK, handlerDetails);
                    }

                    // Otherwise, if the request isn't successful and it
                    // can be redriven, then redrive it...
                    else if(handleResponse.isRedrivable())
                    {
                        // Store the handle response in the request
                        // handling manager...
                        try
                        {
                            RequestHandlingManager rhMgr =
                                RequestHandlingManager.
                                    getRequestHandlingManager();
                            rhMgr.storeHandleResponse(handleResponse);
                        }
                        catch(RbfException rbfe)
                        {
                            // Ignored; the redrive continues...
                        }

                        // Set up for the redrive...
                        trackingData.redrive = true;
                        // The node that asked for the redrive is marked unusable, and all busy
                        // entries are cleared before new prepare messages go out.
                        trackingData.addUnusable(sender);
                        trackingData.removeAllBusy();

                        // Recalculate the phase if applicable...
                        try
                        {
                            RequestManager requestMgr =
                                RequestManager.getRequestManager();
                            requestMgr.changed(request);
                        }
                        catch(RbfException rbfe)
                        {
                            // Ignored; the redrive continues...
                        }

                        // Trace the redrive...
                        Trace.trace(TRACE_MASKF, "Redriving " + requestId);
                        trackingData.addHistory("Redriving");

                        // And at this point, redrive it...
                        HandlerPreparer.prepareHandlers(request);
                    }

                    // Otherwise, close the request with the failure...
                    else
                    {
                        reportAndClose(request, RbfResult.RESULT_HANDLER_FAILURE, handlerDetails);
                    }
                }
            }
        }

        // Trace exit from this method...
        Trace.trace(TRACE_MASKT, "<- process()");

        // Return the reply to the complete message...
        return(reply);
    }

    // Simple flow method to close and report at the same time...
    private void reportAndClose(RbfRequest request, int statusCode,
        Object details)
    {
        ResultReporter.reportAndClose(request, statusCode, details);
    }

    /**
     * Shows only whether the encoding and the error detail are present, never their contents. The
     * failure text built from "this" in process stays short.
     */
    public String toString()
    {
        // Build the string containing request information...
        StringBuffer sb = new StringBuffer();
        sb.append("[CompleteMsg: reqId=" + requestId + ", status=" + status);
        if(responseEncoding != null)
        {
            sb.append(", responseEncoding=yes");
        }
        else
        {
            sb.append(", responseEncoding=null");
        }
        if(errorDetail != null)
        {
            sb.append(", errorDetail=yes");
        }
        else
        {
            sb.append(", errorDetail=null");
        }
        sb.append("]");
        return(sb.toString());
    }
}
