package com.ibm.hwmca.fw.eventmon;

/**
 * Defines the interface for objects that can register
 * as a listener of an <code>EventMonitor</code>.
 */

public interface EventMonitorListener
{
    /**
     * Handles monitored events.
     *
     * @param event the event in question
     * @param monitor the monitor that caused the event to be routed here
     */

    public void handleEvent( MonitoredEvent event, EventMonitor monitor );
}
