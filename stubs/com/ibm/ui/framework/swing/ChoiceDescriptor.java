// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a choice of a combo box or list.
package com.ibm.ui.framework.swing;

public class ChoiceDescriptor extends ItemDescriptor
{
  public ChoiceDescriptor(String name, String title)
  {
    super(name, title);
  }
}
