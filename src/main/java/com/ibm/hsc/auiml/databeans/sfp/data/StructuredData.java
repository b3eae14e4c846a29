package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class StructuredData implements Serializable {
	protected CtStructuredData structuredData = null;
	/**
	 * Stays empty when the constructor gets null, so every getMember call then throws
	 * ArrayIndexOutOfBoundsException and the getters return their defaults.
	 */
	protected CtDataType[] data = new CtDataType[0];   // this data should be used after the class is constructed
	/**
	 * Shared by all instances. SimpleDateFormat is not thread-safe, so concurrent parses must be
	 * serialized by callers.
	 */
	public static final SimpleDateFormat TS_FORMATTER =           
        new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	
	/**
	 * Base constructor
	 * @param structuredData the data from which this object should derive it's data
	 */
	public StructuredData(CtStructuredData structuredData) { 
		this.structuredData = structuredData;
		if (structuredData != null) {
			data = structuredData.getData();
		}
	}
	
	/**
	 * @param id the identifier within the structured data where this string member should be retrieved
	 * @return the string value at location 'id' in the object's structured data
	 */
	protected String getStringMember(int id) {
		// An id outside the data or a null element gives "". A member that is not a CtString still
		// throws ClassCastException.
		String rc = "";
		
		try {
			rc = ((CtString)getMember(id)).getData();
		} catch (ArrayIndexOutOfBoundsException e){	// this happens for elements whose value is null
	    } catch (NullPointerException e) {	// this happens for elements whose value is null			
		}
		
		return rc;
	}
	
	/**
	 * @param id the identifier within the structured data where this boolean member should be retrieved
	 * @return the boolean value at location 'id' in the object's structured data
	 */
	protected boolean getBooleanMember(int id) {
		// "boolean" fields hold either Yes or No
		return ServiceableEvent.YES.equalsIgnoreCase(getStringMember(id));
	}
	
	/**
	 * @param id the identifier within the structured data where this integer member should be retrieved
	 * @return the integer value at location 'id' in the object's structured data
	 */
	protected int getIntegerMember(int id) {
		// -1 is the default for a missing or null member, so it cannot be told apart from a stored
		// -1.
		int rc = -1;
		
		try {
			rc = ((CtUint32)(Object)getMember(id)).getJniData();
		} catch (ArrayIndexOutOfBoundsException e){	// this happens for elements whose value is null
	    } catch (NullPointerException e) {	// this happens for elements whose value is null
		}
		
		return rc;
	}
	
	/**
	 * @param id the identifier within the structured data where this string array member should be retrieved
	 * @return the array of string values at location 'id' in the object's structured data
	 */
	protected String[] getStringArrayMember(int id) {
		// A missing member gives an empty array. Each element must be a non-null CtString.
		CtDataType[] values = getArrayMember(id);
		
		int count = values.length;
		
		String[] rc = new String[count];
		
		for (int i = 0; i < count; i++) {
			rc[i] = ((CtString)values[i]).getData();
		}
		
		return rc;
	}
	
	/**
	 * @param id the identifier within the structured data where this timestamp member should be retrieved
	 * @return the timestamp value at location 'id' in the object's structured data
	 */
	protected Date getTimestampMember(int id) {
		String ts = getStringMember(id);
		Date rc = null;

		try {
			// An empty or malformed string gives null. Text after a matching "MM/dd/yyyy HH:mm:ss"
			// prefix is ignored.
			rc = TS_FORMATTER.parse(ts);
		} catch (ParseException pe) {
			// the timestamp is probably bad or doesn't exist - this can result in a null return value
		}
		
		return rc;
	}
	
	/**
	 * @param id the identifier within the structured data where this array member should be retrieved
	 * @return the array value at location 'id' in the object's structured data
	 */
	private CtDataType[] getArrayMember(int id) {
		CtDataType[] rc = new CtDataType[0];
		
		try {
			rc = ((CtArray)getMember(id)).getData();
		} catch (ArrayIndexOutOfBoundsException e){	// this happens for elements whose value is null
	    } catch (NullPointerException e) {	// this happens for elements whose value is null
		}
		
		return rc;
	}
	
	/**
	 * @param id the identifier for field data within the structured data.  An
	 * ArrayIndexOutOfBounds exception occurs if references are made to a data field
	 * outside the count of data fields
	 * @return a data member whose identifier is 'id'
	 */
	private CtDataType getMember(int id) {
		// No bounds check. A negative id or an id at or past data.length throws
		// ArrayIndexOutOfBoundsException, which the getters rely on.
		return data[id];
	}
	
	protected CtStructuredData getStructuredData() {
		return structuredData;
	}

}
