/*
 * Declared by every persistence plugin method; it extends HException directly, so a handler for
 * ServiceableEventException does not catch it.
 */
package com.ibm.hwmca.fw.service.serviceableevent;

import com.ibm.hwmca.fw.HException;

/**
 * couldn't store or retrieve serviceableEvents
 */
public class ServiceableEventPersistenceException extends HException {
    public ServiceableEventPersistenceException() {
        super("");
    }

    public ServiceableEventPersistenceException(String msg) {
        super(msg);
    }

    public ServiceableEventPersistenceException(Throwable thrown) {
        super(thrown);
    }
}
