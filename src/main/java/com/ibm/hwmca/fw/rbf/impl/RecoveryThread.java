/*
 * Runs in its own thread to resume a list of RbfRequests. It first waits for the HandlerManager to
 * finish initializing. Then, for each request, it holds the lock on that request's tracking data
 * while it rewrites references to the old origin machine when the local machine id has changed.
 * After that it restarts whatever work the request's saved state calls for. Requests are handled
 * one by one in list order.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

final class RecoveryThread extends Thread {
    private static final String TRACE_MASKT = "XRBFRVTT";
    private static final String TRACE_MASKF = "XRBFRVTF";
    private static final String TRACE_MASKD = "XRBFRVTD";

    String id;
    private List requests;

    RecoveryThread(String id, List requests) {
        super("RBF Recovery Thread " + id);
        this.id = id;
        this.requests = requests;
        Trace.trace(TRACE_MASKT, "<> RecoveryThread() " + id);
    }

    public void run() {
        Trace.trace(TRACE_MASKT, "-> Recovery " + id + " running");
        Trace.trace(TRACE_MASKF, "Recovering " + requests.size() + " requests");

        HandlerManager handlerMgr = HandlerManager.getHandlerManager();
        // Blocks until the handler manager is initialized, since the recovery steps below call
        // HandlerPreparer and the other managers.
        handlerMgr.waitUntilInitialized();

        MachineId localMachine = FcsServer.getFcsServer().getLocalMachineId();

        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            RbfRequest request = (RbfRequest) iterator.next();
            RequestTrackingData trackingData = request.getTrackingData();

            // Holding the tracking data's lock keeps other threads from seeing the request
            // half-rewritten while its origin, handler and state are being updated.
            synchronized (trackingData) {
                Trace.trace(TRACE_MASKF, "Recovering: " + request.toDebugString());
                trackingData.addHistory("Recovering");

                // Check to see if the origin machine has changed.
                if (!localMachine.equals(trackingData.origin)) {
                    trackingData.addHistory("Local machine now " + RbfUtils.getMachineInfo(localMachine));
                    MachineId oldLocalMachine = trackingData.origin;
                    trackingData.origin = localMachine;

                    // The new local machine is added to the handler subset only when the old one
                    // was in it, so a subset that never named the old machine stays unchanged.
                    if (trackingData.handlerSubset != null) {
                        if (trackingData.handlerSubset.remove(oldLocalMachine)) {
                            trackingData.handlerSubset.add(localMachine);
                        }
                    }

                    // The unusable mark moves from the old machine id to the new one only if the
                    // old one carried it.
                    if (trackingData.removeUnusable(oldLocalMachine)) {
                        trackingData.addUnusable(localMachine);
                    }

                    if (oldLocalMachine.equals(trackingData.handler)) {
                        trackingData.setHandler(localMachine);
                    }
                }

                // A request that was only submitted gets its handlers prepared again from the
                // start.
                if (trackingData.state == RbfRequest.STATE_SUBMITTED) {
                    HandlerPreparer.prepareHandlers(request);
                } else if (trackingData.state == RbfRequest.STATE_HANDLING) {
                    if (localMachine.equals(trackingData.handler)) {
                        // When the local machine was the handler, recovery itself means that
                        // handler went down, so an outage is recorded before deciding whether a
                        // new handler is needed.
                        trackingData.handlerOutage = true;
                    }

                    if (trackingData.isHandlerNeeded()) {
                        HandlerPreparer.prepareHandlers(request);
                    } else {
                        // If no new handler is needed, the request is polled instead, and the task
                        // is stored in the tracking data so it can be found later.
                        QueryTask queryTask = new QueryTask(request.getIdentifier());
                        trackingData.queryTask = queryTask;
                        Timer queryTimer = QueryTask.getTimer();
                        // With a delay of 0, the first query runs at once and then repeats every
                        // 300000 ms (five minutes) on QueryTask's shared timer.
                        queryTimer.schedule(queryTask, 0, 300000L);
                    }
                } else if (trackingData.state == RbfRequest.STATE_CANCELING) {
                    // nothing to recover in this state
                } else if (trackingData.state == RbfRequest.STATE_REPORT_PENDING) {
                    // The result was still pending a report, so it is reported now and the request
                    // is closed.
                    ResultReporter.reportAndClose(request);
                } else if (trackingData.state == RbfRequest.STATE_COMPLETE) {
                    // If persistence is not yet initialized, the exception is swallowed and
                    // recovery moves on to the next request, leaving this one open.
                    try {
                        RequestManager requestMgr = RequestManager.getRequestManager();
                        requestMgr.close(request);
                    } catch (PersistenceNotInitializedException pnie) {
                    }
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- Recovery " + id + " ending");
    }
}
