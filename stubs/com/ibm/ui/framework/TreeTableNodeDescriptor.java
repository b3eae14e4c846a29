// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a row of a tree table: a tree node with the cells of the other columns.
package com.ibm.ui.framework;

public class TreeTableNodeDescriptor extends NodeDescriptor
{
  private ItemDescriptor[] columnData;

  public TreeTableNodeDescriptor(String name, String title, ItemDescriptor[] columnData)
  {
    super(name, title);
    this.columnData = columnData;
  }

  public TreeTableNodeDescriptor(String name, String title, ItemDescriptor[] columnData,
      String imageSrc, String openImageSrc)
  {
    super(name, title, imageSrc, openImageSrc);
    this.columnData = columnData;
  }

  public ItemDescriptor[] getColumnData()
  {
    return columnData;
  }

  public void setColumnData(ItemDescriptor[] columnData)
  {
    this.columnData = columnData;
  }
}
