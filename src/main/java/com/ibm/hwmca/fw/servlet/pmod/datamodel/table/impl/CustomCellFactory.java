package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmCheckBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmComboBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmDateCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmSimpleCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTextEntryCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTimeCellInfo;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A factory that should be used to create all instances of classes that are
 * subclasses of the <code>AWCell</code> class. The factory needs to be used
 * because the <code>AWCell</code> subclasses that should be instantiated
 * depend upon the the type of information used to represent the cell contents.
 */
public class CustomCellFactory
{
    // Debug
    private static final String CLASS_NAME = "[CustomCellFactory] ";

    private static final String TRACE_MASKT = "XETCCCFT";
    private static final String TRACE_MASKF = "XETCCCFF";
    private static final String TRACE_MASKD = "XETCCCFD";

    /**
     * Creates cell components based upon the cell information.
     * @param pm The panel model that owns the table to which the cell belongs.
     * @param ptc The column information that describes the cell's
     *            representation.
     * @return A custom cell that was created based upon the given cell info.
     * @throws RuntimeException Thrown if the type of cell information object
     *         is currently not supported.
     */
    public static CustomCell createCustomCell(PanelModel pm,
                                              PmTableColumn ptc)
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> createCustomCell()");

        CustomCell cell = null;

        // A null column or a null cell info matches no branch, since instanceof is false for null.
        // The cell then stays null and the exception below is thrown.
        if(ptc != null)
        {
            PmTableCellInfo type = ptc.getCellInfo();

            // Order matters: every specific type extends PmSimpleCellInfo. The PmSimpleCellInfo
            // test must stay last, or every column would get a CustomSimpleCell.
            if(type instanceof PmComboBoxCellInfo)
            {
                cell = new CustomComboBoxCell(pm, ptc);
            }
            else if(type instanceof PmTimeCellInfo)
            {
                cell = new CustomTimeCell(pm, ptc);
            }
            else if(type instanceof PmDateCellInfo)
            {
                cell = new CustomDateCell(pm, ptc);
            }
            else if(type instanceof PmCheckBoxCellInfo)
            {
                cell = new CustomCheckBoxCell(pm, ptc);
            }
            else if(type instanceof PmTextEntryCellInfo)
            {
                cell = new CustomTextEntryCell(pm, ptc);
            }
            else if(type instanceof PmSimpleCellInfo)
            {
                cell = new CustomSimpleCell(pm, ptc);
            }
        }

        //
        // Validate the cell instance.
        //
        if(cell == null)
        {
            // Also reached for a PmTableCellInfo that does not extend PmSimpleCellInfo.
            throw new RuntimeException("PmTableCellInfo instance is not of " +
                    "a known type.");
        }

        //
        // Return the cell component.
        //
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< createCustomCell() : " +
                cell.getClass().getName());
        return(cell);
    }

    /**
     * No one instantiates this class.
     */
    private CustomCellFactory() {}
}
