package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

/**
 * An instance of this class will be returned by a client to provide information
 * that is specific to a table and its columns.
 */
public interface PmTableColumnModel
{
    /**
     * Returns information about the column. The information returned provides
     * column specific information to the client. Information specific to the
     * table is provided through model methods.
     * @param tableId The session-unique identifier for this table at the
     *                client.
     * @param columnIndex The index of the column as requested by the client.
     *                    This value is being interpreted by the client as a
     *                    model's column index and not a view's column index.
     * @return the column present at the given index for the table. May return
     *         null.
     */
    public PmTableColumn getColumn(String tableId, int columnIndex);
}
