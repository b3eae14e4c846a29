// Stand-in for the WebSM console's multi-column list data of a property: column heads and rows.
package com.ibm.websm.property.editor;

public class MclbData implements java.io.Serializable
{
  private final Object owner;
  private final Class dataClass;
  private final String[] columnNames;
  private final Class[] columnTypes;
  private Object[][] rows = new Object[0][];

  public MclbData(Object owner, Class dataClass, int columns)
  {
    this.owner = owner;
    this.dataClass = dataClass;
    this.columnNames = new String[columns];
    this.columnTypes = new Class[columns];
  }

  public void setColumnDataInfo(int column, String name, Class type)
  {
    columnNames[column] = name;
    columnTypes[column] = type;
  }

  public void createRowData(int count)
  {
    rows = new Object[Math.max(count, 0)][columnNames.length];
  }

  public void setRowDataAt(int row, int column, Object value)
  {
    rows[row][column] = value;
  }

  public Object getRowDataAt(int row, int column)
  {
    return rows[row][column];
  }

  public int getRowCount()
  {
    return rows.length;
  }

  public String getColumnName(int column)
  {
    return columnNames[column];
  }
}
