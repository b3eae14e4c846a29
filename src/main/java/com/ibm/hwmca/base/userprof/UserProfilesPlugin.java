package com.ibm.hwmca.base.userprof;

import java.util.List;

/**
 * Provides an interface for a Users Profiles plug-in implementation.
 * 
 */
public interface UserProfilesPlugin {

	/**
	 * Adds a user to the current list.
	 * 
	 * @param user The user to be added.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void addUser(UserAttributes user) throws UserProfilesException;
	
	/**
	 * Returns the attributes of the specified <code>userid</code>.
	 * 
	 * @param userid The user's ID.
	 * 
	 * @return A <code>UserAttributes</code> object containing the userid's attributes.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public UserAttributes getUser(String userid) throws UserProfilesException;

	/**
	 * Returns the list of users.
	 * 
	 * @return An array of users.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public UserAttributes[] getUsers() throws UserProfilesException;

	/**
	 * Modifies an existing user.
	 * 
	 * @param user The user to be modified.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void modifyUser(UserAttributes user) throws UserProfilesException;
	
	/**
	 * Removes the specified <code>userid</code>.
	 * 
	 * @param userid The user's ID.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void removeUser(String userid) throws UserProfilesException;

	/**
	 * Returns the roles defined for the current initiating
	 * user, based on the specified role path.
	 * 
	 * @param rolePath Path of the role being edited.
	 * 
	 * @return List of roles associated with the current user.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public List getRoles(int rolePath) throws UserProfilesException;

	/**
	 * Returns the complete roles defined.
	 * 
	 * @param rolePath Path of the role being edited.
	 * 
	 * @return List of roles.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public List getFullRoles(int rolePath) throws UserProfilesException;

	/**
	 * Adds a new role to user roles.
	 * 
	 * @param role role to be added.
	 *
	 * @return Result of adding the role.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public Object addRole(RoleTree role) throws UserProfilesException;

	/**
	 * Removes an existing role from user roles.
	 * 
	 * @param extRCOL RoleTree to be removed.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void removeRole(RoleTree extRCOL) throws UserProfilesException;

	/**
	 * Modifies an existing role's attributes.
	 * 
	 * @param role The role to be modified.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void modifyRole(RoleTree role) throws UserProfilesException;
	
	/**
	 * Determines whether passwords are to be saved in case sensitive format.
	 * 
	 * @return TRUE if case sensitive is to be the default, FALSE otherwise.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public boolean getDefaultCaseSensitivity() throws UserProfilesException;

	/**
	 * Determines whether a user is to be defaulted to remote access.
	 * 
	 * @return TRUE if remote access is to be defaulted, FALSE otherwise.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public boolean getDefaultRemoteAccess() throws UserProfilesException;

	/**
	 * Determine whether multiple task roles can be associated w/ a user.
	 * 
	 * @return TRUE if multiples to be used, FALSE otherwise.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public boolean allowMultipleTaskRoles() throws UserProfilesException;

	/**
	 * Determine whether multiple managed resource roles can be associated w/ a user.
	 * 
	 * @return TRUE if multiples to be used, FALSE otherwise.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public boolean allowMultipleManagedResourceRoles() throws UserProfilesException;

	/**
	 * Validates the specified password. An exception is thrown if validation fails.
	 * 
	 * @param pwd The password to be validated.
	 * @param remote TRUE if user is to be remote, FALSE otherwise
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void validatePassword(String pwd, boolean remote) throws UserProfilesException;
	
	/**
	 * Validates the specified userid. An exception is thrown if validation fails.
	 * 
	 * @param userid The userid to be validated.
	 * 
	 * @throws UserProfilesException if an exception occurs.
	 */
	public void validateUserid(String userid) throws UserProfilesException;

	/**
	 * Checks if a string is equal to a password
	 * @param str : a string to be checked
	 * @param password : password value
	 */
	public void checkPassword(String str, String password);
	
}
