/*
 * Answers a remote machine's question about how far a request has progressed. `process` looks the
 * request up by its identifier in the request handling manager. While the request is still
 * managed, it reads the tracking state under the tracking data's lock and maps it to the matching
 * `QueryReply` status. Once the request is gone, the reply is NOT_FOUND, carrying the encoded
 * stored handle response when one exists. Any path that cannot find or read the request, including
 * a persistence failure, answers plain NOT_FOUND, so `process` always returns a non-null reply.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

//************************************************************************
//*** Description:
//***   RBF query request message.
//***************************************************************************/

class QueryMsg implements RbfMsg {

    private static final String TRACE_MASKT = "XRBFQMST"; // Trace tracing.
    private static final String TRACE_MASKF = "XRBFQMSF"; // Trace function.
    private static final String TRACE_MASKD = "XRBFQMSD"; // Trace data.

    /**
     * The message crosses machines through object serialization in `RbfChatlet`, so this value
     * must match on both ends for the receiver to read it.
     */
    private static final long serialVersionUID = 8604775869854091939L;

    /**
     * This is the only state the message carries. It is not checked here, but a null identifier
     * makes every `QueryReply` constructor in `process` throw `IllegalArgumentException`.
     */
    private RbfRequestId requestId;

    /***********************************************************************
     *** Description:
     ***     Constructor for this object.
     ***********************************************************************/
    QueryMsg(RbfRequestId requestId) {

        this.requestId = requestId;

        // Trace constructing.
        Trace.trace(TRACE_MASKT, "<> " + toString());
    }

    /***********************************************************************
     *** Description:
     ***    Retrieve the request identifier.
     ***********************************************************************/
    RbfRequestId getRequestId() {
        return requestId;
    }

    /***********************************************************************
     *** Description:
     ***   Process this query message.
     ***********************************************************************/
    public RbfReply process(MachineId sender, int protocol) {

        // Trace entry.
        Trace.trace(TRACE_MASKT, "-> process()");

        QueryReply reply = null;
        try {
            // If the persistence layer is not yet initialized, the
            // `PersistenceNotInitializedException` raised anywhere in this block is caught below
            // and answered as NOT_FOUND instead of failing the exchange.
            RequestHandlingManager rhMgr = RequestHandlingManager.getRequestHandlingManager();

            // If request is still being handled, reply accordingly.
            RbfRequest request = rhMgr.getRequest(requestId);
            if (request != null) {
                RequestTrackingData trackingData = request
                        .getTrackingData();
                // Locking the tracking data makes the state read consistent with `QueryTask`,
                // which reads and updates the same object under the same lock.
                synchronized (trackingData) {
                    int state = trackingData.getState();
                    // Each request state maps one-to-one to a reply status; for example,
                    // STATE_HANDLING becomes STATUS_HANDLING, value 4.
                    if (state == RbfRequest.STATE_SUBMITTED) {
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_PREPARING);
                    } else if (state == RbfRequest.STATE_ABORTING) {
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_ABORTING);
                    } else if (state == RbfRequest.STATE_HANDLING) {
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_HANDLING);
                    } else if (state == RbfRequest.STATE_CANCELING) {
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_CANCELING);
                    } else if (state == RbfRequest.STATE_COMPLETE) {
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_COMPLETE);
                    } else {
                        // A state outside the five known ones is reported as NOT_FOUND, so the
                        // querier treats this machine as no longer holding the request.
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_NOT_FOUND);
                    }
                }
            }

            // Otherwise, see if we have a handle response for the request.
            else {

                // A request that is no longer managed may still have left its handle response
                // behind, which lets the querier finish the request without it.
                RbfHandleResponse handleResponse = rhMgr.getHandleResponse(requestId);

                // If we do have the response, return it.
                if (handleResponse != null) {
                    try {
                        // The status stays NOT_FOUND, but the encoded response travels with it;
                        // `QueryTask`, when in STATE_HANDLING and this machine is its handler,
                        // completes the request from that encoding.
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_NOT_FOUND,
                                handleResponse);
                    } catch (PersistenceException pe) {
                        // Just return NOT_FOUND reply.
                        reply = new QueryReply(
                                requestId,
                                QueryReply.STATUS_NOT_FOUND);
                    }
                }

                // Otherwise, cannot find the request.
                else {
                    reply = new QueryReply(
                            requestId,
                            QueryReply.STATUS_NOT_FOUND);
                }
            }
        } catch (PersistenceNotInitializedException pnie) {
            // Just return NOT_FOUND reply.
            reply = new QueryReply(
                    requestId,
                    QueryReply.STATUS_NOT_FOUND);
        }

        // Trace exit.
        Trace.trace(TRACE_MASKT, "<- process()");

        return reply;
    }

    /***********************************************************************
     *** Description:
     ***   Retrieve this message as a string.
     ***********************************************************************/
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("[QueryMsg: " +
                "reqId=" + requestId +
                "]");

        return sb.toString();
    }
}
