package com.ibm.hwmca.fw.util.tree;

import java.util.EventListener;

/**
 * Listeners for changes to the tree.
 *
 * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode
 * @see com.ibm.hwmca.fw.util.tree.SelectionTreeListener
 */
public interface SimpleTreeListener extends EventListener 	{


/**
 * Notification that a node has been added to the tree, root only context.
 */
public void treeNodeAdded( SimpleTreeEvent evt );


/**
 * Notification that a node has been removed from the tree, root only context.
 */
public void treeNodeRemoved( SimpleTreeEvent evt );


}
