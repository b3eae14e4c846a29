// Stand-in for the web widget library (WCL): TableCellInfo.
package com.ibm.ps.wcl.components.table;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.cell.CellInfo;

// Stand-in for the IBM web widget library (WCL): a cell of a table, by view row and column.
public class TableCellInfo extends CellInfo {

  private final int row;
  private final int column;

  public TableCellInfo(WComponent table, int row, int column, Object value) {
    super(table, value);
    this.row = row;
    this.column = column;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }
}
