/*
 * Keeps a table's rows in memory as a list of Serializable arrays, one array per row, and hands
 * them out as ItemDescriptor arrays for display. Rows are written one at a time by setRowAt or
 * replaced all at once by setTableData. They are read back by getRowAt or getTableData and removed
 * by removeRowAt or clear. A separate int array holds the selected row indexes; clear resets it
 * along with the rows, while the other row methods leave it as it is.
 */
package com.ibm.hwmca.xfw.panel.repair.utils;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class TableManager implements java.io.Serializable
{
    private static final String TRACE_MASKT = "XRVX00BT";
    private static final String TRACE_MASKF = "XRVX00BF";
    private static final String TRACE_MASKD = "XRVX00BD";
    /**
     * Starts as an empty array rather than null; setSelection stores the caller's array itself, so
     * later changes to that array show through getSelection.
     */
    private int[] selection = new int[0];

    private ArrayList rows;
    /**
     * Capacity reused by clear; stays 0 when the no-argument constructor is used.
     */
    private int initialSize = 0;

    public TableManager( int size )
    {
            this.initialSize = size;
            rows = new ArrayList( size );
    }

    public TableManager()
    {
            rows = new ArrayList();
    }

    public ColumnDescriptor[] getRowStructure()
    {
        return new ColumnDescriptor[] {};
    }               
    public int[] getSelection()
    {
        return this.selection ;
    }
    public void setSelection( int[] select )
    {
        this.selection = select;

    }

    public void clear()
    {
        // Rebuilds the list with the constructor's capacity and empties the selection at the same
        // time, so no selected index outlives the rows.
        rows = new ArrayList(initialSize);
        this.selection = new int[0];
    }

    public int getRowStatus()
    {
        return 3;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public ItemDescriptor[] getRowAt( int index )
    {
        Serializable[] row = (Serializable[])rows.get( index );
        ItemDescriptor[] idArray = new ItemDescriptor[row.length];
        for( int i = 0; i < row.length; i++ )
        {
                // Each cell's ID is the row index, a dash, and the row index plus the cell index,
                // so cell 1 of row 2 gets "2-3". The text is the cell's toString, so a null cell
                // throws NullPointerException.
                idArray[i] = new ItemDescriptor( index+"-"+(index+i), row[i].toString() );
                Trace.trace(TRACE_MASKD, "TableManager.getRowAt; index["+ index + "], row#[" + i + "], data["+ row[i]+"]" );
        }
        return idArray;
    }

    public void setRowAt( int index, Serializable[] row )
    {
        try
        {
            // An index at or past the end, or a negative one, makes set throw, and the row is
            // appended instead: with 3 rows, setRowAt(5, r) stores r at index 3.
            rows.set( index, row );
        }
        catch( IndexOutOfBoundsException ioobe )
        {
            rows.add( row );
        }
        for( int i = 0; i < rows.size(); i++)
        {
            Serializable[] tmp = (Serializable[])rows.get(i);

        }
    }

    public void removeRowAt( int index )
    {
        try
        {
            // Any failure, such as an index out of range, is swallowed and the list stays as it
            // was.
            rows.remove( index );
        }
        catch( Exception noop )
        {
        }
    }

    /**
     *  Set multiple cell values at once
     */
    public void setTableData( Object[] tableData )
    {
        // Every element is cast before the clear below, so an element that is not a Serializable
        // array throws ClassCastException while the old rows are still in place.
        for( int i = 0; i < tableData.length; i++ )
        {
            Serializable[] row = (Serializable[]) tableData[i];
        }
        rows.clear();
        rows.addAll(Arrays.asList( tableData));
    }

    public Object[] getTableData()
    {
        // Returns a new array, but its elements are the stored row arrays themselves.
        return rows.toArray();
    }
}
