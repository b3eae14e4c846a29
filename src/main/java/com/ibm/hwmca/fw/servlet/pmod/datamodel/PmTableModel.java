package com.ibm.hwmca.fw.servlet.pmod.datamodel;

/**
 * Interface to be implemented by data models being utilized by table components.
 *
 */
public interface PmTableModel {

    /**
     * Return the number of rows in the table
     *
     * @return the number of rows in the table
     */
    public int getRowCount();

    /**
     * Return the number of columns in the table
     *
     * @return the number of columns in the table
     */
    public int getColumnCount();

    /**
     * Return the name of the specified column
     *
     * @param colNum the index of the column whose name is desired.
     * @return the name of the specified column
     */
    public String getColumnName(int colNum);

    /**
     * Return the type of the specified column so that the GUI
     * can display the column appropriately
     *
     * @param col the index of the column whose type is desired.
     * @return the type of the specified column so that the GUI
     *    can display the column appropriately.
     */
    public Class getColumnClass(int col);

    /**
     * Return the value of the specified cell.
     *
     * @param row the row of the cell
     * @param col the column of the cell
     * @return the value of the specified cell
     */
    public Object getValueAt(int row, int col);

    /**
     * Return whether or not the specified cell is editable
     *
     * @param row the row of the cell
     * @param col the column of the cell
     * @return true if the specified cell is editable; false otherwise
     */
    public boolean isCellEditable(int row, int col);

    /**
     * Set the value of the specified cell.
     *
     * @param val the value to set the data to
     * @param row the row of the cell
     * @param col the column of the cell
     * @see #isCellEditable
     */
    public void setValueAt(Object val, int row, int col);

    /**
     * Select the specified rows.
     *
     * @param selected a int[] of the rows to select.
     */
    public void setSelected(int[] selected);

    /**
     * Return the selected rows.
     *
     * @return the selected rows.
     */
    public int[] getSelected();

}
