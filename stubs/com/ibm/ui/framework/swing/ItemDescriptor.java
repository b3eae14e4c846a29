// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): an item of a list, choice or table cell.
package com.ibm.ui.framework.swing;

public class ItemDescriptor extends com.ibm.ui.framework.ItemDescriptor
{
  public ItemDescriptor(String name, String title)
  {
    super(name, title);
  }
}
