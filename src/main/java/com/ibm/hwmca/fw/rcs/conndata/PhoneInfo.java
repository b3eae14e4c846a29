package com.ibm.hwmca.fw.rcs.conndata;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * The PhoneInfo class contains information about a single
 * phone number.
 */
public class PhoneInfo implements Serializable, Comparable
{
	/** The serial version UID of this object */
   private static final long serialVersionUID = 186355896964667979L;

	// ------------------------------------------------------------
	// Internal (non-service) members
	// ------------------------------------------------------------
	private String isoCountryCode      = "";
	private String isoSubdivisionCode  = "";
	private String predefinedNumber    = "";
	private String phoneNumber         = "";
	private String description         = "";
	/**
	 * This is the one field that can change after construction. It takes no part in equals or
	 * hashCode, so changing it does not move an object within a hashed collection.
	 */
	private boolean multiSubdivision    = false;

	/**
	 * Dialable characters are digits and comma, and enterable ones are digits plus parentheses and
	 * hyphen. A comma is kept by getDialString but rejected by validatePhoneNumber.
	 */
	private static final String DIALABLE_PHONE_CHARS    = "0123456789,";
	public  static final String ENTERABLE_PHONE_CHARS   = "(-)0123456789";

	// ------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------

	/**
	 * Creates a new PhoneInfo object.  Two-byte ISO 3166 country code,
	 * and a one-to-three byte ISO 3166-2 region code are expected.<br>
	 * <br>
	 * The country code and subdivision code may be empty strings
	 * but must not be null, otherwise <code>IllegalArgumentException</code>
	 * will be thrown.<br>
	 * <br>
	 * The predefined number must not be null, but may be an empty string.<br>
	 * <br>
	 * The phone number must not be null or empty, otherwise
	 * <code>IllegalArgumentException</code> will be thrown.<br>
	 *
	 * @param number          the phone number
	 * @param desc            the phone number description
	 * @param countryCode     the phone number ISO 3166 country code
	 * @param subdivCode      the phone number ISO 3166-2 region code
	 * @param predefined      the predefined number
	 */
	public PhoneInfo(
		String number,
		String desc,
		String countryCode,
		String subdivCode,
		String predefined)
	{
		if (countryCode == null)
			throw new IllegalArgumentException("Null ISO country code specified");

		// Empty means no country. Anything else must be exactly two characters, and its content is
		// not checked against any list.
		if (! countryCode.equals("") && countryCode.length() != 2)
			throw new IllegalArgumentException("Non 2 character ISO country code specified");

		if (subdivCode == null)
			throw new IllegalArgumentException("Null ISO subdivision code specified");

		// Empty or at most three characters, so lengths one to three all pass.
		if (! subdivCode.equals("") && subdivCode.length() > 3)
			throw new IllegalArgumentException("Non 1-3 character ISO country code specified");
			
		if (predefined == null)
			throw new IllegalArgumentException("Null predefined number specified");

		// The number needs at least one character. Its characters are not checked here;
		// validatePhoneNumber is a separate step.
		if (number == null || number.equals(""))
			throw new IllegalArgumentException("Null or empty phone number specified");

		if (desc == null)
			throw new IllegalArgumentException("Null description specified");

		phoneNumber        = number;
		description        = desc;
		isoCountryCode     = countryCode;
		isoSubdivisionCode = subdivCode;
		predefinedNumber   = predefined;    // May be empty or valid
	}

	// ------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------

	/**
	 * Returns a <code>LocalizableText</code> representation of the specified
	 * phone number error message if the specified phone number is erroneous, otherwise null
	 *
	 * @param phoneNumber the phone number to verify
	 * @return the <code>LocalizableText</code> representation of the specified phone number error message
	 */
	public static LocalizableText validatePhoneNumber(String phoneNumber)
	{
		String RES_MSGS             = "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs";
		String MSG_FIELD_REQUIRED   = "FIELD_REQUIRED";
		String MSG_FIELD_MAY_CONTAIN = "FIELD_MAY_CONTAIN";

		// A null, empty or whitespace-only number yields the required-field message. The trim is
		// used only for this test.
		if (phoneNumber == null || phoneNumber.trim().equals(""))
			return new LocalizableText(RES_MSGS, MSG_FIELD_REQUIRED);
				
		// Every character, spaces included, must be in ENTERABLE_PHONE_CHARS. The first other
		// character returns the may-contain message with the allowed set in quotes as its only
		// substitution. Null is returned only when the whole string passes.
		for (int i = 0; i < phoneNumber.length(); i++)
		{
			char thisChar = phoneNumber.charAt(i);
			if (ENTERABLE_PHONE_CHARS.indexOf(thisChar) == -1)
			{
				Object[] subst = new Object[1];
				subst[0] = "\'" + ENTERABLE_PHONE_CHARS + "\'";
				return new LocalizableText(RES_MSGS, MSG_FIELD_MAY_CONTAIN, subst);
			}
		}
		
		return null;
	}
	
