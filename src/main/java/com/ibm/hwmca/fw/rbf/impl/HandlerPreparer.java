package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Static pool of up to PREPARERS_MAX threads taking requests from a shared FIFO queue. Threads are
 * started on demand as the backlog grows and end themselves after an idle timeout. The queue and
 * preparers list are guarded by preparersLock.
 */
class HandlerPreparer {
    /***********************************************************************************************
     * CLASS CONSTANTS.
     **********************************************************************************************/
    private static final String TRACE_MASKT = "XRBFHPRT";

    private static final String TRACE_MASKF = "XRBFHPRF";

    private static final String TRACE_MASKD = "XRBFHPRD";

    private static final FrameworkClassLogInfo classLogInfo
        = new FrameworkClassLogInfo((byte) 85, "RBF-HndlPrep");

    /***********************************************************************************************
     * CLASS VARIABLES.
     **********************************************************************************************/
    // Queue of requests needing handler preparation.
    private static LinkedList queue = new LinkedList();

    // Active preparer threads.
    private static List preparers = new ArrayList();

    // Synchronization object.
    private static Object preparersLock = new Object();

    // Maximum number of preparers.
    private static final int PREPARERS_MAX = 15;

    // Preparer timeout (when idle).
    private static final long PREPARER_TIMEOUT = 120 * 1000;

    // Queue backlog (number of requests per preparer) that indicates more preparers needed.
    private static final int QUEUE_BACKLOG_PER_THREAD = 2;

    // Prepare timeout (message).
    private static final int PREPARE_MSG_TIMEOUT = 180 * 1000;

    // FCS server instance.
    private static FcsServer fcsServer = FcsServer.getFcsServer();

    /**
     * Shared by all preparer threads; java.util.Random is safe for concurrent use.
     */
    private static Random random = new Random();

    /***********************************************************************************************
     * PRIVATE clAss Preparer.
     * Supports two pieces of work: handler preparation and result determination.
     **********************************************************************************************/
    private static class Preparer extends Thread {
        /*******************************************************************************************
         * Instance Variables.
         ******************************************************************************************/
        // Tracking identifier.
        String id;

        // Inactive indicator.
        boolean inactive = false;

        /*******************************************************************************************
         * Constructors.
         ******************************************************************************************/
        // Constructor.
        Preparer(String id) {
            super("RBF Handler Preparer " + id);

            // Save tracking info.
            this.id = id;

            // Tracing.
            Trace.trace(TRACE_MASKT, "<> Preparer " + id);
            }

        /*******************************************************************************************
         * Run a preparer thread.
         ******************************************************************************************/
        public void run() {
            try {
                // Tracing.
                Trace.trace(TRACE_MASKT, "-> Preparer " + id + " running");

                // Wait for handler manager initialization to complete.
                HandlerManager.getHandlerManager().waitUntilInitialized();

                // Loop until the thread is no longer needed.
                while (inactive != true) {
                    RbfRequest request = null;

                    // Establish a timeout for the wait for work.
                    long waitBegins = System.currentTimeMillis();
                    // An idle preparer exits after 120000 ms (two minutes) without work.
                    long timeToWait = PREPARER_TIMEOUT;

                    // In synch: Wait for queue entry or timeout; remove ourself if it's timeout.
                    synchronized (preparersLock) {
                        // Loop rather than wait once, because wait can return early on notifyAll
                        // for work another preparer takes, on an interrupt, or spuriously. The
                        // remaining time is recomputed from waitBegins so the total idle wait
                        // stays near 120000 ms. The timeToWait > 0 test also keeps wait from being
                        // called with 0, which would wait forever.
                        while ((queue.size() <= 0) && (timeToWait > 0)) {
                            try {
                                // Wait for new work or timeout.
                                preparersLock.wait(timeToWait);
                            } catch (InterruptedException ie) {
                            }

                            // Recalculate time remaining if not satisfied.
                            timeToWait = PREPARER_TIMEOUT -
                                (System.currentTimeMillis() - waitBegins);
                        }

                        // Removal from preparers happens under the same lock that prepareHandlers
                        // uses to count preparers. A request queued after this thread gives up
                        // therefore sees the smaller count and starts a replacement instead of
                        // waiting for a thread that is leaving.
                        if (queue.size() > 0) {
                            request = (RbfRequest)queue.removeFirst();
                        } else {
                            // End of processing: timed out.
                            preparers.remove(this);
                            inactive = true;
                        }
                    }

                    if (request != null) {
                        prepareFor(request);
                    }
                }

                // End of processing: timed out.
                // Tracing.
                Trace.trace(TRACE_MASKT, "<- Preparer " + id + " ending due to inactivity");
            } catch (Throwable t) {
                // ThreadDeath is rethrown so the thread still terminates when stopped. Any other
                // failure goes to the thread group handler.
                if (t instanceof ThreadDeath) {
                    throw (ThreadDeath)t;
                }
                getThreadGroup().uncaughtException(this, t);

                // The failed thread leaves the pool so a later prepareHandlers call can start a
                // replacement.
                synchronized (preparersLock) {
                    preparers.remove(this);
                }
            }
            // Finished.
            }

