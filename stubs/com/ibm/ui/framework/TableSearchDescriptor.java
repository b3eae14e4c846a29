// Stand-in for the AUIML toolkit (com.ibm.ui.framework): what the user searches for in a table.
package com.ibm.ui.framework;

public class TableSearchDescriptor implements java.io.Serializable
{
  private final String text;
  private final String[] columnNames;
  private final int matchLocation;
  private final boolean matchCase;

  public TableSearchDescriptor(String text, String[] columnNames, int matchLocation, boolean matchCase)
  {
    this.text = text;
    this.columnNames = columnNames;
    this.matchLocation = matchLocation;
    this.matchCase = matchCase;
  }

  public String getText()
  {
    return text;
  }

  public String[] getColumnNames()
  {
    return columnNames;
  }

  public int getMatchLocation()
  {
    return matchLocation;
  }

  public boolean isMatchCase()
  {
    return matchCase;
  }
}
