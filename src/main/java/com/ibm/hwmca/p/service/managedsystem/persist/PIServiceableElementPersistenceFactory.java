/*
 * Maps a serviceable element type name to the persistence object that handles it. Only the FRU
 * type is supported, and any other name is rejected with an exception.
 */
package com.ibm.hwmca.p.service.managedsystem.persist;

import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistence;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceException;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceFactory;
import com.ibm.hwmca.p.service.managedsystem.fru.PIFruPersistence;

public class PIServiceableElementPersistenceFactory implements
		ServiceableElementPersistenceFactory {
	public ServiceableElementPersistence create(String SeType)
			throws ServiceableElementPersistenceException {
		// Upper-casing first makes the match case-insensitive, so "fru" or "Fru" also selects the
		// FRU persistence.
		if(SeType.toUpperCase().equals("FRU")){
			return new PIFruPersistence();
		} else {
			throw new ServiceableElementPersistenceException("unknown ServiceableElement persistence type: " + SeType);
		}
	}
}
