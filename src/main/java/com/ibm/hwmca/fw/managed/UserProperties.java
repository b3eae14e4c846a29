/*
 * Property name constants for a user object (user name, password, roles, disabled flag and
 * settings), added to the shared object property names.
 */
package com.ibm.hwmca.fw.managed;

public interface UserProperties extends HwmcaObjectProperties {

	public static final String USER_NAME_PROPERTY = "UserName";
	
	public static final String PASSWORD_PROPERTY = "Password";
	
	public static final String USER_ROLES_PROPERTY = "UserRoles";
	
	public static final String DISABLED_PROPERTY = "Disabled";
	
	public static final String USER_SETTINGS_PROPERTY = "UserSettings";

}
