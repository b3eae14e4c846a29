package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * Defines information about the representation of a cell that is common to
 * all types of cell information.
 */
public interface PmTableCellInfo
{
    /**
     * A constant that will be used to identify the default font is to be used
     * for a cell.
     */
    public static final int FONT_DEFAULT = 0;

    /**
     * A constant that will be used to identify a monospaced font is to be used
     * for a cell.
     */
    public static final int FONT_MONOSPACED = 1;

    /**
     * Returns the background color to use for the cell in the given row.
     * @param rowIndex The index of the row whose color is to be returned. The
     *                 value will be interpreted as the model's row index and not
     *                 a view's.
     * @return a color or null to use no color or the default color.
     */
    public HTMLColor getBackgroundColor(int rowIndex);

    /**
     * Returns the foreground color to use for the cell in the given row.
     * @param rowIndex The index of the row whose color is to be returned. The
     *                 value will be interpreted as the model's row index and not
     *                 a view's.
     * @return a color or null to use no color or the default color.
     */
    public HTMLColor getForegroundColor(int rowIndex);

    /**
     * Returns the font type to be used in cells in the column.
     * @return one of the following:
     *         <ul>
     *         <li>FONT_DEFAULT.</li>
     *         <li>FONT_MONOSPACED.</li>
     *         </ul>
     */
    public int getFontType();

    /**
     * This method returns the flag for immediate (true) or submitted (false)
     * posting of the update.
     * @return The flag for update notification. If true, the notification of
     *         update is immediate. Else, it is supposed to be batched with
     *         other fields and notified at the time when the form is submitted
     *         or the session expires. This flag only has effect if the field is
     *         editable.
     */
    public boolean isImmediateNotification();
}
