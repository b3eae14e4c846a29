/*
 * Subtype of ServiceableEventException that callers can catch on its own; it carries a message or
 * a wrapped cause.
 */
package com.ibm.hwmca.fw.service.serviceableevent;

public class ServiceableEventOpeningException extends ServiceableEventException {
    public ServiceableEventOpeningException() {
        // Passes an empty message up.
        super("");
    }

    public ServiceableEventOpeningException(String msg) {
        super(msg);
    }

    public ServiceableEventOpeningException(Throwable thrown) {
        super(thrown);
    }
}
