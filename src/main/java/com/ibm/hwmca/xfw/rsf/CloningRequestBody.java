package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Cloning request body. The no-argument constructor sets function user id 'C'.
 */
public class CloningRequestBody
	extends XFrameRsfRequestBody {

    private static final String TRACE_MASKT = "XRSFXF T";
	private static final String TRACE_MASKF = "XRSFXF F";
	private static final String TRACE_MASKD = "XRSFXF D";

	/**
	 * This class keeps no persistent fields of its own; everything restored comes from the
	 * parent's data.
	 */
	private static class Persistent
		implements PersistentData {
		PersistentData parentData;

		int version = 0;
		private static final long serialVersionUID = 0x00000001L;
	} // class Persistent

	// Attribute keys for the clone data attributes.
    public static final String CLONE_DATA_SOURCE = "Clone Source";
    public static final String CLONE_DATA_VERSION = "Clone Version";
    public static final String CLONE_DATA_PASSWORD = "Clone Password";
    public static final String CLONE_DATA_FQFN = "Clone File";

	public static final char CLONE_DATA_RETRIEVE = '2';
	public static final char CLONE_DATA_CREATE = '0';
	public static final char CLONE_DATA_REPLACE = '1';

	// Request result codes.
    public static final int REASON_FILE_NOT_FOUND = 201;
    public static final int REASON_BAD_PASSWORD = 202;

    /**
      * Constructs a CloningRequestBody object.
      */
    public CloningRequestBody() {
		// Only this constructor sets 'C'; the persistent-data constructor does not set it here.
		functionUserid = 'C';
    } // constructor


    /**
      * Constructs a CloningRequestBody object with the data provided
      * in the specified persistent data object.
      *
	  * @param pd the Persistent data object containing the data needed
      *     for the new object
      */
    public CloningRequestBody(
      PersistentData pd)
    {
		// pd must be this class's Persistent, or the cast throws ClassCastException.
		super(((Persistent)pd).parentData);
    } // constructor


     /**
      * Gets the data from this object that can or needs to be restored
      * from the persistent data store.
      *
      * @return a new persistent data object which contains the
      *     data for this object that is persistent
      */
	public PersistentData getPersistentData()
	{
		Persistent pd = new Persistent();
		pd.parentData = super.getPersistentData();
		return pd;
	}


	/**
	  * Check if this Object is valid: all required fields and attributes
	  * have values.
	  * For most attributes being valid means they are not null.
	  *
	  * @return true if this Object is valid
	  */
	 public boolean
	 isValid()
	 {
		 // The checks stop at the first missing value, and invalidMessage names only that one. A
		 // functionId of ' ' counts as no function type set.
		 if ( !super.isValid())
		 {
			 return false;
		 }

		 if ( functionId == ' ' )
		 {
			 invalidMessage = "No Cloning function type specified.";
		 }

		 else if ( getAttribute(CLONE_DATA_SOURCE) == null )
		 {
			 invalidMessage = "No clone data source specified.";
		 }

		 else if ( getAttribute(CLONE_DATA_VERSION) == null )
		 {
			 invalidMessage = "No clone data version specified.";
		 }

		 else if ( getAttribute(CLONE_DATA_PASSWORD) == null )
		 {
			 invalidMessage = "No clone data password specified.";
		 }

		 else if ( getAttribute(CLONE_DATA_FQFN) == null )
		 {
			 invalidMessage = "No clone data fully qualified file name specified.";
		 }

		 else
		 {
			 return true;
		 }

		 Trace.trace(TRACE_MASKF, "CloningRequestBody.isValid: " + invalidMessage);
		 return false;
	 }


	/**
	  * Set the function type (function id) value.
	  * Must be CLONE_DATA_RETRIEVE, CLONE_DATA_REPLACE or CLONE_DATA_CREATE.
      * 
	  * @param  t
	  *     the function type value to set
	  */
	 public void
	 setFunctionType( char t ) throws IllegalArgumentException
	 {
		 // Only '0' (create), '1' (replace) and '2' (retrieve) are accepted; anything else leaves
		 // functionId unchanged.
		 if ((t != CLONE_DATA_RETRIEVE) &&
		     (t != CLONE_DATA_REPLACE) &&
		     (t != CLONE_DATA_CREATE))
		 {
		     Trace.trace(TRACE_MASKF, "CloningRequestBody.setFunctionType: invalid function type: '" +
                         t + "'");
             throw new IllegalArgumentException("Invalid function type specified for CloningRequestBody");
         }
		
         functionId = t;
	 } // setFunctionType



	/**
	  * Get the function type (function id) value.
      *
	  * @return  the function type value from this object
	  */
	 public char
	 getFunctionType( )
	 {
		 return functionId;
	 } // getFunctionType


	/**
	  * Get this object in XML transfer format.
	  *
	  * @return this object in XML transfer format
	  */
	public String toXmlTransferFormat(){
		// The user id and function prefix must come before the parent's XML.
		StringBuffer buffer = new StringBuffer( buildUseridAndFunction());
		buffer.append(super.toXmlTransferFormat());
		return buffer.toString();
	} // toXmlTransferFormat


	/**
      * Get this object formatted for output for debugging and Trace purposes
      *
      * @return debug attributes for this object as a String
	  */
    public String
    toString()
    {
		StringBuffer buffer =new StringBuffer(buildUseridAndFunction());
		buffer.append( super.toString());
		return buffer.toString();
	} // toString

} // class CloningRequestBody
