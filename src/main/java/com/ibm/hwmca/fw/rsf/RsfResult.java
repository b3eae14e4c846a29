package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Returns the contents of the result of an RSF request.<BR>
 * <BR>
 * A request is considered to have completed execution when its result has been
 * successfully reported to its result processor.<br>
 * <br>
 * If there is a non-recoverable error in the RSF infrastructure, or the
 * state of the internal process support subsystem is not yet enabled,
 * then no processing or reporting of requests will occur until a
 * restart or enablement has successfully occurred.<br>
 * <br>
 * There are two types of results.<br>
 * 1) Results reported while request validation is occurring on a UMC.<br>
 * 2) Results reported when a  request has completed processing.<br>
 * <br>
 * Validation results indicate that a request has been validated on
 * the UMC and that processing of the request will be attempted.<br>
 * <br>
 * Specific handles, details and results regarding validation and
 * processing of a request will vary by implementation.<br>
 * <br>
 * If request validation fails, a validation fail result will be
 * reported and processing will not be attempted.<br>
 * <br>
 * Reporting of an abort when processing has started indicates that
 * processing was attempted but was somehow abruptly terminated due to
 * an internal failure such as the UMC being rebooted while processing
 * was occurring.<br>
 * <br>
 * The RsfResult will contain the result of the valiidation or the
 * request execution, as well as details, handles and data gathered
 * during one of these phases.  Note that having a valid RsfResult
 * object does not necessarilly mean an error did not occur, only that
 * the RSF implemntation, at some level, properly created the result
 * object.<br>
 * <br>
 * The RsfResult object is characterized by three items:<br>
 * 1) a generic status or result, defining general completion.<br>
 * 2) a specific reason code, which defines the reason behind the status.<br>
 * 3) RsfResultDetails additional information related to the result.<br>
 * <br>
 * The availability and content of additional information related to a
 * request result is defined by an RSF implementation and the
 * RsfResultProcessor class specified during a request's
 * construction.<br>
 * <br>
 */
public interface RsfResult {
    /**
     * Indicates that all custom or RSF-defined validation has
     * completed successfully and processing of the request by a remote
     * RSF implementation will occur.
     * 
     * This does not necessarily mean the request has completed successfully,
     * only that may refer to status reported via the getStatusCode() method 
     * during execution of a request.<br>
     * <br>
     * 
     */
    int RESULT_OK = 1;
    
    /**
     * Indicates that request validation failed. 
     */
    int RESULT_FAILED = 2; 
    
    /**
     * Indicates that something was wrong with the request itself.  It was
     * either cancelled by the user, the request data was invalid, or the
     * request's RSF implementation was not available.
     */
    int RESULT_INVALID_REQUEST = 3;
    
    /**
     * Indicates that an internal error occurred while executing the request.
     */
    int RESULT_INTERNAL_ERROR = 4;

    /**
     * Indicates that this request cannot be processed by the
     * implementation instance to which it was submitted.  The caller
     * should send it to another implementation instance or to the
     * local console's preferred implementation.<BR>
     * <BR>
     * Note that the caller should <b>not</b> consider the result
     * value to indicate that the other request has failed.
     */
    int RESULT_NOT_CAPABLE = 5;    
    
    /** Indicates that the request has been cancelled by the submitter.
    */
    int RESULT_CANCELED_BY_SUBMITTER = 6;
    
    /** Indicates that the request has been cancelled by the user.
    */
    int RESULT_CANCELED_BY_USER = 7;
    
    /**
     * This constant represents a reason for failure.
     */
    int TRANSMISSION_ERROR = 1;
    
    /**
     * This constant represents a reason for failure.
     */
    int REMOTE_SYSTEM_ERROR = 3;
    
    /**
     * This constant represents a reason for failure.
     */
    int CALL_HOME_SERVER_INTERNAL_ERROR = 7;
    
    /**
     * This constant represents a reason for failure.
     */
    int NOT_REGISTERED = 5;
    
    /**
     * This constant represents a reason for failure.
     */
    int NOT_PERMITTED = 9;
    
    /**
     * Get the RsfRequest corresponding to this result.
     */
    RsfRequest getRequest();
    /**
     * Get the RSF implementation-defined status of the result.
     */
    int getStatusCode();

    /**
     * Gets a localized message describing the result status.
     */
    LocalizableText getStatusMessage();

    /**
     * The RSF implementation-defined reason for the result status.
     * 
     */
    int getReasonCode();

    /**
     * Gets a localized message describing the reason the status was obtained.
     */
    LocalizableText getReasonMessage();

    /**
     * Returns summary or detailed information regarding the RSF
     * request result.
     *
     * @return an RsfResultDetails object containing detailed information or <code>null</code> if none is available.
     */
    RsfResultDetails getDetails();
}
