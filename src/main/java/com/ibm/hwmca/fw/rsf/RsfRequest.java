package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

/**
 * The local interface to an RSF request.<BR>
 * <BR>
 * Objects will implement this interface to contain the data and
 * methods needed to process a single RSF request.  For serializable
 * access to an RSF request, a serializable interface to
 * <code>RsfRequest</code> implementations must be provided.<br>
 * <br>
 * Software running on a UMC may obtain instances of
 * <code>RsfRequest</code> from the <code>newRequestInstance</code>
 * method on <code>RemoteSupportFacility</code> instances obtained
 * from <code>RsfManager.getPreferredRsf()</code> or
 * <code>RsfManager.getRsf()</code>.<br>
 * <br>
 * Using a method on <code>RemoteSupportFacility</code>, a Mgr process
 * may obtain a list of all requests currently being processed on us,
 * to enable monitoring of the RSF.  The request state of one of the
 * returned <code>RsfRequest</code> requests may be changed via
 * methods on this interface and some values in the request may be
 * displayed.
 * <br>
 */

public interface RsfRequest {

    /**
     * The request instance is new but has not yet been submitted to a specific RSF implementation for processing.<br>
     */
    public final static int STATE_NEW = 0;
    
    /**
     * The request has been submitted to a specific RSF implementation instance but has not yet been accepted for processing.<br>
     */
    public final static int STATE_SUBMITTED = 1;
    
    /**
     * The request has been accepted by a specific RSF implementation instance and is in the process of being handled.<br>
     */
    public final static int STATE_HANDLING = 2;
    
    /**
     * The RSF implementation has received but not yet processed a previous cancellation request.<br>
     * This is not used if cancellation is not supported by the RSF implementation.<br>
     */
    public final static int STATE_CANCELING = 3;
    
    /**
     * Processing of the request has fully completed, and results are in the process of reporting to a result processor.<br>
     */
    public final static int STATE_RESULT_REPORTING = 4;
    
    /**
     * Processing of the request has completed and been reported, or was
     * not accepted by the RSF implementation as having a valid request.<br>
     */
    public final static int STATE_COMPLETE = 5;
    
    /**
     * Public identifier associated with the request.<br>
     * <br>
     * This identifier is expected to uniquely identify the request
     * over all requests processed by the RSF in the lifetime of the
     * request, and to maintain the uniquely after restarts.<br>
     * <br>
     * If an implementation generates uniqueness on some sub-range of
     * all possible values of a string, then the contents of the
     * string are no longer required to be unique.
     *
     * @return String containing the identifier for this request.  This identifier may contain any combination of Java-characters, and should be treated as an opaque Java object.  It is guaranteed to be non-null and non-zero length, and will be globally unique. 
     */
    String getId();

    /**
     * Text describing what the request is to process.
     *
     * @return description of the reuest to process.
     */
    LocalizableText getDescription();

    /**
     * Returns a String containing the name of the class to be used to report the results of processing the request.
     *
     * @return String giving result processor, or <code>null</code> if results were not reported.
     */
    String getResultProcessor();

    /**
     * Returns the RsfRequestBody contained in this request.
     *
     * @return the RsfRequestBody contained in this request.
     */

    RsfRequestBody getBody();

    /**
     * Submit an RSF request to be handled by an RSF implementation.<br>
     * <br>
     * If the request is already in a submitting state, this leaves the state  
     * unchanged and returns immediately.  If this is the same thread that
     * is currently executing this method as the result of a callback from
     * submit(), this also returns immediately.<br>
     * <br>
     * Error detection is best-effort.  For some kinds of errors, detection may -only- occur after an attempt has 
     * been made to process the request.<br> 
     *
     * @throws RsfException the RSF implementation cannot receive any request at the moment.
     * @throws IllegalArgumentException the request is either too big or not well-formed (an undefined request parameter or missing a required parameter).
     * @throws IllegalStateException the request has already been submitted.
     * @throws UnsupportedOperationException this method cannot be used to submit this request to this RSF implementation.
     * 
     */
    void submit() throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException, RsfException;

    /**
     * Cancel a previously submitted request.<br>
     * <br>
     * If cancellation is supported by the RSF implementation, this
     * requests that processing be stopped or withdrawn from processing.
     * Irrespective of whether the request is cancelable, notification 
     * by the processor is a best effort only.
     * 
     * @throws IllegalStateException the request has not been submitted yet.
     * 
     */
    void cancel() throws IllegalStateException;

    /**
     * Returns the current state of the request.<br>
     * <br>
     * This indicates the handling state of the request.<br>
     * <br>
     * This state is an integer rather than an enumerated value in
     * order to simplify the use of RsfRequest from scripts and other non-strongly-typed languages/environments.
     *
     * @return an integer indicating the state of the request. */
    int getState();

    /** The name of the RSF call home server that submitted the request to the RSF or <code>null</code> if not known.
     *
     * @return the name of the RSF call home server that submitted the request to the RSF.
     */
    String getCallHomeServerName();
    
    /** The timestamp when the request was submitted to the RSF.  The timestamp is in UTC time.
     *
     * @return a java.util.Date object containing the date/time this request was submitted to the RSF.
     */
    Date getSubmitDate();

}
