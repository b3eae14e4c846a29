// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a column of a table.
package com.ibm.ui.framework;

/**
 * Column name and title, plus sort flag and width (false and 0 unless given).
 */
public class ColumnDescriptor extends AbstractDescriptor
{
  private boolean sortable;
  private int defaultWidth;

  public ColumnDescriptor(String name, String title)
  {
    super(name, title);
  }

  public ColumnDescriptor(String name, String title, boolean sortable)
  {
    this(name, title, sortable, 0);
  }

  public ColumnDescriptor(String name, String title, boolean sortable, int defaultWidth)
  {
    super(name, title);
    this.sortable = sortable;
    this.defaultWidth = defaultWidth;
  }

  public boolean isSortable()
  {
    return sortable;
  }

  public int getDefaultWidth()
  {
    return defaultWidth;
  }

  public void setDefaultWidth(int width)
  {
    defaultWidth = width;
  }
}
