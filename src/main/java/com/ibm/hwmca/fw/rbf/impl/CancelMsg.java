package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Set;

/**
 * Carries a cancel request for one request identifier to the machine managing it. Processing
 * closes the request as canceled at handler.
 */
class CancelMsg implements RbfMsg
    {
    /* Tracing... */
    private static final String TRACE_MASKT = "XRBFCMST";
    private static final String TRACE_MASKF = "XRBFCMSF";
    private static final String TRACE_MASKD = "XRBFCMSD";
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 6409075352265624581L;

    private RbfRequestId requestId;
    
    CancelMsg(RbfRequest request)
        {
        this(request.getIdentifier());
        }
    
    CancelMsg(RbfRequestId requestId)
        {
        // The identifier is stored without a null check.
        this.requestId = requestId;
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<> CancelMsg() ").append(requestId).toString());
        }
    
    RbfRequestId getRequestId()
        {
        return(requestId);
        }

    /**
     * @see com.ibm.hwmca.fw.rbf.impl.RbfMsg#process(com.ibm.hwmca.fw.fcs.MachineId, int)
     */
    public RbfReply process(MachineId sender, int protocol)
        {
        Trace.trace(TRACE_MASKT, "-> process()");
        // The same empty reply is returned whether or not the cancel took effect.
        CancelReply reply = new CancelReply(requestId);

        /* Locate the request. */
        RbfRequest request = RbfRequest.getRequest(requestId);
        // A request this machine does not know about is still answered, so the sender does not
        // wait for a reply.
        if(request==null)
            {
            /* Request not known to this machine... */
            Trace.trace(TRACE_MASKF, "Request no longer managed");
            Trace.trace(TRACE_MASKT, "<- process()");
            return(reply);
            }

        /* Change the status of the request. */
        RequestTrackingData trackingData = request.getTrackingData();
        synchronized(trackingData)
            {
            // The state moves to 12 only when isStateChangeValid allows it. Otherwise the request
            // is left untouched and no result is reported.
            if(!trackingData.isStateChangeValid(trackingData.state, RbfRequest.STATE_CANCELING))
                {
                /* Request not in cancellable state... */
                Trace.trace(TRACE_MASKT, "<- process()");
                return(reply);
                }
            trackingData.state = RbfRequest.STATE_CANCELING;
            trackingData.canceled = true;
            trackingData.addHistory(new StringBuffer().append("Canceled at handler ").append(RbfUtils.getMachineInfo(sender)).toString());
            /* Add (potentially) all machines on which we are currently processing or preparing to process. */
            Set toBeAborted = new HashSet();
            // Every machine still preparing is aborted, and the preparing set is cleared so those
            // machines are not used afterwards.
            if(trackingData.preparing!=null)
                {
                toBeAborted.addAll(trackingData.preparing);
                trackingData.preparing.clear();
                }
            // The current handler is aborted only when one is assigned and no new handler is
            // needed.
            if(!trackingData.isHandlerNeeded() && trackingData.handler!=null)
                toBeAborted.add(trackingData.handler);
            /* Whatever we do here, we do not want to send an abort to sender... */
            toBeAborted.remove(sender);
            if(!toBeAborted.isEmpty())
                {
                /* Abort messages are sent to all designated targets by a separate thread. */
                trackingData.addHistory(new StringBuffer().append("Aborting ").append(RbfUtils.getMachineInfo(toBeAborted)).toString());
                // A separate thread sends the aborts so this method does not wait up to
                // ABORT_MSG_TIMEOUT per target while holding the tracking data lock.
                AbortThread at = new AbortThread(request, toBeAborted, AbortMsg.STATUS_CANCELED);
                at.start();
                }
            /* Close the request out... */
            ResultReporter.reportAndClose(request, RbfResult.RESULT_CANCELED_AT_HANDLER, null);
            }
        Trace.trace(TRACE_MASKT, "<- process()");
        return(reply);
        }
    
    
    /**
     * Produce a descriptive string for debugging.
     * @return the requested String.
     */
    public String toString()
        {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("[CancelMsg: reqId=").append(requestId).append("]").toString());
        return(sb.toString());
        }    
    }
