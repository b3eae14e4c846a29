package com.ibm.hwmca.base.service.managedsystem.persist;

import com.ibm.hwmca.base.service.managedsystem.fru.persist.FruPersistenceFromVPD;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistence;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceException;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceFactory;

/**
 * the factory for the serviceable element persistence.
 * Currently, this only supports persistence for FRUs
 * from the VPD manager.
 */
public class ConsoleServiceableElementPersistenceFactory
		 implements ServiceableElementPersistenceFactory
{

  /**
   * The type is upper-cased before the check, so "fru" and "Fru" also match. Each call returns a
   * new instance. A null type throws NullPointerException rather than the persistence exception.
   */
  public ServiceableElementPersistence create(String type)
		throws ServiceableElementPersistenceException
  {
    // only the serviceable element type of FRU is supported.
    if (type.toUpperCase().equals("FRU")) {
      return new FruPersistenceFromVPD();
    }
    else {
      throw new ServiceableElementPersistenceException("unknown ServiceableElement" +
      													" persistence type: " + type);
    }
  }

}
