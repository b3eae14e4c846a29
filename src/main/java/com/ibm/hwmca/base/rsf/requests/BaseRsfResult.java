package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * BaseRsfResult represents the processing status of a BaseRsfRequest.
 */
public class BaseRsfResult implements RsfResult {

    /**
     * Fixed at construction; there is no setter for the status.
     */
    private int status;
    private int reasonCode;
    private LocalizableText statusMsg;
    private LocalizableText reasonMsg;
    private RsfRequest rsfRequest;
    private RsfResultDetails resultDetails;

    /**
     * Constructs a result for the given request.
     */
    BaseRsfResult(RsfResultDetails resultDetails, int status, RsfRequest request) {
        // The reason code starts at 0 and both messages start as null until their setters are
        // called. The constructor is package-private, so only this package creates results.
        super();
        this.status = status;
        this.resultDetails = resultDetails;
        this.rsfRequest = request;
    }

    /**
     * Returns the RsfRequest that initiated this event.
     *
     * @return the request that initiated this event.
     */
    public RsfRequest getRequest() {
        return rsfRequest;
    }

    /**
     * Returns a status code indicating the result of processing an RsfRequest.
     *
     * @return status code
     */
    public int getStatusCode() {
        return status;
    }

    /**
     * Returns a reason code qualifying the status.
     * 
     * @return the reason code, or 0 if not set.
     */
    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * Sets the reason code for this result.
     * 
     * @param reasonCode
     *            The reason code for this result.
     */
    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Returns a processing status descriptor message. The message rtrned is language independent and
     * has to be transformed/localized by the caller.
     * 
     * @return the processing status message.
     * @see LocalizableText
     */
    public LocalizableText getStatusMessage() {
        return statusMsg;
    }

    /**
     * Sets the processing status descriptor message. The message given should be language independent
     * and has to be transformed/localized by the caller.
     * 
     * @param statusMessage
     *            The processing status message
     * @see LocalizableText
     */
    public void setStatusMessage(LocalizableText statusMessage) {
        statusMsg = statusMessage;
    }

    /**
     * Returns a reason code description message. The message returned is language independent and has
     * to be transformed/localized by the caller.
     * 
     * @return The processing reason descriptor message
     * @see LocalizableText
     */
    public LocalizableText getReasonMessage() {
        return reasonMsg;
    }

    /**
     * Sets the reason code descriptor message. The message given should be language independent and has
     * to be transformed/localized by the caller.
     * 
     * @param reasonCodeMessage
     *            The reason code descriptor message
     * @see LocalizableText
     */
    public void setReasonCodeMessage(LocalizableText reasonCodeMessage) {
        reasonMsg = reasonCodeMessage;
    }

    /**
     * Returns detailed processing status on an RsfRequest.
     *
     * @return the processing status details object.
     */
    public RsfResultDetails getDetails() {
        return resultDetails;
    }

    /**
     * Sets the RsfResultDetails for this request's result.
     * 
     * @param details the processing status details object
     */
    void setDetails(RsfResultDetails details) {
        // Package-private, unlike the other setters; it replaces the details passed to the
        // constructor.
        resultDetails = details;
    }

}
