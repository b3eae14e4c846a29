package com.ibm.hwmca.fw.service.persist;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * Describes a persisted object by its persistent id.
 *
 */
public class PersistentObjectDescriptor implements PersistentData {

	/**
	 * The child key that PersistenceManager reads, writes and deletes the object under.
	 */
	public String persistentId;
	
	public PersistentObjectDescriptor(String persistentId) {
		super();
		this.persistentId = persistentId;
	}
}
