// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the sort order of one table column.
package com.ibm.ui.framework;

public class ColumnSortDescriptor implements java.io.Serializable
{
  private final String columnName;
  private final boolean ascending;

  public ColumnSortDescriptor(String columnName, boolean ascending)
  {
    this.columnName = columnName;
    this.ascending = ascending;
  }

  public String getColumnName()
  {
    return columnName;
  }

  public boolean isAscending()
  {
    return ascending;
  }
}
