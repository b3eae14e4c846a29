/*
 * The answer to an AbortMsg, holding the request identifier and one of two status codes.
 * AbortMsg.process builds it on the handling machine. AbortThread, on the sending machine, reads
 * the status through getStatus and checks it again with isValidStatus, because the value arrives
 * from another machine. Its own process method does no work.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Represents the result of handling an <code>AbortMsg</code> instance.
 */
class AbortReply implements RbfReply
    {
    /* Tracing... */
    private static final String TRACE_MASKT = "XRBFAMRT";
    private static final String TRACE_MASKF = "XRBFAMRF";
    private static final String TRACE_MASKD = "XRBFAMRD";
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = -2678342245790704422L;
    
    /**
     * The constructor rejects null, in the same way as AbortMsg.
     */
    private RbfRequestId     requestId;        // null not allowed
    private int             status;
    
    /**
     * ABORTED means handling stopped or the request is no longer present; PENDING means no
     * processing was in progress to terminate.
     */
    static final int    STATUS_ABORTED       = 0x00;
    static final int    STATUS_PENDING       = 0x04;
    
    /**
     * Defaults to ABORTED, the outcome AbortMsg reports when the request is not found.
     */
    AbortReply(RbfRequestId requestId)
        {
        this(requestId, STATUS_ABORTED);
        }
    
    /**
     * Throws IllegalArgumentException for a null identifier or for a status other than 0x00 or
     * 0x04.
     */
    AbortReply(RbfRequestId requestId, int status)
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
     * Package-visible so AbortThread can check a received status; returns true only for the two
     * constants.
     */
    boolean isValidStatus(int status)
        {
        boolean result;
        switch(status)
            {
            case STATUS_ABORTED:
            case STATUS_PENDING:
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
     * AbortThread reads this value directly, which is why process needs to do nothing.
     */
    int getStatus()
        {
        return(status);
        }

    /**
     * @see com.ibm.hwmca.fw.rbf.impl.RbfReply#process(com.ibm.hwmca.fw.fcs.MachineId, int)
     */
    public void process(MachineId sender, int protocol)
        {
        // The reply is consumed by whoever sent the AbortMsg, so receiving it triggers no further
        // work here.
        Trace.trace(TRACE_MASKT, "-> process()");
        // Nothing to do...
        Trace.trace(TRACE_MASKT, "<- process()");
        }
    
    
    /**
     * Produce a descriptive string for debugging.
     * @return the requested String.
     */
    public String toString()
        {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("[AbortReply: reqId=").append(requestId).append(", status=").append(status).append("]").toString());
        return(sb.toString());
        }
    
    }
