package com.ibm.hwmca.fw.rsf;

/**
 * Processes the result of an RSF request.<br>
 * <br>
 * A <code>RsfResultProcessor</code> will be notified of completion of
 * an RSF request including an optional RsfResultDetails object
 * providing detailed results.<br>
 * <br>
 * An RsfResultProcessor may also be notified of the (non-)acceptance
 * of a request by the RSF implementation. If an implementation cannot
 * submit a request to the RSF implementation via its
 * RSF implementation interface, then the related AsyncErrors topic of that 
 * interface will be provided with the failing RsfRequest.  No call
 * to the result processor will be made for this situation.<br>
 * <br>
 * An RsfResultProcessor must be a public class and should
 * have the following public methods:<br>
 * <br>
 * public <em>rsfResultProcessor</em>();<br>
 * <br>
 * void rsfRequestCompleted(RsfRequest request, RsfResult result);<br>
 * <br>
 */
public interface RsfResultProcessor {
    /**
     * The class is named by resultProcessorClassName in newRequestInstance. Per the interface
     * comment, it must be public and have a public no-argument constructor.
     */
    void rsfRequestCompleted(RsfRequest request, RsfResult result);
}
