package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event;

import java.util.EventListener;

/** 
 * Interface describing the notifications received from the NodeTree environment. 
 */
public interface NodeTreeListener extends EventListener {

    /**
     * Method given notification of a node addition.
     *
     * @param event the event descriptor.
     */
  public void nodeAdded(NodeTreeEvent event);

    /**
     * Method given notification of a node removal.
     *
     * @param event the event descriptor.
     */
  public void nodeRemoved(NodeTreeEvent event);
}
