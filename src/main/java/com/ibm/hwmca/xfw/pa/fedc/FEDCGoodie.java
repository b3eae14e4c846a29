package com.ibm.hwmca.xfw.pa.fedc;

/**
 * This class is a simple wrapper for a goodie name and value.
 */
public class FEDCGoodie
{
	/**
	 * the goodie name
	 */
	public String name;
	
	/**
	 * the goodie value.
	 */
	public String value;
	
	public String toString()
	{
		// A null name or value prints as "null".
		return new String("Goodie name=" + name + " value =" + value);
	}
}
