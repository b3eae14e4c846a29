package com.ibm.hwmca.xfw.pa.fedc;

/**
 * Holds a FEDC key.
 */
public class CommonFedcKey
{
	/**
	 * the top level key value
	 */
	private String _key = null;
	
	/**
	 * the top sub key value
	 */
	private String _subKey = null;
	
	/**
	 * the id level key value
	 */
	private String _id = null;
	
	/**
	 * the subid level key value
	 */
	private String _subId = null;

	/**
	 * The default ctor. This takes all four values and holds them.  
	 * @param key the top level key value
	 * @param subKey the sub key value
	 * @param id the id level key value
	 * @param subId the subid level key value
	 */
	public CommonFedcKey (String key, String subKey, String id, String subId)
	{
		// Values are stored as given, without checks, so any of the four may be null. The getters
		// return exactly what was passed here, and nothing here ever changes them afterwards.
		_key = key;
		_subKey = subKey;
		_id = id;
		_subId = subId;
	}

	/**
	 * Returns the _key 
	 * @return Returns the key.
	 */
	public String getKey ()
	{
		return _key;
	}

	/**
	 * Returns the _subKey.
	 * @return Returns the subKey.
	 */
	public String getSubKey ()
	{
		return _subKey;
	}

	/**
	 * Returns the _id.
	 * @return Returns the id.
	 */
	public String getId ()
	{
		return _id;
	}

	/**
	 * Returns the _subId.
	 * @return Returns the subId.
	 */
	public String getSubId ()
	{
		return _subId;
	}
}
