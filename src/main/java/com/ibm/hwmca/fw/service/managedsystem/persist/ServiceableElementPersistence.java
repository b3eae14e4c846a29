package com.ibm.hwmca.fw.service.managedsystem.persist;

import com.ibm.hwmca.fw.service.managedsystem.QueryType;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter;

import java.util.List;
import java.util.Map;

/**
 * Describes the interface into a component responsible for persisting and
 * retrieving the persisted <code>ServiceableElement</code>s to and from non-volatile
 * storage.
 *
 * Implementations of this interface are typically responsible for locating the
 * persisted <code>ServiceableElements</code> within the serviceable element domain.
 *
 * @see com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceFactory
 */
public interface ServiceableElementPersistence extends QueryType {
	/**
	 * Performs the persistence of the serviceable element
	 * @param element The <code>ServiceableElement</code> to be persisted
	 * @throws ServiceableElementPersistenceException
	 * @see #load(com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter)
	 */
	public void store(ServiceableElement element) throws ServiceableElementPersistenceException;

	/**
	 * Perform the persistence of the listed Serviceable Elements.
	 * This method could perform the serialization of multiple
	 * serviceable elements as a single transaction.
	 * @param serviceableElements
	 * @throws ServiceableElementPersistenceException
	 */
	public void store(List serviceableElements) throws ServiceableElementPersistenceException;

	/**
	 * Performs the (re)instantiation of all previously-persisted serviceable
	 * elements matching the filter criteria.
	 *
	 * @param filter	Used to control the persisted serviceable element types for which
	 * persistence objects will be located and initialized.  Filtering against
	 * the attributes specified by the {@link QueryType} interface must be supported.
	 * Additional, implementation-specific attribute filter types may also
	 * be supported.
	 *
	 * @return all <code>ServiceableElements</code> matching the filter criteria.
	 * @throws ServiceableElementPersistenceException
	 *
	 * @see #store(com.ibm.hwmca.fw.service.managedsystem.ServiceableElement) 
	 */
	public List load(ServiceableElementFilter filter) throws ServiceableElementPersistenceException;

	/**
	 * Removes the provided persisted serviceable element.
	 * <p>
	 * <em>Note:</em> This operation does not remove any of the <em>children</em> of <code>element</code>.
	 * As a result, if the implementation does not remove the children automatically,
	 * the persisted children must be removed prior to calling <code>remove(ServiceableElement)</code>
	 * </p>
	 * @param element The <code>ServiceableElement</code> to be removed.
	 * @throws ServiceableElementPersistenceException
	 *
	 * @see #store(com.ibm.hwmca.fw.service.managedsystem.ServiceableElement)
	 */
	public void remove(ServiceableElement element) throws ServiceableElementPersistenceException;

	/**
	 * Performs the removal of the corresponding list of serialized ServiceableElements.
	 * This operation does not remove the ServiceableElements which are children of
	 * ServiceableElements provided as arguments.
	 * The implementation will locate the persist objects and
	 * remove the data from whatever data store in which the objects reside.
	 * @see #store(List)
	 * @throws ServiceableElementPersistenceException
	 */
	public void remove(List serviceableElements) throws ServiceableElementPersistenceException;

	/**
	 * Provides an opportunity for the implementation to perform any
	 * initialization based on the initialization <code>Map</code>.  Upon completion
	 * of the initialization method, the <code>ServiceableElementPersistence</code>
	 * will be expected to be in a ready-to-work state.
	 *
	 * The exact content of the <code>Map</code> is not defined here, but the implementation
	 * is expected to document the required <code>Map</code> keys.
	 *  
	 * @param properties	The initialization data
	 * @throws ServiceableElementPersistenceException
	 */
	public void init(Map properties) throws ServiceableElementPersistenceException;
}
