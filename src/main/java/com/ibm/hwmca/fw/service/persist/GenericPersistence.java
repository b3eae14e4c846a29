package com.ibm.hwmca.fw.service.persist;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;

import java.util.List;

/**
 * Generic Persistence interface - allows clients to store/(re)load data as it they were in
 * one large keyed structure.
 * 
 */
public interface GenericPersistence {

	/**
	 * Stores the specified data using the given key.
	 * 
	 * It is the responsibility of this implementaiton to keep an index (map) of the data represented by the given key, using this key
	 * to access this index, obtaining the location within which the real data resides.
	 * 
	 * PersistenceExceptions will be thrown wrapping any underlying errors that are encountered in trying to write the data.
	 * 
	 * @param uniqueId the unique identifier used to access the specified data.
	 * @param persistable the data, in the form of a serializable instance, multiple levels deep, to be persisted.
	 * @throws PersistenceException 
	 */
	void store(String uniqueId, Persistable persistable) throws PersistenceException;
	

	
	/**
	 * (Re)loads all items known to this persistence.
	 * 
	 * @return Collection of the loaded objects, in the form of a serializable instance, multiple levels deep.
	 * @throws PersistenceException
	 */
	List load() throws PersistenceException;

	
	/**
	 * (Re)loads the specified data using the given key.  This key will be used to access an index, a simple map within which the key is
	 * mapped to the actual key used for the data.
	 *
	 * PersistenceExceptions will be thrown wrapping any underlying errors that are encountered in trying to load the data.
	 * 
	 * @param uniqueId the unique identifier used to access the specified data.
	 * @return the actual data, in the form of a serializable instance, multiple levels deep
	 * @throws PersistenceException
	 */
	Persistable load(String uniqueId) throws PersistenceException;


	/**
	 * Remove the object identified by key from persisted storage. Once removed, the key will no longer be referenceable.
	 * If the key does not exist in an index, this method simply silently returns.
	 * 
	 * @param uniqueId specifies a persisted object.
	 * @throws PersistenceException if there is a problem finding/removing persisted objects. 
	 */
	void remove(String uniqueId) throws PersistenceException;


	/**
	 * Identifies the parent/controller of this persistence implementation.
	 * It should be up to the developer to properly handle synchronization issues
	 * if providing an implementation for this interface.
	 * 
	 * @param object the controller used to create descriptors and filter objects
	 */
	void setPersistentObjectControl(PersistentObjectControl object);

}