	/**
	 * Accessor method to return the phone number
	 *
	 * @return phoneNumber - the phone number
	 */
	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	/**
	 * Accessor method to return the phone number description
	 *
	 * @return description - the phone number description
	 */
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * Accessor method to return the two byte ISO 3166 country code
	 *
	 * @return isoCountryCode - the two byte ISO 3166 country code
	 */
	public String getIsoCountryCode()
	{
		return isoCountryCode;
	}
	
	/**
	 * Accessor method to return the one to three byte ISO 3166-2 
	 * subdivision (state/province) code
	 *
	 * @return isoSubdivisionCode - the one to three byte ISO 3166-2 country subdivision code
	 */
	public String getIsoSubdivisionCode()
	{
		return isoSubdivisionCode;
	}

	/**
	 * Accessor method to return the predefined phone number
	 *
	 * @return predefinedNumber - the predefined number
	 */	
	public String getPredefinedNumber()
	{
		return predefinedNumber;
	}

	/**
	 * Accessor method to set the isMultiSubdivision attribute
	 *
	 * @param b - the value to set isMultiSubdivision attribute to
	 */	
	public void setMultiSubdivision(boolean b)
	{
		multiSubdivision = b;
	}

	/**
	 * Accessor method to return the isMultiSubdivision attribute
	 *
	 * @return the isMultiSubdivision attribute
	 */	
	public boolean isMultiSubdivision()
	{
		return multiSubdivision;
	}
	
	/**
	 * Returns the phone number String with non-dialable chars eliminated
	 *
	 * @return <code>String</code> - filtered phone number string
	 */
	public String getDialString()
	{
		// Keeps only dialable characters in their original order. For example, "(507)253-1234"
		// gives "5072531234", and a number with no dialable characters gives "".
		StringBuffer dialString = new StringBuffer();
		for (int i = 0; i < phoneNumber.length(); i++)
		{
			char thisChar = phoneNumber.charAt(i);
			if (DIALABLE_PHONE_CHARS.indexOf(thisChar) != -1)
				dialString.append(String.valueOf(thisChar));
		}

		return dialString.toString();
	}

	/**
	 * Compares this {@link PhoneInfo} object with the specified
	 * object for equality based on the phone number.
	 *
	 * @param obj the object to compare this {@link PhoneInfo} against
	 * @return <code>boolean</code> - true if the objects are equal, false otherwise
	 */
	public boolean equals(Object obj)
	{
		if (! (obj instanceof PhoneInfo))
			return false;

		PhoneInfo phoneInfo = (PhoneInfo)obj;
		// Equality is by the exact number text, so "(507)253-1234" and "507-253-1234" are
		// different entries even though both dial the same digits.
		return (phoneNumber.equals(phoneInfo.phoneNumber));
	}

	/**
	 * Returns a hash code value for the object.
	 *
	 * @return <code>int</code> - the hash code value for the object
	 */
	public int hashCode()
	{
		return phoneNumber.hashCode();
	}

	/**
	 * Compares this {@link PhoneInfo} object with the specified object
	 * by description.
	 *
	 * @param obj the object to compare this object against
	 * @return <code>int</code> - the result of the comparison
	 */
	public int compareTo(Object obj)
	{
		// Sorts by description rather than number, so a result of 0 does not imply equals. A
		// non-PhoneInfo argument throws ClassCastException.
		return description.compareTo(((PhoneInfo)obj).description);
	}

	/**
	 * Returns the <code>String</code> representation of this object.
	 *
	 * @return <code>String</code> - the <code>String</code> representation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[PhoneInfo: number=" + phoneNumber + ", ");
		sb.append("desc=" + description + ", ");
		sb.append("isoCtryCode=" + isoCountryCode + ", ");
		sb.append("isoSubdivCode=" + isoSubdivisionCode + ", ");
		sb.append("predefNumber=" + predefinedNumber + ", ");
		sb.append("isMutliSubdiv=" + multiSubdivision + "]");

		return sb.toString();
	}
}
