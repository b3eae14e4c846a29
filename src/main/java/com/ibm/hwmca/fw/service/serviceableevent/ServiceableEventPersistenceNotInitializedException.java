/*
 * Thrown by ServiceableEventManager when no plugin is registered for an event class or its
 * superclasses, or when registering a plugin fails or repeats a subclass name.
 */
package com.ibm.hwmca.fw.service.serviceableevent;

/**
 * Persistence was not initialized
 */
public class ServiceableEventPersistenceNotInitializedException
        extends ServiceableEventException {
    public ServiceableEventPersistenceNotInitializedException() {
        super("");
    }

    public ServiceableEventPersistenceNotInitializedException(String msg) {
        super(msg);
    }

    public ServiceableEventPersistenceNotInitializedException(Throwable thrown) {
        super(thrown);
    }
}
