package com.ibm.hsc.indication.client;

import java.util.LinkedList;

/**
 * First-in first-out queue of the indications received, read by the client's event thread.
 */
public class HSCCltEventQueue
{
    private LinkedList m_events = new LinkedList();

    public synchronized void putEvent(HSCEvent event)
    {
        m_events.addLast(event);
        notifyAll();
    }

    /** The oldest event, waiting for one when the queue is empty. */
    public synchronized HSCEvent getEvent() throws InterruptedException
    {
        while (m_events.isEmpty())
            wait();
        return (HSCEvent) m_events.removeFirst();
    }

    public synchronized int size()
    {
        return m_events.size();
    }

    public synchronized void clear()
    {
        m_events.clear();
    }
}
