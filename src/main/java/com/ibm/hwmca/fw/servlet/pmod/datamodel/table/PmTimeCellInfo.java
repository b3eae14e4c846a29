package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * An implementation that will cause fields to be used to represent time values.
 */
public class PmTimeCellInfo
        extends PmSimpleCellInfo
{
    /**
     * Indicates if this column contains a seconds field in its fields for
     * representing time values.
     */
    private boolean visible;

    /**
     * Constructor. Will create a new instance of this class.
     */
    public PmTimeCellInfo() { visible = true; }

    /**
     * Sets whether this column should contain a seconds field in its text entry
     * fields for representing time values.
     * @param isVisible If true, each of the time fields in the column will
     *                  contain a seconds field after the minutes field. If
     *                  false, the time field will not contain a seconds field.
     */
    public void setSecondsFieldVisible(boolean isVisible)
    {
        // The constructor sets this to true, so the seconds field shows unless it is turned off
        // here.
        visible = isVisible;
    }

    /**
     * Returns whether this column contains a seconds field in its fields for
     * representing time values.
     * @return If true is returned, then each of the time fields in the column
     *         will contain a seconds field after the minutes field. Otherwise,
     *         no seconds field will be contained by the time fields.
     */
    public boolean isSecondsFieldVisible() { return(visible); }
}
