package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.event;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;

import java.util.EventObject;

/** 
 * NodeTree specific event. 
 */
public class NodeTreeEvent extends EventObject {

  public static final String TRACE_MASK = "XPMNETE";
  protected Node node;

    /**
     * Create an event for a node addition.
     *
     * @param src the node tree performing the add operation.
     * @param node the node that is being added.
     */
  public NodeTreeEvent(Node src, Node node) {
    // The source is the node tree doing the change; EventObject throws IllegalArgumentException
    // when it is null, while the node itself may be null.
    super(src);

    this.node = node;
  }

    /**
     * Return the node associated with the event.
     *
     * @return the node that was added or removed.
     */
  public Node getNode() {
    return node;
  }
}
