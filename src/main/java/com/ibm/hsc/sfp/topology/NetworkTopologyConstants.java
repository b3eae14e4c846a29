package com.ibm.hsc.sfp.topology;

/**
 * Node types of the service network topology and the ids of its change events.
 */
public interface NetworkTopologyConstants
{
    /** The console itself */
    public static final int NODE_CONSOLE = 0;
    /** A managed system (its service processor) */
    public static final int NODE_MANAGED_SYSTEM = 1;
    /** A partition of a managed system */
    public static final int NODE_PARTITION = 2;

    /** The topology is being read */
    public static final int EVENT_SCAN_STARTED = 1;
    /** A node was found */
    public static final int EVENT_NODE_FOUND = 2;
    /** The topology is read */
    public static final int EVENT_SCAN_ENDED = 3;
}
