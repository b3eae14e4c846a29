package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.ps.wcl.components.table.TableCellInfo;

/**
 * All custom table cells should implement this interface. The method defined
 * by this interface is invoked before the custom cell is rendered. This allows
 * the custom cell to be customized for its location within the table.
 */
public interface CustomCell
{
    /**
     * Prepares the component for being displayed to the user at the given
     * location within the table.
     * @param cellInfo A table cell information object that specifies where
     *                 within the table the custom cell will appear.
     */
    public void prepareCell(TableCellInfo cellInfo);
}
