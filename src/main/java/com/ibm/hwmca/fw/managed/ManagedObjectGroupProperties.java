package com.ibm.hwmca.fw.managed;

/**
 * Static property names and values for a ManagedObjectGroup.
 *
 */
public interface ManagedObjectGroupProperties extends GroupProperties {

	/**
	 * The name of the property which represents the status_acceptable
	 * attribute of all Objects in the group.
	 */
	public static final String STATUS_ACCEPTABLE_PROPERTY
		= "StatusAcceptable";

	/**
	 * The name of the property which represents the attentions_exist
	 * attribute of all Objects in the group.
	 */
	public static final String ATTENTIONS_EXIST_PROPERTY
		= "AttentionsExist";

}
