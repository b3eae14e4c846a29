/*
 * Asks a peer machine to prepare to handle a request by carrying the whole request, encoded as
 * bytes, together with its identifier. The constructor encodes on the sending side and logs, then
 * rethrows, any encoding failure. process runs on the receiving machine: it decodes the bytes into
 * a new request object and resets its tracking data to a submitted handler copy with no handler.
 * It then hands the request to the request handling manager and turns each outcome into a
 * PrepareReply status: accepted, invalid request, internal error, handler unavailable or busy.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.BusyException;
import com.ibm.hwmca.fw.rbf.HandlerNotRegisteredException;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

class PrepareMsg implements RbfMsg
{
    // Trace masks
    private static final String TRACE_MASKT = "XRBFPMST";
    private static final String TRACE_MASKF = "XRBFPMSF";
    private static final String TRACE_MASKD = "XRBFPMSD";

    // Logging info for this class
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RBF-PrepMsg");

    // Serial version UID
    private static final long serialVersionUID = -814061558574308340L;
    
    /**
     * Kept apart from the encoding so that replies and log text can still name the request when
     * the bytes cannot be decoded.
     */
    private RbfRequestId requestId;
    private byte[] requestEncoding;

    PrepareMsg(RbfRequest request)
        throws PersistenceException
    {
        if (request == null) 
        {
            throw new IllegalArgumentException("Null request specified");
        }

        requestId = request.getIdentifier();

        try 
        {
            PersistenceManager.getPersistenceManager(); //throws PersistenceException
            // Encodes the entire request object, not only its body as OfferReply does, so the
            // receiver rebuilds the full request with its tracking data.
            requestEncoding = PersistenceManager.encode(request);
        } catch (PersistenceException pe) 
        {
            String desc = pe.getClass().getName() + " encoding " + 
                          request.getClass().getName() + " " +
                          requestId + ":\n" + RbfUtils.getStackTrace(pe);
            Trace.trace(TRACE_MASKF, desc);
            FrameworkLog fl = 
                new FrameworkLog(classLogInfo, RbfErrorIds.ENCODE_ERROR);
            fl.add(desc);
            fl.add(RbfUtils.getLoggingInfo(request));
            fl.log();
            // Rethrown after logging, so no message with a missing encoding is ever built.
            throw pe;
        }

        Trace.trace(TRACE_MASKT, "<> PrepareMsg() " + requestId);
    }


    RbfRequestId getRequestId()
    {
        return requestId;
    }
    
    public RbfReply process(MachineId sender, int protocol) 
    {
        Trace.trace(TRACE_MASKT, "-> process()");
        
        PrepareReply reply = null;

        RbfRequest request = null;

        // Attempt to de-serialize the request
        try 
        {
            PersistenceManager.getPersistenceManager(); //throws PersistenceException
            // Catching Exception also covers a decoded object that is not an RbfRequest
            // (ClassCastException) and failures while resetting the tracking data, all reported as
            // a decode error.
            request = (RbfRequest) PersistenceManager.decode(requestEncoding);
            RequestTrackingData trackingData = request.getTrackingData();
            // The receiving copy starts in the submitted state, marked as a handler copy and with
            // no handler, whatever values the sender's tracking data held when it was encoded.
            trackingData.state = RbfRequest.STATE_SUBMITTED;
            trackingData.handlerCopy = true;
            trackingData.handler = null;
        } catch (Exception e)
        {
            String desc = e.getClass().getName() + " decoding request " +
                          "from " + RbfUtils.getMachineInfo(sender) + " " +
                          requestId + ":\n" + RbfUtils.getStackTrace(e);
            Trace.trace(TRACE_MASKF, desc);
            FrameworkLog fl = 
                new FrameworkLog(classLogInfo, RbfErrorIds.DECODE_ERROR);
            fl.add(desc);
            fl.add(RbfUtils.getLoggingInfo());
            fl.log();            
            // Couldn't de-serialize the request
            RbfErrorDetail detail = new RbfErrorDetail(RbfErrorDetail.REASON_DECODE_ERROR, desc);
            // STATUS_INVALID_REQUEST plus a decode-error detail tells the sender that the request
            // bytes, not the handler, were the problem.
            reply = new PrepareReply(requestId, PrepareReply.STATUS_INVALID_REQUEST, detail);
        }

        // Hand the request to the request handling manager.
        if (request != null)
        {
            try 
            {
                RequestHandlingManager rhMgr =
                            RequestHandlingManager.getRequestHandlingManager();
                // Only a normal return from provideHandling leads to STATUS_ACCEPTED; each
                // exception below maps to a different reply status.
                rhMgr.provideHandling(request);
                reply = new PrepareReply(requestId, PrepareReply.STATUS_ACCEPTED); 
                
            } catch (PersistenceNotInitializedException pnie) {
                String desc = RbfUtils.getStackTrace(pnie);
                Trace.trace(TRACE_MASKF, desc);
                RbfErrorDetail detail = new RbfErrorDetail(RbfErrorDetail.REASON_PERSISTENCE_ERROR,desc);
                reply = new PrepareReply(requestId, PrepareReply.STATUS_INTERNAL_ERROR, detail); 
            } catch (HandlerNotRegisteredException hnre) {
                reply = new PrepareReply(requestId, PrepareReply.STATUS_HANDLER_UNAVAILABLE); 
            } catch (BusyException be) {
                reply = new PrepareReply(requestId, PrepareReply.STATUS_BUSY); 
            } catch (RbfException rbfe) {
                // Any other RbfException is answered like an unregistered handler, with
                // STATUS_HANDLER_UNAVAILABLE and no error detail.
                reply = new PrepareReply(requestId, PrepareReply.STATUS_HANDLER_UNAVAILABLE);
            }
        }

        Trace.trace(TRACE_MASKT, "<- process()");

        // On a normal return the reply is always set, either by the decode failure path or by one
        // of the handling outcomes.
        return reply;
    }
    
    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("[PrepareMsg: ");
        sb.append("reqId=" + requestId + "]");
        
        return sb.toString();
    }

}
