/*
 * Carries a cell edit from a cell component to a table model as a queued proxy request. The
 * constructor captures the value, model and model row and column, and execute later writes the
 * wrapped value through setValueAt.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;

import javax.swing.table.TableModel;

public class EditableTableCellUpdateRequest
    implements WclProxyRequest {

  private static final String TRACE_MASKT = "XETCCURT";
  private static final String TRACE_MASKF = "XETCCURF";
  private static final String TRACE_MASKD = "XETCCURD";

  private static final String CLASS_NAME  = "[EditableTableCellUpdateRequest] ";

  private Object     newValue;
  private TableModel model;
  private int        rowIndex;
  private int        colIndex;

  public EditableTableCellUpdateRequest(Object value, TableModel model, int rowIndex, int colIndex) {
    // the model receives the value wrapped to mark it as a cell edit
    this.newValue = new EditableTableCellUpdate(value);
    this.model    = model;
    // Indices are already model indices, converted by the cell before the request is built, so no
    // view conversion happens here.
    this.rowIndex = rowIndex;
    this.colIndex = colIndex;
  }

  /**
   * Writes the EditableTableCellUpdate wrapper, not the raw value, at the stored position; an
   * exception from setValueAt propagates to the caller.
   */
  public void execute() {
    Trace.trace(TRACE_MASKT, CLASS_NAME+">> execute()");
    Trace.trace(TRACE_MASKT, CLASS_NAME+"   Value  = "+newValue);
    Trace.trace(TRACE_MASKT, CLASS_NAME+"   Model  = "+model);
    Trace.trace(TRACE_MASKT, CLASS_NAME+"   Row    = "+rowIndex);
    Trace.trace(TRACE_MASKT, CLASS_NAME+"   Column = "+colIndex);
    model.setValueAt(newValue, rowIndex, colIndex);
    Trace.trace(TRACE_MASKT, CLASS_NAME+"<< execute()");
  }

}
