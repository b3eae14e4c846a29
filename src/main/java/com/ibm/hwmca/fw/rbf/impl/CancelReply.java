/*
 * Acknowledges a CancelMsg by carrying only the request identifier. CancelMsg.process returns it
 * whether or not the request was found or could be canceled, so it carries no outcome, and its own
 * process method does no work.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

public class CancelReply implements RbfReply
    {
    /* Tracing... */
    private static final String TRACE_MASKT = "XRBFCMRT";
    private static final String TRACE_MASKF = "XRBFCMRF";
    private static final String TRACE_MASKD = "XRBFCMRD";
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1228337320872795675L;
    
    private RbfRequestId requestId;
    
    /**
     * No check is made here, so a null identifier is accepted, unlike in AbortReply.
     */
    public CancelReply(RbfRequestId requestId)
        {
        this.requestId = requestId;
        }

    /**
     * @see com.ibm.hwmca.fw.rbf.impl.RbfReply#process(com.ibm.hwmca.fw.fcs.MachineId, int)
     */
    public void process(MachineId sender, int protocol)
        {
        // Nothing is done on receipt, because the reply holds no status to act on.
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
        sb.append(new StringBuffer().append("[CancelReply: reqId=").append(requestId).append("]").toString());
        return(sb.toString());
        }
    }
