package com.ibm.hwmca.fw.managed;

/**
 * Properties and property keys associated with the tower class.
 */
public interface TowerProperties
	extends HwmcaObjectProperties {

	/**
	 * Key under which a tower's name is stored in its ObjectId.
	 */
	public String NAME_PROPERTY = "Name";
}
