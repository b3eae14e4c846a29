/*
 * Parent of the registration, closing, opening and not-initialized exceptions here, built from a
 * message or a wrapped cause.
 */
package com.ibm.hwmca.fw.service.serviceableevent;

import com.ibm.hwmca.fw.HException;

/**
 * exception for ServiceableEvent
 */
public class ServiceableEventException extends HException {
    public ServiceableEventException() {
        // Passes an empty message up.
        super("");
    }

    public ServiceableEventException(String msg) {
        super(msg);
    }

    public ServiceableEventException(Throwable thrown) {
        super(thrown);
    }
}
