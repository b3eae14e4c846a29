package com.ibm.hwmca.fw.fcs.impl.udp;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for allowing a data consumer thread to wait on the queue to be
 * notified when new data objects have been placed on the queue.
 */
public class NotificationQueue {

    private static final String TRACE_MASKF = "XFCSNQUF";
    private static final String TRACE_MASKT = "XFCSNQUT";
    private static final String TRACE_MASKD = "XFCSNQUD";

    private List dataItems;
    /**
     * A private lock object, so outside code cannot synchronize on it or notify it.
     */
    private Object lock;

    /**
     * Initialize the queue to be empty and the actual object which is
     * the target for synchronization.
     */
    public NotificationQueue() {
        Trace.trace(TRACE_MASKF, "<> NotificationQueue");

        dataItems = new ArrayList();
        lock = new Object();
    }

    /**
     * Add the passed object to the queue.
     * @param o Object - data value to add to the queue
     */
    public void addItem(Object o) {
        synchronized (lock) {
            dataItems.add(o);

            // tell any waiting consumer threads that data has arrived
            lock.notifyAll();
        }
    }

    /**
     * Remove the next item from the queue.  If the queue is empty, the
     * call will enter the wait state until data arrives.
     * @return Object  data item which was found
     */
    public Object readItem() {
        synchronized (lock) {
            // A loop rather than an if: every woken reader rechecks, so with several readers only
            // one takes a single item and the others wait again.
            while(dataItems.size() == 0) {
                // An interrupt is swallowed and the reader keeps waiting; readItem() returns only
                // with an item.
                try { lock.wait();
                } catch (InterruptedException ie) {}
            }

            // Removing from the head makes the queue first in, first out; the list has no bound.
            return dataItems.remove(0);
        }
    }
}
