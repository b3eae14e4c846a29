package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.Serializable;

/**
 * Object containing data for and objects which should be resotred in the userprof task.
 */
public class UserProfRestoreData
	implements Serializable, Cloneable
{
	/** Data which has to be preserved. */
	private PersistentData persistedData;
	/** Object type of persisted object. */
	private int objectType;

	/**
	 * Both values go through the setters, so checks added there also apply on construction.
	 */
	public UserProfRestoreData(PersistentData persistentData, int objectType)
	{
		setPersistentData(persistentData);
		setObjectType(objectType);
	}

	/**
	 * This returns the held PersistentData itself, not a copy.
	 */
	public PersistentData getPersistentData()
	{
		return persistedData;
	}

	public void setPersistentData(PersistentData data)
	{
		persistedData = data;
	}

	public int getObjectType()
	{
		return objectType;
	}

	public void setObjectType(int type)
	{
		objectType = type;
	}
}
