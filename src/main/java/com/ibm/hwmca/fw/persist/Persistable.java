package com.ibm.hwmca.fw.persist;

/**
 * This interface should be implemented by any object that needs to be
 * noticed by the PersistenceManager. The only thing that an object implementing
 * this interface need provide is the PersistentData object that corresponds to
 * that Persistable object. The PersistenceManager writes the PersistentData
 * object to disk so that the Persistable can successfully be recreated during
 * a warm start. Note that throughout this code references to Persistables and
 * PersistentData are used frequently in order to distinguish between the 
 * persistable class and the data class that defines its state.
 * @see PersistenceManager
 * @see PersistentData
 */
public interface Persistable {

	/**
	 * Requests and returns the PersistentData object that corresponds to
	 * the persistable object. The PersistentData object defines the state of
	 * the Persistable. By acquiring the state of a Persistable that object can 
	 * be recreated during a warm start.
	 * @return The PersistentData object that corresponds to the Persistable
	 * object.
	 */
	public PersistentData getPersistentData();
	
	/**
	 * Requests whether or not the Persistable object is a special instance used
	 * for upgrade data support i.e. classes on-boot file data. If true, the
	 * PersistentData object returned is only used to help in initial
	 * construction for subsequent upgrade data persistence.
	 * @return True if the Persistable object is used for upgrade data support.
	 */
	public boolean isUpgradeData();
	
}
