package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

//************************************************************************
//*** Description:
//***   The task for generating query messages.
//***************************************************************************/

class QueryTask extends TimerTask {

    private static final String TRACE_MASKT = "XRBFQTST"; // Trace tracing.
    private static final String TRACE_MASKF = "XRBFQTSF"; // Trace function.
    private static final String TRACE_MASKD = "XRBFQTSD"; // Trace data.

    private static final FrameworkClassLogInfo classLogInfo =
            new FrameworkClassLogInfo(
                    (byte) 85,
                    "RBF-QueryTsk");

    private static Timer queryTimer =
            new NamedTimer(
                    true, // Daemon thread
                    "RBF Query Task Timer");

    static final long RUN_INTERVAL = 5*60*1000L; // 5 minutes

    private static final int QUERY_MSG_TIMEOUT = 3*60000; // 3 minutes.

    private RbfRequestId requestId;

    /***********************************************************************
     *** Description:
     ***     Constructor.
     ***********************************************************************/
    QueryTask(RbfRequestId requestId) {
        this.requestId = requestId;

        // Trace constructing.
        Trace.trace(
                TRACE_MASKT,
                "<> QueryTask() " + requestId);

    }

    /***********************************************************************
     *** Description:
     ***     Retrieve the query timer.
     ***********************************************************************/
    static Timer getTimer() {
        return queryTimer;
    }

    /**
     * Description:
     *   The method executed when the query task runs.
     */
    public void run() {

        Trace.trace(
                TRACE_MASKT,
                "-> Query task running " + requestId);

        // Ensure request is still being managed.
        RbfRequest request = RbfRequest.getRequest(requestId);
        if (request == null) {

            // Should never happen, but just in case...

            Trace.trace(TRACE_MASKF, "Request no longer managed");

            // Cancel the task and end now.
            this.cancel();
            Trace.trace(
                    TRACE_MASKT,
                    "<- Query task ending " + requestId);
            return;
        }

        Trace.trace(
                TRACE_MASKF,
                "Querying: " + request.toDebugString());

        RequestTrackingData trackingData = request.getTrackingData();

        QueryMsg queryMsg = null; // Will be instantiated when needed
        Set queried = new HashSet(); // Don't re-query machines
        boolean finished = false;
        while (!finished) {
            MachineId nextTarget = null;
            CriticalData savedCritData = null;

            // See if there is another machine to be queried.
            synchronized (trackingData) {

                // Ensure state indicates query is still needed.
                if ((trackingData.state != RbfRequest.STATE_SUBMITTED) &&
                        (trackingData.state != RbfRequest.STATE_HANDLING)) {

                    // Should never happen, but just in case...

                    Trace.trace(TRACE_MASKF, "Request no longer requires query");

                    // Cancel the task and end now.
                    this.cancel();
                    finished = true;
                }

                // Otherwise, get next machine to be queried.
                else {
                    nextTarget = getNextTarget(trackingData, queried);

                    // If there is another machine to be queried, save critical
                    // tracking data and prepare the query message.
                    if (nextTarget != null) {
                        savedCritData = new CriticalData(trackingData);
                        if (queryMsg == null) {
                            queryMsg = new QueryMsg(requestId);
                        }
                    }

                    // Otherwise, there are no more machines to be queried.
                    else {
                        Trace.trace(TRACE_MASKF, "No machines remaining to query");

                        // If handler preparation is still required,
                        // prepare the handlers now.
                        if (trackingData.isHandlerNeeded()) {
                            HandlerPreparer.prepareHandlers(request);
                        }

                        finished = true;
                    }
                }
            }

            if (!finished) {
                // Query the next machine.  This is done outside of mutual
                // exclusion so we don't hold it up during comm mgr operations.
                QueryReply queryReply = sendQueryMsg(queryMsg, nextTarget, request);

                // Synchronize to assimilate query response.
                synchronized (trackingData) {

                    // Ensure state is still in need of query
                    if ((trackingData.state != RbfRequest.STATE_SUBMITTED) &&
                            (trackingData.state != RbfRequest.STATE_HANDLING)) {

                        // Should never happen, but just in case...

                        Trace.trace(TRACE_MASKF, "Request no longer requires query");

                        // Cancel the task and end now.
                        this.cancel();
                        finished = true;
                    }

                    // Otherwise, ensure critical tracking data is still applicable.
                    else {
                        CriticalData currentCritData = new CriticalData(trackingData);

                        // If critical data is still applicable, process the
                        // results of our query.
                        if (currentCritData.equals(savedCritData)) {
                            queried.add(nextTarget);
                            processQueryReply(nextTarget, queryReply, request);
                        }

                        // Trace that the updates have voided our query.
                        else {
                            Trace.trace(TRACE_MASKF, "Tracking data update voids query");
                        }
                    }
                }
            }
        }

        // Trace end of method.
        Trace.trace(TRACE_MASKT, "<- Query task ending " + requestId);
    }

