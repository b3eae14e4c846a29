/*
 * Shared string keys and values for the data maps in panel tasklet requests and in the maps
 * returned to update: SOURCE names the sending bean (CONFIG_BEAN or ADD_BEAN), ACTION names the
 * operation, and the other keys carry the bean, origin, country, region and lists.
 */
package com.ibm.hwmca.base.rsf.dialcfg;

/**
 * Keys and values of the requests exchanged with the panel tasklet
 */
public interface DialConfigActions {
	/**
	 * data property names
	 */
	public static final String SOURCE = "source";
	public static final String CONFIG_BEAN = "config";
	public static final String ADD_BEAN = "add";
	public static final String ACTION = "action";
	public static final String COMMIT = "commit";
	/**
	 * Used both as a request action and as the add-number mode; it has the same text as
	 * DialAddBean.ADD_NUMBER, which hides it inside that class.
	 */
	public static final String ADD_NUMBER = "add_number";
	public static final String CANCEL_ADD_NUMBER = "cancel_add_number";
	public static final String CANCEL = "cancel";
	public static final String UPDATE_NUMBER = "update_number";
	public static final String UPDATE_REGIONS = "update_regions";
	public static final String UPDATE_NUMBER_LIST = "update_number_list";
	public static final String UPDATE_REGIONAL_LIST = "update_regional_list";
	public static final String BEAN = "bean";
	public static final String ORIGIN = "origin";
	public static final String COUNTRY = "country";
	public static final String REGION = "region";
	public static final String REGIONS = "regions";
	public static final String NUMBERS = "numbers";
}
