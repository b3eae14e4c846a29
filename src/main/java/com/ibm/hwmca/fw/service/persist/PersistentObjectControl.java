package com.ibm.hwmca.fw.service.persist;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;

import java.util.Map;

/**
 * Hook for GenericPersistence that decides which stored objects are dropped and which descriptor
 * is kept for each one. GenericPersistenceImpl calls the filters while holding its lock and passes
 * a copy of its key map. That is why an implementation may call gp.remove while it iterates the
 * map it was given.
 */
public interface PersistentObjectControl {

	/**
	 * Filter out a single persistent object
	 * @param gp -- GenericPersistence requesting the filter, allows client to call remove()
	 * @param keyMap -- see GenericPersistence impl using this interface
	 * @param uniqueKey -- identifies key of transient object retrieved
	 * @throws PersistenceException
	 */
	public void filter(GenericPersistence gp, Map keyMap,String uniqueKey) throws PersistenceException;
	/**
	 * Filter out all persistent obejcts
	 * @param gp -- GenericPersistence requesting the filter, allows client to call remove()
	 * @param keyMap -- see GenericPersistence impl using this interface
	 * Parameters gp and keyMap are present in order to provide filtering control 
	 * @throws PersistenceException
	 */
	public void filterAll(GenericPersistence gp, Map keyMap) throws PersistenceException;

	/**
	 * User defined descriptor stored with the persistable object when it's written.
	 * This is associated by the GenericPersistence controller with all instances of this persistable object.
	 */
	public PersistentObjectDescriptor createObjectDescriptor(String persistentId, Persistable persistable);
	
}
