package com.ibm.hwmca.fw.util.tree;

import java.util.EventObject;

/**
 * An event object associated with nodes in the tree.
 *
 * @see com.ibm.hwmca.fw.util.tree.SimpleTreeListener
 */
public class SimpleTreeEvent extends EventObject {



    /**
     * The node in question for this event
     */
    private SimpleTreeNode node;


    /**
     * Constructor.
     */
    public SimpleTreeEvent( SimpleTreeNode source, SimpleTreeNode node) {

        // EventObject throws IllegalArgumentException on a null source. For add and remove events
        // the source is the parent; for selection events it is the changed node.
        super( source );
        this.node = node;

    }


    /**
     * Get the node associate with this event.
     *
     * @return the node which was the cause of the event.
     */
    public SimpleTreeNode getNode() {

        return this.node;

    }


}
