package com.ibm.hwmca.fw.util.tree;

/**
 * An event listener for selection of a node in the selection
 * tree.
 *
 * @see com.ibm.hwmca.fw.util.tree.SelectionTreeNode
 */
public interface SelectionTreeListener 	{


/**
 * Notification that a node has been selected.
 */
public void treeNodeSelected( SimpleTreeEvent evt );


/**
 * Notification that a node has been deselected.
 */
public void treeNodeDeselected( SimpleTreeEvent evt );


}
