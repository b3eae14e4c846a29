package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

class CompleteReply implements RbfReply
{
    // Trace and FrameworkLog information...
    private static final String TRACE_MASKT = "XRBFCMRT";
    private static final String TRACE_MASKF = "XRBFCMRF";
    private static final String TRACE_MASKD = "XRBFCMRD";

    // Persistence information...
    private static final long serialVersionUID = 1029152159855981874L;

    // Class data...
    private RbfRequestId requestId;

    /**
     * The id is stored without a null check.
     */
    CompleteReply(RbfRequestId requestId)
    {
        this.requestId = requestId;

        // Trace the message information...
        Trace.trace(TRACE_MASKT, "<> CompleteReply() " + requestId);
    }

    RbfRequestId getRequestId()
    {
        return(requestId);
    }

    /**
     * Does nothing beyond tracing. All state changes for a completion are made in
     * CompleteMsg.process.
     */
    public void process(MachineId sender, int protocol)
    {
        // Trace entry into this method...
        Trace.trace(TRACE_MASKT, "-> process()");

        // Trace exit from this method...
        Trace.trace(TRACE_MASKT, "<- process()");

        // All processing happens on the complete message...
    }

    public String toString()
    {
        // Build the string containing request information...
        StringBuffer sb = new StringBuffer();
        sb.append("[CompleteReply: reqId=" + requestId + "]");
        return(sb.toString());
    }
}
