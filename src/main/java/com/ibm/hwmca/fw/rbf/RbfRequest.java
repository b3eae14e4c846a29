package com.ibm.hwmca.fw.rbf;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rbf.impl.RbfUtils;
import com.ibm.hwmca.fw.rbf.impl.RequestHandlingManager;
import com.ibm.hwmca.fw.rbf.impl.RequestManager;
import com.ibm.hwmca.fw.rbf.impl.RequestTrackingData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Request to instigate some activity by one or more handlers.<P>

    RBF request objects represent the persistent state of requests maintained
    by the RBF infrastructure.<P>
    
    This class contains the attributes of an RBF request:
    <OL>
      <LI><B>an identifier generated when the request is created</B></LI>

      <LI><B>a flag indicating whether or not the request should be persisted
             by RBF</B></LI>

      <LI><B>an application body object, or null if no body is needed</B><BR>
          The body must implement java.io.Serializable, Persistable or
          PersistentData.</LI>
          
      <LI><B>a short description (localizable text) describing the
             request</B></LI>

      <LI><B>a type identifying the request</B></LI>
          
      <LI><B>result processor class name</B><BR>
          The fully qualified name of a class implementing
          RbfResultProcessor.</LI>

      <LI><B>request scope</B><BR>
          This scope can be "local only", "any available", or "subset".</LI>
      
      <LI><B>request state</B></LI>

      <LI><B>date of submit</B></LI>
      
      <LI><B>identifier of the origin machine</B></LI>

      <LI><B>identifier of the handling machine</B></LI>
    </OL>

  @see com.ibm.hwmca.fw.util.LocalizableText
*/

