/*
 * A thread that sends one AbortMsg to each target machine handling a request and updates the
 * request's tracking data from the replies. Targets are handled one after another, each waiting
 * for its own reply. An ABORTED reply removes the target from the aborting set. An invalid status
 * is logged as a protocol error, and the target is also marked unusable. After either of these,
 * handlers are prepared again if the request still needs one. PENDING, no reply and a reply of the
 * wrong type leave the tracking data unchanged. Callers build the thread and then call start, as
 * CancelMsg does.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A thread that sends an abort message to a set of locations on which a particular request 
 * is being processed. Instances expect to be provided with a set containing one or more
 * locations to which an abort is to be sent. Instances send the abort request to each
 * location and then monitor the responses. If a valid abort reply status is received,
 * it is processed accordingly. If an invalid abort reply status is received, the location
 * is added to the unusable set.
 */
final class AbortThread extends Thread
    {
    /* Tracing... */
    private static final String TRACE_MASKT = "XRBFABTT";
    private static final String TRACE_MASKF = "XRBFABTF";
    private static final String TRACE_MASKD = "XRBFABTD";
      
    /**
     * Identifies this class in the FrameworkLog entries written for protocol errors.
     */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)'U', "RBF-AbrtThrd");
    
    private RbfRequest      request;
    private RbfRequestId    requestId;
    /**
     * The thread's own set, filled by the constructors, so later changes to a caller's set do not
     * affect the run; duplicate machines collapse to one send.
     */
    private Set             targets = new HashSet();
    /**
     * Passed to AbortMsg unchanged; it must be one of AbortMsg's STATUS_ values, or the AbortMsg
     * constructor throws inside run and the thread ends without sending.
     */
    private int             status;
    
    /**
     * Passed to CommManager.send as the timeout for each target, in milliseconds, so 180000 is
     * three minutes; because targets are sent to in turn, the waits for unresponsive targets add
     * up.
     */
    private static final int ABORT_MSG_TIMEOUT = 180000;

    /**
     * The request must not be null, since its identifier is read for the thread name before any
     * field is set.
     */
    AbortThread(RbfRequest request, MachineId target, int status)
        {
        super(new StringBuffer().append("RBF Abort Thread ").append(request.getIdentifier()).toString());
        this.request = request;
        requestId    = request.getIdentifier();
        targets.add(target);
        this.status = status;
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<> AbortThread() ").append(requestId).toString());
        }

    /**
     * The given set's elements are copied with addAll.
     */
    AbortThread(RbfRequest request, Set targets, int status)
        {
        super(new StringBuffer().append("RBF Abort Thread ").append(request.getIdentifier()).toString());
        this.request = request;
        this.requestId    = request.getIdentifier();
        this.targets.addAll(targets);
        this.status = status;
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<> AbortThread() ").append(requestId).toString());
        }

    /**
     * @see java.lang.Thread#run()
     */
    public void run()
        {
        Trace.trace(TRACE_MASKT, new StringBuffer().append("-> Aborts beginning ").append(requestId).toString());
        // With no targets, the thread only writes its begin and end traces.
        if(!targets.isEmpty())
            {
            // One message is built and reused for every target, since it holds only the identifier
            // and the status.
            AbortMsg abortMsg = new AbortMsg(requestId, status);
            RequestTrackingData trackingData = request.getTrackingData();
            Iterator iterator = targets.iterator();
            while(iterator.hasNext())
                {
                MachineId target = (MachineId)iterator.next();
                AbortReply abortReply = sendAbortMsg(abortMsg, target);
                if(abortReply!=null)
                    {
                    int abortReplyStatus = abortReply.getStatus();
                    // The status is checked again here because the reply comes from another
                    // machine and may hold a value outside the two known codes.
                    if(!abortReply.isValidStatus(abortReplyStatus))
                        {
                        /* Invalid abort status received...*/
                        String desc = new StringBuffer().append("Internal error: Invalid abort reply status (").append(abortReplyStatus).append(") received from ").append(RbfUtils.getMachineInfo(target)).append(" ").append(requestId).toString();
                        Trace.trace(TRACE_MASKF, desc);
                        FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR);
                        fl.add(desc);
                        fl.add(RbfUtils.getLoggingInfo(request));
                        fl.log();
                        // Takes the same lock as AbortMsg.process and CancelMsg.process, so the
                        // set updates and the handler-needed check happen together.
                        synchronized(trackingData)
                            {
                            // The failed target is both removed from the aborting set and added to
                            // the unusable set; HandlerPreparer runs only if the updated data
                            // reports that a handler is needed.
                            trackingData.removeAborting(target);
                            trackingData.addUnusable(target);
                            if(trackingData.isHandlerNeeded())
                                HandlerPreparer.prepareHandlers(request);
                            }
                        }
                    else
                        {
                        /* Valid abort status received...*/
                        if(abortReplyStatus==AbortReply.STATUS_ABORTED)
                            {
                            /* Aborted... */
                            synchronized(trackingData)
                                {
                                // The target is only removed from the aborting set, so unlike the
                                // invalid-status case it is not marked unusable.
                                trackingData.removeAborting(target);
                                if(trackingData.isHandlerNeeded())
                                    HandlerPreparer.prepareHandlers(request);
                                }
                            }
                        else
                            {
                            /* Pending... */
                            /* Nothing to do */
                            }
                        }
                    }
                else
                    {
                    /* No reply... */
                    /* Nothing to do */
                    }
                }
            }
        Trace.trace(TRACE_MASKT, new StringBuffer().append("<- Aborts ending ").append(requestId).toString());
        }
    
    /**
     * Returns null when send throws RbfException or when the reply is not an AbortReply (the
     * latter is also logged), and run treats null as no reply.
     */
    private AbortReply sendAbortMsg(AbortMsg msg, MachineId target)
        {
        try
            {
            CommManager commMgr = CommManager.getCommManager();
            // Blocks until the target answers or the timeout passes, and a failure is signalled
            // through RbfException.
            RbfReply reply = commMgr.send(msg, target, ABORT_MSG_TIMEOUT);
            if(reply instanceof AbortReply)
                {
                return((AbortReply)reply);
                }
            else
                {
                /* Invalid abort reply... */
                String desc = new StringBuffer().append("Internal error: Invalid abort reply (").append(reply.getClass().getName()).append(") received from ").append(RbfUtils.getMachineInfo(target)).append(" ").append(requestId).toString();
                Trace.trace(TRACE_MASKF, desc);
                FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR);
                fl.add(desc);
                fl.add(RbfUtils.getLoggingInfo(request));
                fl.log();
                return(null);
                }
            }
        catch(RbfException rbfe)
            {
            /* Ignore, treated as no reply... */
            return(null);
            }
        }
}
