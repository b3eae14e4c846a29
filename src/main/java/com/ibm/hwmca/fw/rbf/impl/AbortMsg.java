/*
 * A message asking a machine to stop handling an RBF request, carrying the request identifier and
 * one of four abort status codes. The constructor validates both values, and the message is sent
 * to each target by AbortThread. When it arrives, process looks the request up through
 * RequestHandlingManager and moves its tracking state to canceling or aborting while holding the
 * tracking data's lock. It then asks the manager to terminate handling and answers with an
 * AbortReply of ABORTED or PENDING.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Represents a request to stop RBF request processing.
 * Used by request submitters to abort requests that are no longer needed or to abort specific processing as requested.
 */
class AbortMsg implements RbfMsg
    {
    /* Tracing... */
    private static final String TRACE_MASKT = "XRBFAMST";
    private static final String TRACE_MASKF = "XRBFAMSF";
    private static final String TRACE_MASKD = "XRBFAMSD";
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = -1286872868231039444L;
    
    /**
     * Identifies the request on the receiving machine; the constructor rejects null, so process
     * and toString can use it without checking.
     */
    private RbfRequestId     requestId;        // null not allowed
    /**
     * Always one of the STATUS_ constants below; in process, STATUS_CANCELED selects the canceling
     * path and every other value selects the aborting path.
     */
    private int             status;
    
    /**
     * Only these four values pass isValidStatus; for example 0x04 is accepted while 0x02 is
     * rejected.
     */
    static final int    STATUS_NOT_NEEDED       = 0x00;
    static final int    STATUS_CANCELED         = 0x04;
    static final int    STATUS_INTERNAL_ERROR   = 0x08;
    static final int    STATUS_APPLICATION_ERROR = 0x0C;
    
    /**
     * Throws IllegalArgumentException before any field is set if either argument fails its check,
     * so a constructed message always holds a valid pair.
     */
    AbortMsg(RbfRequestId requestId, int status)
        {
        if(requestId==null)
            throw new IllegalArgumentException("Null request identifier specified");
        if(!isValidStatus(status))
            throw new IllegalArgumentException("Invalid status specified");
        this.requestId = requestId;
        this.status = status;
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<> ").append(toString()).toString());
        }
    
    /**
     * Works by a switch over the four constants, returning true only for an exact match and false
     * for every other int.
     */
    boolean isValidStatus(int status)
        {
        boolean result;
        switch(status)
            {
            case STATUS_NOT_NEEDED:
            case STATUS_CANCELED:
            case STATUS_INTERNAL_ERROR:
            case STATUS_APPLICATION_ERROR:
                result = true;
                break;
            default:
                result = false;
            }
        return(result);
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
        /* In this case, it is possible that processing has not even begun or is already complete. */
        Trace.trace(TRACE_MASKT, "-> process()");
        AbortReply reply = null;
        try
            {
            RequestHandlingManager rhMgr = RequestHandlingManager.getRequestHandlingManager();
            // A null result means this machine no longer tracks the request, which is treated as
            // already finished and answered with ABORTED.
            RbfRequest request = rhMgr.getRequest(requestId);
            if(request!=null)
                {
                RequestTrackingData trackingData = request.getTrackingData();
                // The state check and the state write happen under the same lock that AbortThread
                // and CancelMsg take on this tracking data, so another thread cannot change the
                // state between them.
                synchronized(trackingData)
                    {
                    // If the move to canceling or aborting is not a valid transition from the
                    // current state, the state is left as is, but termination is still attempted
                    // below.
                    if(status==STATUS_CANCELED)
                        {
                        /* Move to the canceled state... */
                        if(trackingData.isStateChangeValid(trackingData.state, RbfRequest.STATE_CANCELING))
                            {
                            trackingData.state = RbfRequest.STATE_CANCELING;
                            trackingData.canceled = true;
                            }
                        }
                    else
                        {
                        if(trackingData.isStateChangeValid(trackingData.state, RbfRequest.STATE_ABORTING))
                            trackingData.state = RbfRequest.STATE_ABORTING;
                        }
                    }
                // This runs outside the lock. True means a running handler was found and told to
                // stop, giving ABORTED; false means nothing is in progress yet, giving PENDING.
                if(rhMgr.terminateHandling(requestId))
                    {
                    /* Handler found and will terminate... */
                    reply = new AbortReply(requestId, AbortReply.STATUS_ABORTED);
                    }
                else
                    {
                    /* Processing not currently in progress... */
                    reply = new AbortReply(requestId, AbortReply.STATUS_PENDING);
                    }
                }
            else
                {
                /* Already complete... */
                reply = new AbortReply(requestId, AbortReply.STATUS_ABORTED);
                }
            }
        catch(PersistenceNotInitializedException pnie)
            {
            // A persistence layer that is not initialized is reported as ABORTED, in the same way
            // as a request that is not found.
            reply = new AbortReply(requestId, AbortReply.STATUS_ABORTED);
            }
        Trace.trace(TRACE_MASKT, "<- process()");
        // Every path above assigns reply, so the caller always receives an AbortReply.
        return(reply);
        }
    
    
    /**
     * Produce a descriptive string for debugging.
     * @return the requested String.
     */
    public String toString()
        {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("[AbortMsg: reqId=").append(requestId).append(", status=").append(status).append("]").toString());
        return(sb.toString());
        }    
    
    }
