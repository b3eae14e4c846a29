package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * This interface defines the operations for classes that are meant to be used as data beans.
 */

public interface PIDataBeanInterface extends Serializable
{
	/*
	 * return all key names that are currently supported by this data bean.
	 */
	public String[] getAllKeys();

	/*
	 * convert the data in this data bean (identified by the specified keys) to a string for transferring.
	 * 
	 * @param  keys specifying the data to be included.
	 * @param  quote indicating the data value should be quoted or not.
	 * @param  separator the separator to be used.
	 * return the string converted from this data bean.
	 */
	public String toString(String[] keys, boolean quote, String separator);

	/*
	 * convert the data in this data bean to a string for transferring.
	 * return the string converted from this data bean.
	 */
	public String toString();
}
