package com.ibm.hwmca.fw.servlet.pmod.datamodel;

/**
 * A simple, List-like interface for providing data to a component with list behavior.
 *
 */
public interface PmListModel {

    /**
     * Return the number of elements in the list
     *
     * @return the number of elements in the list.
     */
    public int getSize();

    /**
     * Return the data at the given index.
     *
     * @return the data at the given index.
     */
    public String getElementAt(int index);

    /**
     * Select the elements with the specified indices.
     *
     * @param selected a int[] containing the selected elements.
     */
    public void setSelected(int[] selected);

    /**
     * Return the selected elements.
     *
     * @return the selected elements.
     */
    public int[] getSelected();

}
