package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Microcode request body. The no-argument constructor sets function user id '2'.
 */
public class MicrocodeFunctionRequestBody
	extends XFrameRsfRequestBody {

    private static final String TRACE_MASKT = "XRSFXF T";
	private static final String TRACE_MASKF = "XRSFXF F";
	private static final String TRACE_MASKD = "XRSFXF D";

	/**
	 * Holds the staging path and the update range collection as references, next to the parent's
	 * data.
	 */
	private static class Persistent
		implements PersistentData {
		PersistentData parentData;
		String path;
		Collection updateRangeList;

		int version = 0;
		private static final long serialVersionUID = 0x00000001L;
	} // class Persistent

	// Microcode function types.
    public static final char DOWNLOAD = '0';
	public static final char CHECK_ON_HOLD_STATUS = '1';

	// Microcode request result codes.
	public static final int RESULT_NO_REQUESTED_UPDATES_AVAILABLE = 100;

	private String path;
	private Collection updateRangeList;

    /**
      * Converts a Collection of objects that
	  * implement the com.ibm.hwmca.xfw.updates.UpdateRange
      * interface to an equivalent Collection of
      * com.ibm.hwmca.xfw.rsf.RsfUpdateRange objects.
      *
      * @param updateRangeCollection the specified Collection
	  *	of com.ibm.hwmca.xfw.updates.UpdateRange to be converted
      *
      * @return an equivalent Collection of com.ibm.hwmca.xfw.rsf.RsfUpdateRange
	  *
      * @throws IllegalArgumentException if the specified collection is
      *     null or contains an object that doesn't implement the
      *     UpdateRange interface.
      */
	public static Collection convertUpdateRangeCollection(
        Collection updateRangeCollection)
		throws IllegalArgumentException {
        // Returns a new ArrayList with one RsfUpdateRange per element, in iteration order; an
        // empty input gives an empty list. The first element that is not an UpdateRange becomes an
        // IllegalArgumentException, and the partial list is dropped.
        Collection newCollection;

        if ( updateRangeCollection == null )
		{
			throw new IllegalArgumentException("Null updateRangeCollection");
		}

		newCollection = new ArrayList();
        try {
            Iterator iter = updateRangeCollection.iterator();
            while ( iter.hasNext()) {
 				UpdateRange ur = (UpdateRange)iter.next();
                newCollection.add(new RsfUpdateRange(ur));
            }
		}
		catch(ClassCastException cce)
		{
			throw new IllegalArgumentException(
				"UpdateRangeCollection has an element that is not " +
				" an 'UpdateRange'");
		}

		return newCollection;
	}

    /**
      * Constructs a MicrocodeFunctionRequestBody object.
      */
    public MicrocodeFunctionRequestBody() {
		functionUserid = '2';
    } // constructor


    /**
      * Constructs a MicrocodeFunctionRequestBody object with the data provided
      * in the specified persistent data object.
      *
	  * @param pd the Persistent data object containing the data
	  *     for the new object
      */
    public MicrocodeFunctionRequestBody(
      PersistentData pd)
    {
		// pd must be this class's Persistent, or the cast throws ClassCastException.
		super(((Persistent)pd).parentData);
		path = ((Persistent)pd).path;

		updateRangeList = ((Persistent)pd).updateRangeList;
    } // constructor


     /**
      * Gets the data from this object that can or needs to be restored
      * from the persistent data store.
      *
      * @return a new persistent data object which contains the
      *         data for this object that is persistent
      */
	public PersistentData getPersistentData()
	{
		Persistent pd = new Persistent();
		pd.parentData = super.getPersistentData();
		pd.path = path;
		// The snapshot shares this object's collection rather than copying it, so later changes to
		// the list also show in the snapshot.
		pd.updateRangeList = updateRangeList;

		return pd;
	}


	/**
	  * Check if this Object is valid: all required fields and attributes
	  * have values and those values are valid.
	  * For most attributes being valid means they are not null. More complicated
  	  * validation rules may apply and should be implemented in this method.
      *
	  * @return true if this Object is valid
	  */
	 public boolean
	 isValid()
	 {
		 if ( !super.isValid() )
         {
           return false;
         }

         // Checked in this order: function type, staging path, range list. Only the first missing
         // one is reported. An empty range list passes.
         if ( functionId == ' ' )
         {
             invalidMessage = "No Microcode function type specified.";
         }

         else if ( path == null )
         {
             invalidMessage = "No staging path specified.";
         }

         else if ( updateRangeList == null )
         {
            invalidMessage = "No update range list specified.";
         }

         else {
           return true;
         }

         Trace.trace(TRACE_MASKF, "MicrocodeFunctionRequestBody.isValid: " + invalidMessage);
         return false;
	 }


	/**
	  * Set the function type (function id) value.
      *
	  * @param t
	  *     the function type value to set
	  */
	 public void
	 setFunctionType( char t ) throws IllegalArgumentException
	 {
       // Only DOWNLOAD '0' and CHECK_ON_HOLD_STATUS '1' are accepted; anything else leaves
       // functionId unchanged.
       if ((t != DOWNLOAD) &&
           (t != CHECK_ON_HOLD_STATUS))
       {
         Trace.trace(TRACE_MASKF,
                   "MicrocodeFunctionRequestBody.setFunctionType: invalid function type: '" +
                   t + "'");
         throw new IllegalArgumentException("Invalid function type in MicrocodeFunctionRequestBody");
       }

	   functionId = t;
	 } // setFunctionType



	/**
	  * Get the function type (function id) value.
      *
	  * @return the function type value from this object
	  */
	 public char
	 getFunctionType( )
	 {
		 return functionId;
	 } // getFunctionType


	/**
	  * Sets the update ranges list.
      *
	  * @param updateRanges  the update ranges to set
	  *
     * @throws IllegalArgumentException if the specified collection is null
	 */
	public void setUpdateRangeList(
      Collection updateRanges) throws IllegalArgumentException
	{
       // Null is rejected, but an empty collection is accepted. Elements are not checked here, yet
       // the XML builder needs RsfUpdateRange elements, so pass a collection from
       // convertUpdateRangeCollection.
       if ( updateRanges == null )
		{
			throw new IllegalArgumentException();
		}

       updateRangeList = updateRanges;
	}


	/**
	  * Gets the update ranges List.
      *
	  * @return Collection of RsfUpdateRanges from this object, null
	  *		if none has been set
	  */
	public Collection getUpdateRangeList()
	{
	   return updateRangeList;
	}


	/**
	  * Sets the fully qualified name of the staging directory
	  *
	  * @param stagingPath fully qualified name of the staging directory
	  */
	public void setStagingPathname(
		String stagingPath)
	{
	   // Null is accepted here but makes isValid return false.
	   path = stagingPath;
	}


	/**
	  * Gets the fully qualified name of the staging directory.
      *
	  * @return fully qualified name of the staging directory,
	  *		null if none has been set
	  */
	public String
	getStagingPathname()
	{
	   return path;
	}


	/**
	  * Builds the MCLRLIST XML format from the updateRangeList
	  * list for toString() and toXmlTransferFormat.
      *
      * @param toString whether the generated string is for toString
      * 
	  * @return the XML format as a String or the empty string
	  */
	private String
	buildUpdateRangeXmlFormat(boolean toString)
	{
        // A null or empty list adds no MCLRLIST element at all.
        if ( (updateRangeList == null) || updateRangeList.isEmpty() )
        {
            return "";
        }

       StringBuffer buffer = new StringBuffer("<MCLRLIST>");
       // The debug form adds line breaks and two-space indents, e.g. "<MCLRLIST>\n
       // <range>\n</MCLRLIST>\n"; the transfer form has no extra whitespace.
       if ( toString ) {
           buffer.append('\n');
       }

        try {
           Iterator iter = updateRangeList.iterator();
           while ( iter.hasNext()) {

               RsfUpdateRange rur = (RsfUpdateRange) iter.next();
               if ( toString ) {
                   buffer.append("  ");
               }

               buffer.append(rur.toXmlTransferFormat());
               if ( toString ) {
                   buffer.append('\n');
               }
           }
       }
       catch ( ClassCastException cce ) {
           Trace.trace(TRACE_MASKF, "Non-RsfUpdateRange object found in update range list");
           if ( !toString ) {
               throw cce;
           }
       }
       
       buffer.append("</MCLRLIST>");
       if ( toString ) {
           buffer.append('\n');
       }

       return buffer.toString();

	}


	/**
	  * Get this object in XML transfer format.
      *
	  * @return this object in XML transfer format
	  */
	@Override
    public String toXmlTransferFormat()
	{
		// Output order is user id and function, then the parent's XML, then the range list.
		StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
		buffer.append(super.toXmlTransferFormat());
		buffer.append(buildUpdateRangeXmlFormat(false));
		return buffer.toString();
	}


	/**
      * Get this object formatted for output for debugging and Trace purposes
      *
      * @return debug attributes for this object
	  */
    @Override
    public String toString()
    {
		StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
		buffer.append(super.toString());
        buffer.append(buildUpdateRangeXmlFormat(true));
		return buffer.toString();
	} // toString

} // class MicrocodeFunctionRequestBody