public class RbfRequest
  implements Persistable
{
    /**
     * Trace masks for this class; only TRACE_MASKT is used, around submit and cancel.
     */
    static final private String TRACE_MASKT="XRBFREQT";
    static final private String TRACE_MASKF="XRBFREQF";
    static final private String TRACE_MASKD="XRBFREQD";

    /** unique identifier */
    private RbfRequestId identifier=null;

    /** user-defined type of the request */
    private RbfRequestType type=null;
    
    /** description */
    private LocalizableText shortDescription=null;
    
    /** result processor fully qualified class name */
    private String resultProcessor=null;

    /** application object used to handle the request (may be null) */
    private Object body=null;
    
    /** indicates whether or not the request should be persisted */
    private boolean persist=true;

    /** request scope */
    private int scope=SCOPE_ANY_AVAILABLE;

    /** tracking data associated with the request */
    private RequestTrackingData trackingData=new RequestTrackingData();
    
    /** cached result processor interface class */
    private static final Class RBF_RESULT_PROCESSOR_CLASS=
        
        RbfRequest.cachedResultProcessorClass==null ?
            (RbfRequest.cachedResultProcessorClass=classForName("com.ibm.hwmca.fw.rbf.RbfResultProcessor"))
            :
            RbfRequest.cachedResultProcessorClass;

    /** request only applies to local machine */
    public static final int SCOPE_LOCAL_ONLY=0;
    
    /** request applies to any available machine */
    public static final int SCOPE_ANY_AVAILABLE=1;
    
    /** request applies to a preselected subset of machines */
    public static final int SCOPE_SUBSET=2;
    
    /** state before the request is submitted */
    public static final int STATE_NEW=0;
    
    /** request has been submitted */
    public static final int STATE_SUBMITTED=4;
    
    /** request is being aborted */
    public static final int STATE_ABORTING=6;
    
    /** request is being handled */
    public static final int STATE_HANDLING=8;

    /** request is being canceled */
    public static final int STATE_CANCELING=12;

    /** handling has terminated and a result report is pending */
    public static final int STATE_REPORT_PENDING=16;
    
    /** request is complete */
    public static final int STATE_COMPLETE=20;
    
    /** <CODE>RbfRequest</CODE> constructor.<P>
         
        By default, the request will be persisted and its scope will be set to
        <B>SCOPE_ANY_AVAILABLE</B>.

        @param type type of request, must not be null
        @param shortDescription short description of the request
        @param resultProcClassName name of the result processor class
        @param body application body object
	@throws IllegalArgumentException if the body does not implement Serializable,
	        Persistable or PersistentData, or the result processor is
	        null or does not implement RbfResultProcessor
	*/

    public RbfRequest (RbfRequestType type, LocalizableText shortDescription, String resultProcClassName, Object body)
    {
        // Defaults are a persisted request with any-available scope. All validation happens in the
        // six-argument constructor.
        this(type, shortDescription, resultProcClassName, body, true, SCOPE_ANY_AVAILABLE);
    }
    
    /** <CODE>RbfRequest</CODE> advanced constructor.<P>

        @param type type of request, must not be null
        @param shortDescription short description of the request
        @param resultProcClassName name of the result processor class
        @param body application body object
	@param persist <B>true</B> if the request is to be persisted;
		       <B>false</B> otherwise
        @param scope SCOPE_LOCAL_ONLY or SCOPE_ANY_AVAILABLE
	@throws IllegalArgumentException if the body does not implement Serializable,
	        Persistable or PersistentData, the result processor is
	        null or does not implement RbfResultProcessor, or the scope is invalid
	*/

    public RbfRequest (RbfRequestType type, LocalizableText shortDescription, String resultProcClassName, Object body, boolean persist, int scope)
    {
        
        // Every check runs before any field is assigned. The identifier is generated only after
        // all checks pass.
        if (type==null)
            throw new IllegalArgumentException("Null request type");
        
        if (resultProcClassName==null)
            throw new IllegalArgumentException("Null result processor class name");
        
        // SCOPE_SUBSET is rejected here. A subset request has to go through the constructor that
        // takes a Set of machine ids.
        if (scope!=SCOPE_LOCAL_ONLY && scope!=SCOPE_ANY_AVAILABLE)
            throw new IllegalArgumentException("Invalid scope");
	
	// A null body is accepted. Otherwise the body must implement one of three interfaces. Their
	// Class objects are looked up on first use and kept in static fields.
	if (body!=null &&
	    !(serializableClass==null ? (serializableClass=classForName("java.io.Serializable")) : serializableClass).isAssignableFrom(body.getClass()) &&
	    !(persistableClass==null ? (persistableClass=classForName("com.ibm.hwmca.fw.persist.Persistable")) : persistableClass).isAssignableFrom(body.getClass()) &&
	    !(persistentDataClass==null ? (persistentDataClass=classForName("com.ibm.hwmca.fw.persist.PersistentData")) : persistentDataClass).isAssignableFrom(body.getClass()))
	{
	    String msg="The body does not implement either java.io.Serializable, "+
	               "com.ibm.hwmca.fw.persist.Persistable, "+
		       "or com.ibm.hwmca.fw.persist.PersistentData";
	    throw new IllegalArgumentException(msg);
        }
    	
        try {
        
            // Loads the named class now, so an unknown name is reported as
            // IllegalArgumentException at construction time.
            Class resultProcClass=Class.forName(resultProcClassName);
            if (!RBF_RESULT_PROCESSOR_CLASS.isAssignableFrom(resultProcClass)) {
                String msg="The RBF result processor class does not implement "+
                           RBF_RESULT_PROCESSOR_CLASS.getName();
                throw new IllegalArgumentException(msg);
            }
        }
        catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException("ClassNotFoundException: "+cnfe.getMessage());
        }
        
        // A null description is replaced, so a request built here never has a null short
        // description.
        if (shortDescription==null)
            shortDescription=new LocalizableText("Undescribed RBF request");
            
        /* store data */
        
        this.type=type;
        this.shortDescription=shortDescription;
        this.resultProcessor=resultProcClassName;
        this.body=body;
        this.persist=persist;
        this.scope=scope;
        
        /* generate id so all remote managers know what request they're talking about */
        
        identifier=new RbfRequestId();
    }

    /** <CODE>RbfRequest</CODE> advanced constructor for <B>SCOPE_SUBSET</B>.<P>

        @param type type of request, must not be null
        @param shortDescription short description of the request
        @param resultProcClassName name of the result processor class
        @param body application body object
	@param persist <B>true</B> if the request is to be persisted;
		       <B>false</B> otherwise
	@param handlerSubset set of preselected machine ids
	@throws IllegalArgumentException if the body does not implement Serializable,
	        Persistable or PersistentData, the result processor is
	        null or does not implement RbfResultProcessor, or the handler
	        subset is null, empty or contains a null or non MachineId element
	*/

    public RbfRequest (RbfRequestType type, LocalizableText shortDescription, String resultProcClassName, Object body, boolean persist, Set handlerSubset)
    {
        
        // These are the same checks as the scope constructor, plus the subset checks. The scope is
        // always forced to SCOPE_SUBSET.
        if (type==null)
            throw new IllegalArgumentException("Null request type");
        
        if (resultProcClassName==null)
            throw new IllegalArgumentException("Null result processor class name");
        
        // Null or empty sets are caught here. Null and non-MachineId entries are caught by the
        // element loop further down.
        if (handlerSubset==null || handlerSubset.isEmpty())
            throw new IllegalArgumentException("Null or empty handler subset");
	
	if (body!=null &&
	    !(serializableClass==null ? (serializableClass=classForName("java.io.Serializable")) : serializableClass).isAssignableFrom(body.getClass()) &&
	    !(persistableClass==null ? (persistableClass=classForName("com.ibm.hwmca.fw.persist.Persistable")) : persistableClass).isAssignableFrom(body.getClass()) &&
	    !(persistentDataClass==null ? (persistentDataClass=classForName("com.ibm.hwmca.fw.persist.PersistentData")) : persistentDataClass).isAssignableFrom(body.getClass()))
	{
	    String msg="The body does not implement either java.io.Serializable, "+
	               "com.ibm.hwmca.fw.persist.Persistable, "+
		       "or com.ibm.hwmca.fw.persist.PersistentData";
	    throw new IllegalArgumentException(msg);
        }
    	
        try {
        
            Class resultProcClass=Class.forName(resultProcClassName);
            if (!RBF_RESULT_PROCESSOR_CLASS.isAssignableFrom(resultProcClass)) {
                String msg="The RBF result processor class does not implement "+
                           RBF_RESULT_PROCESSOR_CLASS.getName();
                throw new IllegalArgumentException(msg);
            }
        }
        catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException("ClassNotFoundException: "+cnfe.getMessage());
        }

	// Every element must be a non-null MachineId. For example, a set holding one MachineId and one
	// String is rejected.
	for (Iterator iterator=handlerSubset.iterator(); iterator.hasNext(); ) {
	
	    Object element=iterator.next();
	    if (element==null)
	        throw new IllegalArgumentException("Null element in handler subset");
	    else if (!(element instanceof MachineId))
	        throw new IllegalArgumentException("Non MachineId element in handler subset");
	}
        
        if (shortDescription==null)
            shortDescription=new LocalizableText("Undescribed RBF request");
            
        /* store data */
        
        this.type=type;
        this.shortDescription=shortDescription;
        this.resultProcessor=resultProcClassName;
        this.body=body;
        this.persist=persist;
	this.scope=SCOPE_SUBSET;
        // Copies the set, so later changes to the caller's set do not alter the handler subset.
        trackingData.setHandlerSubset (new HashSet(handlerSubset));
        
        /* generate id so all remote managers know what request they're talking about */
        
        identifier=new RbfRequestId();
    }

    /** (Serializable) Constructor.
    
        @param data supplied PersistentData object
	*/

    protected RbfRequest (PersistentData data) throws PersistenceException {
    
        // Only the Persistent type built by getPersistentData is accepted; any other
        // PersistentData fails this cast with ClassCastException.
        Persistent persistent=(Persistent)data;
        
        int rbfVersion = persistent.rbfVersion;

        identifier = persistent.identifier;
	type = persistent.type;
	shortDescription = persistent.shortDescription;
	resultProcessor = persistent.resultProcessor;
	// The body is not part of the persistent data, so a restored request has no body until setBody
	// is called.
	body = null;
	persist = persistent.persist;
	scope = persistent.scope;
	// Rebuilds the tracking data, replacing the fresh instance created by the field initializer.
	trackingData = new RequestTrackingData (persistent.trackingData);
    }

    /** Returns a PersistentData object for this RbfRequest. The body
        is not included. */

    public PersistentData getPersistentData () {
    
        Persistent persistent = new Persistent ();
	
	// Version number written with every saved request.
	persistent.rbfVersion = 2;
	persistent.identifier = identifier;
	persistent.type = type;
	persistent.shortDescription = shortDescription;
	persistent.resultProcessor = resultProcessor;
	persistent.persist = persist;
	persistent.scope = scope;
	persistent.trackingData = trackingData.getPersistentData();

        return persistent;
    }

    /** Tells whether this PersistentData object is of an older version. */

    public boolean isUpgradeData () {

        // Data written by getPersistentData is never reported as needing an upgrade.
        return false;
    }

    /** Returns the request with the given id from the request manager.
    	
	@return RbfRequest request, or null if not found or if the request
	        manager reports an error
	*/

    static public RbfRequest getRequest (RbfRequestId identifier) {
    
	// Manager errors are reported as null, the same as an unknown id, so callers cannot tell the
	// two cases apart.
	try {
	    RequestManager requestMgr=RequestManager.getRequestManager();
	    return requestMgr.getRequest (identifier);
	}
	catch (RbfException rbfe) {
	    return null;
	}
    }

    /** Gets the request id.<P>
    
        @return RbfRequestId&nbsp;request id
	*/
    
    final public RbfRequestId getIdentifier() {
    
        return identifier;
    }
    
    /** Sets the request type.<P>

        @param type request type
	@throws IllegalArgumentException if type is null
	@throws IllegalStateException if the request was already submitted
	*/
    
    final public void setType (RbfRequestType type) {
    
        // Locks the same object as submit and cancel, so the state check and the assignment cannot
        // interleave with a submit.
        synchronized (trackingData) {
	
	    if (type==null)
	        throw new IllegalArgumentException("Null request type");
	    
	    if (trackingData.getState()!=STATE_NEW)
	        throw new IllegalStateException("Request already submitted");
		
	    this.type=type;
		
	}
    }

    /** Gets the request type.<P>

        @return RbfRequestType&nbsp;request type
	*/
    
    final public RbfRequestType getType() {
    
        return type;
    }
    
    /** Gets the request short description.<P>

        @return LocalizableText&nbsp;short description
	*/
    
    final public LocalizableText getShortDescription() {
    
        return shortDescription;
    }
    
    /** Gets the result processor class name.<P>

        @return String&nbsp;result processor class name
	*/
    
    final public String getResultProcessor() {
    
        return resultProcessor;
    }
    
    /** Sets the application body of the request.<P>

        @param body application body
	*/
    
    final public void setBody (Object body) {
    
        // Unlike setType, there is no lock and no state check, so the body can be replaced in any
        // state.
        this.body=body;
    }

    /** Gets the application body.<P>

        @return Object&nbsp;body, or null if no body
	*/
    
    final public Object getBody() {
    
        return body;
    }

    /** Gets the persist flag.<P>

        @return boolean&nbsp;true if request should be persisted
	*/
    
    final public boolean isPersistent() {
    
        return persist;
    }
    
    /** Gets the request scope.<P>

        @return int&nbsp;request scope 
	*/
    
    final public int getScope() {
    
        return scope;
    }
    
    /** Gets the handler subset (if any) of a request whose scope is
        <B>SCOPE_SUBSET</B>.<P>

	@return set&nbsp;machine ids
	*/
    
    final public Set getHandlerSubset() {
    
        return trackingData.getHandlerSubset();
    }
    
    /** Submits the request to the request manager.<P>
    
        @throws IllegalStateException if request was already submitted
	@throws RbfException in case of other error
	*/

    final public void submit()
        throws IllegalStateException, RbfException
    {
        Trace.trace (TRACE_MASKT, "-> submit()");
        
        // The STATE_NEW check and the hand-off to the request manager share one lock, so two
        // concurrent submits cannot both pass the check.
        synchronized (trackingData) {
        
            if (trackingData.getState()!=STATE_NEW)
                throw new IllegalStateException("Request already submitted");
            
            RequestManager.getRequestManager().submit (this);
        
        }

        Trace.trace (TRACE_MASKT, "<- submit()");
    }

    /** Cancels request handling. A handler copy is canceled through the
        request handling manager, otherwise through the request manager.
        Errors reported by the managers are ignored.
    
        @throws <B>IllegalStateException</B> if request hasn't been submitted
	*/

    final public void cancel() throws IllegalStateException {
    
        Trace.trace (TRACE_MASKT, "-> cancel()");

        synchronized (trackingData) {
        
            // Any state after STATE_NEW is accepted, including STATE_COMPLETE.
            if (trackingData.getState()==STATE_NEW)
	        throw new IllegalStateException("Request not submitted");
		
	    // Manager errors are discarded, so cancel returns normally even when the manager reported
	    // a failure.
	    if (trackingData.isHandlerCopy()) {
	    	try {
	    	    RequestHandlingManager.getRequestHandlingManager().cancel (this);
	    	}
	    	catch (RbfException rbfe) {
	    	}
	    }
	    else {
		try {
		    RequestManager.getRequestManager().cancel (this);
		}
		catch (RbfException rbfe) {
		}
	    }
	}
	
	Trace.trace (TRACE_MASKT, "<- cancel()");
    }
    
    /** Determines whether or not the request should be handled.
	
	@return true if request should be handled, false otherwise
	*/

    public boolean shouldBeHandled() {

        // Not final, so subclasses may override it; the base class answers true for every request.
        return true;
    }
    
    
    /** For RBF manager internal usage only.<P>
    
        Gets the request tracking data.<P>

        @return RequestTrackingData&nbsp;tracking data
	*/
    
    final public RequestTrackingData getTrackingData() {
    
        return trackingData;
    }
    
    /** Gets the request state.<P>

        @return int&nbsp;request state
	*/
    
    final public int getState() {
    
        return trackingData.getState();
    }
   
    /** Gets the submit date of the request.<P>
    
        @return Date&nbsp;request submit date
	*/
    
    
    final public Date getSubmitDate() {
    
        return trackingData.getSubmitDate();
    }
    
    /** Gets the machine on which the request was originated.<P>

        @return MachineId&nbsp;machine id
	*/
    
    final public MachineId getOriginMachine() {
    
        return trackingData.getOrigin();
    }
     
    /** Gets the machine that is handling the given request.<P>

        @return MachineId&nbsp;machine id
	*/
    
    final public MachineId getHandlingMachine() {
    
        return trackingData.getHandler();
    }
    
    /** Compares for equality.<P>
    
        @param obj object to compare
	@return true if object is equal to the called object, otherwise false
	*/

    final public boolean equals (Object obj) {
    
        // Identity is the identifier alone, so two request objects with the same id are equal
        // whatever their state or body. The method is final, so subclasses cannot change this.
        if ( ! (obj instanceof RbfRequest))
	    return false;
	    
	RbfRequest request=(RbfRequest)obj;
	
	return identifier.equals(request.identifier);
    }
    
    /** Computes a hash code.<P>
    
        @return int&nbsp;hash code
	*/

    final public int hashCode() {
    
        // Matches equals: both use only the identifier.
        return identifier.hashCode();
    }
    
    /** Gets a text representation of the object.<P>
    
        @return String&nbsp;text representation
	*/

    public String toString() {

        StringBuffer sb=new StringBuffer();

        sb.append("[RbfRequest:\n");
	
	sb.append("class="+getClass().getName()+"\n");
	sb.append("id="+identifier+"\n");
	sb.append("type="+type+"\n");
	sb.append("desc="+shortDescription+"\n");
	sb.append("resultProc="+resultProcessor+"\n");
	
	// The body is shown by class name only, never by its contents.
	if (body==null)
	    sb.append("body=null\n");
	else
	    sb.append("body="+body.getClass().getName()+"\n");
	sb.append("persist="+persist+"\n");
	sb.append("scope="+scope+"\n");
	sb.append("handlerSubset="+RbfUtils.getMachineInfo(trackingData.getHandlerSubset())+"\n");
	
	sb.append("state="+trackingData.getState()+"\n");
	sb.append("submitDate="+trackingData.getSubmitDate()+"\n");
	MachineId origin=trackingData.getOrigin();
	if (origin!=null)
	    sb.append("origin="+RbfUtils.getMachineInfo(origin)+"\n");
	else
	    sb.append("origin=null\n");
	MachineId handling=trackingData.getHandler();
	
	if (handling!=null)
	    sb.append("handling="+RbfUtils.getMachineInfo(handling));
	else
	    sb.append("handling=null");
	
        sb.append("]");

        return sb.toString();
   }
    
    /** Gets a text representation of the object (including tracking data).<P>
    
        @return String&nbsp;text representation
	*/

    public final String toDebugString() {

        StringBuffer sb=new StringBuffer();

        sb.append("[RbfRequest:\n");
	
	sb.append("class="+getClass().getName()+"\n");
	sb.append("id="+identifier+"\n");
	sb.append("type="+type+"\n");
	sb.append("desc="+shortDescription+"\n");
	sb.append("resultProc="+resultProcessor+"\n");
	
	if (body==null)
	    sb.append("body=null\n");
	else
	    sb.append("body="+body.getClass().getName()+"\n");
	sb.append("persist="+persist+"\n");
	sb.append("scope="+scope+"\n");
        // Prints the whole tracking data through its own toString, instead of the selected fields
        // that toString prints.
        sb.append("tracking="+trackingData);
	   
        sb.append("]");

        return sb.toString();
   }
   
    /** Persistent class for RbfRequest. */

    static private class Persistent implements PersistentData {

	private static final long serialVersionUID = -8498693642525595313L;

	/* Version of the persisted data */

	int rbfVersion;        

	/* Data for persistence */

	RbfRequestId identifier;
	RbfRequestType type;
	LocalizableText shortDescription;
	String resultProcessor;
	boolean persist;
	int scope;

	/**
	 * Tracking data is stored in its persistent form and rebuilt into a RequestTrackingData on
	 * restore.
	 */
	PersistentData trackingData;
    }

    /** Gets class for a given name or throws NoClassDefFoundError. */
    
    static Class classForName (String className) {
    
        // A missing class becomes NoClassDefFoundError, an Error, so callers need no
        // checked-exception handling.
        try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }
    
    /**
     * Assigned by the initializer of RBF_RESULT_PROCESSOR_CLASS. If that interface cannot be
     * loaded, classForName throws NoClassDefFoundError and RbfRequest fails to initialize.
     */
    static Class cachedResultProcessorClass;
    /**
     * These three are filled on first use by the body check in the public constructors, then
     * reused.
     */
    static Class serializableClass;
    static Class persistableClass;
    static Class persistentDataClass;
}