    /***********************************************************************
     *** Description:
     ***     Get the next machine to be queried.
     ***********************************************************************/
    private MachineId getNextTarget(RequestTrackingData trackingData, Set excluded) {

        List targets = new ArrayList();

        boolean handlerNeeded = trackingData.isHandlerNeeded();

        // Add to targets list those machines needing to be queried.
        if (trackingData.state == RbfRequest.STATE_SUBMITTED) {
            if (handlerNeeded) {
                if (trackingData.preparing != null) {
                    targets.addAll(trackingData.preparing);
                }
                if (trackingData.aborting != null) {
                    targets.addAll(trackingData.aborting);
                }
            }
        }
        else if (trackingData.state == RbfRequest.STATE_HANDLING) {
            if (handlerNeeded) {
                if (trackingData.preparing != null) {
                    targets.addAll(trackingData.preparing);
                }
                if (trackingData.aborting != null) {
                    targets.addAll(trackingData.aborting);
                }
            }
            else if (trackingData.handler != null) {
                targets.add(trackingData.handler);
            }
        }

        // Remove unusable machines from consideration.
        if (trackingData.unusable != null) {
            targets.removeAll(trackingData.unusable);
        }

        // Remove excluded machines from consideration.
        if (excluded != null) {
            targets.removeAll(excluded);
        }

        // Return one of the remaining machines.
        if (!targets.isEmpty()) {
            return (MachineId)targets.get(targets.size()-1);
        }

        // Otherwise, no more to be queried.
        return null;
    }

    /***********************************************************************
     *** Description:
     ***     Send our query message.
     ***********************************************************************/
    private QueryReply sendQueryMsg(QueryMsg msg, MachineId target, RbfRequest request) {

        QueryReply queryReply = null;

        try {
            CommManager commMgr = CommManager.getCommManager();
            RbfReply reply = commMgr.send(msg, target, QUERY_MSG_TIMEOUT);
            if (reply instanceof QueryReply) {
                queryReply = (QueryReply)reply;
            }

            // Should never receive any other reply type, but just in case...
            else {
                String desc = "Internal error: Invalid query reply (" +
                        reply.getClass().getName() + ") " +
                        "received from " +
                        RbfUtils.getMachineInfo(target) + " " +
                        request.getIdentifier();
                Trace.trace(TRACE_MASKF, desc);

                FrameworkLog fl = new FrameworkLog(
                        classLogInfo,
                        RbfErrorIds.PROTOCOL_ERROR);

                fl.add(desc);
                fl.add(RbfUtils.getLoggingInfo(request));
                fl.log();

                queryReply = null;
            }
        }

        catch (RbfException rbfe) {
            queryReply = null;
        }

        return queryReply;
    }

