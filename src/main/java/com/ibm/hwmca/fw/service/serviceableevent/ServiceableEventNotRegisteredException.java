package com.ibm.hwmca.fw.service.serviceableevent;

/**
 * the specified ServiceableEventNotRegistered doesn't appear to be a member of the inventory pool
 */
public class ServiceableEventNotRegisteredException
        extends ServiceableEventException {
    /**
     * Thrown by the manager's remove for an event not in its list.
     */
    public ServiceableEventNotRegisteredException() {
        super("");
    }

    public ServiceableEventNotRegisteredException(String msg) {
        super(msg);
    }

    public ServiceableEventNotRegisteredException(Throwable thrown) {
        super(thrown);
    }
}
