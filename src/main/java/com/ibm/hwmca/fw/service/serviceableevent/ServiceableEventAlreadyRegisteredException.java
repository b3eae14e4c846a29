package com.ibm.hwmca.fw.service.serviceableevent;

/**
 * the specified serviceableEvent appeares to be already registered with the system
 */
public class ServiceableEventAlreadyRegisteredException
        extends ServiceableEventException {
    /**
     * Passes an empty message rather than none.
     */
    public ServiceableEventAlreadyRegisteredException() {
        super("");
    }

    public ServiceableEventAlreadyRegisteredException(String msg) {
        super(msg);
    }

    /**
     * Wraps the cause so a caller can still reach the original failure.
     */
    public ServiceableEventAlreadyRegisteredException(Throwable thrown) {
        super(thrown);
    }
}
