package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;

/**
 * The LparInfo class contains information about a single Lpar
 * (Logical Partition).<br>
 * <br>
 * This is an immutable value class.
 */
public class LparInfo implements Serializable, Comparable
{
   /** The serial version UID of this object */
   private static final long serialVersionUID = 8309358491552904335L;

	// --------------------------------------------------------------
	// Internal (non-service) members
	// --------------------------------------------------------------
	private String number = "";
	/**
	 * The empty-string initializers are always replaced by the constructor. It rejects null, so
	 * every field is non-null for the life of the object.
	 */
	private String type   = "";
	private String model  = "";
	private String serial = "";
	private String userName = "";

	// ------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------

	/**
	 * Creates a new LparInfo object.  No specified value may be null.
	 *
	 * @param number the Lpar partition number
	 * @param type the Lpar machine type
	 * @param model the Lpar machine model
	 * @param serial the Lpar machine serial number
	 * @param userName the Lpar user defined name
	 */
	public LparInfo(
		String number,
		String type,
		String model,
		String serial,
		String userName)
	{
		// Each check rejects null but accepts an empty string. That lets equals, hashCode and
		// compareTo use any field without a null test.
		if (number == null)
			throw new IllegalArgumentException("Null partition number specified");
		if (type == null)
			throw new IllegalArgumentException("Null machine type specified");
		if (model == null)
			throw new IllegalArgumentException("Null model specified");
		if (serial == null)
			throw new IllegalArgumentException("Null serial number specified");
		if (userName == null)
			throw new IllegalArgumentException("Null user defined name specified");
		
		this.number = number;
		this.type   = type;
		this.model  = model;
		this.serial = serial;
		this.userName = userName;
	}

	// ------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------

	/**
	 * Returns the Lpar partition number.
	 *
	 * @return the Lpar partition number
	 */
	public String getNumber()
	{
		return number;
	}

	/**
	 * Returns the Lpar machine type.
	 *
	 * @return the Lpar machine type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Returns the Lpar machine model.
	 *
	 * @return the Lpar machine model
	 */
	public String getModel()
	{
		return model;
	}

	/**
	 * Returns the Lpar machine serial number.
	 *
	 * @return the Lpar machine serial number
	 */
	public String getSerial()
	{
		return serial;
	}

	/**
	 * Returns the Lpar user defined name.
	 *
	 * @return the Lpar user defined name
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * Compares this {@link LparInfo} object with the specified
	 * object for equality.
	 *
	 * @param obj the object to compare this {@link LparInfo} against
	 * @return <code>boolean</code> - true if the objects are equal, false otherwise
	 */
	public boolean equals(Object obj)
	{
		if (! (obj instanceof LparInfo))
			return false;

		LparInfo lparInfo = (LparInfo)obj;
		// userName takes no part in equality. Two partitions with the same number, type, model and
		// serial are equal even when their user names differ.
		return (number.equals(lparInfo.number) &&
		        type.equals(lparInfo.type) &&
		        model.equals(lparInfo.model) &&
		        serial.equals(lparInfo.serial));
	}

	/**
	 * Returns a hash code value for the object.
	 *
	 * @return <code>int</code> - the hash code value for the object
	 */
	public int hashCode()
	{
		// Sums the same four fields that equals compares, so equal objects get equal hash codes.
		// Overflow of the sum only wraps.
		return number.hashCode() + type.hashCode() + model.hashCode() + serial.hashCode();
	}

	/**
	 * Returns the <code>String</code> representation of this object.
	 *
	 * @return <code>String</code> - the <code>String</code> representation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{LparInfo ");	
		sb.append("number=" + number + ", ");
		sb.append("type=" + type + ", ");
		sb.append("model=" + model + ", ");
		sb.append("serial=" + serial + ", ");
		sb.append("userName=" + userName + "]");
		
		return sb.toString();
	}

   /**
    * Compares this {@link LparInfo} object with the specified object.
	 *
	 * @param obj the object to compare this object against
	 * @return <code>int</code> - the result of the comparison
	 */
	public int compareTo(Object obj)
	{
		// Orders by partition number alone, as text, so "10" sorts before "9". Objects that differ
		// only in type, model or serial compare as 0 without being equal. A non-LparInfo argument
		// throws ClassCastException and null throws NullPointerException.
		return number.compareTo(((LparInfo)obj).number);
	}
}
