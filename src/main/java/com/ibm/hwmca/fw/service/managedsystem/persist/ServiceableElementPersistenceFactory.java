package com.ibm.hwmca.fw.service.managedsystem.persist;

/**
 * Represents the root interface for producing the <code>ServiceableElementPersistence</code>
 * representation for <code>ServiceableElement</code> subclasses.
 *
 * It is expected that <code>ServiceableElementPersistenceFactory</code> object
 * expose a <code>public</code> parameterless constructor.
 *
 * It is up to the <code>ServiceableElementPersistenceFactory</code>
 * implementation to select the appropriate
 * <code>ServiceableElementPersistence</code> representation.
 *
 * @see com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistence
 */
public interface ServiceableElementPersistenceFactory {
	/**
	 * Returns the MachineType/MachineModel-specific implementation of
	 * <code>ServiceableElementPersistence</code> based on the
	 * specified <code>machineType</code>.
	 *
	 * @param machineType	The MachineType/MachineModel for which the
	 * <code>ServiceableElementPersistence</code> will be created.
	 *
	 * @return	A <code>ServiceableElementPersistence</code> "appropriate"
	 * for the specified MachineType/MachineModel.
	 */
	public ServiceableElementPersistence create(String machineType) throws ServiceableElementPersistenceException;
}