    /***********************************************************************
     *** Description:
     ***     Process the reply to our query message.
     ***********************************************************************/
    private void processQueryReply(MachineId target, QueryReply queryReply, RbfRequest request) {

        RequestTrackingData trackingData = request.getTrackingData();

        boolean handlerNeeded = trackingData.isHandlerNeeded();

        // If the reply status is valid, process the reply.
        if ((queryReply != null) &&
                (queryReply.isValidStatus(queryReply.getStatus()))) {

            // If query reply indicates the request is unknown,
            // mark the machine as unusable for handling the request.
            if (queryReply.getStatus() == QueryReply.STATUS_NOT_FOUND) {

                if (trackingData.state == RbfRequest.STATE_SUBMITTED) {

                    if (handlerNeeded) {
                        // Machine is no longer preparing or aborting.
                        trackingData.removePreparing(target);
                        trackingData.removeAborting(target);
                    }
                    else {
                        // Record the loss of our handler.
                        if (target.equals(trackingData.handler)) {
                            trackingData.handlerOutage = true;
                        }
                    }
                }
                else if (trackingData.state == RbfRequest.STATE_HANDLING) {

                    if (handlerNeeded) {
                        // Machine is no longer preparing or aborting.
                        trackingData.removePreparing(target);
                        trackingData.removeAborting(target);
                    }
                    else {
                        // Record the loss of our handler.
                        if (target.equals(trackingData.handler)) {
                            byte[] responseEncoding = queryReply.getResponseEncoding();
                            if (responseEncoding != null) {
                                // If we have the handle response, complete with it.
                                CompleteMsg completeMsg = new CompleteMsg(request, responseEncoding);
                                completeMsg.process(target, 2);
                            }
                            else {
                                trackingData.handlerOutage = true;
                            }
                        }
                    }
                }

                trackingData.addUnusable(target);
            }
        }

        // Otherwise, we received an invalid reply.
        else {
            // If we received something invalid, trace it.
            if (queryReply != null) {
                String desc = "Internal error: Invalid query reply status (" +
                        queryReply.getStatus() + ") " +
                        "received from " +
                        RbfUtils.getMachineInfo(target) +
                        requestId;
                Trace.trace(TRACE_MASKF, desc);

                FrameworkLog fl = new FrameworkLog(
                        classLogInfo,
                        RbfErrorIds.PROTOCOL_ERROR);

                fl.add(desc);
                fl.add(RbfUtils.getLoggingInfo(request));
                fl.log();
            }

            if (trackingData.state == RbfRequest.STATE_SUBMITTED) {

                if (handlerNeeded) {
                    // Machine is no longer preparing or aborting.
                    trackingData.removePreparing(target);
                    trackingData.removeAborting(target);
                }
                else {
                    // Record the loss of our handler.
                    if (target.equals(trackingData.handler)) {
                        trackingData.handlerOutage = true;
                    }
                }
            }
            else if (trackingData.state == RbfRequest.STATE_HANDLING) {

                if (handlerNeeded) {
                    // Machine is no longer preparing or aborting.
                    trackingData.removePreparing(target);
                    trackingData.removeAborting(target);
                }
                else {
                    // Record the loss of our handler.
                    if (target.equals(trackingData.handler)) {
                        trackingData.handlerOutage = true;
                    }
                }
            }
            trackingData.addUnusable(target);
        }
    }

    /***********************************************************************
     *** Description:
     ***     Class used to hold critical tracking data.
     ***********************************************************************/
    private class CriticalData {
        Set aborting;
        Set preparing;
        Set unusable;
        MachineId handler;

        CriticalData(RequestTrackingData trackingData) {
            if (trackingData.aborting != null) {
                aborting = new HashSet(trackingData.aborting);
            }
            if (trackingData.preparing != null) {
                preparing = new HashSet(trackingData.preparing);
            }
            if (trackingData.unusable != null) {
                unusable = new HashSet(trackingData.unusable);
            }
            handler = trackingData.handler;
        }

        public boolean equals(Object obj) {
            if (! (obj instanceof CriticalData)) {
                return false;
            }

            CriticalData critData = (CriticalData) obj;

            if (aborting != null) {
                if (!aborting.equals(critData.aborting)) {
                    return false;
                }
            }
            else if (critData.aborting != null) {
                return false;
            }
            if (preparing != null) {
                if (!preparing.equals(critData.preparing)) {
                    return false;
                }
            }
            else if (critData.preparing != null) {
                return false;
            }
            if (unusable != null) {
                if (!unusable.equals(critData.unusable)) {
                    return false;
                }
            }
            else if (critData.unusable != null) {
                return false;
            }
            if (handler != null) {
                if (!handler.equals(critData.handler)) {
                    return false;
                }
            }
            else if (critData.handler != null) {
                return false;
            }

            return true;
        }
    }
}
