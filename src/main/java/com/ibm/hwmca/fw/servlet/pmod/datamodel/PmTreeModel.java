package com.ibm.hwmca.fw.servlet.pmod.datamodel;

import javax.swing.tree.TreePath;

/**
 * Interface to be implemented by data models being utilized by tree components.
 *
 */
public interface PmTreeModel {

    /**
     * Return the root object for the tree.
     *
     * @return the root object for the tree
     */
    public Object getRoot();

    /**
     * Return the index of the given child for the given parent
     *
     * @param parent the parent whose child's index is desired
     * @param child whose index is desired
     * @return the index of the child
     */
    public int getIndexOfChild(Object parent, Object child);

    /**
     * Return the child of the given parent at the given index
     *
     * @param parent whose child is desired
     * @param index of the desired child
     * @return the child of the given parent
     */
    public Object getChild(Object parent, int index);

    /**
     * Return the child count of the given parent
     *
     * @param parent whose child count is desired
     * @return the child count of the given parent
     */
    public int getChildCount(Object parent);

    /**
     * Return whether or not the given node is a leaf node
     *
     * @param parent whose leaf status is desired
     * @return true if the node is a leaf node; false otherwise.
     */
    public boolean isLeaf(Object parent);

    /**
     * Notifies the model that the value at the given path has changed
     * so that the model can properly react.
     *
     * @param path the tree path that changed
     * @param newVal the new value for the path
     */
    public void valueForPathChanged(TreePath path, Object newVal);

    /**
     * Select the specified rows.
     *
     * @param selected a TreePath[] of the rows to select.
     */
    public void setSelected(TreePath[] selected);

    /**
     * Return the selected rows.
     *
     * @return the selected rows.
     */
    public TreePath[] getSelected();

}
