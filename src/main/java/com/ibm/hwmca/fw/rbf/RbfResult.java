package com.ibm.hwmca.fw.rbf;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * An RbfResult instance is returned by the RBF framework to report the results of request processing.
 * <p>
 * If the result indicates success (i.e. the status code is {@link #RESULT_OK RESULT_OK}),
 * then the details specific to the processing performed are stored in an object returned by the
 * {@link #getDetails getDetails} method.
 * </p>
 * <p>
 * If the result does not indicate success (i.e. the status code is not {@link #RESULT_OK RESULT_OK}),
 * then the details, if any, associated with the unsuccessful processing are stored in an object
 * returned by the {@link #getDetails getDetails} method.
 * </p>
 * @see RbfRequestHandler
 */
public final class RbfResult implements Persistable
    {
    /**
     * The only field that equals and hashCode compare. The public constructors copy it from the
     * request; the PersistentData constructor copies it from the stored form unchecked.
     */
    private RbfRequestId    requestId=null;
    /**
     * Starts at 0, which is RESULT_OK, until a constructor or the PersistentData form sets it.
     */
    private int                 statusCode=0;
    private Object              details=null;
    
    /**
     * Constant for the status code for a successful RBF result. 
     */
    public static final int RESULT_OK                       = 0x00;
    /**
     * Constant for the status code to indicate that the receiver is busy and not accepting requests. 
     */
    public static final int RESULT_BUSY                     = 0x02;
    /**
     * Constant for the status code to indicate that the request is not valid. 
     */
    public static final int RESULT_INVALID_REQUEST          = 0x04;
    /**
     * Constant for the status code for a general internal error encountered by the receiver while
     * processing the request. 
     */
    public static final int RESULT_INTERNAL_ERROR           = 0x08;
    /**
     * Constant for the status code for a general application error encountered by the receiver while
     * processing the request. 
     */
    public static final int RESULT_APPLICATION_ERROR        = 0x0C;
    /**
     * Constant for the status code to indicate that the request handler is unavailable. 
     */
    public static final int RESULT_HANDLER_UNAVAILABLE      = 0x10;
    /**
     * Constant for the status code to indicate that the request handler is not capable. 
     */
    public static final int RESULT_HANDLER_NOT_CAPABLE      = 0x14;
    /**
     * Constant for the status code to indicate that the request is not valid for the specified
     * handler. 
     */
    public static final int RESULT_HANDLER_INVALID_REQUEST  = 0x18;
    /**
     * Constant for the status code for a general failure encountered by the request handler. 
     */
    public static final int RESULT_HANDLER_FAILURE          = 0x1C;
    /**
     * Constant for the status code that indicates the request handler terminated due to an
     * unexpected outage. 
     */
    public static final int RESULT_HANDLER_OUTAGE           = 0x20;
    /**
     * Constant for the status code that indicates the request was canceled at submitter. 
     */
    public static final int RESULT_CANCELED_AT_SUBMITTER    = 0x24;
    /**
     * Constant for the status code that indicates the request was canceled at handler before
     * processing started. 
     */
    public static final int RESULT_CANCELED_DO_NOT_HANDLE   = 0x28;
    /**
     * Constant for the status code that indicates the request was canceled at handler during
     * processing. 
     */
    public static final int RESULT_CANCELED_AT_HANDLER      = 0x2C;

    /**
     * Filled on the first non-null details check by classForName and reused by later checks in the
     * constructor and setDetails.
     */
    static Class serializableClass;
    static Class persistableClass;
    static Class persistentDataClass;

    /**
     * Construct an RbfResult instance indicating successful completion.
     * @param request   the request associated with the result.
     * @throws IllegalArgumentException The <code>request</code> reference is <b>null</b>.
     */
     public RbfResult(RbfRequest request)
        {
        // Delegating to the full constructor means a null request is rejected here too, and the
        // result starts as RESULT_OK with no details.
        this(request, RESULT_OK, null);
        }

     /**
     * Construct an RbfResult instance.
     * @param request   the request associated with the result.
     * @param statusCode    the status code for the result.
     * @param details   the object to be associated with the result or <b>null</b> to associate
     *                  no object with the result.
     * @throws IllegalArgumentException The <code>request</code> reference is <b>null</b>,
     * the status code is not a defined result code value, or the <code>details</code> reference
     * is not <b>null</b> and does not refer to a class that implements
     * either <code>java.io.Serializable</code>, <code>com.ibm.hwmca.fw.persist.Persistable</code>,
     * or <code>com.ibm.hwmca.fw.persist.PersistentData</code>.
     */
    public RbfResult(RbfRequest request, int statusCode, Object details)
        {
        super();
        // The request is checked before the status code, so a null request is reported even when
        // the status is also invalid.
        if(request==null)
            throw new IllegalArgumentException("Null request specified");
        if(!isValidStatus(statusCode))
            throw new IllegalArgumentException("Invalid status code");
        // A non-null details object must implement at least one of Serializable, Persistable or
        // PersistentData. For example, a String passes through Serializable. The checks
        // short-circuit, so a later class is only looked up when the earlier ones fail. Null
        // details skip the check entirely.
        if (details != null && !(serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable"))).isAssignableFrom(details.getClass()) &&
            !(persistableClass != null ? persistableClass : (persistableClass = classForName("com.ibm.hwmca.fw.persist.Persistable"))).isAssignableFrom(details.getClass()) &&
            !(persistentDataClass != null ? persistentDataClass : (persistentDataClass = classForName("com.ibm.hwmca.fw.persist.PersistentData"))).isAssignableFrom(details.getClass()))
            {
            throw new IllegalArgumentException("The details object does not implement either java.io.Serializable, com.ibm.hwmca.fw.persist.Persistable, or com.ibm.hwmca.fw.persist.PersistentData");
            }
        // Only the identifier is kept, not the request itself, so the result carries nothing more
        // of the request into its persistent form.
        requestId = request.getIdentifier();
        this.statusCode = statusCode;
        this.details = details;
        }
    
    
    //////////////////////////////////////////////////////////////////////////////////////
    /// Beginning of Serialization / Persistence Support
    //////////////////////////////////////////////////////////////////////////////////////

    
    /**
     * Construct an object based on a PersistentData instance.
     * @param persistentData the source to convert.
     * @throws PersistenceException 
     */
     public RbfResult(PersistentData persistentData) throws PersistenceException
        {
        // Deserialize...
        PersistenceManager pm = PersistenceManager.getPersistenceManager();
        // The cast only succeeds for a form built by getPersistentData of this class. Any other
        // PersistentData implementation throws ClassCastException here.
        Persistent pd = (Persistent)persistentData;
        int rbfVersion = pd.rbfVersion;
        requestId = pd.requestId;
        statusCode = pd.statusCode;
        // Null details stay null, mirroring getPersistentData, which stores null rather than
        // converting it.
        if (pd.details==null)
        	details=null;
        else
        	details = pm.containedFormToObject( pd.details );
        // This class currently represents no form of upgrade data
        }

    /**
     * Return the object as a PersistentData instance.
     * @return a persistent form of the instance.
     */
    public PersistentData getPersistentData()
        {
        PersistenceManager pm = PersistenceManager.getPersistenceManager();
         Persistent pd = new Persistent();
        // Serialize...
        pd.rbfVersion = 2;
        pd.requestId = requestId;
        pd.statusCode = statusCode;
        // Null details are stored as null, so the reading constructor can tell "no details" apart
        // without calling the persistence manager.
        if (details==null)
        	pd.details=null;
        else
        	pd.details = pm.objectToContainedForm( details );
		return pd;
        }

    /**
     * Inspect this class for any form of upgrade data.
     * @return <b>true</b> if any upgrade data exists in this object so that it can be upgraded to a more recent version of itself.
     */
    public boolean isUpgradeData()
        {
        // This class has no upgrade data, so the answer is always false.
        return (false);
        }
    
    
    /**
     * Simple class that holds the persistent form of an <code>RbfResult</code>.
     * It is produced by {@link RbfResult#getPersistentData getPersistentData} and
     * an equivalent <code>RbfResult</code> is reconstructed from it by the
     * <code>PersistentData</code> constructor.
     */
    private static class Persistent implements PersistentData
        {
        /**
         * The persistent form keeps a fixed serialization id. If it is written with Java
         * serialization, changing this value makes previously stored forms unreadable.
         */
        private static final long serialVersionUID = -4268460673787736921L;
        int             rbfVersion;
        RbfRequestId    requestId;
        int             statusCode;
        Object          details;
        }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the details checks
     * can call this inline without a throws clause.
     */
    static Class classForName (String name)
        {
        try
            {
            return (Class.forName(name));
            }
        catch (ClassNotFoundException cnfe)
            {
            throw (new NoClassDefFoundError(cnfe.getMessage()));
            }
        }
    
    //////////////////////////////////////////////////////////////////////////////////////
    /// End of Serialization / Persistence Support
    //////////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     * Return the identifier associated with this result.
     * @return the identifier of the matching request.
     */
    public RbfRequestId getRequestId()
        {
        return(requestId);
        }

    /**
     * Set the status code associated with this result.
     * <p>
     * Setting the status code to {@link #RESULT_OK RESULT_OK} does not itself clear
     * any details that may have been set via the {@link #setDetails setDetails} method.
     * </p>
     * @param value the new status code for the result.
     * @throws IllegalArgumentException The status code is not a defined result code value. 
     */
    public void setStatusCode(int value)
        {
        // Rejecting undefined codes keeps statusCode to one of the RESULT_ constants whenever it
        // is set through this setter or the public constructors.
        if(!isValidStatus(value))
            throw new IllegalArgumentException("Invalid status code");
        statusCode = value;
        }
    
    /**
     * Return the status code associated with this result.
     * @return the current status code for the result.
     */
    public int getStatusCode()
        {
        return(statusCode);
        }
    
    /**
     * Determine if a status code represents a valid result code value.
     * @param statusCode    the value to test.
     * @return     {@code true} if the status code represents a valid result code value and {@code false} otherwise. 
     */
    private boolean isValidStatus(int statusCode)
        {
        // The defined codes are 0x00 through 0x2C in steps of 4, plus 0x02 for RESULT_BUSY. For
        // example, 0x01 and 0x30 are rejected. A new RESULT_ constant needs a matching case here,
        // or the constructors and setStatusCode will refuse it.
        boolean result;
        switch(statusCode)
            {
            case RESULT_OK:
            case RESULT_BUSY:
            case RESULT_INVALID_REQUEST:
            case RESULT_INTERNAL_ERROR:
            case RESULT_APPLICATION_ERROR:
            case RESULT_HANDLER_UNAVAILABLE:
            case RESULT_HANDLER_NOT_CAPABLE:
            case RESULT_HANDLER_INVALID_REQUEST:
            case RESULT_HANDLER_FAILURE:
            case RESULT_HANDLER_OUTAGE:
            case RESULT_CANCELED_AT_SUBMITTER:
            case RESULT_CANCELED_DO_NOT_HANDLE:
            case RESULT_CANCELED_AT_HANDLER:
                result = true;
                break;
            default:
                result = false;
            };
        return(result);
        }
    
    /**
     * Save any information specific to the processing results of a request. 
     * @param details    the object to be associated with the result or {@code null} to associate
     *                  no object with the result.
     * @throws IllegalArgumentException The <code>details</code> reference
     *                  is not <b>null</b> and does not refer to a class that implements
     *                  either <code>java.io.Serializable</code>, <code>com.ibm.hwmca.fw.persist.Persistable</code>,
     *                  or <code>com.ibm.hwmca.fw.persist.PersistentData</code>.
     */
    public void setDetails(Object details)
        {
        // This is the same check the full constructor performs, and the two must accept the same
        // set of types.
        if (details != null && !(serializableClass != null ? serializableClass : (serializableClass = classForName("java.io.Serializable"))).isAssignableFrom(details.getClass()) &&
            !(persistableClass != null ? persistableClass : (persistableClass = classForName("com.ibm.hwmca.fw.persist.Persistable"))).isAssignableFrom(details.getClass()) &&
            !(persistentDataClass != null ? persistentDataClass : (persistentDataClass = classForName("com.ibm.hwmca.fw.persist.PersistentData"))).isAssignableFrom(details.getClass()))
            {
            throw new IllegalArgumentException("The details object does not implement either java.io.Serializable, com.ibm.hwmca.fw.persist.Persistable, or com.ibm.hwmca.fw.persist.PersistentData");
            }
        // Replacing the details does not alter the status code.
        this.details = details;
        }
    
    /**
     * Return the result processing details Saved via the
     * {@link #setDetails setDetails} method.
     * @return  the object associated with this result or {@code null} if no object
     *              has been associated with the result.
     */
    public Object getDetails()
        {
        return(details);
        }
    
    /**
     * Compare two RbfResult instances for equality.
     * The results are equal if they have the same request identifier.
     * @param obj   the reference object with which to compare.
     * @return  {@code true} if this object is the same as the <code>obj</code> otherwise;
     *          return {@code false}.
     */
    public boolean equals(Object obj)
        {
        // instanceof is false for null, so equals(null) returns false.
        if(!(obj instanceof RbfResult))
            return(false);
        RbfResult rssr = (RbfResult)obj;
        // Status and details are ignored. Two results for the same request are equal even when
        // their outcomes differ.
        return(requestId.equals(rssr.requestId));
        }

    /**
     * Return a hash code for the result.
     * @return the hash code for the request.
     */
    public int hashCode()
        {
        // Hashes only the request identifier, consistent with equals.
        return(requestId.hashCode());
        }
    
    /**
     * Produce a descriptive string for debugging.
     * @return the requested String.
     */
    public String toString()
        {
        StringBuffer sb = new StringBuffer();
        sb.append("[RbfResult:\n");
        sb.append(new StringBuffer().append("reqId=").append(requestId).append("\n").toString());
        sb.append(new StringBuffer().append("status=").append(statusCode).append("\n").toString());
        // Only the class name of the details object is printed, never its contents.
        if(details==null)
            sb.append("details=null]");
        else
            sb.append(new StringBuffer().append("details=").append(details.getClass().getName()).append("]").toString());
        return(sb.toString());
        }    
}
