package com.ibm.hwmca.fw.ui;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Class UIEventQueue is a queue of events.
 * 
 */
class UIEventQueue {

    private Object lock = new Object();
    private ArrayList events = new ArrayList();
    
    /**
     * Add an event to the queue.
     * 
     * @param evt the event to queue.
     */
    void add(EventObject evt) {
        synchronized (lock) {
            // Events stay in arrival order, and nothing limits the queue's length.
            events.add(evt);
        }
    }
    
    /**
     * Get the current set of events.
     * 
     * @param clear flag indicating if event set is to be cleared after retrieval.
     * @return a List containing the queued events.
     */
    List get(boolean clear) {
        List result = null;
        synchronized (lock) {
            // The copy and the clear happen under one lock, so no event added in between is lost
            // with clear=true.
            result = (List) events.clone();
            if (clear) {
                events.clear();
            }
        }
        return result;
    }
    
    /**
     * Get the number of events in the queue.
     * 
     * @return -- number of events in this queue.
     */
    int size() {
        int result = 0;
        synchronized (lock) {
            // The count may be stale as soon as the lock is released.
            result = events.size();
        }
        return result;
    }
    
    /**
     * Remove all events from the queue.
     */
    void clear() {
        synchronized (lock) {
            events.clear();
        }           
    }
}
