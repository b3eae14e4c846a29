package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;

import java.io.Serializable;
import java.util.HashSet;

/**
 * This object represents a user role whose privileges are customizable. This
 * role has a base role that it references.
 */
public class CustomizedUserRole
	extends UserRole
	implements Serializable
{
	/**
	 * Only the name-based constructor creates this set; the persistent constructor does not set it
	 * here.
	 */
	HashSet permittedObjects;

	/**
	 * This is the object id of the base role for this
	 * customized role object.
	 */
	ObjectId basedOnRole = null;

	/**
	 * Create a new initialized user role.
	 * @param initName the name for this user role
	 * @param initUIInfo the UI information for this user role
	 */
	public CustomizedUserRole (String initName, UIInfo initUIInfo)
	{
		super (initName, initUIInfo);

		this.permittedObjects = new HashSet();

		// New customized roles are stored persistently from creation.
		setPersistent (true);
	}


	/**
	 * Construct this object from the persistent data and key.
	 * @param initPersistentData the persistentData associated with this role
	 * @param initPersistentKey the persistentKey associated with this role
	 */
	public CustomizedUserRole (
		PersistentData initPersistentData,
		String initPersistentKey)
	{
		super (initPersistentData, initPersistentKey);
	}



	/**
	 * Queries whether the object has stored upgrade data.
	 * @return whether the object has stored upgrade data
	 */
	public boolean isUpgradeData ()
	{
		// Unlike ClassId, customized roles always report stored upgrade data.
		return true;
	}


} // end of CustomizedUserRole class
