package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.table.TableCellInfo;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.cell.AWCell;
import com.ibm.ps.wcl.core.cell.CellInfo;
import com.ibm.ps.wcl.core.renderer.ICellRenderer;
import com.ibm.ps.wcl.core.renderer.RendererException;
import com.ibm.ps.wcl.core.renderer.output.IOutput;

/**
 * Will be called to render cells. Works with the custom cell interface and its
 * implementations to allow the cells to be customized based upon their location
 * within the table.
 */
public class CustomCellRenderer
        implements ICellRenderer
{
    // Debug
    private static final String TRACE_MASKT = "XETCCCRT";
    private static final String TRACE_MASKF = "XETCCCRF";
    private static final String TRACE_MASKD = "XETCCCRD";
    private static final String CLASS_NAME = "[CustomCellRenderer] ";

    /**
     * Constructor. Creates a new CustomCellRenderer instance.
     */
    public CustomCellRenderer()
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> CustomCellRenderer()");
    }

    /**
     * Renders the cell based upon the given cell information and its onscreen
     * location.
     * @param rc The rendering context used to obtain the cell's output.
     * @param cell The cell to be rendered.
     * @param info cell info object
     * @return an output that can be used to render the cell. May return null.
     */
    public IOutput renderCell(RenderingContext rc, AWCell cell, CellInfo info)
            throws RendererException
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> renderCell()");

        //
        // Prepare the cell for rendering.
        //
        TableCellInfo tcinfo = (TableCellInfo)(info);
        // The cast above runs for every cell, so info must be a TableCellInfo even when the cell
        // is not a CustomCell. Other AWCell types are rendered without preparation.
        if(cell instanceof CustomCell)
        {
            ((CustomCell)(cell)).prepareCell(tcinfo);
        }
        
        //
        // Return the output for the cell.
        //
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< renderCell()");
        // prepareCell must run before getOutput, because custom cells switch there which row's
        // component is visible. Reversing the order would output the previously prepared row.
        return(cell.getOutput(rc));
    }
}
