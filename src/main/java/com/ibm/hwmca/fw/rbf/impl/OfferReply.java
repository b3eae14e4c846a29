/*
 * Carries the answer to an offer: the request identifier, one of three statuses and, when built
 * from a whole request, the encoded request body. OfferMsg.generateReply uses the request-based
 * constructor with STATUS_HANDLE so the offering peer receives the body it is to handle. It uses
 * the identifier-only constructor for do-not-handle and canceled replies, which leave the encoding
 * null. The request-based constructor logs an encoding failure and rethrows it; generateReply
 * catches that PersistenceException, reports and closes the request, and answers do-not-handle
 * instead.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.impl.persist.PersistableRequestBody;
import com.ibm.hwmca.fw.util.Trace;

class OfferReply implements RbfReply
{
    // Trace masks
    private static final String TRACE_MASKT = "XRBFOMRT";
    private static final String TRACE_MASKF = "XRBFOMRF";
    private static final String TRACE_MASKD = "XRBFOMRD";

    // Logging info for this class
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RBF-OfferRpy");

    // Serial version UID
    private static final long serialVersionUID = -1457507292715968017L;
    
    private RbfRequestId requestId;
    private int status;

    /**
     * Stays null unless the reply was built from a request whose body is non-null.
     */
    private byte[] bodyEncoding;

    final static int STATUS_HANDLE = 0;
    final static int STATUS_DO_NOT_HANDLE = 4;
    final static int STATUS_CANCELED = 6;

    /**
     * Rejects a null identifier and any status other than 0, 4 or 6 with IllegalArgumentException
     * before any field is set.
     */
    OfferReply(RbfRequestId requestId, int status)
    {
        if (requestId == null) 
        {
            throw new IllegalArgumentException("Null request identifier specified");
        }

        if (!isValidStatus(status)) 
        {
            throw new IllegalArgumentException("Invalid status specified");
        }

        this.requestId = requestId;
        this.status = status;

        Trace.trace(TRACE_MASKT, "<> " + this.toString());
    }

    /**
     * Takes the identifier from the request itself; the status is checked the same way as in the
     * other constructor.
     */
    OfferReply(RbfRequest   request,
               int          status)
        throws PersistenceException
    {
        if (request == null) 
        {
            throw new IllegalArgumentException("Null request specified");
        }

        if (!isValidStatus(status)) 
        {
            throw new IllegalArgumentException("Invalid status specified");
        }
        
        requestId = request.getIdentifier();
        this.status = status;
        // A request with a null body gives a reply whose encoding stays null, just like the
        // identifier-only constructor.
        if (request.getBody() != null)
        {
            try 
            {
                // The returned manager is discarded, because encode is called statically; the call
                // is kept only so that an unavailable persistence manager raises
                // PersistenceException before encoding starts.
                PersistenceManager.getPersistenceManager(); //throws PersistenceException;
                bodyEncoding =
                    PersistenceManager.encode(new PersistableRequestBody(request));
            } catch (PersistenceException pe) {
                String desc = pe.getClass().getName() + " encoding " + 
                              request.getBody().getClass().getName() + 
                              " " + requestId + ":\n" + RbfUtils.getStackTrace(pe);
                Trace.trace(TRACE_MASKF, desc);
                FrameworkLog fl = 
                    new FrameworkLog(classLogInfo, RbfErrorIds.ENCODE_ERROR);
                fl.add(desc);
                fl.add(RbfUtils.getLoggingInfo(request));
                fl.log();
                // Rethrown after logging so the caller decides the request's fate; the reply is
                // never built half-filled.
                throw pe;
            }
        }

        Trace.trace(TRACE_MASKT, "<> " + this.toString());
    }

    /**
     * Accepts exactly the three status constants; a value such as 2 or 8 returns false.
     */
    boolean isValidStatus(int status)
    {
        switch (status)
        {
            case STATUS_HANDLE:
                return true;
            case STATUS_DO_NOT_HANDLE:
                return true;
            case STATUS_CANCELED:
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

    byte[] getRequestBodyEncoding()
    {
        return bodyEncoding;
    }

    public void process(MachineId sender, int protocol) 
    {
        Trace.trace(TRACE_MASKT, "-> process()");
        
        Trace.trace(TRACE_MASKT, "<- process()");
    }

    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("[OfferReply: ");
        sb.append("reqId=" + requestId + ", ");
        sb.append("status=" + status + ", ");
        // Only the presence of the encoding is shown, never its bytes.
        if (bodyEncoding != null) {
        	sb.append("bodyEncoding=yes");
        } else {
        	sb.append("bodyEncoding=null");
        }
        sb.append("]");
        
        return sb.toString();
    }
}
