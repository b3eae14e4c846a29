package com.ibm.hwmca.fw.persist;

import java.io.Serializable;

/**
 * An object of this type can be written to disk in serialized form to persist
 * the PersistentData object for the Persistable object. This consists of the
 * class name of the object that was persisted and the PersistentData object.
 * The classname is needed to generate the Persistable object during recovery.
 * The PersistentData provides the information needed to regenerate the
 * Persistable object information.
 * @see Persistable
 * @see PersistentData
 */
class PersistenceData
	implements Serializable {

	private static final long serialVersionUID = 5420832557264406439L;

	private String _persistableClass = null;
	private PersistentData _persistentData = null;
	
	/**
	 * Constructor for the PersistenceData
	 * @param aPersistableClass The string class name of the persistable class.
	 * @param persistentData The PersistentData object for the persistable
	 * object.
	 */
	public PersistenceData(String aPersistableClass,
			PersistentData persistentData) {
		_persistableClass = aPersistableClass;
		_persistentData = persistentData;
	}
	
	/**
	 * Requests the string class name of the persistable object.
	 * @return The persistable class name.
	 */
	public String getPersistableClass() {
		return _persistableClass;
	}
	
	/**
	 * Requests the persistent data object for the persistable object.
	 * @return The persistent data object.
	 */	
	public PersistentData getPersistentData() {
		return _persistentData;
	}
	
}
