package com.ibm.hwmca.fw.service.serviceableevent;

import java.util.List;

/**
 * Interface for persistence plugins.
 * Persistence plugins store the non-operational events in persistent storage
 * so they can be loaded again.
 */
public interface ServiceableEventPersistence {
    /**
     * store the Serviceable Event to persistent storage
     *
     * @param serviceableEvent Serviceable Event
     * @throws ServiceableEventPersistenceException
     *
     */
    public void store(ServiceableEvent serviceableEvent) throws ServiceableEventPersistenceException;

    /**
     * store a List of Serviceable Events to persistent storage
     *
     * @param serviceableEvents List of ServiceableEvents
     * @throws ServiceableEventPersistenceException
     *
     */
    public void store(List serviceableEvents) throws ServiceableEventPersistenceException;

    /**
     * retrieve the serviceable event given by the key
     *
     * @param key unique key for a registered Serviceable Event
     * @return Serviceable Event, or null if not found
     * @throws ServiceableEventPersistenceException
     *
     */
    public ServiceableEvent load(String key) throws ServiceableEventPersistenceException;

    /**
     * returns a List of all Serviceable Events
     *
     * @return List of Serviceable Events
     * @throws ServiceableEventPersistenceException
     *
     */
    public List load() throws ServiceableEventPersistenceException;

    /**
     * remove a serviceable event
     *
     * @param serviceableEvent ServiceableEvent
     * @throws ServiceableEventPersistenceException
     *
     */
    public void remove(ServiceableEvent serviceableEvent) throws ServiceableEventPersistenceException;

    /**
     * remove a list of serviceable events
     *
     * @param serviceableEvents list of ServiceableEvents
     * @throws ServiceableEventPersistenceException
     *
     */
    public void remove(List serviceableEvents) throws ServiceableEventPersistenceException;
}
