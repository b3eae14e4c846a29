package com.ibm.hsc.sfp.topology;

import java.util.EventListener;

/**
 * Told of the progress while the current topology is read.
 */
public interface NetworkTopologyListener extends EventListener
{
    void topologyChanged(NetworkTopologyEvent evt);
}
