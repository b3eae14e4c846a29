package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;

/**
 * The PassthruInfo class contains the IP address and description
 * of a passthru system.<br>
 * <br>
 * This is an immutable value class.
 */
public class PassthruInfo implements Serializable
{
	/** The serial version UID of this object */
   private static final long serialVersionUID = -5317195502890507929L;

	// ------------------------------------------------------------
	// Internal (non-service) members
	// ------------------------------------------------------------
	private String ipAddress    = "";
	/**
	 * An entry's identity is its IP address alone; the description is display text only.
	 */
	private String description  = "";

	// ------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------

	/**
	 * Creates a new PassthruInfo object.  The specified IP address must be
	 * non-null and non-empty or <code>IllegalArgumentException</code> will be thrown.
	 *
	 * @param ipAddr the IP Address of the passthru system
	 * @param desc the display text description of the passthru system
	 */
	public PassthruInfo(String ipAddr, String desc)
	{
		// The address is compared to "" without trimming, so a string of spaces passes. Its
		// content is not parsed as an address.
		if (ipAddr == null || ipAddr.equals(""))
			throw new IllegalArgumentException("Null or empty IP address specified");
			
		if (description == null)
			throw new IllegalArgumentException("Null description specified");

		ipAddress = ipAddr;
		description = desc;
	}

	// ------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------

	/**
	 * Returns the passthru system IP Address
	 *
	 * @return ipAddress - the passthru system IP Address
	 */
	public String getIpAddress()
	{
		return ipAddress;
	}

	/**
	 * Returns the display text description for the passthru system.
	 *
	 * @return desc - the display text description for the passthru system
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Compares this {@link PassthruInfo} object with the specified object for equality.
	 *
	 * @param obj the object to compare this {@link PassthruInfo} against
	 * @return <code>boolean</code> - true if the objects are equal, false otherwise
	 */
	public boolean equals(Object obj)
	{
		if (! (obj instanceof PassthruInfo))
			return false;

		PassthruInfo passthruInfo = (PassthruInfo)obj;
		// Two entries with the same address but different descriptions are equal, and they replace
		// each other as set members or map keys.
		return (ipAddress.equals(passthruInfo.ipAddress));
	}

	/**
	 * Returns a hash code value for the object.
	 *
	 * @return <code>int</code> - the hash code value for the object
	 */
	public int hashCode()
	{
		// Uses only the address, matching equals.
		return ipAddress.hashCode();
	}

	/**
	 * Returns the <code>String</code> representation of this object.
	 *
	 * @return <code>String</code> - the <code>String</code> representation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[PassthruInfo: ");
		sb.append("ipAddress=" + ipAddress + ", ");
		sb.append("desc=" + description + "]");

		return sb.toString();
	}
}
