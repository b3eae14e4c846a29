package com.ibm.hwmca.base.updates;

/**
 * Implemented by classes that can report whether concurrent
 * updating is disabled.
 */
public interface ConcurrentUpdatingCheckInterface {
    /**
     * True when concurrent updating is turned off.
     */
    public boolean isConcurrentUpdatingDisabled();
}
