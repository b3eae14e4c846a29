// Stand-in for the web widget library (WCL): ITableSelectionModel.
package com.ibm.ps.wcl.components.table;

import javax.swing.ListSelectionModel;

// Stand-in for the IBM web widget library (WCL): selection of a table's rows, by view row and
// by model row.
public interface ITableSelectionModel extends ListSelectionModel {
  int[] getSelectedRows();

  int getSelectedRowCount();

  int[] getSelectedModelRows();

  int getSelectedModelRowCount();

  boolean isSelectedModelIndex(int index);

  void selectAll();

  void clearAll();
}
