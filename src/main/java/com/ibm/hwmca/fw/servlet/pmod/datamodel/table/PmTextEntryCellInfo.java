package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * An implementation that will cause text entry fields to be used to represent
 * the cell values.
 */
public class PmTextEntryCellInfo
        extends PmSimpleCellInfo
{
    /**
     * The maximum number of characters allowed in the columns text entry
     * field.
     */
    private int maxLength;

    /**
     * The size of the columns text entry fields.
     */
    private int entrySize;

    /**
     * Constructor. Will create a new instance of this class.
     */
    public PmTextEntryCellInfo() {}

    /**
     * Sets the maximum number of characters that will be allowed in the columns
     * text entry fields.
     * @param length The maximum number of characters that will be allowed in
     *               the text entry fields. A value that is less than zero is not
     *               allowed.
     */
    public void setMaxLength(int length)
    {
        // A negative length throws before the field changes, so the old value survives a failed
        // call. Zero is accepted and is also the value before any call.
        if(length < 0)
        {
            throw new IllegalArgumentException("length must be greater than " +
                    "or equal to zero");
        }

        this.maxLength = length;
    }

    /**
     * Returns the maximum number of characters that will be allowed in the
     * columns text entry fields.
     * @return the maximum number of characters that will be allowed in the text
     *         entry fields.
     */
    public int getMaxLength() { return(maxLength); }

    /**
     * Sets the number of characters that will be visible in the columns text
     * entry fields.
     * @param size The number of characters that will be visible in the text
     *             entry fields. A value that is less than zero is not allowed.
     */
    public void setSize(int size)
    {
        // Same rule as setMaxLength: negative sizes throw and leave the old value in place, and
        // zero is both allowed and the initial value.
        if(size < 0)
        {
            throw new IllegalArgumentException("size must be greater than or " +
                    "equal to zero");
        }

        entrySize = size;
    }

    /**
     * Returns the number of characters that will be visible in the
     * columns text entry fields.
     * @return the number of characters that will be visible in the text
     *         entry fields.
     */
    public int getSize() { return(entrySize); }
}
