package com.ibm.hwmca.base.norsf;

import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RequestQueueListener;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of the <code>RemoteSupportFacility</code> interface
 * that provides no remote support.  This class
 * is designed to be used in the absence of any other implementation.
 * @see RemoteSupportFacility
 * @see RsfRequest
 * @see RequestQueueListener
 */
public class NoRemoteSupportFacility implements RemoteSupportFacility {
    /* ------------------------------------------------------------------ */
    /*************************  Tracing  **********************************/
    /* ------------------------------------------------------------------ */
  	private final static String TRACE_MASKT = "XRSFNIMT";
  	private final static String TRACE_MASKF = "XRSFNIMF";
	private static final String TRACE_MASKD = "XRSFNIMD";

    /* ------------------------------------------------------------------ */
    /***************************  Fields  *********************************/
    /* ------------------------------------------------------------------ */

    private static NoRemoteSupportFacility noRsf = null;

    /**
     * String that identifies this implementation.
     */
    public static final String IMPL_ID = "com.ibm.hwmca.base.norsf.NoRsfImpl";

    /* ------------------------------------------------------------------ */
    /*************************  Constructors  *****************************/
    /* ------------------------------------------------------------------ */

    private NoRemoteSupportFacility() {
	Trace.trace(TRACE_MASKT, "<> NoRemoteSupportFacility()");
    }

    /**
     * Lazily creates the single instance. The method is synchronized so concurrent first calls
     * cannot create two instances.
     */
    public static synchronized NoRemoteSupportFacility getNoRsf() {

	if (noRsf == null) { 
	    noRsf = new NoRemoteSupportFacility();
	}

	return noRsf;
    }

    /**
     * Returns the same shared instance as getNoRsf().
     */
    public static RemoteSupportFacility getRsf() {
	return getNoRsf();
    }

    /* ------------------------------------------------------------------ */
    /******************  RemoteSupportFacility Interface  *****************/
    /* ------------------------------------------------------------------ */

    /**
     * Not supported by this implementation; always throws
     * <code>UnsupportedOperationException</code>.
     * @param body the object which describes the request
     * @param resultProcClassName fully qualified name of a class implementing
     * the <code>RequestProcessor</code> interface, or <code>null</code>
     * if no automatic result processing is desired
     * @param shortDesc the short description used when displaying this
     * request to a user
     */  
    public RsfRequest newRequestInstance(RsfRequestBody body, 
					 String resultProcClassName,
					 LocalizableText shortDesc)
	    throws IllegalArgumentException, UnsupportedOperationException {

	Trace.trace(TRACE_MASKT, "<> newRequestInstance()");

	// Thrown on every call, so callers cannot create requests through this implementation.
	throw new UnsupportedOperationException();
    }

    /**
     * Returns <code>null</code>, as there are no requests in this
     * implementation.
     */
    public RsfRequest getRequest(String id) {
	Trace.trace(TRACE_MASKT, "<> getRequest(" + id + ")");
	
	// Always null, whatever the id, because no requests ever exist here.
	return null;
    }
	
    /** 
     * Returns the identifier of this implementation.
     */
    public String getImplId() {
	return IMPL_ID;
    }
	
    /**
     * Returns an array of <code>List</code> objects representing the
     * queued requests, one for each of the queue types.
     * In this implementation every list is empty.
     * @return an array with an entry for each queue type in the 
     * order of QUEUE_IDXs.
     */
    public List[] getQueuedRequests(RequestQueueListener listener) {
	// The listener is not stored, so it is never notified.
	Trace.trace(TRACE_MASKT, "-> getQueuedRequests()");

	List emptyList = new ArrayList();
	// Both entries are the same list object, so a change made through one entry shows in the
	// other. A new list is created on each call.
	List[] nullList = new List[] { emptyList, emptyList };


	Trace.trace(TRACE_MASKT, "<- getQueuedRequests()");

	return nullList;
    }

	/**
	 * Returns a list of available remote managers, which is always empty.
	 */
	public List getAvailableCallHomeServers() {
		Trace.trace(TRACE_MASKT, "<> getAvailableCallHomeServers()");
		
		return new ArrayList();
	}

    /**
     * Removes a listener that was registered via a call to
     * <code>getQueuedRequests()</code>
     */
    public void removeQueueListener(RequestQueueListener listener) {
	// Nothing to remove, since listeners are never stored.
	Trace.trace(TRACE_MASKT, "<> removeQueueListener()");
    }

    /**
     * The value is ignored; isCallHomeServerEnabled() still returns false.
     */
    public void setCallHomeServerEnabled(boolean enabled) {
	Trace.trace(TRACE_MASKT, "<> setCallHomeServerEnabled(" + enabled + ")");
    }
    
    public boolean isCallHomeServerEnabled() {
	Trace.trace(TRACE_MASKT, "<> isCallHomeServerEnabled() " + false);
    	
	return false;
    }

    /**
     * The value is ignored; isCallHomeEnabled() still returns false.
     */
    public void setCallHomeEnabled(boolean enabled) {
	Trace.trace(TRACE_MASKT, "<> setCallHomeEnabled(" + enabled + ")");
    }

    public boolean isCallHomeEnabled() {
	Trace.trace(TRACE_MASKT, "<> isCallHomeEnabled() " + false);
    	
	return false;
    }

    public boolean isCallHomeServerAvailable() {
		Trace.trace(TRACE_MASKT, "<> isCallHomeServerAvailable() " + 
	    	false);

		return false;
	    }
}
