package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * One dial-in phone number with its location codes. Equality covers every field, while ordering
 * uses only the description.
 */
public class DunDialInfo
implements Cloneable,
		Comparable,
		Serializable
{
	
	private static final String	TRACE_MASKT			= "XCDIDDDT";
	private static final String	TRACE_MASKF			= "XCDIDDDF";
	private static final String	TRACE_MASKD			= "XCDIDDDD";
	
	/**
	 * Digits and the comma are kept unchanged in the dial string.
	 */
	private static final String	DIALABLE_CHARS		= "0123456789,";
	/**
	 * Each letter maps to the digit at the same position in DIALABLE_LETTERS_CONVERTED, e.g. 'A'
	 * to '2' and 'Y' to '9'. Both strings must keep the same length and order. Q and Z are not
	 * listed, so they are dropped like any other character.
	 */
	private static final String	DIALABLE_LETTERS	=
																"ABCDEFGHIJKLMNOPRSTUVWXY"
																+ "abcdefghijklmnoprstuvwxy";
	private static final String	DIALABLE_LETTERS_CONVERTED	=
																"222333444555666777888999"
																+ "222333444555666777888999";
	
	private static final long	serialVersionUID	= -1153130466196142902L;
	
	/******************************************************************************/
	/*** Fields ***/
	/******************************************************************************/
	private String				configuredNumber;		// phone number as configured
	private String				baseNumber;				// phone number without dial prefix
	private String				country;
	private String				region;
	private String				description;
	private String				dialPrefix;
	private boolean				aMultiRegionNumber;
	
	
	/******************************************************************************/
	/*** Constructor ***/
	/******************************************************************************/
	public DunDialInfo(String phoneNumber,
			String baseNumber,
			String country,
			String region,
			String description,
			String dialPrefix)
	{
		// Creates an entry that is not a multi-region number.
		this(phoneNumber, baseNumber, country, region, description, dialPrefix, false);
	}
	
	
	public DunDialInfo(String phoneNumber,
			String baseNumber,
			String country,
			String region,
			String description,
			String dialPrefix,
			boolean multiRegion)
													throws IllegalArgumentException
	{
		super();
		
		Trace.trace(TRACE_MASKT, "-> DunDialInfo() - "
									+ phoneNumber
									+ ", "
									+ baseNumber
									+ ", "
									+ country
									+ ", "
									+ region
									+ ", "
									+ description
									+ ", "
									+ dialPrefix
									+ ", "
									+ multiRegion);
		
		// Country and region must be exactly two characters, or null, which becomes two spaces.
		// For example, "US" is kept and "USA" throws. The check runs before any field is set.
		if (country == null)
		{
			country = "  ";
		}
		else if (country.length() != 2)
		{
			String msg = "country argument is not 2 characters:  \"" + country + "\"";
			IllegalArgumentException e = new IllegalArgumentException(msg);
			
			throw e;
		}
		
		if (region == null)
		{
			region = "  ";
		}
		else if (region.length() != 2)
		{
			String msg = "region argument is not 2 characters:  \"" + region + "\"";
			IllegalArgumentException e = new IllegalArgumentException(msg);
			
			throw e;
		}
		
		// Convert any other null string parameters to empty strings.
		if (phoneNumber == null)
		{
			phoneNumber = "";
		}
		
		if (baseNumber == null)
		{
			baseNumber = "";
		}
		
		if (description == null)
		{
			description = "";
		}
		
		if (dialPrefix == null)
		{
			dialPrefix = "";
		}
		
		// Save values into internal fields.
		this.configuredNumber = phoneNumber;
		this.baseNumber = baseNumber;
		this.country = country;
		this.region = region;
		this.description = description;
		this.dialPrefix = dialPrefix;
		
		this.aMultiRegionNumber = multiRegion;
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo()");
	}
	
	
	/******************************************************************************/
	/*** Public Methods ***/
	/******************************************************************************/
	
	// Overridden because the output instance needs to be a copy made from this
	//instance rather than a newly initialized instance with the same values.
	
	/**
	* Return a clone of this instance, a new instance with the same field contents as
	*this instance.
	*
	* @return A clone of the "this" instance.
	**/
	
	public Object clone()
	{
		Trace.trace(TRACE_MASKT, "-> DunDialInfo.clone()");
		
		DunDialInfo copy = null;
		
		try
		{
			copy = (DunDialInfo) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Not expected, since this class implements Cloneable.
			
			copy = null;
			Trace.trace(TRACE_MASKF,
						" - DunDialInfo.clone() - catch CloneNotSupportedException");
		}
		
		// The copy gets its own String objects. aMultiRegionNumber is a primitive, so it is copied
		// by value.
		copy.configuredNumber = new String(configuredNumber);
		copy.baseNumber = new String(baseNumber);
		copy.country = new String(country);
		copy.region = new String(region);
		copy.description = new String(description);
		copy.dialPrefix = new String(dialPrefix);
		
		copy.aMultiRegionNumber = aMultiRegionNumber;
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo.clone()");
		
		return copy;
	}
	
	
	/**
	* Get a hash code for this instance's data fields.
	*
	* @return The hash code for this instance's data.
	**/
	
	public int hashCode()
	{
		Trace.trace(TRACE_MASKT, "-> DunDialInfo.hashCode()");
		
		int hashcode = 0;
		
		// XORs the same fields that equals compares, so equal instances hash alike.
		hashcode ^= configuredNumber.hashCode();
		hashcode ^= baseNumber.hashCode();
		hashcode ^= country.hashCode();
		hashcode ^= region.hashCode();
		hashcode ^= description.hashCode();
		hashcode ^= dialPrefix.hashCode();
		
		// aMultiRegionNumber is a boolean, so it is folded in separately.
		if (aMultiRegionNumber)
		{
			// Flips every bit, so two entries that differ only in this flag hash differently.
			hashcode ^= 0xFFFFFFFF;
		}
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo.hashCode() - " + hashcode);
		
		return hashcode;
	}
	
	
	/**
	* Compare this instance to the input object.
	*
	* @param obj			The object to compare this to.
	* @return True if the input object contains the same phone number data as this
	*		dial instance.
	**/
	
	public boolean equals(Object obj)
	{
		Trace.trace(TRACE_MASKT, "-> DunDialInfo.equals()");
		
		if (this == obj)
		{
			return true;
		}
		
		if ((obj == null) || (getClass() != obj.getClass()))
		{
			return false;
		}
		
		DunDialInfo inDDD = (DunDialInfo) obj;
		
		// Every field is compared, and any difference makes the result false.
		boolean same = true;
		
		if (!configuredNumber.equals(inDDD.configuredNumber))
		{
			same = false;
		}
		
		if (!baseNumber.equals(inDDD.baseNumber))
		{
			same = false;
		}
		
		if (!country.equals(inDDD.country))
		{
			same = false;
		}
		
		if (!region.equals(inDDD.region))
		{
			same = false;
		}
		
		if (!description.equals(inDDD.description))
		{
			same = false;
		}
		
		if (!dialPrefix.equals(inDDD.dialPrefix))
		{
			same = false;
		}
		
		if (aMultiRegionNumber != inDDD.aMultiRegionNumber)
		{
			same = false;
		}
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo.equals() - " + same);
		
		return same;
	}
	
	
	// This method is implemented to allow instances of this class to be sorted
	//based on their description.
	public int compareTo(DunDialInfo anotherDunDialInfo)
	{
		return this.getDescription().compareTo(anotherDunDialInfo.getDescription());
	}
	
	
	// This method is implemented to allow instances of this class to be sorted
	//based on their description.
	public int compareTo(Object o)
	{
		// A non-DunDialInfo argument throws ClassCastException, and a null one throws
		// NullPointerException.
		return compareTo((DunDialInfo) o);
	}
	
	
	/**
	*
	* Return a string representation of the contents of this instance.
	*
	* @return A string representation of this instance.
	*/
	
	public String toString()
	{
		String display = configuredNumber
							+ "," + baseNumber
							+ "," + country
							+ "," + region
							+ "," + description
							+ "," + dialPrefix
							+ "," + aMultiRegionNumber;
		
		return display;
	}
	
	
	/**
	* Return the phone number without the dial prefix.
	*
	* @return The phone number, without the dial prefix.
	*/
	
	public String getBaseNumber()
	{
		return baseNumber;
	}
	
	
	/**
	* Return the phone number as configured (without the dial prefix).
	*
	* @return The configured phone number.
	*/
	
	public String getConfiguredNumber()
	{
		return configuredNumber;
	}
	
	
	/**
	* Return the two-character country code of the dial-in number, or two spaces if
	*no country code was provided.
	*
	* @return The two-character country code of the dial-in number.
	*/
	
	public String getCountry()
	{
		return country;
	}
	
	
	/**
	* Return the prefix dialed before the configured number.  This is never null; it
	*is an empty string when no prefix is needed.
	*/
	
	public String getDialPrefix()
	{
		return dialPrefix;
	}
	
	
	/**
	* Return the two-character region code of the dial-in number, or two spaces if
	*no region code was provided.
	*
	* @return The two-character region code of the dial-in number.
	*/
	
	public String getRegion()
	{
		return region;
	}
	
	
	/**
	* Return the human-readable description of this entry.
	*
	* @return A human readable description of this phone number.
	*/
	
	public String getDescription()
	{
		return description;
	}
	
	
	/**
	* Return the string to be dialed: the dial prefix followed by the configured
	*number, with letters converted to their keypad digits and any character other
	*than a digit or a comma removed.
	*
	* @return The phone number to be dialed (with the dial prefix).  The number may
	*         contain commas.
	**/
	
	public String getDialString()
	{
		Trace.trace(TRACE_MASKT, "-> DunDialInfo.getDialString() - " + configuredNumber);
		
		// For example, prefix "9," and number "1-800-ABC" give "9,1800222", with the hyphens
		// dropped.
		String rawDialString = dialPrefix + configuredNumber;
		String dialString = "";
		
		for (int i = 0; i < rawDialString.length(); i++)
		{
			// Parse out each character from the raw dial string.  Check it
			// and possibly convert it to a non-alphabetic character if its
			// a valid alphabetic digit.  If its not either a valid number
			// character or a valid alphabetic character, then remove it
			// from the string entirely.
			
			char newChar = ' ';
			char thisChar = rawDialString.charAt(i);
			int index;
			
			index = DIALABLE_CHARS.indexOf(thisChar);
			
			if (index != -1)
			{
				newChar = thisChar;
			}
			
			// The two lists share no characters, so at most one of the checks sets newChar.
			index = DIALABLE_LETTERS.indexOf(thisChar);
			
			if (index != -1)
			{
				newChar = DIALABLE_LETTERS_CONVERTED.charAt(index);
			}
			
			// A space means the character matched neither list, so it is left out. A space in the
			// input is never kept either.
			if (newChar != ' ')
			{
				dialString = dialString.concat(String.valueOf(newChar));
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo.getDialString() - " + dialString);
		
		return dialString;
	}
	
	
	/**
	* Return whether this entry is a multi-region dial-in number.
	*
	* @return True if this number is a multi-region dial-in number.
	*/
	
	public boolean isMultiRegionNumber()
	{
		return aMultiRegionNumber;
	}
	
	
	/**
	* Set the dial prefix.  A null prefix is stored as an empty string.
	*
	* @param dialPrefix			The new dial prefix.
	*/
	
	public void setDialPrefix(String dialPrefix)
	{
		Trace.trace(TRACE_MASKT, "-> DunDialInfo.setDialPrefix() - " + dialPrefix);
		
		if (dialPrefix == null)
		{
			dialPrefix = "";
		}
		
		// dialPrefix takes part in equals and hashCode. Changing it on an entry held in a
		// hash-based collection leaves the entry filed under its old hash.
		this.dialPrefix = dialPrefix;
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo.setDialPrefix()");
		
		return;
	}
	
	
	/**
	* Mark this instance as a multi-region number.
	**/
	
	public void setMultiRegionNumber()
	{
		Trace.trace(TRACE_MASKT, "-> DunDialInfo.setMultiRegionNumber()");
		
		// Once set, nothing clears this flag again.
		aMultiRegionNumber = true;
		
		Trace.trace(TRACE_MASKT, "<- DunDialInfo.setMultiRegionNumber()");
		
		return;
	}
	
}
