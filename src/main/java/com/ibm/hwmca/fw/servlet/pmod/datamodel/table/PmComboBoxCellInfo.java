package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * An implementation that will cause drop-down/pull-down combo boxes to be used
 * to represent the cell values.
 */
public class PmComboBoxCellInfo
        extends PmSimpleCellInfo
{
    /**
     * The values that appear in the drop-down/pull-down combo boxes.
     */
    private Object[] values;

    /**
     * Constructor. Will create a new instance of this class.
     */
    public PmComboBoxCellInfo() { values = new String[0]; }

    /**
     * Constructor. Will create a new instance of this class.
     * @param initValues The values to be used for this combo box. Can be null
     *                   to specify that no values are in the combo box.
     */
    public PmComboBoxCellInfo(Object[] initValues)
    {
        // A null argument is stored as an empty array, so values is never null and getValues needs
        // no null check.
        if(initValues == null) values = new Object[0];
        else
        {
            // The copy keeps later writes to the caller's array out of the combo box list. The
            // elements themselves are shared, not copied.
            values = new Object[initValues.length];
            System.arraycopy(initValues, 0, values, 0, values.length);
        }
    }

    /**
     * Sets the values to be used for the combo box.
     * @param newValues The values to use. Can be null to indicate that the
     *                  combo box is to have no values.
     */
    public void setValues(Object[] newValues)
    {
        if(newValues == null) values = new Object[0];
        else
        {
            values = new Object[newValues.length];
            System.arraycopy(newValues, 0, values, 0, values.length);
        }
    }

    /**
     * Returns the values for the combo box.
     * @return the combo box values. Will not return null.
     */
    public Object[] getValues()
    {
        // A fresh copy on each call means writing into the returned array does not change the
        // stored list.
        Object[] results = new Object[values.length];
        System.arraycopy(values, 0, results, 0, results.length);
        return(results);
    }
}
