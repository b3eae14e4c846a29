// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a filter on one table column.
package com.ibm.ui.framework;

public class ColumnFilterDescriptor implements java.io.Serializable
{
  private final String columnName;
  private final String pattern;

  public ColumnFilterDescriptor(String columnName, String pattern)
  {
    this.columnName = columnName;
    this.pattern = pattern;
  }

  public String getColumnName()
  {
    return columnName;
  }

  public String getPattern()
  {
    return pattern;
  }
}
