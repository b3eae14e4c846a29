package com.ibm.hwmca.fw.rsf;

import java.util.EventListener;

/**
 * Callbacks to a listener passed to getQueuedRequests. Waiting and active correspond to the first
 * and second lists it returns.
 */
public interface RequestQueueListener extends EventListener {
    /** Called when a request is added to the waiting list.*/
    void addedToWaiting(RsfRequest theRequest);

    /** Called when a request is removed from the waiting list.*/  
    void removedFromWaiting(RsfRequest theRequest);

    /** Called when an active request has changed.*/
    void activeRequestChanged(RsfRequest theRequest);

    /** Called when a request moves from the waiting list to the active list.*/
    void moveFromWaitingToActive(RsfRequest theRequest);

    /** Called when a request is removed from the active list.*/
    void removedFromActive(RsfRequest theRequest);
}
