package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * An implementation that will cause checkboxes to be used to represent the cell
 * values. The values will be represented and changed using a Java &quot;boolean&quot;
 * primitive type, which as objects will be represented by
 * &quot;java.lang.Boolean&quot; objects.
 */
public class PmCheckBoxCellInfo
        extends PmSimpleCellInfo
{
    /**
     * No method in this class writes this field, so it stays null for the life of the object.
     */
    private String text;

    /**
     * Constructor. Will create a new instance of this class.
     */
    public PmCheckBoxCellInfo() {}

    /**
     * Intended to set the text for all of the checkboxes in the column. The
     * given value is currently ignored.
     * @param newText The text to be displayed with the checkbox.
     */
    public void setText(String newText) {}

    /**
     * Returns the text that is to be used for all of the checkboxes in the
     * column.
     * @return the text to be displayed with all of the columns. This value
     *         is null since no text is ever stored.
     */
    public String getText() { return text; }
}
