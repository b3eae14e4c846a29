package com.ibm.hwmca.fw.util.tree;

import java.util.Iterator;
import java.util.List;

/**
 * Permits only 1 selected node in the tree at a time.
 * When a node is selected, all other selected nodes in the
 * tree are deselected.
 *
 * @see com.ibm.hwmca.fw.util.tree.SelectionTreeNode
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class SingleSelectionTree implements SelectionTreeListener {



   /**
    * make this tree listen to selections in the tree of the root.
    */
    public SingleSelectionTree( SelectionTreeNode root ) {
        // addSelectionListener registers on the root of this node's tree, so any node of the tree
        // can be passed in. Nodes added later under that root are covered too.
        root.addSelectionListener( this );
    }


    public void treeNodeSelected( SimpleTreeEvent evt ) {
        SelectionTreeNode selectedNode = (SelectionTreeNode)evt.getNode();
        // getSelectedNodes searches the whole tree from the root. The newly selected node is
        // already marked, so it is in the list and is skipped by identity.
        List list = selectedNode.getSelectedNodes();
        Iterator iterator = list.iterator();
        SelectionTreeNode next = null;
        while (iterator.hasNext() ) {
            next = (SelectionTreeNode)iterator.next();
            if ( next != selectedNode ) {
                // Each deselection sends its own event while the selection event is still being
                // dispatched.
                next.setSelected( false );
            }
        }
    }


    public void treeNodeDeselected( SimpleTreeEvent evt ) {
       // no op
    }


}
