package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

import java.util.HashMap;

/**
 * The default implementation of the PmTableCellInfo interface.
 */
public class PmSimpleCellInfo
        implements PmTableCellInfo
{
    /**
     * The custom background colors for the table cells. The keys are
     * <code>java.lang.Integer</code> objects that represent the row numbers for
     * the colors. This map will contain <code>com.ibm.hwmca.fw.servlet.pmod
     * .datamodel.table.HTMLColor</code> objects that represent the custom
     * background colors.
     */
    protected HashMap backgroundColors;

    /**
     * The custom foreground colors for the table cells. The keys are
     * <code>java.lang.Integer</code> objects that represent the row numbers for
     * the colors. This map will contain <code>com.ibm.hwmca.fw.servlet.pmod
     * .datamodel.table.HTMLColor</code> objects that represent the custom
     * foreground colors.
     */
    protected HashMap foregroundColors;

    /**
     * The font type.
     */
    protected int font;

    /**
     * Boolean flag for update notification (immediate or submitted).
     */
    protected boolean immediate;

    /**
     * Constructor. Will create a new instance of this class.
     */
    public PmSimpleCellInfo()
    {
        /* Create the data structures that will be modified by this class.
         */
        backgroundColors = new HashMap();
        // Both maps are sparse: only rows that were given a color have an entry. A lookup for any
        // other row returns null, which means the default color.
        foregroundColors = new HashMap();

        /* Set default values.
         */
        font = FONT_DEFAULT;
    }

    /**
     * Sets the background color for the cell in the row at the given index.
     * @param rowIndex The index of the row that will use the given color. The
     *                 value will be interpreted as the model's row index and not
     *                 a view's.
     * @param color The color to use as the background color for the given cell.
     */
    public void setBackgroundColor(int rowIndex, HTMLColor color)
    {
        // Negative row indexes and null colors are dropped silently. A color once set therefore
        // cannot be cleared here, and passing null leaves the old color in place.
        if((rowIndex >= 0) && (color != null))
        {
            // Entries are tied to the model row index, not to the row data. A color stays on that
            // index if rows are later removed or reordered.
            backgroundColors.put(new Integer(rowIndex), color);
        }
    }

    /**
     * Returns the background color to use for the cell in the given row.
     * @param rowIndex The index of the row whose color is to be returned. The
     *                 value will be interpreted as the model's row index and not
     *                 a view's.
     * @return a color or null to use no color or the default color.
     */
    public HTMLColor getBackgroundColor(int rowIndex)
    {
        // Integer keys compare by value, so a newly boxed index finds the stored entry. Negative
        // or unset rows give null.
        return((HTMLColor)(backgroundColors.get(new Integer(rowIndex))));
    }

    /**
     * Sets the foreground color for the cell in the row at the given index.
     * @param rowIndex The index of the row that will use the given color. The
     *                 value will be interpreted as the model's row index and not
     *                 a view's.
     * @param color The color to use as the foreground color for the given cell.
     */
    public void setForegroundColor(int rowIndex, HTMLColor color)
    {
        // Same rule as the background colors: negative rows and null colors are ignored.
        if((rowIndex >= 0) && (color != null))
        {
            foregroundColors.put(new Integer(rowIndex), color);
        }
    }

    /**
     * Returns the foreground color to use for the cell in the given row.
     * @param rowIndex The index of the row whose color is to be returned. The
     *                 value will be interpreted as the model's row index and not
     *                 a view's.
     * @return a color or null to use no color or the default color.
     */
    public HTMLColor getForegroundColor(int rowIndex)
    {
        return((HTMLColor)(foregroundColors.get(new Integer(rowIndex))));
    }

    /**
     * Sets the type of font to be used in cells in the column.
     * @param newFont The type of font to use in the cells. This value should be
     *                one of the following; any other value is treated as
     *                FONT_DEFAULT:
     *                <ul>
     *                <li>FONT_DEFAULT.</li>
     *                <li>FONT_MONOSPACED.</li>
     *                </ul>
     */
    public void setFontType(int newFont)
    {
        // Any unknown value, such as 2 or -1, is stored as FONT_DEFAULT, so getFontType only ever
        // returns 0 or 1.
        if((newFont != FONT_DEFAULT) && (newFont != FONT_MONOSPACED))
        {
            /* Not a known value.
             */
            newFont = FONT_DEFAULT;
        }

        /* Set the new value.
         */
        font = newFont;
    }

    /**
     * Returns the font type to be used in cells in the column.
     * @return one of the following:
     *         <ul>
     *         <li>FONT_DEFAULT.</li>
     *         <li>FONT_MONOSPACED.</li>
     *         </ul>
     */
    public int getFontType() { return(font); }

    /**
     * This method sets the flag for immediate (true) or submitted (false)
     * posting of the update.
     * @param flag - Update notification has to be either immediate or submitted
     */
    public void setImmediateNotification(boolean flag)
    {
        // The flag is false until set, so updates are batched until submit by default.
        this.immediate = flag;
    }

    /**
     * This method returns the flag for immediate (true) or submitted (false)
     * posting of the update.
     * @return The flag for update notification. If true, the notification of
     *         update is immediate. Else, it is supposed to be batched with
     *         other fields and notified at the time when the form is submitted
     *         or the session expires. This flag only has effect if the field is
     *         editable.
     */
    public boolean isImmediateNotification()
    {
        return immediate;
    }

}
