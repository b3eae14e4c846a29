package com.ibm.hwmca.fw.servlet.pmod.datamodel;

/**
 * A list model whose elements may be added, inserted and removed.
 *
 */
public interface PmMutableListModel extends PmListModel {
    /**
     * Add the data to the end of the list.
     *
     * @param data to add to the end of the list.
     */
    public void addElement(String data);

    /**
     * Insert the data at the given index.
     *
     * @param data to insert
     * @param index at which to insert the data
     */
    public void insertElementAt(String data, int index);

    /**
     * Remove the given element from the list.
     *
     * @param data to remove from the list.
     */
    public void removeElement(String data);

    /**
     * Remove the element at the given index.
     *
     * @param index of the data to remove from the list.
     */
    public void removeElementAt(int index);

}
