/*
 * Key property name under which a role's name is stored and read.
 */
package com.ibm.hwmca.fw.managed;

public interface UserRoleProperties extends HwmcaObjectProperties {

	public static final String NAME_PROPERTY = "Name";
}
