/*
 * Subtype of ServiceableEventException that callers can catch on its own; it carries a message or
 * a wrapped cause.
 */
package com.ibm.hwmca.fw.service.serviceableevent;

public class ServiceableEventClosingException extends ServiceableEventException {
    public ServiceableEventClosingException() {
        // Passes an empty message up.
        super("");
    }

    public ServiceableEventClosingException(String msg) {
        super(msg);
    }

    public ServiceableEventClosingException(Throwable thrown) {
        super(thrown);
    }
}
