// Stand-in for the web widget library (WCL): ICellRenderer.
package com.ibm.ps.wcl.core.renderer;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.cell.AWCell;
import com.ibm.ps.wcl.core.cell.CellInfo;
import com.ibm.ps.wcl.core.renderer.output.IOutput;

// Stand-in for the IBM web widget library (WCL): renders one cell of a table column.
public interface ICellRenderer {
  IOutput renderCell(RenderingContext rc, AWCell cell, CellInfo info) throws RendererException;
}