        /*******************************************************************************************
         * Prepare handlers for a request.
         ******************************************************************************************/
        private void prepareFor(RbfRequest request) {
            RequestTrackingData trackingData = request.getTrackingData();

            // Variables.
            PrepareMsg prepareMsg = null;
            PrepareReply prepareReply = null;
            MachineId nextToPrepare = null;

            // Tracing.
            Trace.trace(TRACE_MASKF, "Checking preparations: " + request.toDebugString());

            // Loop until it is determined that this thread has nothing more to do.
            boolean finished = false;
            // Each pass tries one machine and waits for its reply, so one preparer works through a
            // request's candidates one at a time. The loop ends when no handler is needed, no
            // candidate remains, or the prepare message could not be built.
            while (finished != true) {
                // In synch: Select next for prepare; create prepare message (if necessary).
                synchronized (trackingData) {
                    // Determine if there is another handler is needed.
                    if (trackingData.isHandlerNeeded() == true) {
                        // Select the next handler to be prepared for the request.
                        nextToPrepare = getNextToPrepare(request);
                        // With no candidates left, the request is closed here only if nothing is
                        // still preparing or aborting; otherwise this thread just stops without
                        // closing it.
                        if (nextToPrepare == null) {
                            String desc = "No machines remaining to prepare";

                            // Tracing.
                            Trace.trace(TRACE_MASKF, desc);

                            // Done with prepares; check for in-progress situations.  If no
                            // preparations and no aborting, report and close (if not in progress).
                            if ((trackingData.isAnyPreparation() == false) &&
                                (trackingData.isAnyAborting() == false)) {
                                // Close and report the interim result.
                                findResultAndClose(request);
                            }

                            // Can finish the loop down below.
                            finished = true;
                        } else {
                            // Create a prepare message (first-time only processing).
                            if (prepareMsg == null) {
                                // The prepare message is built once and reused for every
                                // candidate. A null result means createPrepareMsg has already
                                // reported and closed the request.
                                prepareMsg = createPrepareMsg(request);
                                if (prepareMsg == null) {
                                    // Can't create prepare message; finish the loop down below.
                                    finished = true;
                                }
                            }

                            // Mark the machine as asking to be prepared.
                            if (finished == false) {
                                // Recorded under the tracking-data lock before the send, so a
                                // concurrent getNextToPrepare on another thread excludes this
                                // machine while the prepare is outstanding.
                                trackingData.addAskingToPrepare(nextToPrepare);
                            }
                        }
                    } else {
                        // No longer need a prepare.  Set finished indicator.
                        Trace.trace(TRACE_MASKF, "Request no longer requires a handler");
                        finished = true;
                    }
                }

                // Send the prepare message (out of synch).
                if (finished == false) {
                    // Get the current boot time (for later check).
                    Date originalBoot = fcsServer.getBootTime(nextToPrepare);

                    // Variables.
                    boolean abort = false;

                    // Send the prepare message to the next handler candidate and wait for
                    // a reply.
                    prepareReply = sendPrepareMsg(prepareMsg, nextToPrepare, request);

                    // In synch: Adjust tracking data based on the outgoing and returning messages.
                    synchronized (trackingData) {
                        // No longer asking for prepare.
                        trackingData.removeAskingToPrepare(nextToPrepare);

                        // Ignore the reply if the target has rebooted since the prepare was sent.
                        if (isBootChanged(nextToPrepare, originalBoot) != true) {
                            // Rechecked after the send because the tracking data may have changed
                            // while the lock was released, for example a handler having been found
                            // in the meantime.
                            if (trackingData.isHandlerNeeded() == true) {
                                // Update tracking if the handler remains needed.  Record the
                                // response if received.
                                if (prepareReply != null) {
                                    // Validate the prepare reply status.
                                    int prepareReplyStatus = prepareReply.getStatus();
                                    // A status outside the valid set makes the machine unusable
                                    // and records result code 8 with detail 1060 as the request's
                                    // error.
                                    if (prepareReply.isValidStatus(prepareReplyStatus) != true) {
                                        // Add the system to the unusable list.
                                        trackingData.addUnusable(nextToPrepare);

                                        // Note the error cause.
                                        String desc = "Internal error: Invalid prepare reply " +
                                            "status (" + prepareReplyStatus + ") received from " +
                                            RbfUtils.getMachineInfo(nextToPrepare) +
                                            request.getIdentifier();

                                        // Tracing.
                                        Trace.trace(TRACE_MASKF, desc);

                                        // Log the error.
                                        FrameworkLog fl =
                                            new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR);
                                        fl.add(desc);
                                        fl.add(RbfUtils.getLoggingInfo(request));
                                        fl.log();

                                        // Note the error cause.
                                        trackingData.errorResultCode = RbfResult.RESULT_INTERNAL_ERROR;
                                        // The error fields are written only while holding the
                                        // tracking-data lock.
                                        trackingData.errorDetail =
                                            new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR, desc);
                                    } else if (prepareReply.isPreparing() == true) {
                                        // A machine already marked unusable is not also put on the
                                        // preparing list.
                                        if (trackingData.isUnusable(nextToPrepare) != true) {
                                            // Add the system to the preparing list.
                                            trackingData.addPreparing(nextToPrepare);

                                            // Initiate searching for an answer.
                                            if (trackingData.queryTask == null) {
                                                // Only one query task exists per request. It first
                                                // runs after 300000 ms (five minutes) and then every
                                                // five minutes.
                                                QueryTask queryTask =
                                                    new QueryTask(request.getIdentifier());

                                                // Schedule the query task to run every five minutes.
                                                trackingData.queryTask = queryTask;
                                                Timer queryTimer = QueryTask.getTimer();
                                                queryTimer.schedule(queryTask,
                                                    300000L,
                                                    300000L);
                                            }
                                        }
                                    } else if (prepareReply.isError() == true) {
                                        // Add the system to the unusable list.
                                        trackingData.addUnusable(nextToPrepare);

                                        // Note the error cause.
                                        trackingData.errorResultCode =
                                            prepareReply.getErrorResultCode();
                                        // A later error reply overwrites any earlier
                                        // errorResultCode and errorDetail, so the last error
                                        // recorded is the one reported.
                                        trackingData.errorDetail = prepareReply.getErrorDetail();
                                    } else if (prepareReply.isBusy() == true) {
                                        // Add the system to the busy list.
                                        trackingData.addBusy(nextToPrepare);
                                    } else {
                                        // Add the system to the unusable list.
                                        trackingData.addUnusable(nextToPrepare);
                                    }
                                } else {
                                    // System can't be used; no answer to prepare.
                                    trackingData.addUnusable(nextToPrepare);
                                }
                            } else {
                                // Handler is no longer needed.
                                // If a prepare was received, abort it.
                                if ((prepareReply != null) && (prepareReply.isPreparing() == true)) {
                                    // Only abort if the machine is not the current handler.
                                    if ((trackingData.handler == null) ||
                                        (trackingData.handler.equals(nextToPrepare) != true)) {
                                        // Mark the handler as aborting.
                                        trackingData.addAborting(nextToPrepare);

                                        // Issue the message to abort the prepare.
                                        AbortThread at = null;
                                        // The abort is issued unless the machine is the recorded
                                        // handler; with a null handler the abort is sent. The
                                        // value passed depends only on the canceled flag.
                                        if (trackingData.canceled == true) {
                                            at = new AbortThread(request, nextToPrepare,
                                                AbortMsg.STATUS_CANCELED);
                                        } else {
                                            at = new AbortThread(request, nextToPrepare,
                                                AbortMsg.STATUS_NOT_NEEDED);
                                        }
                                        // The abort is sent from its own thread, so this loop does
                                        // not wait for that exchange while holding the
                                        // tracking-data lock.
                                        at.start();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            }

        /*******************************************************************************************
         * Get the next machine to prepare.
         ******************************************************************************************/
        private MachineId getNextToPrepare(RbfRequest request) {
            RequestTrackingData trackingData = request.getTrackingData();

            // Variables.
            List potential = new ArrayList();

            // Add candidate machines.  Scope 2 uses the tracking data's handler subset; other
            // scopes ask the handler manager.
            int scope = request.getScope();
            // For scope 2 a null handlerSubset leaves no candidates, so null is returned.
            if (scope == RbfRequest.SCOPE_SUBSET) {
                if (trackingData.handlerSubset != null) {
                    potential.addAll(trackingData.handlerSubset);
                }
            } else {
                HandlerManager handlerMgr = HandlerManager.getHandlerManager();
                potential.addAll(handlerMgr.getHandlingMachines(request.getType(), scope));
            }

            // Remove other entries from the in-process data.
            if (trackingData.askingToPrepare != null) {
                // Every machine on any in-process list is excluded. A machine is therefore offered
                // again only after it leaves all of them.
                potential.removeAll(trackingData.askingToPrepare);
            }
            if (trackingData.preparing != null) {
                potential.removeAll(trackingData.preparing);
            }
            if (trackingData.busy != null) {
                potential.removeAll(trackingData.busy);
            }
            if (trackingData.aborting != null) {
                potential.removeAll(trackingData.aborting);
            }
            if (trackingData.unusable != null) {
                potential.removeAll(trackingData.unusable);
            }

            // Nothing left.
            if (potential.isEmpty()) {
                // Tracing.
                Trace.trace(TRACE_MASKF, "Potential: None");
                return null;
            }

            // Tracing.
            Trace.trace(TRACE_MASKF, "Potential: " + RbfUtils.getMachineInfo(potential));

            // Return the local machine if it is available.
            MachineId localMachine = fcsServer.getLocalMachineId();
            // The local machine is preferred whenever it is a candidate. Otherwise each remaining
            // candidate is equally likely; with 4 candidates nextInt(4) yields an index 0 through
            // 3.
            if (potential.contains(localMachine) == true) {
                return localMachine;
            }

            // Otherwise, select the next randomly.
            return (MachineId)potential.get(random.nextInt(potential.size()));
            }

        /*******************************************************************************************
         * Create a prepare message.
         ******************************************************************************************/
        private PrepareMsg createPrepareMsg(RbfRequest request) {
            PrepareMsg prepareMsg = null;

            try {
                // An encoding failure closes the request with result code 4 and detail 1056, and
                // returns null so the caller stops.
                prepareMsg = new PrepareMsg(request);
            } catch (PersistenceException pe) {
                // Encoding problem.  Assume the request is bad and deep-six it.

                // Substitute detail description.
                String desc = pe.getClass().getName() + " encoding " +
                    request.getClass().getName() + ":\n" +
                    RbfUtils.getStackTrace(pe);

                // Add an error detail.
                RbfErrorDetail detail =
                    new RbfErrorDetail(RbfErrorDetail.REASON_ENCODE_ERROR, desc);

                // Report and close.
                ResultReporter.reportAndClose(request, RbfResult.RESULT_INVALID_REQUEST,
                    detail);
            }

            return prepareMsg;
            }

        /*******************************************************************************************
         * Send a prepare message to a target machine.
         ******************************************************************************************/
        private PrepareReply sendPrepareMsg(PrepareMsg msg, MachineId target,
                RbfRequest request) {
            // Variables.
            PrepareReply prepareReply = null;

            // Send the message.
            try {
                CommManager commMgr = CommManager.getCommManager();
                // Timeout is 180000 ms (three minutes). A message failure returns null, which the
                // caller treats the same as no answer and marks the machine unusable.
                RbfReply reply = commMgr.send(msg, target, PREPARE_MSG_TIMEOUT);
                if (reply instanceof PrepareReply) {
                    prepareReply = (PrepareReply)reply;
                } else {
                    // Note the error cause.
                    String desc = "Internal error: Invalid prepare reply (" +
                        reply.getClass().getName() + ") received from " +
                        RbfUtils.getMachineInfo(target) + " " + request.getIdentifier();

                    // Tracing.
                    Trace.trace(TRACE_MASKF, desc);

                    // Log problem.
                    FrameworkLog fl = new FrameworkLog(classLogInfo, RbfErrorIds.PROTOCOL_ERROR);
                    fl.add(desc);
                    fl.add(RbfUtils.getLoggingInfo(request));
                    fl.log();
                }
            } catch (RbfException rbfe) {
                // Message failure; no reply is returned.
            }

            return prepareReply;
            }

        /*******************************************************************************************
         * Check for change in target boot.
         ******************************************************************************************/
        private boolean isBootChanged(MachineId target, Date boot) {
            // Get the current boot time.
            Date currentBoot = fcsServer.getBootTime(target);

            // Validate the current state, assuming a request is locked to a boot time.
            if (boot == null) {
                // A null original boot counts as changed only if a boot time is known now; null
                // before and after counts as unchanged.
                if (currentBoot == null) {
                    return false;
                } else {
                    return true;
                }
            }

            // Compare the boot times.
            return (boot.equals(currentBoot) != true);
            }

        /*******************************************************************************************
         * Determine the result for a request and close it.
         ******************************************************************************************/
        private void findResultAndClose(RbfRequest request) {
            // The checks below run in priority order and the first match decides the result:
            // redrive, handler outage (32), not capable of offer (20), any busy (2), recorded
            // error, then 16.
            RequestTrackingData trackingData = request.getTrackingData();

            // Variables.
            RbfHandleResponse response = null;

            // Check for redrive indicator.
            if (trackingData.redrive == true) {
                // Try to get the handle response.
                try {
                    RequestHandlingManager rhMgr = RequestHandlingManager.getRequestHandlingManager();
                    // If persistence is not initialized, response stays null and the recorded
                    // error fields are used instead.
                    response = rhMgr.getHandleResponse(request.getIdentifier());
                } catch (PersistenceNotInitializedException pnie) {
                }

                // Prefer the stored handle response, then the recorded error.
                if (response != null) {
                    // A stored handle response takes precedence over any recorded error and is
                    // reported with code 28.
                    ResultReporter.reportAndClose(request,
                        28, response.getDetails());
                } else if (trackingData.errorDetail != null) {
                    // Use the error fields.
                    ResultReporter.reportAndClose(request,
                        trackingData.errorResultCode, trackingData.errorDetail);
                } else {
                    // Unexpected insufficient data situation.
                    String desc = "Internal error: Insufficient data: Redrive flag true " +
                        "without a handle response or error detail available";
                    // Redrive set with neither a stored response nor an error detail closes the
                    // request with code 8 and detail 1060.
                    RbfErrorDetail detail = new RbfErrorDetail(RbfErrorDetail.REASON_PROTOCOL_ERROR, desc);
                    ResultReporter.reportAndClose(request, RbfResult.RESULT_INTERNAL_ERROR, detail);
                }
            } else if (trackingData.handlerOutage) {
                // Check for indication that a possible handler may be temporarily unable to handle
                // incoming messages.
                ResultReporter.reportAndClose(request, 
                    32, null);
            } else if (trackingData.notCapableOffer) {
                // Check for indication that the request was not capable of being offered to a
                // remote handler due to its state.
                ResultReporter.reportAndClose(request,
                    20, null);
            } else if (trackingData.isAnyBusy() == true) {
                // At least one handler is busy.
                ResultReporter.reportAndClose(request,
                    2, null);
            } else if (trackingData.errorDetail != null) {
                // Use the error fields.
                ResultReporter.reportAndClose(request,
                    trackingData.errorResultCode, trackingData.errorDetail);
            } else {
                // Nothing left to try.
                ResultReporter.reportAndClose(request,
                    16, null);
            }
            }
        }

    /**
     * Not instantiable; all use is through the static methods.
     */
    private HandlerPreparer() {
        }

    /***********************************************************************************************
     * Prepare handlers for a request.
     **********************************************************************************************/
    static void prepareHandlers(RbfRequest request) {
        // Tracing.
        RbfRequestId requestId = request.getIdentifier();
        Trace.trace(TRACE_MASKT, "-> prepareHandlers() " + requestId);

        // In synch: Add the request to the queue; start a preparer if the queue is too large.
        synchronized (preparersLock) {
            // Add the request to the queue if not present; send trace.
            if (queue.contains(request) != true) {
                // The contains check prevents the same request being queued twice. A request
                // already taken off the queue by a preparer can still be queued again, and waiting
                // preparers are notified either way.
                queue.add(request);

                // Show the queue for documentation.
                Trace.trace(TRACE_MASKD, getQueueDump());
            }

            // Tracing.
            Trace.trace(TRACE_MASKF, queue.size() + " requests in the handler preparer queue");

            // If the queue is too large and more preparers are available, start another one.
            int active = preparers.size();
            // Example: with 0 active preparers any queued request starts one; with 3 active a
            // fourth starts only once the queue holds 7 or more (more than 2 per thread). No more
            // than 15 are started.
            if ((active < PREPARERS_MAX) &&
                (queue.size() > (QUEUE_BACKLOG_PER_THREAD * active))) {
                // Generate a tracking string for the preparer.
                Preparer preparer = new Preparer((new Date()).toString());
                // The thread is started before it is added to preparers. This ordering is harmless
                // because the lock is still held, and the new thread cannot reach its own
                // synchronized block on preparersLock until this method releases it.
                preparer.start();
                preparers.add(preparer);
            }

            // Tracing.
            Trace.trace(TRACE_MASKF, preparers.size() + " preparer threads in existence");

            // Notify any waiting preparers of the work.
            preparersLock.notifyAll();
        }

        // Tracing.
        Trace.trace(TRACE_MASKT, "<- prepareHandlers() " + requestId);
        }

    /***********************************************************************************************
     * Return a dump of the handler preparer queue.
     **********************************************************************************************/
    private static String getQueueDump() {
        // Variables.
        StringBuffer sb = new StringBuffer();

        // Start the dump.
        sb.append("Handler preparer queue:\n");

        // In synch: Build the dump string.
        synchronized (preparersLock) {
            // Output lists "1. id", "2. id" and so on, one per line in queue order; an empty queue
            // shows "1. Empty".
            if (queue.isEmpty() != true) {
                int index = 1;
                Iterator iterator = queue.iterator();
                while (iterator.hasNext()) {
                    // Get the next request.
                    RbfRequest request = (RbfRequest)iterator.next();

                    // Dump the request.
                    if (index == 1) {
                        sb.append(index + ". " + request.getIdentifier());
                    } else {
                        sb.append("\n" + index + ". " + request.getIdentifier());
                    }
                    index++;
                }
            } else {
                // Nothing in the queue.
                sb.append("1. Empty");
            }
        }

        return sb.toString();
        }
    }
