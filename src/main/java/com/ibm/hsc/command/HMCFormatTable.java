/*
 * Collects rows as string arrays and lays them out as aligned text. getTable sizes each column to
 * its widest cell over all rows, then pads every column except the last to that width plus
 * COLUMN_GAP blanks. Rows are stored as copies of the caller's arrays.
 */
package com.ibm.hsc.command;

import java.util.Vector;

/** Rows of a command's table output, printed with each column as wide as its widest entry. */
public class HMCFormatTable
{
    /** Blanks between two columns. */
    public static final int COLUMN_GAP = 2;

    private final int columns;
    private final Vector rows = new Vector();

    public HMCFormatTable(int columns)
    {
        this.columns = columns;
    }

    public void addEntry(String[] row)
    {
        rows.addElement(row.clone());
    }

    /** The table as text, one line per row. */
    public String[] getTable()
    {
        int[] width = new int[columns];
        for (int r = 0; r < rows.size(); r++) {
            String[] row = (String[]) rows.elementAt(r);
            // Cells past the column count are ignored and missing cells add nothing; a null cell
            // counts as the four letters of null.
            for (int c = 0; c < columns && c < row.length; c++)
                width[c] = Math.max(width[c], String.valueOf(row[c]).length());
        }
        String[] lines = new String[rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            String[] row = (String[]) rows.elementAt(r);
            StringBuffer line = new StringBuffer();
            for (int c = 0; c < columns; c++) {
                String cell = c < row.length ? String.valueOf(row[c]) : "";
                line.append(cell);
                if (c < columns - 1)
                    for (int i = cell.length(); i < width[c] + COLUMN_GAP; i++)
                        line.append(' ');
            }
            // Trailing blanks are cut, so a row whose last cells are empty ends at its last text.
            // For rows {a, bb} and {ccc, d}, width 3 gives "a    bb" and "ccc  d".
            lines[r] = line.toString().replaceAll("\\s+$", "");
        }
        return lines;
    }

    public String toString()
    {
        return String.join("\n", getTable());
    }
}
