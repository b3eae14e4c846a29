/*
 * Reports a peer's answer to a PrepareMsg: the request identifier, one of six statuses and an
 * optional error detail. PrepareMsg.process chooses the status. The classifier methods group the
 * statuses so that a caller can tell an accepted prepare from a busy peer and from the three error
 * statuses, and can turn an error status into a result code.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

class PrepareReply implements RbfReply 
{
    // Trace masks
    private static final String TRACE_MASKT = "XRBFPMRT";
    private static final String TRACE_MASKF = "XRBFPMRF";
    private static final String TRACE_MASKD = "XRBFPMRD";

    // Serial version UID
    private static final long serialVersionUID = -1004883639036709663L;

    private RbfRequestId requestId;
    private int status;

    /**
     * Null for the success and busy statuses as built by PrepareMsg, and optional even for error
     * statuses.
     */
    private RbfErrorDetail errorDetail;

    final static int STATUS_ACCEPTED = 0;
    final static int STATUS_BUSY = 2;
    final static int STATUS_HANDLER_UNAVAILABLE = 4;
    final static int STATUS_INVALID_REQUEST = 6;
    final static int STATUS_INTERNAL_ERROR = 8;
    final static int STATUS_APPLICATION_ERROR = 12;

    /**
     * Used by PrepareMsg for outcomes that carry no explanation, such as accepted, busy and
     * handler unavailable.
     */
    PrepareReply(RbfRequestId requestId, int status)
    {
        this(requestId, status, null);
    }

    PrepareReply(RbfRequestId requestId, int status, RbfErrorDetail errorDetail)
    {
        if (requestId == null) 
        {
            throw new IllegalArgumentException("Null request identifier specified");
        }

        // Only the six status constants pass; any other value throws before a field is set.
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

    boolean isValidStatus(int status)
    {
        switch (status)
        {
            case STATUS_ACCEPTED:
                return true;
            case STATUS_BUSY:
                return true;
            case STATUS_HANDLER_UNAVAILABLE:
                return true;
            case STATUS_INVALID_REQUEST:
                return true;
            case STATUS_INTERNAL_ERROR:
                return true;
            case STATUS_APPLICATION_ERROR:
                return true;
        }

        return false;
    }

    /**
     * Only STATUS_ACCEPTED means the peer is now preparing; busy, unavailable and error replies
     * all return false.
     */
    boolean isPreparing()
    {
        switch(status)
        {
            case STATUS_ACCEPTED:
                return true;
        }

        return false;
    }

    boolean isBusy()
    {
        switch(status)
        {
            case STATUS_BUSY:
                return true;
        }

        return false;
    }
    
    /**
     * Busy and handler unavailable are not errors, so only three of the six statuses return true.
     */
    boolean isError()
    {
        switch(status)
        {
            case STATUS_INVALID_REQUEST:
            case STATUS_INTERNAL_ERROR:
            case STATUS_APPLICATION_ERROR:
                return true;
        }

        return false;
    }

    /**
     * Maps invalid request to 4, internal error to 8 and application error to 12. Any other status
     * falls back to 8, so for example STATUS_HANDLER_UNAVAILABLE (4) yields 8, not 4, and a result
     * of 8 alone does not prove an internal error.
     */
    int getErrorResultCode()
    {
        switch(status)
        {
            case STATUS_INVALID_REQUEST:
                return 4;
            case STATUS_INTERNAL_ERROR:
                return 8;
            case STATUS_APPLICATION_ERROR:
                return 12;
        }

        return 8;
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
     * Does nothing beyond tracing entry and exit.
     */
    public void process(MachineId sender, int protocol) 
    {
        Trace.trace(TRACE_MASKT, "-> process()");
        
        Trace.trace(TRACE_MASKT, "<- process()");
    }

    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("[PrepareReply: ");
        sb.append("reqId=" + requestId + ", ");
        sb.append("status=" + status + "]");
        
        return sb.toString();
    }
}
