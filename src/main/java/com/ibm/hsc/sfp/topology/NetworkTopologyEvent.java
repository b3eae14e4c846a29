package com.ibm.hsc.sfp.topology;

import java.util.EventObject;

/**
 * A step of reading the topology (NetworkTopologyConstants EVENT_*), with the node found.
 */
public class NetworkTopologyEvent extends EventObject
{
    private final int eventId;
    private final NetworkTopologyNode node;

    public NetworkTopologyEvent(Object source, int eventId, NetworkTopologyNode node)
    {
        super(source);
        this.eventId = eventId;
        this.node = node;
    }

    public int getEventId()
    {
        return eventId;
    }

    /** The node found; null for the start and end events. */
    public NetworkTopologyNode getNode()
    {
        return node;
    }
}
