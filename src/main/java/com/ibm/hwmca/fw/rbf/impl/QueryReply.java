/*
 * Carries the answer to a query: the request identifier, one of six status codes and, optionally,
 * the persisted encoding of a handle response. Both constructors reject a null identifier or an
 * unknown status with `IllegalArgumentException` before storing anything. The three-argument
 * constructor also encodes the response through `PersistenceManager`; if that fails, it traces,
 * logs and rethrows. On the receiving machine `process` does nothing beyond tracing. The querier
 * reads the result through `getStatus` and `getResponseEncoding`.
 */
package com.ibm.hwmca.fw.rbf.impl;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.util.Trace;

//************************************************************************
//*** Description:
//***   RBF query response message.
//***************************************************************************/

class QueryReply implements RbfReply {

    private static final String TRACE_MASKT = "XRBFQMRT"; // Trace tracing.
    private static final String TRACE_MASKF = "XRBFQMRF"; // Trace function.
    private static final String TRACE_MASKD = "XRBFQMRD"; // Trace data.

    /**
     * The byte 85 and the short name identify this class in the framework log entries written when
     * encoding fails.
     */
    private static final FrameworkClassLogInfo classLogInfo =
            new FrameworkClassLogInfo(
                    (byte) 85,
                    "RBF-QueryRpy");

    /**
     * Replies are serialized back to the querying machine, so this value must stay in step with
     * the receiver's copy of the class.
     */
    private static final long serialVersionUID = -3128239139247611716L;

    /**
     * Only these six values pass `isValidStatus`; any other value, such as 1 or 3, makes both
     * constructors throw.
     */
    static final int STATUS_PREPARING = 0;
    static final int STATUS_ABORTING = 2;
    static final int STATUS_HANDLING = 4;
    static final int STATUS_CANCELING = 8;
    static final int STATUS_COMPLETE = 12;
    static final int STATUS_NOT_FOUND = 16;

    private RbfRequestId requestId;
    private int status;
    /**
     * The two-argument constructor leaves this null; it is set only when a handle response was
     * encoded successfully.
     */
    private byte[] responseEncoding;

    /***********************************************************************
     *** Description:
     ***     Constructor for this object.
     ***********************************************************************/
    QueryReply(RbfRequestId requestId, int status) {

        if (requestId == null) {
            throw new IllegalArgumentException(
                    "Null request identifier specified");
        }

        // Validation happens before the fields are assigned, so a rejected reply is never partly
        // built.
        if (!isValidStatus(status)) {
            throw new IllegalArgumentException(
                    "Invalid status specified");
        }

        this.requestId = requestId;
        this.status = status;

        // Trace constructing.
        Trace.trace(TRACE_MASKT, "<> " + toString());
    }

    /***********************************************************************
     *** Description:
     ***     Constructor for this object.
     ***********************************************************************/
    QueryReply(
            RbfRequestId   requestId,
            int            status,
            RbfHandleResponse handleResponse)
            throws PersistenceException {

        if (requestId == null) {
            throw new IllegalArgumentException(
                    "Null request identifier specified");
        }

        if (!isValidStatus(status)) {
            throw new IllegalArgumentException(
                    "Invalid status specified");
        }

        this.requestId = requestId;
        this.status = status;

        try {
            // The returned manager is not kept; only the static `encode` result is stored.
            PersistenceManager.getPersistenceManager();
            responseEncoding = PersistenceManager.encode(handleResponse);
        }

        // Trace and log any persistence errors.
        catch (PersistenceException pe) {

            // The trace names both the exception type and the response class along with the
            // request, so failing encodings can be told apart.
            Trace.trace(TRACE_MASKF,
                    pe.getClass().getName() +
                    " encoding " +
                    handleResponse.getClass().getName() +
                    " " +
                    requestId);
            Trace.trace(TRACE_MASKF, pe);

            // The failure is logged under ENCODE_ERROR together with the general RBF logging
            // information.
            FrameworkLog fl = new FrameworkLog(
                    classLogInfo,
                    RbfErrorIds.ENCODE_ERROR,
                    pe);

            fl.add(RbfUtils.getLoggingInfo());
            fl.log();

            // Rethrowing lets the caller fall back to a reply without an encoding, as `QueryMsg`
            // does by answering plain NOT_FOUND.
            throw pe;
        }

        // Trace constructing.
        Trace.trace(TRACE_MASKT, "<> " + toString());
    }

    /***********************************************************************
     *** Description:
     ***   Validate the specified status.
     ***********************************************************************/
    boolean isValidStatus(int status) {

        // The cases fall through to a single true, so adding a status constant also needs a case
        // here or replies using it are rejected.
        switch (status) {
            case STATUS_PREPARING:
            case STATUS_ABORTING:
            case STATUS_HANDLING:
            case STATUS_CANCELING:
            case STATUS_COMPLETE:
            case STATUS_NOT_FOUND:
                return true;

            default:
                return false;
        }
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
     ***    Retrieve the status.
     ***********************************************************************/
    int getStatus() {
        return status;
    }

    /***********************************************************************
     *** Description:
     ***    Retrieve the response encoding.
     ***********************************************************************/
    byte[] getResponseEncoding() {
        // The stored array itself is returned, so callers that change it change this reply's
        // encoding.
        return responseEncoding;
    }

    /***********************************************************************
     *** Description:
     ***   Process this query reply message.
     ***********************************************************************/
    public void process(MachineId sender, int protocol) {

        // Trace entry.
        Trace.trace(TRACE_MASKT, "-> process()");

        // Trace exit.
        Trace.trace(TRACE_MASKT, "<- process()");
    }

    /***********************************************************************
     *** Description:
     ***   Retrieve this message as a string.
     ***********************************************************************/
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("[QueryReply: " +
                "reqId=" + requestId +
                ", status=" + status);

        // Only whether an encoding is present is printed, never its bytes, which keeps trace lines
        // short.
        if (responseEncoding != null) {
            sb.append(", responseEncoding=yes");
        }else {
            sb.append(", responseEncoding=null");
        }

        sb.append("]");

        return sb.toString();
    }
}
