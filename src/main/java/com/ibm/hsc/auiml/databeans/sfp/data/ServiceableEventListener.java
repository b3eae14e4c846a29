package com.ibm.hsc.auiml.databeans.sfp.data;

/**
 *
 * Interface definition for classes that listen for changes to an
 * underlying service event
 */
public interface ServiceableEventListener {

    /**
     * Called after a parse or reset has assigned all fields, with the updated event.
     */
    public void serviceableEventUpdated(ServiceableEvent serviceableEvent);
}
